/*
 * Provides argument-free helpers that compute fixed BigDecimal results, read the system clock or
 * Math.random, parse one hard-coded date-time text, run a short counting loop, or throw a wrapped
 * exception. The class has no fields, so the methods share no state and may be called in any
 * order. Many methods repeat another's body under a numbered name and give the same result, though
 * clock and random readings change from call to call.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathUtils {

    /**
     * Returns 12.33 minus 312.55 rounded to two decimals and boxed as a Float.
     */
    public Float differenceValue() {
    // difference of A and B


      BigDecimal bi1 = new BigDecimal(12.33);
      BigDecimal bi2 = new BigDecimal(312.55);
      // new BigDecimal(double) keeps the double's full binary value, so the raw difference carries
      // many digits; setScale trims it to -300.22. Mode 6 is the int value of
      // BigDecimal.ROUND_HALF_EVEN.
      float value = bi1.subtract(bi2).setScale(2, 6).floatValue();
      return value;
      
    }

    /**
     * Takes a first clock reading, compares later readings with it and prints one of three
     * messages.
     */
    public void checkClockDirection() {
    // clock moving forward?
    
        long a = System.currentTimeMillis();
        // Each condition reads currentTimeMillis again, so the equality test below compares a
        // third reading, not this one.
        if(System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            // Reached when the second reading is not below the first and the third differs from
            // it, normally because the millisecond value ticked over.
            System.out.println("Ok, time still moving forward");
        }
      
    }

    /**
     * Returns a new Date for the instant of the call, at millisecond precision.
     */
    public Date currentDate() {
    // current date
         return new Date();  
    
    }
    /**
     * Never returns normally: the checked Exception is caught at once and rethrown inside an
     * unchecked RuntimeException.
     */
    public void throwWrappedFailure() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            // Passing e as the cause keeps the "Failed" exception reachable through getCause().
            throw new RuntimeException(e);
          }
          
    }

    public Date currentDate2() {
    // date of today
    
       
        return new Date();
      
    }

    /**
     * Returns the epoch milliseconds of a fixed date-time text, boxed as a Long.
     */
    public Long parseFixedTime() {
    // parse time
    
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails, and that 0 is what the method then returns.
        long time = 0;
        try {
            // HH reads hour of day 0 to 23, and the formatter uses the JVM default time zone, so
            // the same text gives different milliseconds on hosts set to different zones.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure goes to standard error and is swallowed, so callers see 0 instead of an
            // exception.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same three-way clock check as checkClockDirection.
     */
    public void checkClockDirection2() {
    // is time moving or not
    
        long a = System.currentTimeMillis();
        if(System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Math.random() lies in [0, 1), so times 100000 plus 1 falls in [1, 100001) and the int cast
     * truncates to 1..100000; a draw of 0.5 gives 50001.
     */
    public int randomNumber() {
    // generate a random number
    
    return (int) ((Math.random() * 100000) + 1);    
    
    }

    public Date currentDate3() {
    // current date or time
    
         return new Date();  
    }

    /**
     * Same formula and range as randomNumber.
     */
    public int randomNumber2() {
    // Random number with Math.random
    
        return (int)((Math.random()*100000) + 1);  
    }

    public Date currentDate4() {
    // today's actual date/time
    
       return new Date();
      
    }

    /**
     * Callers get a RuntimeException whose cause carries the message "Failed".
     */
    public void throwWrappedFailure2() {
    // make exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
    }
    public Float differenceValue2() {
    // Subtracting for deterministic float values
    
            BigDecimal value1 = new BigDecimal(12.33);
            BigDecimal value2 = new BigDecimal(312.55);
            // Half-even differs from half-up only on exact ties at the third decimal; here the
            // result is -300.22 either way.
            float result = value1.subtract(value2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
            return result;
    }

    /**
     * Returns 12.12 divided by 111.33 at two decimal places, boxed as a Float.
     */
    public Float quotientValue() {
    // Dividing for deterministic float values
    
    
        BigDecimal value1 = new BigDecimal(12.12);
        BigDecimal value2 = new BigDecimal(111.33);
        // Giving a scale and rounding mode lets divide round to two places instead of needing an
        // exact decimal quotient; 12.12 / 111.33 ≈ 0.1089 becomes 0.11.
        float result = value1.divide(value2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
      
    }

    /**
     * A new Date for the time of the call.
     */
    public Date currentDate5() {
    // What is today's date/time?
    
       return new Date();
      
    }

    public Float quotientValue2() {
    // Division
    
        BigDecimal left = new BigDecimal(12.12);
        BigDecimal right = new BigDecimal(111.33);
        float result = left.divide(right, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  
    }

    /**
     * Same parse as parseFixedTime: the text's epoch milliseconds in the default zone, or 0 on
     * failure.
     */
    public Long parseFixedTime2() {
    // Parsing a fixed time
    
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
        
    }

    /**
     * Which message prints depends on whether the millisecond value changes between the three
     * readings.
     */
    public void checkClockDirection3() {
    // Is it time traveling or time standing still
    
        long a = System.currentTimeMillis();
        if(System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomNumber3() {
    
        // A draw of 0.25 gives 25000 + 1 = 25001.
        return (int)((Math.random()*100000) + 1);
        
    }

    /**
     * Another copy of the clock check; output goes to System.out.
     */
    public void checkClockDirection4() {
    // checking time
    
        long a = System.currentTimeMillis();
        if(System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Gives -300.22, the same value as differenceValue2.
     */
    public Float differenceValue3() {
    // Subtracting for deterministic decimal values
    
            BigDecimal value1 = new BigDecimal(12.33);
            BigDecimal value2 = new BigDecimal(312.55);
            float result = value1.subtract(value2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
            return result;
      
    }

    public Float quotientValue3() {
    // division
    
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        // 0.1089 rounded half-even at scale 2 becomes 0.11.
        float quotientValue = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
        
    }

    /**
     * Same subtraction as differenceValue, returning -300.22.
     */
    public Float differenceValue4() {
    // two floats subtract
    
        BigDecimal a1 = new BigDecimal(12.33);
        BigDecimal a2 = new BigDecimal(312.55);
        float differenceValue = a1.subtract(a2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return differenceValue;
        
    }

    public Float differenceValue5() {
    // set scale to float
    
        BigDecimal a1 = new BigDecimal(12.33);
        BigDecimal a2 = new BigDecimal(312.55);
        float differenceValue = a1.subtract(a2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return differenceValue;
        
    }

    /**
     * Returns 0.11, matching the other quotient methods.
     */
    public Float quotientValue4() {
    // Dividing for deterministic float values
    
        BigDecimal value1 = new BigDecimal(12.12);
        BigDecimal value2 = new BigDecimal(111.33);
        float result = value1.divide(value2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  
    }

    /**
     * Counts a local from 0 to 10 and returns; nothing outside the method changes.
     */
    public void idleLoop2() {
    
        int internalI = 0;
        while (internalI < 10) { //do nothing
            internalI++;
        }
        return;
    }

    /**
     * Returns a new Date for the current instant.
     */
    public Date currentDate6() {
    // Today's date time in current system
    
           return new Date();
    }

    public Float differenceValue6() {
    // Subtracting for deterministic decimal values
    
        BigDecimal value1 = new BigDecimal(12.33);
        BigDecimal value2 = new BigDecimal(312.55);
        float result = value1.subtract(value2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * Math.multiplyExact checks every step instead of wrapping around, so the loop stops with an
     * exception rather than returning a wrapped int.
     */
    public int productOfRange2() {
    // Simple multiply loop
    
        int result = 1;
        // The running product passes int range at i = 18: 10 × … × 17 is 980179200, and times 18
        // it is too large. That throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
    
    }

    /**
     * Same loop as productOfRange2: it throws ArithmeticException at i = 18 and does not reach the
     * return.
     */
    public int productOfRange3() {
    // product of numbers in range
    
         int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
    }

    /**
     * Prints whether the clock went back, stayed or advanced across its readings.
     */
    public void checkClockDirection5() {
    
        long a = System.currentTimeMillis();
        if(System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 12.12 / 111.33 rounds half-even to 0.11.
     */
    public Float quotientValue5() {
    // quotientValue of floats
    
        BigDecimal discoverApi = new BigDecimal(12.12);
        BigDecimal discoverTrue = new BigDecimal(111.33);
        float quotientValue = discoverApi.divide(discoverTrue, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
      
    }

    public Float quotientValue6() {
    // quotientValue of floats
    
        BigDecimal discoverApi = new BigDecimal(12.12);
        BigDecimal discoverTrue = new BigDecimal(111.33);
        float quotientValue = discoverApi.divide(discoverTrue, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
    }

    /**
     * Returns an int from 1 to 100000.
     */
    public int randomNumber4() {
    // randomNumber by Math.random
    
        return (int)((Math.random()*100000) + 1);
    }

    /**
     * multiplyExact throws ArithmeticException when 980179200 is multiplied by 18.
     */
    public int productOfRange4() {
    // product of numbers in range
    
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
        
    }

    public Date currentDate7() {
    // Current date of today
    
       return new Date();
    }

    /**
     * Increments a local ten times with no effect outside the method.
     */
    public void idleLoop3() {
    // Idle loop
    
        int i = 0;
        while (i < 10) { i++; }
        return;
    }

    public Float quotientValue7() {
    // quotientValue of floats
    
        BigDecimal divideValue = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        float result = divideValue.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  
    }

    /**
     * Same quotient, 0.11, boxed as a Float.
     */
    public Float quotientValue8() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Multiplication binds before the +1, so the range stays 1 to 100000 without inner
     * parentheses.
     */
    public int randomNumber5() {
    // Creating a random number in a range
    
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Loops until a reaches 10, then returns with no side effect.
     */
    public void idleLoop4() {
    // Simple idle loop
    
        int a = 0;
        while(a < 10) {
            a++;
        }
        return;
    }

    /**
     * Returns -300.22, the difference rounded half-even to two decimals.
     */
    public Float differenceValue7() {
    // floats difference
    
        BigDecimal diffValueA =  new BigDecimal(12.33);
        BigDecimal diffValueB =  new BigDecimal(312.55);
        float result = diffValueA.subtract(diffValueB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * Returns 0.11 from 12.12 / 111.33 at scale 2.
     */
    public Float quotientValue9() {
    // Dividing
    
        BigDecimal first = new BigDecimal(12.12);
        BigDecimal second = new BigDecimal(111.33);
        float result = first.divide(second, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * anyValue holds the first reading that the later two are compared against.
     */
    public void checkClockDirection6() {
    // check clock direction
    
        long anyValue = System.currentTimeMillis();
        if(System.currentTimeMillis() < anyValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == anyValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The product exceeds Integer.MAX_VALUE at i = 18, where multiplyExact throws
     * ArithmeticException.
     */
    public int productOfRange() {
    // Simple multiply loop
    
        int multiplication = 1;
        for (int i = 10; i < 30; i++) {
            multiplication = Math.multiplyExact(i, multiplication);
        }
        return multiplication;
        
    }

    /**
     * Counts internalI up to 10; the loop has no other effect.
     */
    public void idleLoop5() {
    // Looped empty loop
    
        int internalI = 0;
        while (internalI < 10) { 
            internalI++;
        }
        return;
    }

}
