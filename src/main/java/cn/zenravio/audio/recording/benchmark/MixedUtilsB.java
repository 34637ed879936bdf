/*
 * Collects stateless methods that each repeat one small fixed computation several times under
 * numbered names: BigDecimal division and subtraction rounded to two places, clock comparisons
 * printed to standard output, a constant timestamp parse, wrapped-exception throws, random
 * integers, current dates, an overflow-checked product of 10 through 29, and empty loops. No
 * method calls another or touches shared state, so each can be called alone in any order. Results
 * come back as return values, exceptions, or printed lines.
 */
package cn.zenravio.audio.recording.benchmark;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides additional utility functions.
 */
public class MixedUtilsB {

    /**
     * Returns 12.12 / 111.33 rounded half-even to two decimal places as a Float; the true ratio is
     * about 0.1089, so the result is 0.11.
     */
    public Float divideRatio1() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        // The scale argument fixes the quotient at two digits after the point, so the rounding
        // mode decides between 0.10 and 0.11 and picks the nearer, 0.11.
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Subtracts 312.55 from 12.33 and returns the difference rounded to cents as a Float, about
     * -300.22.
     */
    public Float subtractDifference1() {
        // The double literals pass through the BigDecimal(double) constructor, which keeps each
        // double's exact binary expansion rather than the decimal text.
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        // The returned float is the nearest one to -300.22; a float cannot hold that decimal value
        // exactly.
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Float divideRatio2() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Takes one clock reading, then compares it with fresh readings in each test, printing which
     * relation it found.
     */
    public void logClockComparison1() {
        long currentTime1 = System.currentTimeMillis();
        // True only if the system clock was moved backward after currentTime1 was read.
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            // This is a new reading again. If the clock ticked between the first test and this
            // one, a call whose second reading equalled currentTime1 still prints the forward
            // message.
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public Float subtractDifference2() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Wraps a checked Exception with message "Failed" in a RuntimeException and throws it; there
     * is no path that returns normally.
     */
    public void throwWrappedFailure1() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    public void throwWrappedFailure2() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Parses a constant date-time string and returns its epoch milliseconds; with no zone in the
     * pattern, the answer depends on the JVM default time zone.
     */
    public Long parseFixedTimestamp1() {
        // Created per call: SimpleDateFormat holds mutable state during parse, and a local
        // instance is never seen by another thread.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // A failed parse prints its stack trace to standard error and leads to the 0L return
            // below.
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractDifference3() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public void throwWrappedFailure3() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Returns a new Date for the current instant at millisecond precision.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber1() {
        // Casting truncates toward zero. A Math.random() of 0.00001 scales to 1.0, plus 1 gives
        // 2.0, so the result is 2; the largest possible result is 100000.
        return (int) ((Math.random() * 100000.00)+1);
    }

    public Float divideRatio3() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Same comparison as logClockComparison1; up to three clock readings are taken, and the else
     * branch uses the third.
     */
    public void logClockComparison2() {
        long currentTime1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber2() {
        // The result range is 1 to 100000 inclusive, from (int) of a value in [1, 100001).
        return (int) ((Math.random() * 100000.00)+1);
    }

    public void logClockComparison3() {
        long currentTime1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The literal fits the pattern, so this parse produces a Date and the method returns
            // here.
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber3() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    public void throwWrappedFailure4() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Same as currentDate1; each call gives the caller its own mutable Date.
     */
    public Date currentDate2() {
        return new Date();
    }

    public void logClockComparison4() {
        long currentTime1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber4() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Same as throwWrappedFailure1; callers reach the original Exception only through getCause().
     */
    public void throwWrappedFailure5() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber5() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Same as subtractDifference1; operands and result are rebuilt on each call, so nothing
     * carries over.
     */
    public Float subtractDifference4() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same as logClockComparison1; output goes through System.out.println, one line per call.
     */
    public void logClockComparison5() {
        long currentTime1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public void logClockComparison6() {
        long currentTime1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public Float subtractDifference5() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same as parseFixedTimestamp1; a 0L return marks the parse-failure path.
     */
    public Long parseFixedTimestamp4() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractDifference6() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Date currentDate4() {
        return new Date();
    }

    public void throwWrappedFailure6() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    public Date currentDate5() {
        return new Date();
    }

    public void throwWrappedFailure7() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Loops ten times with an empty body; it computes and changes nothing.
     */
    public void idleLoop1() {
        for(int iter = 0; iter < 10; iter++) { }
    }

    public void idleLoop2() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    public void idleLoop3() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    public void idleLoop4() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    public void idleLoop5() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To291() {
        // 10*11*...*29 is about 2.4e25 and does not fit in an int, so the multiplication throws
        // ArithmeticException.
        int product = 1;
        // The upper bound 30 is exclusive, so the factors would run 10 through 29, twenty in all.
        for(int number = 10; number < 30; number++) {
            // The first overflow is at 18, where 980179200 * 18 = 17643225600.
            product = Math.multiplyExact(product, number);
        }

        // This return is reached only when no multiplyExact call overflows.
        return product;
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To292() {
        // Same ArithmeticException as productFrom10To291.
        int product = 1;
        // Stops at the ninth factor, 18, with the same exception as productFrom10To291.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    public void idleLoop6() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To293() {
        int product = 1;
        // Each step is overflow-checked; the ArithmeticException from Math.multiplyExact
        // propagates out of this method, as in productFrom10To291.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    /**
     * Same empty ten-pass loop as idleLoop1.
     */
    public void idleLoop7() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }
}
