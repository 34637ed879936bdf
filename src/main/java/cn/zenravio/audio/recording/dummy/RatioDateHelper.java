/*
 * Holds the same kinds of field-free helpers as its sibling class, with no shared state, so calls
 * may come in any order. The helpers return fresh Date objects for the current time, draw
 * pseudo-random ints in 1..100000, and return fixed BigDecimal quotients and differences as Float.
 * Others parse one fixed date literal into epoch milliseconds, compare wall-clock readings and
 * print a message, throw every time, run empty loops or multiply until int overflow. Identical
 * bodies repeat under many names, each an independent copy.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RatioDateHelper {
    /**
     * The clock is read up to three times, once for start and again in each comparison. Reads
     * within the same millisecond print the second message, and a backward step of the wall clock
     * prints the first.
     */
    public void checkClockOrder() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Each call returns a new mutable Date holding the current millisecond.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Math.random() * 100000.0 is in [0, 100000), the +1 shifts it to [1, 100001) and the cast
     * truncates, yielding 1..100000.
     */
    public int nextRandomKey() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    public Float computeRatioFloat() {
        // The double-based BigDecimals carry binary noise, and mode 6 is ROUND_HALF_EVEN, so the
        // quotient ≈ 0.1089 rounds to 0.11 at scale 2.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    ;

    /**
     * Every call throws a RuntimeException wrapping a checked Exception with the message "Failed".
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public Long parseFixedTimestamp() {
        // Parsing uses the JVM default time zone, so the millisecond result depends on that zone.
        // A failed parse prints the trace and yields 0.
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
    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    ;

    /**
     * Same as parseFixedTimestamp.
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
     * Same as currentDate.
     */
    public Date currentTimestamp() {
        return new Date();
    }

    public Long parseStampTime() {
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
    public void raiseAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public Float computeShare() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    ;

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    /**
     * Same as nextRandomKey.
     */
    public int nextRandomSeed() {
        return (int) (Math.random() * 100000.0 + 1);
    }

    public Date currentInstant() {
        return new Date();
    }

    public Float computeDifference() {
        // 12.33 − 312.55 ≈ -300.22, with noise from the double constructors. setScale(2, 6) rounds
        // half-even to -300.22, and floatValue returns the nearest float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    /**
     * Same as computeDifference.
     */
    public Float computeGap() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    public Float computeDelta() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public Date currentMoment() {
        return new Date();
    }

    /**
     * Same as computeDifference.
     */
    public Float computeOffset() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    public void raiseWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public Date currentStamp() {
        return new Date();
    }

    public Float computeFraction() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6).floatValue();
    }

    ;

    public Float computeMargin() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    public Date currentTime() {
        return new Date();
    }

    public void raiseCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception eventNode) {
            throw new RuntimeException(eventNode);
        }
    }

    ;

    public Date currentValue() {
        return new Date();
    }

    /**
     * Same as computeDifference.
     */
    public Float computeSpread() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, 6).floatValue();
    }

    ;

    /**
     * Runs ten empty iterations and changes no state.
     */
    public void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange() {
        int product = 1;
        // Passes int max at factor 18 (17643225600 > 2147483647), which throws ArithmeticException.
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        // Never reached, because the loop throws at factor 18.
        return product;
    }

    ;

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

    public int productRange() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public int productSweep() {
        // Same loop and same ArithmeticException as productOfRange.
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        // Never reached.
        return product;
    }

    ;

    public int productSeries() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public void spinHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same overflow as productOfRange.
     */
    public int productTerms() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public int productChain() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public void spinRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same overflow as productOfRange.
     */
    public int productBlock() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) product = Math.multiplyExact(product, factor);
        return product;
    }

    ;

    public void spinBlank() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinStall() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop as spinIdle.
     */
    public void spinNothing() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
