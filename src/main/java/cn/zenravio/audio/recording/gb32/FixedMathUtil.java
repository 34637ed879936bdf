/*
 * Stateless no-argument helpers with no fields, so calls share no state and may run in any order.
 * Groups of methods with identical bodies compute fixed BigDecimal results returned as Float,
 * parse one fixed date-time string to epoch milliseconds, return random ints from 1 to 100000 or
 * the current Date, throw a wrapped exception, run idle loops, multiply a fixed int range, or
 * print how the clock compares with an earlier reading. The clock methods read the clock anew
 * inside each condition.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FixedMathUtil {

    public void throwFailure() {
        // The catch covers Exception, so the checked Exception thrown here is always caught and
        // rethrown as a RuntimeException with it as cause; that RuntimeException's message is the
        // cause's toString, java.lang.Exception: Failed.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float computeDifference() {
        // The exact difference of the two binary-valued operands is about -300.22 and lies far
        // from any halfway point, so half-even rounding to scale 2 gives -300.22, and floatValue
        // returns the float nearest to it.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt() {
        // Results run from 1 to 100000; the added 1 keeps 0 out, so for example a draw of 0.25
        // gives 25000 + 1 = 25001.
        return (int)(Math.random()*100000+1);
    }

    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber() {
        return (int)(Math.random()*100000+1);
    }

    public Float computeGap() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Float computeShortfall() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void checkClockProgress() {
        long start = System.currentTimeMillis();
        // start is read once, and each condition calls currentTimeMillis again, so the less-than
        // test and the equality test compare start with two separate later readings.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate() {
        return new Date();
    }

    public Long parseFixedMillis() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            // parse needs only the start of the text to match the pattern; the fixed input matches
            // yyyy-MM-dd HH:mm:ss in full, so this call normally succeeds and the catch is not
            // reached.
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void checkClockStill() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeBalance() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentTimestamp() {
        return new Date();
    }

    public Float computeOffset() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeSpread() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void verifyClockDirection() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeFraction() {
        // The quotient is about 0.1089; at scale 2 the discarded part, about 0.0089, is more than
        // half a unit of 0.01, so half-even rounding yields 0.11.
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSeed() {
        // Math.random shares one generator across the JVM, so concurrent callers contend for it
        // and no seed can be set through this method.
        return (int)(Math.random()*100000+1);
    }

    public Long parseFixedInstant() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Pattern letters are case-sensitive: MM is month and mm is minute, HH is the 24-hour
        // clock, so changing the case changes which field each number fills.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void throwFailureChecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Long parseFixedEpoch() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Float computeProportion() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float computeDeviation() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedDateTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Float computeAverageRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeScaledRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeUnitRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIndex() {
        return (int)(Math.random()*100000+1);
    }

    public int randomCode() {
        return (int)(Math.random()*100000+1);
    }

    public Date currentInstant() {
        return new Date();
    }

    public Float computeInverseRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeNormalizedRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentMoment() {
        return new Date();
    }

    public void idleCycleA() {
        // Ten empty iterations on a local counter; the method changes no state and returns
        // nothing.
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleB() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleC() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleD() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    /**
     * Multiplies 10 through 29 in int arithmetic. There is no input, so every call overflows at 18
     * and throws ArithmeticException.
     */
    public int multiplyRangeA() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            // Before the failing step the product is 980179200, the product of 10 through 17;
            // times 18 that is 17643225600, past Integer.MAX_VALUE of 2147483647.
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public void idleCycleE() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleF() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public int multiplyRangeB() {
        int prod = 1;
        // Starting prod at 1 makes the first step yield 10, so the factors are exactly 10 through
        // 29, and the loop throws at k = 18 before using the rest.
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public int multiplyRangeC() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

}
