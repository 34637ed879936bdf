/*
 * Argument-free helpers without fields. They return two-decimal half-even BigDecimal results as
 * Float, empty ten-step loops, random ints from 1 to 100000, an int product over 10 to 29, new
 * Date objects, clock-order printouts, the epoch milliseconds of one constant date string, and a
 * thrown RuntimeException wrapping a checked Exception. Methods never call one another and keep no
 * state, so any call order gives the same kind of result. Each group repeats one body, so a change
 * to one copy leaves the rest as they were.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathHelperC 
{  
    /**
     * Returns the Float nearest to -300.22.
     */
    public Float subtractGapOne(){
       // Built from a double, so the BigDecimal holds the double's exact binary value, slightly
       // off 12.33, until the rounding below.
       BigDecimal obj1 = new BigDecimal(12.33);
       BigDecimal obj2 = new BigDecimal(312.55);
  
       // The exact difference is -300.22 plus a small binary tail.
       obj1 = obj1.subtract(obj2);

       // HALF_EVEN at scale 2 drops the tail to give -300.22; exact ties would round to the even
       // last digit.
       BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
       // The Float is the nearest binary value, not exactly -300.22.
       return obj3.floatValue();
    }

    /**
     * Same as subtractGapOne.
     */
    public Float subtractGapTwo(){
       BigDecimal obj1 = new BigDecimal(12.33);
       BigDecimal obj2 = new BigDecimal(312.55);
  
       obj1 = obj1.subtract(obj2);

       BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
       return obj3.floatValue();
    }
    
    /**
     * Same as subtractGapOne.
     */
    public Float subtractGapThree(){
       BigDecimal obj1 = new BigDecimal(12.33);
       BigDecimal obj2 = new BigDecimal(312.55);
  
       obj1 = obj1.subtract(obj2);

       BigDecimal obj3 = obj1.setScale(2, BigDecimal.ROUND_HALF_EVEN);
       return obj3.floatValue();
    }

   /**
    * Returns the Float nearest to 0.11.
    */
   public Float divideRatioOne(){
       BigDecimal obj1 = new BigDecimal(12.12);
       BigDecimal obj2 = new BigDecimal(111.33);
      
       // Dividing straight to scale 2 is required, since 12.12/111.33, about 0.10886, never
       // terminates and an unscaled divide would throw ArithmeticException; half-even then gives
       // 0.11.
       BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
       return obj3.floatValue();
  }


    /**
     * Same as divideRatioOne.
     */
    public Float divideRatioTwo(){
           BigDecimal obj1 = new BigDecimal(12.12);
           BigDecimal obj2 = new BigDecimal(111.33);
        
           BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
        
           return obj3.floatValue();
    }

  /**
   * Same as divideRatioOne.
   */
  public Float divideRatioThree(){
         BigDecimal obj1 = new BigDecimal(12.12);
         BigDecimal obj2 = new BigDecimal(111.33);
      
         BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
         return obj3.floatValue();

  }


  /**
   * Same as divideRatioOne.
   */
  public Float divideRatioFour(){
         BigDecimal obj1 = new BigDecimal(12.12);
         BigDecimal obj2 = new BigDecimal(111.33);
      
         BigDecimal obj3 = obj1.divide(obj2,2,BigDecimal.ROUND_HALF_EVEN);
      
         return obj3.floatValue();
   }


  /**
   * Ten empty iterations that touch no state, so the method has no observable effect.
   */
  public void idleLoopIota(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
             
           }
  }
     
  /**
   * Same as idleLoopIota.
   */
  public void idleLoopEpsilon(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
                
           }
    }
     
  /**
   * Same as idleLoopIota.
   */
  public void idleLoopZeta(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
                
           }
    }

  /**
   * Same as idleLoopIota.
   */
  public void idleLoopEta(){
         int cycles=10;
         for(int i=0;i<cycles;i++){
           
         }
   }

   /**
    * Same as idleLoopIota.
    */
   public void idleLoopEpsilonTwo(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
             
           }
   }

   /**
    * Same as idleLoopIota.
    */
   public void idleLoopAlpha(){
         int cycles=10;
         for(int i=0;i<cycles;i++){
             
         }
    }
     
    /**
     * Same as idleLoopIota.
     */
    public void idleLoopBeta(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
                
           }
   }

   /**
    * Same as idleLoopIota.
    */
   public void idleLoopGamma(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
                
           }
    }  

    /**
     * Same as idleLoopIota.
     */
    public void idleLoopDelta(){
           int cycles=10;
           for(int i=0;i<cycles;i++){
             
           }
    }  

    /**
     * Math.random() is in [0,1), so the value before the cast is in [1,100001), and truncation
     * yields 1..100000 inclusive; for example 0.00001 gives 2.
     */
    public int randomDrawAlpha() {
       return (int) (Math.random()*100000+1);
      }
    
     
    /**
     * Same range as randomDrawAlpha.
     */
    public int randomDrawBeta() {
         return (int) (Math.random()*100000+1);

     }

    /**
     * Same range as randomDrawAlpha.
     */
    public int randomDrawGamma() {
           return (int) (Math.random()*100000+1);
      }

    /**
     * Same range as randomDrawAlpha.
     */
    public int randomDrawDelta() {
            return (int) (Math.random()*100000+1);
      }


    /**
     * Same range as randomDrawAlpha.
     */
    public int randomDrawZeta() {
              return (int) (Math.random()*100000+1);
        }
    
     /**
      * Same range as randomDrawAlpha.
      */
     public int randomDrawEpsilon() {
                return (int) (Math.random()*100000+1);
           }
   
    /**
     * Same range as randomDrawAlpha.
     */
    public int randomDrawEta() {
         return (int) (Math.random()*100000+1);

    }

    /**
     * Multiplies the 20 ints 10 through 29, because end is exclusive.
     */
    public int productRangeAlpha(){
          int product=1;
          int begin=10;
          int end=30;
          for(int i=begin;i<end; i++) {
            // int multiplication wraps without error once the running product passes
            // Integer.MAX_VALUE, so the result is the true product modulo 2^32 as a signed int.
            product *= i;  
        }
        return product;

    }
    
    /**
     * Same wrapped product as productRangeAlpha.
     */
    public int productRangeBeta(){
          int product=1;
          int begin=10;
          int end=30;
          for(int i=begin;i<end; i++) {
            product *= i;  
        }
        return product;

    }
    
    /**
     * Same wrapped product as productRangeAlpha.
     */
    public int productRangeGamma(){
           int product=1;
           int begin=10;
           int end=30;
           for(int i=begin;i<end; i++) {
             product *= i;  
         }
 
         return product;

     }
    
     /**
      * Same wrapped product as productRangeAlpha.
      */
     public int productRangeDelta(){
           int product=1;
           int begin=10;
           int end=30;
           for(int i=begin;i<end; i++) {
             product *= i;  
          }
 
         return product;

     }
    
     /**
      * Same wrapped product as productRangeAlpha.
      */
     public int productRangeEpsilon(){
           int product=1;
           int begin=10;
           int end=30;
           for(int i=begin;i<end; i++) {
              product *= i;  
         }
 
         return product;

    }
    
     /**
      * Same wrapped product as productRangeAlpha.
      */
     public int productRangeZeta(){
            int product=1;
            int begin=10;
            int end=30;
            for(int i=begin;i<end; i++) {
              product *= i;  
          }
  
          return product;

     }
    
     /**
      * Same wrapped product as productRangeAlpha.
      */
     public int productRangeEta(){
        int product=1;
        int begin=10;
        int end=30;
        for(int i=begin;i<end; i++) {
           product *= i;  
        }

        return product;

     }
    
   
    /**
     * Returns a separate Date for the moment of the call.
     */
    public Date currentInstant(){
       return new Date();
    }

    
    /**
     * Same as currentInstant.
     */
    public Date currentClock(){
      return new Date();
    }

    /**
     * Same as currentInstant.
     */
    public Date currentMoment(){
      return new Date();
    } 

    /**
     * Reads the clock once and prints one line depending on later readings.
     */
    public void checkTickRelay(){
      long t1=System.currentTimeMillis();        
      
      // currentTimeMillis is wall-clock time and not monotonic, so this branch fires only if the
      // system clock is set back between reads.
      if(System.currentTimeMillis()<t1){
        System.out.println("Time travelling, woo hoo!");
      }else if(System.currentTimeMillis()==t1){
        System.out.println("Time stood still!");
      }else{
        System.out.println("Ok, time still moving forward");
      }
   }

   /**
    * Same as checkTickRelay. The equality check makes its own third reading.
    */
   public void checkTickPhase(){                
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
     * Same as checkTickRelay.
     */
    public void checkTickCycle(){                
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
     * Same as checkTickRelay.
     */
    public void checkTickLinear(){                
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
     * Same as checkTickRelay.
     */
    public void checkTickDelta(){                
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
      * Returns the epoch milliseconds of the fixed text, or 0 if parsing fails.
      */
     public Long parseEpochGamma(){
        long timeInMillis = 0;
        String ab="2010-12-11 12:12:21";
        // The pattern has no zone, so the default JVM time zone decides the instant, and the
        // result varies with that setting. A fresh formatter per call means no instance is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
          Date o = simpleDateFormat.parse(ab);
          // The text ends at whole seconds, so the milliseconds value ends in 000.
          timeInMillis = o.getTime();
        } catch (ParseException e) {
          // A failure is only printed to standard error, so the caller gets 0 with no other sign.
          e.printStackTrace();
        }

        return timeInMillis;
      }
    
      /**
       * Same as parseEpochGamma.
       */
      public Long parseEpochAlpha(){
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
      * Same as parseEpochGamma.
      */
     public Long parseEpochBeta(){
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
    * Throws on every call. The checked Exception is caught locally, so no throws clause is needed.
    */
   public void throwWrapPrimary(){
      try {
          throw new Exception("Failed");
      }catch(Exception e){
          // The RuntimeException keeps the Exception as its cause, and its message is the cause's
          // toString().
          throw new RuntimeException(e);
      }
   }
 
   /**
    * Same as throwWrapPrimary.
    */
   public void throwWrapSecondary(){
      try {
           throw new Exception("Failed");
       }catch(Exception e){
           throw new RuntimeException(e);
       }
   }
    
    /**
     * Same as throwWrapPrimary.
     */
    public void throwWrapTertiary(){
       try {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
   
    
    /**
     * Same as throwWrapPrimary.
     */
    public void throwWrapQuaternary(){
       try {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }
     
     /**
      * Same as throwWrapPrimary.
      */
     public void throwWrapQuinary(){
         try {
              throw new Exception("Failed");
          }catch(Exception e){
              throw new RuntimeException(e);
          }
      }
     
}
