/*
 * Offers standalone values and probes: pseudo-random ints from 1 to 100000, Date objects for the
 * current moment, fixed BigDecimal differences and quotients narrowed to Float, and the epoch
 * milliseconds of one fixed date-time text. Many methods read System.currentTimeMillis several
 * times and print whether later reads look earlier, equal or later. The rest always throw a
 * wrapped exception, loop ten times doing nothing, or multiply 10 upward until int overflow
 * throws. With no fields, instances share no state and no call order matters. Many methods share
 * one body under different names and behave identically.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomTimeHelper {
    /**
     * Math.random() gives [0, 1); scaled by 100000 and shifted by 1, the truncating cast yields 1
     * to 100000, so 0.0 gives 1 and 0.25 gives 25001.
     */
    public int randomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * A new Date stamped with the current wall-clock millisecond on every call.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Compares one start read with up to two further reads and prints one line to standard output.
     */
    public void compareClockTicks() {
        long start = System.currentTimeMillis();
        // The later reads are separate calls: start = 500, a read of 500 fails here, and a read of
        // 501 then fails the equality test, so the forward message prints though one read matched.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentTimestamp() {
        return new Date();
    }

    /**
     * Same comparison as compareClockTicks.
     */
    public void verifyClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * BigDecimal(double) keeps each double's exact binary value; rounding the difference to scale
     * 2, half-even, removes that error and yields -300.22, then floatValue gives the nearest
     * float.
     */
    public Float subtractDecimals() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float computeDifference() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * currentTimeMillis follows the wall clock rather than a monotonic source like
     * System.nanoTime, so the first branch can run when the clock is adjusted.
     */
    public void checkMonotonicClock() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Stores no seed; every call is an independent draw from 1 to 100000.
     */
    public int randomSeed() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Parses the fixed text into epoch milliseconds, or returns 0 if parsing fails.
     */
    public Long parseFixedDateMillis() {
        String time = "2010-12-11 12:12:21";
        // With no zone in the pattern, the text is read in the JVM default time zone, so the
        // returned millis differ between zones; the formatter is local, so no instance is shared
        // between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Kept at 0 when parse throws, so the caller gets 0 instead of an exception.
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            // Only printed to standard error; the failure is not passed on.
            e.printStackTrace();
        }
        return timeExpire;
    }

    /**
     * -300.22, as subtractDecimals.
     */
    public Float differenceRounded() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public void inspectClockSkew() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same parse and 0 fallback as parseFixedDateMillis.
     */
    public Long parseFixedTime() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeExpire;
    }

    public Float differenceScaled() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Same three-read check; its output goes to standard output, not a logger.
     */
    public void logClockStatus() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Epoch millis of the fixed text in the default zone, as parseFixedDateMillis.
     */
    public Long epochOfFixedDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeExpire;
    }

    public void reportTimeFlow() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Uses the shared generator behind Math.random; results lie in 1..100000.
     */
    public int nextRandomValue() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void traceTimeOrder() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void probeClockTick() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same three-read comparison; millisecond resolution lets back-to-back reads be equal.
     */
    public void watchClockTrend() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomCount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void checkClockAdvance() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The checked Exception is caught at once and rethrown wrapped, so the method needs no throws
     * clause and always ends in a RuntimeException whose cause carries "Failed".
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same fixed-text parse, returning milliseconds.
     */
    public Long fixedDateEpoch() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeExpire;
    }

    public void verifyClockFlow() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void assessClockDirection() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * -300.22 as a float; no input changes it.
     */
    public Float differenceFloat() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Date currentDateValue() {
        return new Date();
    }

    /**
     * 12.12 / 111.33 is about 0.10886; at scale 2 with half-even the 8 in the third place rounds
     * up, giving 0.11. Fixing the scale keeps divide from throwing on this non-terminating
     * quotient.
     */
    public Float ratioRounded() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float quotientRounded() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Returns 0.11, as ratioRounded.
     */
    public Float divisionRounded() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float ratioScaled() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Multiplies 1 by each i from 10 to 29 using overflow-checked arithmetic.
     */
    public int productOfRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            // The running product passes Integer.MAX_VALUE at 18, which throws
            // ArithmeticException.
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * After i = 17 the product is 980179200; the step at 18 would need 17643225600, so
     * multiplyExact throws.
     */
    public int rangeProduct() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * Ten empty iterations; no sleep, yield or blocking happens.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * The ArithmeticException is not caught here and reaches the caller.
     */
    public int multiplyRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    public void spinIdle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void waitIdle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Unlike Thread.sleep, this loop does not wait and cannot be interrupted.
     */
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * The last value before the throw at 18 is 980179200.
     */
    public int accumulateProduct() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    public void busyWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Same empty ten-step loop as idleLoop.
     */
    public void idleCycle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

}
