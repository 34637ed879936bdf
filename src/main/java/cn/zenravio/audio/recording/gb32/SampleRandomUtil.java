/*
 * Stateless helpers without parameters or fields: each method computes a fixed Float from
 * BigDecimal arithmetic, parses one fixed date-time string to epoch milliseconds, draws a random
 * int from 1 to 100000, returns the current Date, prints how the clock compares with an earlier
 * reading, throws a wrapped exception, spins an idle loop, or multiplies a fixed int range. Many
 * methods share identical bodies and none calls another, so any of them can be called alone and in
 * any order.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleRandomUtil {

    public Float computeRatio() {
        // new BigDecimal(double) keeps the literal's exact binary value rather than the written
        // decimal; rounding in divide to scale 2 hides that difference, as 12.12 / 111.33 is about
        // 0.1089 and becomes 0.11.
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Each call builds its own SimpleDateFormat, whose parse state is mutable, so no formatter
        // is shared; the default time zone decides which instant the fixed local time maps to.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Failure is logged to standard error only; the method still returns, with time left
            // at 0.
            e.printStackTrace();
        }
        return time;
    }

    public void throwFailure() {
        try {
            // Wrapping in RuntimeException lets the failure leave a method with no throws clause;
            // the original Exception stays reachable through getCause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void throwFailureAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public int randomInt() {
        // Truncation by the int cast maps [1, 100001) onto 1 through 100000, each about equally
        // likely.
        return (int)(Math.random()*100000+1);
    }

    public void checkClockProgress() {
        long start = System.currentTimeMillis();
        // Each condition reads the clock anew instead of reusing one reading, so the two tests do
        // not see the same value.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockBackward() {
        long start = System.currentTimeMillis();
        // The less-than branch needs the wall clock to step back between start and this read, such
        // as after a system time change, since currentTimeMillis follows the wall clock.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockForward() {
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

    public Float computeFraction() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float computeDifference() {
        // 12.33 minus 312.55 is about -300.22; rounding to two places with half-even gives
        // -300.22, and the float returned is the nearest float to it.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeGap() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeShare() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeAverageRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeUnitRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int multiplyRangeC() {
        int prod = 1;
        // After k = 17 the product is 980179200; multiplying by 18 would give 17643225600, beyond
        // 2147483647, so multiplyExact throws ArithmeticException and no value is ever returned.
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public int randomSeed() {
        // Math.random uses one JVM-wide generator, so this cannot be seeded and each call advances
        // the shared sequence.
        return (int)(Math.random()*100000+1);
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

    public Float computeProportion() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void verifyClockOrder() {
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

    public int multiplyRangeD() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public Float computeScaledRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentMoment() {
        // Returns a new Date each time, set to the current time with millisecond precision.
        return new Date();
    }

    public void idleCycleC() {
        // An empty body over a local counter: ten iterations with no effect on state or output.
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleD() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public int randomIndex() {
        return (int)(Math.random()*100000+1);
    }

    public int randomCode() {
        return (int)(Math.random()*100000+1);
    }

    public int randomValue() {
        return (int)(Math.random()*100000+1);
    }

    public int randomNumberB() {
        return (int)(Math.random()*100000+1);
    }

    public int randomNumberC() {
        return (int)(Math.random()*100000+1);
    }

    public void throwFailureChecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public int randomTicket() {
        // Nothing remembers earlier draws, so repeated values are possible across calls.
        return (int)(Math.random()*100000+1);
    }

    public Float computeInverseRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockMonotonic() {
        long start = System.currentTimeMillis();
        // Nothing is returned; callers learn the outcome only from the line printed to standard
        // output.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeNormalizedRatio() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockSequence() {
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

    public Date currentInstant() {
        return new Date();
    }

    public Float computeMargin() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeSpread() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockTrend() {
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

    public int multiplyRangeA() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            // Each step multiplies by the next k, giving 10, 110, 1320, and so on up to 980179200
            // after k = 17, and throws at k = 18.
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public int multiplyRangeB() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public void idleCycleA() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleB() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleE() {
        // Ten empty iterations; the JIT compiler may drop the loop entirely.
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

}
