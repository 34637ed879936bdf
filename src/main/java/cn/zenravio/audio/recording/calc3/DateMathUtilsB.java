/*
 * Gathers no-argument helpers that return fixed rounded BigDecimal results as Float, the current
 * Date, the epoch milliseconds of one fixed date-time text, or random ints, plus methods that
 * print a clock comparison, count in a loop or throw a wrapped exception. There are no fields, so
 * no state passes between calls and call order does not matter. Numbered methods repeat other
 * bodies and give the same outputs, apart from clock and random values.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathUtilsB {

    /**
     * Returns 12.33 minus 312.55, rounded half-even to two decimals and narrowed to float.
     */
    public Float differenceValue() {
    // floats difference
    
        BigDecimal diffValueA =  new BigDecimal(12.33);
        BigDecimal diffValueB =  new BigDecimal(312.55);
        // setScale cuts the exact binary expansions carried over from the double literals down to
        // two decimals, giving -300.22.
        float result = diffValueA.subtract(diffValueB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * Returns a new Date for the instant of the call.
     */
    public Date currentDate() {
    // Current date of today
    
       return new Date();
    }

    /**
     * Returns the fixed text's epoch milliseconds, read in the JVM default time zone.
     */
    public Long parseFixedTime() {
    // Parsing a fixed time
    
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and time keeps its initial 0.
            e.printStackTrace();
        }
        return time;
        
    }

    /**
     * Returns 12.12 / 111.33 ≈ 0.1089 rounded half-even to 0.11.
     */
    public Float quotientValue() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        // The scale argument makes divide round instead of demanding an exact quotient.
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Always throws: the local Exception is caught and rethrown wrapped as a RuntimeException, so
     * no throws clause is needed.
     */
    public void throwWrappedFailure() {
    // make exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            // The wrapped exception, message "Failed", is kept as the cause.
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Compares a first clock reading with two fresh ones and prints one of three messages.
     */
    public void checkClockDirection() {
    // check clock direction
    
        long anyValue = System.currentTimeMillis();
        // The else-if reads the clock once more, so the two tests look at different readings.
        if(System.currentTimeMillis() < anyValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == anyValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same division as quotientValue, giving 0.11.
     */
    public Float quotientValue2() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Math.random() stays below 1, so the product stays under 100000 before the +1; a draw of 0.25
     * yields 25001.
     */
    public int randomNumber() {
    // Generating a random number from 1 to 100,000
    
       return (int) (Math.random() * 100000 + 1);
      
    }

    /**
     * Checked product of 10 through 29 in an int.
     */
    public int productOfRange3() {
    // product of numbers in range
    
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // The exact product leaves int range at i = 18, because 980179200 × 18 is too large.
            // That throws ArithmeticException.
            result = Math.multiplyExact(i, result);
        }
        return result;
        
    }

    /**
     * Same wrap-and-rethrow; the caller sees a RuntimeException caused by "Failed".
     */
    public void throwWrappedFailure2() {
    // make exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Counts a local to 10 and returns with nothing changed outside the method.
     */
    public void idleLoop2() {
    // Idle loop
    
        int i = 0;
        while (i < 10) { i++; }
        return;
        
    }

    /**
     * Same parse; a changed default time zone changes the result, and a parse failure yields 0.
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
     * Counts i to 10 with no visible effect.
     */
    public void idleLoop3() {
    // Simple idle loop
    
        int i = 0;
        while (i < 10) { i++; }
        return;
        
    }

    /**
     * multiplyExact throws ArithmeticException at i = 18, when 980179200 × 18 leaves int range.
     */
    public int productOfRange4() {
    // product of numbers in range
    
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
        
    }

    /**
     * Never returns normally; the thrown RuntimeException wraps the "Failed" Exception.
     */
    public void throwWrappedFailure3() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * The int cast truncates toward zero; a draw of 0.5 gives 50001.
     */
    public int randomNumber2() {
    // Generating a random number from 1 to 100,000
    
        return (int) (Math.random() * 100000 + 1);
      
    }

    /**
     * Returns 0.11 as a Float.
     */
    public Float quotientValue3() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Values run from 1 to 100000, since (int) drops the fraction of a number in [1, 100001).
     */
    public int randomNumber3() {
    // randomNumber by Math.random
    
        return (int)((Math.random()*100000) + 1);
    }

    /**
     * Same quotient, 0.11.
     */
    public Float quotientValue4() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Builds its formatter per call; the result is epoch milliseconds, or 0 if parsing fails.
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
     * Returns 0.11 from dividing at scale 2 with half-even rounding.
     */
    public Float quotientValue5() {
    // quotientValue of floats
    
        BigDecimal dividee = new BigDecimal(12.12);
        BigDecimal diviser = new BigDecimal(111.33);
        float result = dividee.divide(diviser, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;  

    }

    /**
     * Multiplication binds before the +1, so this matches the parenthesized versions.
     */
    public int randomNumber4() {
    // Creating a random number in a range
    
       return (int) (Math.random() * 100000 + 1);
       
    }

    /**
     * Throws a RuntimeException whose getCause() is the "Failed" Exception.
     */
    public void throwWrappedFailure4() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Same as throwWrappedFailure4; control never reaches the method end.
     */
    public void throwWrappedFailure5() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Same checked product; it throws at i = 18 rather than returning.
     */
    public int productOfRange5() {
    // product of numbers in range
    
          int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
    }

    /**
     * Increments i ten times and returns.
     */
    public void idleLoop4() {
    // Idle loop
    
        int i = 0;
        while (i < 10) { i++; }
        return;  
    }

    /**
     * A new Date for the current instant at millisecond precision.
     */
    public Date currentDate2() {
    // Today's date time in current system
    
        return new Date();
    }

    public Date currentDate3() {
    // Current date of today
    
        return new Date();  
        
    }

    /**
     * Returns -300.22 as a Float.
     */
    public Float differenceValue2() {
    // floats difference
    
        BigDecimal diffValueA =  new BigDecimal(12.33);
        BigDecimal diffValueB =  new BigDecimal(312.55);
        float result = diffValueA.subtract(diffValueB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
        
    }

    /**
     * Same three-way clock check as checkClockDirection.
     */
    public void checkClockDirection2() {
    // checking time
    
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
     * Returns an int from 1 to 100000.
     */
    public int randomNumber5() {
    // randomNumber by Math.random
    
        return (int)((Math.random()*100000) + 1);
    }

    /**
     * NumberValue runs 10 to 29; multiplyExact throws once countValue × NumberValue exceeds
     * Integer.MAX_VALUE, at NumberValue = 18.
     */
    public int productOfRange6() {
    // product of numbers in range
    
        int countValue = 1;
        for (int NumberValue = 10; NumberValue < 30; NumberValue++) {
            countValue = Math.multiplyExact(NumberValue, countValue);
        }
        return countValue;
        
    }

    /**
     * Subtracts 312.55 from 12.33 and keeps two decimals: -300.22.
     */
    public Float differenceValue3() {
    // floats difference
         
        BigDecimal value1 = new BigDecimal(12.33);
        BigDecimal value2 = new BigDecimal(312.55);
        float differenceValue = value1.subtract(value2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return differenceValue; 
        
    }

    /**
     * currentValue is the reading the two later calls are compared with.
     */
    public void checkClockDirection3() {
    // check clock direction
    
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
     * Same product loop; ArithmeticException at i = 18.
     */
    public int productOfRange7() {
    // product of numbers in range
    
          int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
    }

    /**
     * Counts i to 10; with no return statement the method simply ends.
     */
    public void idleLoop5() {
    // Simple idle loop
    
        int i = 0;
        while (i < 10) { i++; }  
    }

    /**
     * Rethrows the "Failed" Exception wrapped in a RuntimeException.
     */
    public void throwWrappedFailure6() {
    // make exception with cause set
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * 12.12 / 111.33 rounded half-even to two places gives 0.11.
     */
    public Float quotientValue6() {
    // quotientValue of floats
    
        BigDecimal discoverApi = new BigDecimal(12.12);
        BigDecimal discoverTrue = new BigDecimal(111.33);
        float quotientValue = discoverApi.divide(discoverTrue, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotientValue;

    }

    /**
     * Loops a up to 10 and ends with no effect.
     */
    public void idleLoop6() {
    // Looped empty loop
    
        int a = 0;
        while(a < 10) {
            a++;
        }


    }

    public void idleLoop7() {
    // Simple idle loop
    
         int a = 0;
            while(a < 10) {
                a++;
            }
            return; 
    }

    /**
     * New Date for the call time.
     */
    public Date currentDate4() {
    // current date or time
    
        return new Date();  
    }

    /**
     * Wraps and rethrows, as in throwWrappedFailure.
     */
    public void throwWrappedFailure7() {
    // throw exception with inner cause
    
        try {
            throw new Exception("Failed");
          } catch (Exception e) {
            throw new RuntimeException(e);
          }
          
    }

    /**
     * Another checked product of 10 through 29 that throws at i = 18.
     */
    public int productOfRange8() {
    // product of numbers in range
    
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
        
    }

    public int productOfRange2() {
    // Simple multiply loop
    
          int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(i, result);
        }
        return result;
    }

    /**
     * Counts internalI to 10; nothing is returned or changed.
     */
    public void idleLoop() {
    // Looped empty loop
    
        int internalI = 0;
        while (internalI < 10) { //do nothing
            internalI++;
        }
        return;
        
    }

    /**
     * Same checked product; it exceeds int range at i = 18 and multiplyExact throws.
     */
    public int productOfRange() {
    // Simple multiply loop
    
        int multiplication = 1;
        for (int i = 10; i < 30; i++) {
            multiplication = Math.multiplyExact(i, multiplication);
        }
        return multiplication;
        
    }

}
