/*
 * Bundles stateless methods that each repeat one fixed task in numbered copies: fetching the
 * current Date, comparing clock readings and printing the outcome, rounding a BigDecimal
 * subtraction or division to two places, drawing an integer from 1 to 100000, parsing a constant
 * timestamp, throwing a wrapped exception, an overflow-checked product of 10 through 29, and empty
 * loops. Nothing is stored between calls and no method depends on another, so any method can be
 * called on its own at any time. Side effects are limited to console output and exceptions.
 */
package cn.zenravio.audio.recording.benchmark;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Provides additional utility functions.
 */
public class MixedUtilsC {

    /**
     * Returns a fresh Date stamped with the current time in milliseconds since the epoch.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Compares a first reading of System.currentTimeMillis against later readings and prints
     * whether time went back, stayed, or moved on.
     */
    public void logClockComparison1() {
        long currentTime1 = System.currentTimeMillis();
        // A later reading is smaller only if the system clock was adjusted backward in between.
        if(System.currentTimeMillis() < currentTime1) {
            System.out.println("Time travelling, woo hoo!");
        } else {
            // Reads the clock again rather than reusing the reading from the test above, so each
            // test sees its own value.
            if(System.currentTimeMillis() == currentTime1) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    /**
     * Computes 12.33 - 312.55, rounds it half-even to two places, and returns it as a Float near
     * -300.22.
     */
    public Float subtractDifference1() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        // subtract keeps the larger scale of its operands, which for double-built values runs to
        // many digits; the setScale step that follows cuts it to two.
        BigDecimal product = x.subtract(y);
        // HALF_EVEN rounds to the even neighbour only at an exact half; the raw difference here is
        // within about 1e-13 of -300.22, so it simply rounds to -300.22.
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Float subtractDifference2() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Float subtractDifference3() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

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
     * Returns 12.12 divided by 111.33, rounded half-even to two places, about 0.11 as a Float.
     */
    public Float divideRatio1() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        // The three-argument divide sets the result scale to 2 and rounds during division, so a
        // quotient with an endless decimal expansion does not raise ArithmeticException.
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber1() {
        // Scales Math.random() from [0, 1) to [0, 100000), adds 1 and truncates, giving 1 to
        // 100000; for example, 0.25 gives 25000 + 1 = 25001.
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Returns the epoch milliseconds of a constant date-time string parsed with a local
     * SimpleDateFormat in the default time zone, or 0L if parsing fails.
     */
    public Long parseFixedTimestamp1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            // The pattern's fields match the literal's layout, so parse succeeds and getTime
            // supplies the return value.
            date = formatter.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // Prints the trace to standard error and falls through to the 0L return.
            e.printStackTrace();
        }
        return 0L;
    }

    public Float divideRatio2() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Throws on every call: a checked Exception is created, caught, and passed as the cause of an
     * unchecked RuntimeException, whose message becomes "java.lang.Exception: Failed".
     */
    public void throwWrappedFailure1() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber2() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Same as subtractDifference1; the conversion to Float happens only after rounding, so the
     * rounding is decimal, not binary.
     */
    public Float subtractDifference4() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same as currentDate1; successive calls can return equal times when they fall in one
     * millisecond.
     */
    public Date currentDate2() {
        return new Date();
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

    public void throwWrappedFailure2() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber3() {
        // Same bounds as randomNumber1: never 0, at most 100000.
        return (int) ((Math.random() * 100000.00)+1);
    }

    public Float subtractDifference5() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    /**
     * Same as parseFixedTimestamp1; the formatter is discarded after the call.
     */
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
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber4() {
        return (int) ((Math.random() * 100000.00)+1);
    }

    /**
     * Same as logClockComparison1; a single call prints exactly one line.
     */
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

    /**
     * Same as divideRatio1; the result has scale 2, so its unscaled value is 11.
     */
    public Float divideRatio4() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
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
        // Only the catch path gets here.
        return 0L;
    }

    /**
     * Obtain a random integer.
     * @return A random integer.
     */
    public int randomNumber5() {
        return (int) ((Math.random() * 100000.00)+1);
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
    public int randomNumber6() {
        // Same as randomNumber1; each call draws independently from Math.random().
        return (int) ((Math.random() * 100000.00)+1);
    }

    public Float subtractDifference7() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        BigDecimal product = x.subtract(y);
        BigDecimal answer = product.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return answer.floatValue();
    }

    public Float divideRatio5() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal result = x.divide(y,2,BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Same as logClockComparison1; the outcome depends only on readings taken inside this call.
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

    public Date currentDate4() {
        return new Date();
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

    /**
     * Iterates ten times doing nothing, with no return value or side effect.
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
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To291() {
        // 10*11*...*29 is about 2.4e25, so the int product overflows, which throws
        // ArithmeticException.
        int product = 1;
        // The exclusive bound of 30 means 29 would be the final factor if no overflow intervened.
        for(int number = 10; number < 30; number++) {
            // Overflow first occurs at 18: 980179200 * 18 = 17643225600 exceeds 2147483647.
            product = Math.multiplyExact(product, number);
        }

        // Reached only if all twenty multiplications fit in an int.
        return product;
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To292() {
        // Same ArithmeticException as productFrom10To291.
        int product = 1;
        // Ends with the same ArithmeticException at factor 18 as productFrom10To291.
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
        // Every step uses Math.multiplyExact, so the overflow raises an exception here too instead
        // of producing a wrapped int.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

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
        // Like productFrom10To291, this exits by ArithmeticException at the ninth factor, so the
        // return is not reached.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    /**
     * Obtain the product of the numbers from 10 to 29.
     * @return Product of numbers.
     */
    public int productFrom10To295() {
        int product = 1;
        // Same overflow-checked loop; the exception carries to the caller, since nothing here
        // catches it.
        for(int number = 10; number < 30; number++) {
            product = Math.multiplyExact(product, number);
        }

        return product;
    }

    public void idleLoop5() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }

    /**
     * Same empty ten-pass loop as idleLoop1.
     */
    public void idleLoop6() {
        for(int iter = 0; iter < 10; iter++) {
        }
    }
}
