/*
 * Static-free helpers that each compute or print a fixed result, with no arguments and no fields.
 * The groups are: BigDecimal subtraction and division rounded half-even to two decimals and
 * returned as Float; parsing of one constant timestamp into epoch milliseconds; new Date objects
 * for the current moment; random ints from 1 to 100000; an int product over 10 to 29; a thrown
 * RuntimeException wrapping a checked one; clock-order printouts; and empty ten-step loops. No
 * state is shared, so the methods can be called in any order. Many methods repeat a sibling's body
 * word for word, so a change to one copy does not reach the others.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathHelperA 
{
   /**保留2位小数点**/
   public Float subtractDiffFloat(){
      // new BigDecimal(double) keeps the exact binary value of the double, so this operand is not
      // exactly 12.33 but carries a long tail of digits that only the rounding below removes.
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      // The subtraction keeps the full scale of both exact operands, so the difference is -300.22
      // plus a tiny binary tail rather than a clean two-digit value.
      obj1 = obj1.subtract(obj2);

      // HALF_EVEN at two places cuts the tail and yields -300.22. An exact tie would go to the
      // even neighbour, for example 0.125 to 0.12 and 0.135 to 0.14.
      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      // floatValue returns the nearest float, which cannot hold -300.22 exactly, so the
      // two-decimal rounding is only as exact as a float allows.
      return obj3.floatValue();
   }
   /**保留2位小数点**/
   public Float divideRatioRounded(){
      // Like the subtraction helpers, these operands keep their binary tails because they are
      // built from double literals.
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);
     
      // Passing a scale to divide makes the quotient rounded at once. 12.12/111.33 is about
      // 0.10886 with no finite decimal expansion, so a divide without a scale would throw
      // ArithmeticException; here it becomes 0.11.
      BigDecimal obj3 = obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN);
      
     return obj3.floatValue();
   }

    /**
     * 返回当前系统时间
     */
    public Date currentTimestamp() {
       // Each call builds a separate Date for the moment of the call, so two calls can differ and
       // each caller owns its own object.
       return new Date();
    }

    /**
     * 解析固定的日期字符串，返回毫秒数
     */
    public Long parseEpochMillis() {
      // Starting at 0 means a failed parse falls through to the return and yields 0 rather than
      // throwing.
      long timeInMillis = 0;
      String ab="2010-12-11 12:12:21";
      // The pattern carries no zone, so parse reads the text in the JVM default time zone, and the
      // result differs between machines set to different zones. The formatter is local to the
      // call, so no SimpleDateFormat instance is shared between callers.
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date o = simpleDateFormat.parse(ab);
        // getTime gives milliseconds since the Unix epoch. The text has only whole seconds, so the
        // value ends in 000.
        timeInMillis = o.getTime();
      } catch (ParseException e) {
        // A ParseException is only printed to standard error, and the method still returns 0,
        // which the caller cannot tell apart from a real epoch instant.
        e.printStackTrace();
      }
      
      return timeInMillis;
    }
    
    /** 返回一个随机数*/
    public int randomIntSample() {
       // Math.random() lies in [0,1), so times 100000 plus 1 lies in [1,100001), and the cast
       // truncates to 1..100000 inclusive; for example 0.999999 gives 100000.9 and then 100000.
       return (int) (Math.random()*100000+1);
    }

    /** 向上抛RuntimeException异常*/
    public void throwWrappedException(){
      try {
         // The checked Exception is thrown and caught inside the same method, so no throws clause
         // is needed, and every call ends by throwing.
         throw new Exception("Failed");
      }catch(Exception e){
         // The original becomes the cause, so getCause() returns the Exception with message
         // "Failed", and the RuntimeException's own message is the cause's toString().
         throw new RuntimeException(e);
      }
    }
    

    /**
     * Reads the clock once and prints one of three lines. Each comparison calls currentTimeMillis
     * again, so the equality test uses a third reading, not the one that was checked for going
     * backwards.
     */
    public void checkClockDirection() {
      long t1=System.currentTimeMillis();        
      
      // This branch fires only if wall-clock time is set back between the reads, because
      // currentTimeMillis follows system time and is not monotonic.
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

    /**
     * Same reads and messages as checkClockDirection. The "stood still" line prints when the first
     * and third reads fall in the same millisecond.
     */
    public void checkClockForward() {
      long t1=System.currentTimeMillis();        
      
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

    /**
     * Identical to checkClockDirection; output depends only on the three clock readings.
     */
    public void checkClockStill() {
      long t1=System.currentTimeMillis();        
      
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

    /**
     * Identical to checkClockDirection.
     */
    public void checkClockOrder() {
      long t1=System.currentTimeMillis();        
      
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

    /**
     * Identical to checkClockDirection.
     */
    public void checkClockFlow() {
      long t1=System.currentTimeMillis();        
      
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

    /**
     * Identical to checkClockDirection; nothing is returned, only one line is printed.
     */
    public void checkClockDrift() {
      long t1=System.currentTimeMillis();        
      
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }
   

    /**
     * Same computation as subtractDiffFloat: the Float nearest to -300.22.
     */
    public Float subtractDiffScaled() {
       BigDecimal obj1 = new BigDecimal(12.33);
       BigDecimal obj2 = new BigDecimal(312.55);
  
       obj1 = obj1.subtract(obj2);

       BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);

       return obj3.floatValue();
    }


   /**保留2位小数点**/
  public Float subtractDiffPrecise(){
     // Same steps as subtractDiffFloat, so the result is the Float nearest to -300.22.
     BigDecimal obj1 = new BigDecimal(12.33);
     BigDecimal obj2 = new BigDecimal(312.55);

     obj1 = obj1.subtract(obj2);
 
     BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);

     return obj3.floatValue();
  }

   /**保留2位小数点**/
   public Float subtractDiffRounded(){
      // Copy of subtractDiffFloat with the same -300.22 result.
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);

      return obj3.floatValue();
   }

   /**保留2位小数点**/
   public Float subtractDiffValue(){
      // Copy of subtractDiffFloat with the same -300.22 result.
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);

      return obj3.floatValue();
   }
   
   /** 返回当前系统日期 */
   public Date currentDate(){
   	// Returns a separate Date for the moment of the call, like currentTimestamp.
   	return new Date();
   }  
   
   /**保留2位小数点*/
   public Float divideRatioScaled(){
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);

      // Same scaled half-even division as divideRatioRounded, giving 0.11.
      BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
      return obj3.floatValue();
   }
   
    

     /**保留2位小数点**/
     public Float divideRatioFloat(){
       // Copy of divideRatioRounded: the Float nearest to 0.11.
       BigDecimal obj1 = new BigDecimal(12.12);
       BigDecimal obj2 = new BigDecimal(111.33);

       BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);

       return obj3.floatValue();
     }


    /** 字符串日期转化成日期型日期，最小时间为精确到毫秒 */
    public Long  parseEpochStamp() {
      // Same parse as parseEpochMillis. The result depends on the default time zone and is 0 if
      // parsing fails.
      long timeInMillis = 0;
      String ab="2010-12-11 12:12:21";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date o = simpleDateFormat.parse(ab);
        timeInMillis = o.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }

      return timeInMillis;
    }

    /**
     * Copy of parseEpochMillis, with the same zone dependence and the same 0 on failure.
     */
    public Long parseEpochValue() {
      long timeInMillis = 0;
      String ab="2010-12-11 12:12:21";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date o = simpleDateFormat.parse(ab);
        timeInMillis = o.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }

      return timeInMillis;
    }

    /**
     * Copy of parseEpochMillis.
     */
    public Long parseEpochTime() {
      long timeInMillis = 0;
      String ab="2010-12-11 12:12:21";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date o = simpleDateFormat.parse(ab);
        timeInMillis = o.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }

      return timeInMillis;
    }

    /**
     * Copy of parseEpochMillis.
     */
    public Long parseEpochFixed() {
      long timeInMillis = 0;
      String ab="2010-12-11 12:12:21";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try {
        Date o = simpleDateFormat.parse(ab);
        timeInMillis = o.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }

      return timeInMillis;
    }

    /** 向上抛RuntimeException异常*/
    public void throwWrappedError(){
        // Like throwWrappedException, this always ends in a RuntimeException whose cause is the
        // checked Exception.
        try {
           throw new Exception("Failed");
        }catch(Exception e){
           throw new RuntimeException(e);
        }
      }

    /** 向上抛RuntimeException异常*/
    public void throwWrappedFailure(){
        // Copy of throwWrappedException.
        try {
           throw new Exception("Failed");
        }catch(Exception e){
           throw new RuntimeException(e);
        }
      }

    /** 向上抛RuntimeException异常*/
    public void throwWrappedCause(){
        // Copy of throwWrappedException.
        try {
           throw new Exception("Failed");
        }catch(Exception e){
           throw new RuntimeException(e);
        }
      }

    /** 向上抛RuntimeException异常*/
    public void throwWrappedProblem(){
        // Copy of throwWrappedException.
        try {
           throw new Exception("Failed");
        }catch(Exception e){
           throw new RuntimeException(e);
        }
      }

    /**保留2位小数点**/
   public Float divideRatioCompact(){
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);
     
      // Scale 2 with HALF_EVEN turns about 0.10886 into 0.11, as in divideRatioRounded.
      BigDecimal obj3 = obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN);
      
     return obj3.floatValue();
   }
   

    /** 空转 **/
    public void delayTicks(){
        // The loop runs 10 times with an empty body and touches no state, so the method has no
        // observable effect.
        int c=10;
        for(int i=0;i<c;i++){
        }
    }
     
     /** 空转 **/
     public void stallTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
      
      
     /** 空转 **/
     public void pauseTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
      

     /** 空转 **/
     public void waitTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
      
     /** 空转 **/
     public void spinWait(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
     public void idleTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
     public void busyWait(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
     public void restTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
     public void holdTicks(){
        // Same empty ten-step loop as delayTicks.
        int c=10;
        for(int i=0;i<c;i++){
        }
      }
     
    /** 空转 **/
    public void emptyRun(){
        int c=10;
        for(int i=0;i<c;i++){
        }
    }
     

    public void loopNoop(){
         // Same empty ten-step loop as delayTicks.
         int c=10;
         for(int i=0;i<c;i++){
         }
    }

    /**
     * Multiplies the 20 integers 10 through 29 in int arithmetic. The true product is far above
     * Integer.MAX_VALUE, and int multiplication wraps without error, so the result is that product
     * modulo 2^32 read as a signed int.
     */
    public int productRangeFirst(){
        int product=1;
        int begin=10;
        int end=30;
        // end is exclusive, so i takes 10..29. If end were not greater than begin, product would
        // stay 1.
        for(int i=begin;i<end; i++) {
           product *= i;  
        }
        return product;
    }

    /**
     * Same wrapped int product of 10 through 29 as productRangeFirst.
     */
    public int productRangeSecond(){
        int product=1;
        int begin=10;
        int end=30;
        for(int i=begin;i<end; i++) {
           product *= i;  
        }
        return product;
    }

    /**
     * Same wrapped int product of 10 through 29 as productRangeFirst.
     */
    public int productRangeThird(){
        int product=1;
        int begin=10;
        int end=30;
        for(int i=begin;i<end; i++) {
           product *= i;  
        }
        return product;
    }
     



      public int randomIntRoll(){
          // Same 1..100000 range as randomIntSample, drawn from the shared Math.random()
          // generator.
          return (int) (Math.random()*100000+1); 
      }

      public int randomIntSpin(){
         // Same 1..100000 range as randomIntSample.
         return (int) (Math.random()*100000+1); 
     }

     public int randomIntPick(){
         // Same 1..100000 range as randomIntSample.
         return (int) (Math.random()*100000+1); 
      }

     public int randomIntDraw(){
         // Same 1..100000 range as randomIntSample.
         return (int) (Math.random()*100000+1); 
      }
}
