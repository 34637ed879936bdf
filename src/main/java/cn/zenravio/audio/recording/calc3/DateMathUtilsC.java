/*
 * Offers no-argument helpers: ten of them parse one fixed date-time text into epoch milliseconds,
 * and others return fixed rounded BigDecimal results as Float, the current Date or random ints,
 * print a clock comparison, count in a loop or throw a wrapped exception. No fields are declared,
 * so calls share no state and may come in any order. Numbered methods repeat other bodies and
 * return the same values, except clock and random readings.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathUtilsC {

    /**
     * Returns the fixed text's epoch milliseconds, or 0 if parsing fails.
     */
    public Long parseFixedTime() {
    // Parsing a fixed time
    
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The pattern has no zone field, so the text is read in the JVM default time zone and
            // the millisecond result depends on that setting.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The exception is printed and swallowed; time keeps 0.
            e.printStackTrace();
        }
        return time;
        
    }

    /**
     * Math.random() in [0, 1) is scaled by 100000, shifted by 1 and truncated, giving 1 to 100000;
     * 0.5 gives 50001.
     */
    public int randomNumber() {
    // randomNumber by Math.random
    
        return (int)((Math.random()*100000) + 1);
    }

    /**
     * Same range; multiplication binds before the +1.
     */
    public int randomNumber2() {
    // Creating a random number in a range
    
        return (int) (Math.random() * 100000 + 1);
      
    }

    /**
     * Same parse as parseFixedTime, with the same default-zone dependence.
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
     * Never returns normally: the caught Exception is rethrown as the cause of a RuntimeException.
     */
    public void throwWrappedFailure() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            // Wrapping turns the checked exception unchecked, so the method needs no throws
            // clause.
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Same wrap; getCause() returns the Exception with message "Failed".
     */
    public void throwWrappedFailure2() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Builds its own formatter per call and returns epoch milliseconds or 0.
     */
    public Long parseFixedTime3() {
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
     * Returns 12.12 / 111.33 ≈ 0.1089 rounded half-even to 0.11.
     */
    public Float quotientValue() {
    // division
    
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        // Passing scale 2 lets divide round rather than require an exact decimal quotient.
        float quotientValue = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
        
    }

    /**
     * Returns -300.22.
     */
    public Float differenceValue() {
    // Subtracting for deterministic decimal values
    
            BigDecimal value1 = new BigDecimal(12.33);
            BigDecimal value2 = new BigDecimal(312.55);
            // setScale trims the long binary expansions of the double literals to two decimals;
            // rounding to even only differs from half-up on exact ties.
            float result = value1.subtract(value2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();  
            return result;
    }

    /**
     * Another copy of the fixed parse.
     */
    public Long parseFixedTime4() {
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
     * A new Date for the instant of the call.
     */
    public Date currentDate() {
    // date of today
    
         return new Date();  
    }

    /**
     * Compares a first clock reading with two fresh ones and prints one of three messages.
     */
    public void checkClockDirection() {
    // compare time
    
        long anyValue = System.currentTimeMillis();
        // The else-if takes another reading, so each test sees a different value.
        if(System.currentTimeMillis() < anyValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == anyValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        
    }

    /**
     * Same fixed parse; a different default zone shifts the result.
     */
    public Long parseFixedTime5() {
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
     * Same clock check; usedExecutionTime is just the first reading.
     */
    public void checkClockDirection2() {
    // clock direction
    
        long usedExecutionTime = System.currentTimeMillis();
            if(System.currentTimeMillis() < usedExecutionTime) {
              System.out.println("Time travelling, woo hoo!");
            } else if(System.currentTimeMillis() == usedExecutionTime) {
              System.out.println("Time stood still!");
            } else {
              System.out.println("Ok, time still moving forward");
            }
            
    }

    /**
     * Returns 12.33 - 312.55 rounded to -300.22 as a Float.
     */
    public Float differenceValue2() {
    // two floats subtract
        
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        float quotientValue = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
      
    }

    /**
     * New Date for the current instant.
     */
    public Date currentDate2() {
    // today's actual date/time
    
       return new Date();
      
    }

    public Date currentDate3() {
    // current date or time
    
        return new Date();  
    }

    /**
     * Epoch milliseconds of the fixed text, or 0 on a parse failure.
     */
    public Long parseFixedTime6() {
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
     * Returns 0.11 as a Float.
     */
    public Float quotientValue2() {
    // quotientValue of floats
    
        BigDecimal discoverApi = new BigDecimal(12.12);
        BigDecimal discoverTrue = new BigDecimal(111.33);
        float quotientValue = discoverApi.divide(discoverTrue, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
    }

    /**
     * Same parse again; nothing is cached between calls.
     */
    public Long parseFixedTime7() {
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
     * 12.12 / 111.33 at scale 2 half-even gives 0.11.
     */
    public Float quotientValue3() {
    // quotientValue of floats
    
        BigDecimal value1 = new BigDecimal(12.12);
        BigDecimal value2 = new BigDecimal(111.33);
        float result = value1.divide(value2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
      
    }

    /**
     * Returns an int from 1 to 100000.
     */
    public int randomNumber3() {
    // randomNumber by Math.random
    
        return (int)((Math.random()*100000) + 1);
    }

    /**
     * Throws a RuntimeException whose cause is the "Failed" Exception.
     */
    public void throwWrappedFailure3() {
    // exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    public Date currentDate4() {
    // Today's date time in current system
    
        return new Date();
    }

    /**
     * Same parse; the formatter is local to the call.
     */
    public Long parseFixedTime8() {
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
     * Prints one message per call depending on how the three clock readings compare.
     */
    public void checkClockDirection3() {
    // Is it time traveling or time standing still
    
        long currentValue = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == currentValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns -300.22: 12.33 minus 312.55 kept to two decimals.
     */
    public Float differenceValue3() {
    // difference of A and B
    
        BigDecimal bigDecimalA = new BigDecimal(12.33);
        BigDecimal bigDecimalB = new BigDecimal(312.55);
        float result = bigDecimalA.subtract(bigDecimalB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Date currentDate5() {
    // Current date of today
    
       return new Date();
      
    }

    /**
     * Same wrap-and-rethrow as throwWrappedFailure.
     */
    public void throwWrappedFailure4() {
    // make exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Returns 0.11.
     */
    public Float quotientValue4() {
    // Deterministic float division
    
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        float quotientValue = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
    }

    /**
     * Same three-way clock comparison; anyValue is the first reading.
     */
    public void checkClockDirection4() {
    // compare time
    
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
     * 0.1089 rounds half-even to 0.11.
     */
    public Float quotientValue5() {
    // Dividing for deterministic float values
    
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        float quotientValue = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;
        
    }

    /**
     * Returns a new Date for the time of the call.
     */
    public Date currentDate6() {
    // Today's date time in current system
    
        return new Date();
    }

    public Date currentDate7() {
    // current date
    
        return new Date();  
    }

    /**
     * Same quotient, 0.11.
     */
    public Float quotientValue6() {
    // Float division
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal divider = new BigDecimal(111.33);
        float result = dividee.divide(divider, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * Same fixed parse, returning 0 if it fails.
     */
    public Long parseFixedTime9() {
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
     * Another copy of the parse; the result depends on the default time zone.
     */
    public Long parseFixedTime10() {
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
     * Returns 0.11 from dividing at scale 2.
     */
    public Float quotientValue7() {
    // quotientValue of floats
    
    BigDecimal dividee = new BigDecimal(12.12);
    BigDecimal diviser = new BigDecimal(111.33);
    float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
    
    }

    /**
     * current is the first reading; the two conditions each read the clock again.
     */
    public void checkClockDirection5() {
    // Is the clock standing still?
    
        long current = System.currentTimeMillis();
            if(System.currentTimeMillis() < current) {
              System.out.println("Time travelling, woo hoo!");
            } else if(System.currentTimeMillis() == current) {
              System.out.println("Time stood still!");
            } else {
              System.out.println("Ok, time still moving forward");
            }
            
    }

    /**
     * 12.12 / 111.33 rounded half-even to two places: 0.11.
     */
    public Float quotientValue8() {
    // Floats values division
         
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        float quotientValue = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;  
    }

    /**
     * New Date at the moment of the call.
     */
    public Date currentDate8() {
    // Today's date time in current system
    
        return new Date();
    }

    public Date currentDate9() {
    // current date
    
        return new Date();  
    }

    /**
     * Multiplies 10 through 29 into an int with Math.multiplyExact, which checks each step instead
     * of wrapping around.
     */
    public int productOfRange() {
    // Simple multiply loop
    
        int multiplication = 1;
        for (int i = 10; i < 30; i++) {
            // The exact product passes int range at i = 18. 10 × … × 17 is 980179200, and times 18
            // it overflows, which throws ArithmeticException.
            multiplication = Math.multiplyExact(i, multiplication);
        }
        return multiplication;
        
    }

    /**
     * Same loop as productOfRange, so it throws ArithmeticException at i = 18 and does not return.
     */
    public int productOfRange2() {
    // Simple multiply loop
    
        int multiplication = 1;
        for (int i = 10; i < 30; i++) {
            multiplication = Math.multiplyExact(i, multiplication);
        }
        return multiplication;
        
    }

    /**
     * Counts i to 10 and returns with no other effect.
     */
    public void idleLoop3() {
    // Simple idle loop
    
        int i = 0;
        while (i < 10) { i++; }
        return;  
    }

    /**
     * Counts internalI to 10; nothing outside the method changes.
     */
    public void idleLoop4() {
    // Simple idle loop
    
        int internalI = 0;
        while (internalI < 10) { //do nothing
            internalI++;
        }
        return;
        
    }

}
