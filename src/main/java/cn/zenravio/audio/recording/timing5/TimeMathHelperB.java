/*
 * Independent helpers with no arguments and no fields. They round a BigDecimal difference and
 * quotient half-even to two decimals and return them as Float, parse one constant date string into
 * epoch milliseconds, throw a RuntimeException wrapping a checked Exception, print clock-order
 * messages, return new Date objects, draw random ints from 1 to 100000, multiply the ints 10
 * through 29, and run empty ten-step loops. Nothing is stored between calls, so call order has no
 * effect. Methods in each group share one body, so a rule change must be made in every copy.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathHelperB 
{

   /**
    * Subtracts two doubles as BigDecimal and rounds to two decimals, returning the Float nearest
    * to -300.22.
    */
   public Float subtractGapFixed(){
      // The double constructor keeps the exact binary value, so this is 12.33 plus a small tail,
      // which the setScale below removes.
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      // The difference carries the full scale of both exact operands, about -300.22 with trailing
      // binary digits.
      obj1 = obj1.subtract(obj2);

      // HALF_EVEN at scale 2 rounds the tail away to give -300.22; exact ties would go to the even
      // last digit, for example 0.125 to 0.12.
      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      // floatValue picks the nearest float, so the two decimals hold only to float precision.
      return obj3.floatValue();
   }
   
   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapWide(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }

   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapNarrow(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }
   
   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapRaw(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }
   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapShift(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }

   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapOffset(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }

   /**
    * Same as subtractGapFixed.
    */
   public Float subtractGapTrim(){
      BigDecimal obj1 = new BigDecimal(12.33);
      BigDecimal obj2 = new BigDecimal(312.55);
 
      obj1 = obj1.subtract(obj2);

      BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
      return obj3.floatValue();
   }


   /**
    * Divides two doubles as BigDecimal, returning the Float nearest to 0.11.
    */
   public Float divideRatioFar(){
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);
      
      // The scale and rounding mode make divide stop at two decimals. 12.12/111.33 is about
      // 0.10886 and has no finite expansion, so this form avoids the ArithmeticException of an
      // unscaled divide and rounds to 0.11.
      BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
      // The Float holds 0.11 only as closely as float allows.
      return obj3.floatValue();
   }


   /**
    * Same as divideRatioFar.
    */
   public Float divideRatioNear(){
         BigDecimal obj1 = new BigDecimal(12.12);
         BigDecimal obj2 = new BigDecimal(111.33);
      
         BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
         return obj3.floatValue();
   }

	
    /**
     * Same as divideRatioFar.
     */
    public Float divideRatioMid(){
       BigDecimal obj1 = new BigDecimal(12.12);
       BigDecimal obj2 = new BigDecimal(111.33);
    
       BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
    
       return obj3.floatValue();
    }

   
   /**
    * Same as divideRatioFar.
    */
   public Float divideRatioTail(){
       BigDecimal obj1 = new BigDecimal(12.12);
       BigDecimal obj2 = new BigDecimal(111.33);
      
       BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
       return obj3.floatValue();
  }

   
   /**
    * Same as divideRatioFar.
    */
   public Float divideRatioLead(){
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);
     
      BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
     
      return obj3.floatValue();
     }
	
   /**
    * Same as divideRatioFar.
    */
   public Float divideRatioBase(){
      BigDecimal obj1 = new BigDecimal(12.12);
      BigDecimal obj2 = new BigDecimal(111.33);
     
      BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
     
      return obj3.floatValue();
     }

     
    /**
     * Parses a fixed date-time string and returns its epoch milliseconds, or 0 when parsing fails.
     */
    public Long parseEpochNinth(){
       // The value 0 is the fallback the method returns if the catch runs.
       long timeInMillis = 0;
       String ab="2010-12-11 12:12:21";
       // With no zone in the pattern, the parse uses the JVM default time zone, so machines set to
       // different zones get different milliseconds for the same text. A new formatter is made on
       // each call, so no instance is shared.
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       try {
         Date o = simpleDateFormat.parse(ab);
         // getTime counts milliseconds from the Unix epoch. Because the text stops at seconds, the
         // value ends in 000.
         timeInMillis = o.getTime();
       } catch (ParseException e) {
         // The error is printed to standard error and swallowed, leaving 0 as the result.
         e.printStackTrace();
       }
       
       // The long is boxed to Long on return, so the result is never null.
       return timeInMillis;
     }

     /**
      * Same as parseEpochNinth.
      */
     public Long parseEpochTenth(){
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
     * Same as parseEpochNinth.
     */
    public Long parseEpochEleventh(){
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
      * Same as parseEpochNinth.
      */
     public Long parseEpochTwelfth(){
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
     * Same as parseEpochNinth.
     */
    public Long parseEpochFifth(){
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
      * Same as parseEpochNinth.
      */
     public Long parseEpochSixth(){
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
     * Same as parseEpochNinth.
     */
    public Long parseEpochSeventh(){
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
      * Same as parseEpochNinth.
      */
     public Long parseEpochEighth(){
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
     * Same as parseEpochNinth.
     */
    public Long parseEpochSecond(){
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
     * Same as parseEpochNinth.
     */
    public Long parseEpochThird(){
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
     * Same as parseEpochNinth, with the same zone dependence.
     */
    public Long parseEpochFirst(){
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
     * Throws on every call, so it never returns normally.
     */
    public void throwWrapFirst(){
      try {
        // The checked Exception is caught in the same method, so the signature needs no throws
        // clause.
        throw new Exception("Failed");
      }catch(Exception e){
         // The Exception becomes the cause, so getCause() returns it, and the RuntimeException's
         // message is the cause's toString().
         throw new RuntimeException(e);
      }
    }
    /**
     * Same as throwWrapFirst.
     */
    public void throwWrapSecond(){
      try {
        throw new Exception("Failed");
      }catch(Exception e){
         throw new RuntimeException(e);
      }
    }
    
    /**
     * Same as throwWrapFirst.
     */
    public void throwWrapThird(){
      try {
        throw new Exception("Failed");
      }catch(Exception e){
         throw new RuntimeException(e);
      }
    }

     

    /**
     * Takes one clock reading and prints whether a later reading is before, equal to or after it.
     */
    public void checkClockHead(){
      long t1=System.currentTimeMillis();        
      
      // currentTimeMillis follows wall-clock time and is not monotonic, so this branch fires only
      // if the system clock is set back between reads.
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
    }
	
   	/**
   	 * Same as checkClockHead. The equality test uses a fresh third reading, not the second.
   	 */
   	public void checkClockBody(){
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
     * Same as checkClockHead.
     */
    public void checkClockSpan(){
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
     * Same as checkClockHead.
     */
    public void checkClockPulse(){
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
     * Same as checkClockHead.
     */
    public void checkClockSkew(){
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
      * Returns a separate Date for the moment of the call, so successive calls may differ.
      */
     public Date currentInstant(){
       return new Date();
     }
     
     /**
      * Same as currentInstant.
      */
     public Date currentStamp(){
       return new Date();
     }

     /**
      * Same as currentInstant.
      */
     public Date currentNow(){
       return new Date();
     }

     /**
      * Math.random() lies in [0,1), so times 100000 plus 1 lies in [1,100001), and the cast
      * truncates to 1..100000; for example 0.5 gives 50001.
      */
     public int randomIntKey() {
        return (int) (Math.random()*100000+1);
     }
    
    /**
     * Same range as randomIntKey.
     */
    public int randomIntNonce() {
           return (int) (Math.random()*100000+1);
        }
    
    /**
     * Same range as randomIntKey; no seed is set here, since Math.random() uses its own shared
     * generator.
     */
    public int randomIntSeed() {
           return (int) (Math.random()*100000+1);
        }
    
    /**
     * Same range as randomIntKey.
     */
    public int randomIntToken() {
           return (int) (Math.random()*100000+1);
        }

    /**
     * Same range as randomIntKey.
     */
    public int randomIntLot() {
           return (int) (Math.random()*100000+1);
    }

    /**
     * Same range as randomIntKey.
     */
    public int randomIntTicket() {
       return (int) (Math.random()*100000+1);
    }
    

   	/**
   	 * Multiplies 10 through 29 in int arithmetic.
   	 */
   	public int productRangeLow(){
        int product=1;
        int begin=10;
        int end=30;
        // end is exclusive, so the loop runs 20 times with i from 10 to 29.
        for(int i=begin;i<end; i++) {
           // The true product passes Integer.MAX_VALUE after a few factors, and int multiplication
           // wraps without error, so the result is the product modulo 2^32 read as a signed int.
           product *= i;  
        }
        return product;

    }
    
   	/**
   	 * Same wrapped product as productRangeLow.
   	 */
   	public int productRangeMid(){
        int product=1;
        int begin=10;
        int end=30;
        for(int i=begin;i<end; i++) {
           product *= i;  
        }
        return product;

    }
    
   /**
    * Same wrapped product as productRangeLow.
    */
   public int productRangeHigh(){
        int product=1;
        int begin=10;
        int end=30;
        for(int i=begin;i<end; i++) {
           product *= i;  
        }
        return product;

    }
    
   /**
    * Ten empty iterations that change no state, so the method has no observable effect.
    */
   public void idleLoopFirst(){
       int cycles = 10;
       for(int i=0;i<cycles;i++){
         
       }
   }
     
   /**
    * Same as idleLoopFirst.
    */
   public void idleLoopSecond(){
      int cycles = 10;
      for(int i=0;i<cycles;i++){
        
      }
   } 
}
