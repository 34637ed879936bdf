/*
 * Holds stateless methods that each run one fixed computation on constants or the clock: parsing a
 * timestamp literal, rounded BigDecimal subtraction and division, comparing clock readings,
 * drawing a random integer, throwing a wrapped exception, multiplying 10 through 29 with overflow
 * checks, and an empty loop. Every body appears several times under numbered names. No method
 * calls another or keeps state between calls, so call order does not matter. Results leave only as
 * return values, thrown exceptions, or lines written to standard output and standard error.
 */
package cn.zenravio.audio.recording.benchmark;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides additional utility functions.
 */
public class MixedUtilsA {

    /**
     * Returns the epoch milliseconds of a fixed date-time literal. The pattern has no zone field,
     * so the literal is read in the JVM's default time zone, and the number returned changes with
     * that setting.
     */
    public Long parseFixedTimestamp1() {
        // A new formatter per call keeps SimpleDateFormat's mutable parse state private to this
        // call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // On a ParseException the trace goes to standard error, and control falls through to
            // return 0L, the epoch instant itself.
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Prints one of three lines by comparing a first reading of the wall clock with later ones;
     * every System.currentTimeMillis call takes a fresh reading.
     */
    public void logClockComparison1() {
        long currentTime1 = System.currentTimeMillis();
        // The wall clock can be set back between readings, which is the only way a later reading
        // is smaller than currentTime1.
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            // This test uses a third reading, not the one compared above. With readings 1000, 1000
            // and 1001, both tests fail and the moving-forward line is printed.
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    /**
     * Divides 12.12 by 111.33 with the quotient rounded to two places; the ratio is about 0.1089,
     * so the result is 0.11, returned as a Float.
     */
    public Float divideRatio1() {
        // new BigDecimal(double) keeps the double's full binary value, so x is close to but not
        // exactly 12.12; the two-place rounding below still lands on 0.11.
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        // Passing a scale and rounding mode makes divide always finish; without them, divide
        // throws ArithmeticException when the quotient has no finite decimal form.
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Returns 12.33 minus 312.55 rounded to two places, as a Float close to -300.22.
     */
    public Float subtractDifference1() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        // The double-built operands leave the raw difference within about 1e-13 of -300.22, far
        // from any half-cent tie, so HALF_EVEN rounding lands on -300.22.
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // Floats near 300 are spaced about 3e-5 apart, so the nearest float differs from -300.22
        // by at most about 1.5e-5.
        return answer.floatValue();
    }

    public Long parseFixedTimestamp2() {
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
     * Each call allocates a new Date set to the current time in milliseconds, so every caller gets
     * its own mutable instance.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Always ends by throwing: the checked Exception is caught at once and rethrown as the cause
     * of a RuntimeException, so this void method needs no throws clause. The new exception's
     * message is the cause's toString, "java.lang.Exception: Failed".
     */
    public void throwWrappedFailure1() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Identical to throwWrappedFailure1; every call ends in a RuntimeException.
     */
    public void throwWrappedFailure2() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    public Float subtractDifference2() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber1() {
        // Math.random() lies in [0, 1), so the scaled value lies in [0, 100000). Adding 1 and
        // truncating toward zero gives 1 to 100000 inclusive; for example, 0.5 gives 50001 and
        // 0.9999999 gives 100000.
        return (int) ((Math.random() * 100000.00)+1);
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

    public Float subtractDifference4() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same division as divideRatio1, giving 0.11 before the float conversion.
     */
    public Float divideRatio2() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float subtractDifference5() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same three-way comparison as logClockComparison1; which line prints depends only on the
     * clock readings taken during the call.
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

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber2() {
        // Returns 1 to 100000 inclusive: the +1 shifts the truncated range up by one, so zero is
        // never returned.
        return (int) ((Math.random() * 100000.00)+1);
    }

    public void throwWrappedFailure4() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber3() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    public Long parseFixedTimestamp5() {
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

    public Date currentDate2() {
        return new Date();
    }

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

    /**
     * Same as logClockComparison1; the readings are compared as raw longs, so no time-zone setting
     * affects the outcome.
     */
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

    public Float subtractDifference6() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber4() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    public void throwWrappedFailure5() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    public Float divideRatio3() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float subtractDifference7() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Float subtractDifference8() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Long parseFixedTimestamp6() {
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
    public int randomNumber5() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber6() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    public Float subtractDifference9() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To291() {
        // The true product 10*11*...*29 is about 2.4e25, far past int range, so the
        // multiplication throws ArithmeticException.
        int product = 1;
        // The bound is exclusive, so 29 is the last factor the loop would use.
        for(int number = 10; number < 30; number++) {
            // The first overflow is at 18: 980179200 * 18 = 17643225600, which is above 2147483647.
            product = Math.multiplyExact(product, number);
        }

        // Reached only if every multiplyExact call succeeds.
        return product;
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To292() {
        // Same ArithmeticException as productFrom10To291.
        int product = 1;
        // Throws at number 18 like productFrom10To291, so the loop stops after nine factors.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To293() {
        int product = 1;
        // multiplyExact throws on overflow instead of wrapping, so this loop exits by
        // ArithmeticException at the ninth factor, 18, as in productFrom10To291.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    /**
     * Ten empty iterations with no result and no side effect.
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

    /**
     * Same empty ten-step loop as idleLoop1.
     */
    public void idleLoop4() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To294() {
        int product = 1;
        // A plain int multiply would wrap silently past Integer.MAX_VALUE; multiplyExact turns
        // that point, number 18, into an ArithmeticException.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }
}
