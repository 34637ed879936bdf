/*
 * Groups small helpers that share no fields, so the methods can be called in any order. The
 * helpers fall into a few groups: some draw a pseudo-random int, some evaluate fixed BigDecimal
 * arithmetic and return it as a Float, and some parse one fixed date literal into epoch
 * milliseconds. Others compare successive wall-clock readings and print the outcome, return a new
 * Date, throw every time, run an empty loop or multiply until int overflow. Many methods share an
 * identical body under different names, so changing one leaves its twins as they were.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomClockHelper {
    /**
     * Math.random() lies in [0, 1), so the scaled sum lies in [1, 100001), and the int cast
     * truncates it to 1..100000 inclusive. For example, 0.999999 gives 99999.9 + 1 = 100000.9,
     * which becomes 100000. Each call draws independently, so repeated values are possible.
     */
    public int nextRandomKey() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    /**
     * BigDecimal(double) takes the exact binary value of each literal, not its decimal text.
     * divide with scale 2 and mode 6, which is ROUND_HALF_EVEN, rounds 12.12 / 111.33 ≈ 0.1089 to
     * 0.11, and floatValue then returns the nearest float.
     */
    public Float computeRatioFloat() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    public void checkClockOrder() {
        long start = System.currentTimeMillis();

        // The clock is read up to three times: once for start, once in this test and, when that
        // test fails, again in the else-if, so the two comparisons use different samples.
        // currentTimeMillis is wall-clock time and can step back when the system clock is
        // adjusted, which is how the first message can print. Two reads within the same
        // millisecond print the second message.
        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same body as checkClockOrder.
     */
    public void checkClockSkew() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same body as checkClockOrder.
     */
    public void checkClockStep() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float computeDifference() {
        // 12.33 − 312.55 gives about -300.22 plus binary noise from the double constructors.
        // setScale(2, 6) rounds half-even to -300.22, and floatValue returns the nearest float,
        // which is not exactly -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    /**
     * Same computation as computeRatioFloat, giving about 0.11.
     */
    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    /**
     * Same computation as computeRatioFloat.
     */
    public Float computeShare() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    /**
     * Same body as checkClockOrder.
     */
    public void checkClockJump() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same 1..100000 draw as nextRandomKey.
     */
    public int nextRandomId() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    public Long parseFixedTimestamp() {
        // SimpleDateFormat parses in the JVM default time zone, so the epoch milliseconds returned
        // for the fixed literal change with that default. A new formatter on each call keeps this
        // non-thread-safe class unshared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A failed parse writes the stack trace to standard error and yields 0, which is also
            // the epoch instant itself.
            e.printStackTrace();
            time = 0L;
        }
        // The long is autoboxed, so the returned Long is never null.
        return time;
    }

    ;

    /**
     * The checked Exception is caught at once and wrapped, so every call ends with an unchecked
     * RuntimeException whose cause carries the message "Failed", and callers need not declare
     * throws.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Same draw as nextRandomKey.
     */
    public int nextRandomCode() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    /**
     * Same result as computeDifference.
     */
    public Float computeGap() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    /**
     * Same always-throwing body as raiseFailure.
     */
    public void raiseAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Same body as checkClockOrder.
     */
    public void checkClockRate() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void checkClockTick() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same parse and 0 fallback as parseFixedTimestamp.
     */
    public Long parseSampleMillis() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    ;

    /**
     * Same as raiseFailure.
     */
    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Same as parseFixedTimestamp.
     */
    public Long parseReferenceTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    ;

    /**
     * Same as checkClockOrder.
     */
    public void checkClockDelta() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same as parseFixedTimestamp.
     */
    public Long parseStampValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    ;

    /**
     * Same as computeRatioFloat.
     */
    public Float computeRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    public Long parseEpochSample() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    /**
     * Each call returns a new mutable Date holding the current millisecond, so a caller can change
     * its copy without affecting others.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Same as computeDifference.
     */
    public Float computeDelta() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    public void checkClockWarp() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void checkClockLapse() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same as currentDate.
     */
    public Date currentTimestamp() {
        return new Date();
    }

    /**
     * Same as raiseFailure.
     */
    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public void checkClockRun() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same as parseFixedTimestamp.
     */
    public Long parseFixedEpoch() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    ;

    /**
     * Same as nextRandomKey.
     */
    public int nextRandomSeed() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    public void checkClockFlow() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same as computeRatioFloat.
     */
    public Float computeFraction() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    public void checkClockPulse() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same as raiseFailure.
     */
    public void raiseWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Same as parseFixedTimestamp.
     */
    public Long parseBaseMillis() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    ;

    /**
     * Same as raiseFailure.
     */
    public void raiseCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Ten empty iterations that change no state and produce no result.
     */
    public void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange() {
        int product = 1;
        // The int overflows at factor 18: 10·11·…·17 = 980179200, and times 18 that is 17643225600
        // > 2147483647, which throws ArithmeticException.
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        // This line is never reached, because the loop always throws before factor 30.
        return product;
    }

    ;

    /**
     * Same empty loop as spinIdle.
     */
    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws ArithmeticException at factor 18, as productOfRange does.
     */
    public int productSpan() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public void spinNothing() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same overflow as productOfRange.
     */
    public int productRange() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;
}
