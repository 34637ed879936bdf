/*
 * Supplies standalone values and probes: pseudo-random ints from 1 to 100000, current-time Date
 * objects, fixed BigDecimal results as Float, and the epoch milliseconds of one fixed date-time
 * text. Several methods compare successive System.currentTimeMillis reads and print a message;
 * others always throw a wrapped exception, run an empty ten-step loop, or multiply 10 upward until
 * int overflow throws. The class keeps no fields, so calls share no state and need no order. Many
 * methods repeat one body under different names.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomValueHelper {
    /**
     * Reads the clock once, then again for each test, and prints one of three lines.
     */
    public void observeClockOrder() {
        long t = System.currentTimeMillis();
        // A fresh read here and another in the equality test: t = 2000, reads of 2000 then 2001
        // print the forward message. This branch needs the wall clock set back between reads.
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 12.12 / 111.33 is about 0.10886; scale 2 with half-even rounds up on the 8, giving 0.11 as
     * the nearest float. The fixed scale keeps divide from throwing on a non-terminating result.
     */
    public Float quotientValue() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Math.random() in [0, 1) scaled by 100000 plus 1 is [1, 100001); truncation gives 1 to
     * 100000, e.g. 0.75 gives 75001.
     */
    public int pickRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float ratioValue() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public int randomDraw() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divisionValue() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Same three-read comparison as observeClockOrder.
     */
    public void monitorClockSkew() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void scanClockTrend() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void probeClockOrder() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * BigDecimal(double) keeps the exact binary value of each double; rounding the difference to
     * scale 2, half-even, cancels that error and yields -300.22, returned as the nearest float.
     */
    public Float differenceValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float proportionValue() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float deltaValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Each call is an independent draw; nothing is remembered between calls.
     */
    public int randomToken() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomSample() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * A new Date for the current millisecond on every call.
     */
    public Date currentInstant() {
        return new Date();
    }

    public Float subtractionValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * The checked Exception is caught and wrapped straight away, so callers always get an
     * unchecked RuntimeException whose cause carries "Failed".
     */
    public void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float offsetValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * The wrapper's message is the cause's toString, "java.lang.Exception: Failed".
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomAmount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float spanValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float ratioQuotient() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public Float divisionQuotient() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Despite its name this is the same subtraction, -300.22, not a remainder.
     */
    public Float remainderValue() {
        Float percent = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    public int randomRange() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentMoment() {
        return new Date();
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float quotientFraction() {
        Float percent = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return percent;
    }

    /**
     * Parses the fixed text into epoch milliseconds, or returns 0 if parsing fails.
     */
    public Long parseFixedTime() {
        String time = "2010-12-11 12:12:21";
        // No zone in the pattern, so the text is read in the JVM default time zone and the result
        // varies with it; the formatter is local to the call and never shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parse throws, which callers cannot distinguish from the epoch instant.
        long timeExpire = 0;
        try {
            timeExpire = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            // Printed to standard error only; the method still returns normally.
            e.printStackTrace();
        }
        return timeExpire;
    }

    public void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentStamp() {
        return new Date();
    }

    /**
     * Same clock comparison; millisecond resolution lets consecutive reads be equal.
     */
    public void checkTickFlow() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomPick() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void verifyTickFlow() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomSpan() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same parse and 0 fallback as parseFixedTime.
     */
    public Long fixedEpochMillis() {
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

    public void traceClockFlow() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations; nothing sleeps, yields or blocks.
     */
    public void stallLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Multiplies 1 by each i from 10 to 29 with overflow checking.
     */
    public int multiplyValues() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            // The int overflows at 18, past Integer.MAX_VALUE, which throws ArithmeticException.
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    /**
     * Unlike Thread.sleep, this loop neither waits nor can be interrupted.
     */
    public void hangLoop() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void idleSpin() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * The product is 980179200 after i = 17; the step at 18 would give 17643225600, so
     * multiplyExact throws and nothing here catches it.
     */
    public int productRange() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

    public void pauseIdle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void hangIdle() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Same empty ten-step loop as stallLoop.
     */
    public void idleWait() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Not a factorial of any argument: the same product from 10 upward, which throws at i = 18.
     */
    public int rangeFactorial() {
        int bull = 1;
        for (int i = 10; i < 30; i++) {
            bull = Math.multiplyExact(bull, i);
        }
        return bull;
    }

}
