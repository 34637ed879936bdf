/*
 * Hands out standalone values: Date objects for the moment of the call, fixed BigDecimal results
 * narrowed to Float, the epoch milliseconds of one fixed date-time text, and pseudo-random ints
 * from 1 to 100000. Other methods print a comparison of successive clock reads, always throw a
 * wrapped exception, spin an empty ten-step loop, or multiply 10 upward until int overflow throws.
 * There are no fields, so instances share no state and calls may come in any order. Many methods
 * repeat one body under another name and behave identically.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomDateHelper {
    /**
     * Each call allocates a new Date set to the current wall-clock millisecond, so callers may
     * mutate theirs without affecting others.
     */
    public Date currentDateStamp() {
        return new Date();
    }

    public Date currentDateTime() {
        return new Date();
    }

    /**
     * BigDecimal(double) keeps each double's exact binary value, slightly off the decimal literal;
     * setScale(2, HALF_EVEN) absorbs that, giving -300.22, returned as the nearest float.
     */
    public Float differenceAmount() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * The raw ratio is about 0.10886; with scale 2 and half-even the third digit 8 rounds up to
     * 0.11. Fixing the scale also stops divide from throwing on this non-terminating quotient.
     */
    public Float quotientAmount() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Date currentDateMarker() {
        return new Date();
    }

    /**
     * Returns the fixed text as epoch milliseconds, or 0 when parsing fails.
     */
    public Long parseFixedDate() {
        String time = "2010-12-11 12:12:21";
        // The pattern has no zone field, so the text is read in the JVM default time zone and the
        // result shifts with that setting; a new formatter per call shares no instance between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A 0 result after a failed parse cannot be told apart from the epoch instant itself.
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            // The exception is only printed to standard error, so the method goes on to return the
            // 0 fallback.
            e.printStackTrace();
        }
        return timeExpire;
    }

    /**
     * Math.random() is in [0, 1); times 100000 plus 1 lies in [1, 100001), and the cast truncates,
     * so 0.5 gives 50001 and 0.999999 gives 100000.
     */
    public int randomNumberPick() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateSnapshot() {
        return new Date();
    }

    /**
     * Prints one of three messages from comparing a first clock read with later reads.
     */
    public void checkClockTrend() {
        long t = System.currentTimeMillis();
        // Each test reads the clock anew: with t = 1000, a read of 1000 fails this test, then a
        // read of 1001 fails equality, printing the forward message. This branch needs the wall
        // clock set back between reads.
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float ratioAmount() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Same parse and 0 fallback as parseFixedDate.
     */
    public Long fixedDateTicks() {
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

    public Long fixedDateStamp() {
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

    /**
     * Same 1 to 100000 draw, from the generator shared behind Math.random.
     */
    public int randomIndexPoint() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void reportClockSkew() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divisionAmount() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public int randomIndexPick() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateInstant() {
        return new Date();
    }

    /**
     * The checked Exception is caught at once and wrapped, so callers always get an unchecked
     * RuntimeException whose cause holds "Failed".
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The wrapper's own message is the cause's toString, "java.lang.Exception: Failed".
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns milliseconds, not seconds, exactly as parseFixedDate.
     */
    public Long fixedDateSeconds() {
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

    public Float subtractAmount() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Same three-read comparison; millisecond resolution lets consecutive reads be equal.
     */
    public void observeClockFlow() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomSelector() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float differenceSummary() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Negative, -300.22, since the larger operand is subtracted.
     */
    public Float differenceTotal() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Long fixedDateOffset() {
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

    public Float quotientSummary() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float ratioSummary() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Nothing is stored, so each draw is independent of earlier calls.
     */
    public int randomSeedValue() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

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

    public Float ratioOffset() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Ten empty iterations; it neither sleeps, yields nor blocks.
     */
    public void holdPause() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Multiplies 1 by each i from 10 to 29 with overflow checking; the return is reached only if
     * no step overflows.
     */
    public int rangeProduct() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            // The product overflows int at 18, which throws ArithmeticException.
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * After i = 17 the product is 980179200; times 18 gives 17643225600, past Integer.MAX_VALUE,
     * so multiplyExact throws instead of wrapping.
     */
    public int multiplyRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * Nothing here catches the ArithmeticException, so it reaches the caller.
     */
    public int productOfRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    public void waitPause() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int accumulateProduct() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * Unlike Thread.sleep, this loop neither waits nor can be interrupted.
     */
    public void sleepPause() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int multiplyValues() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void busyWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Throws at i = 18 rather than returning a wrapped value.
     */
    public int productRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * Same empty ten-step loop as holdPause.
     */
    public void idleCycle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

}
