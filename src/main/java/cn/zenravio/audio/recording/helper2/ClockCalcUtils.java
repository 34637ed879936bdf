/*
 * Small, independent instance methods with no fields and no shared state, so they can be called in
 * any order on any instance. The methods fall into a few repeated kinds: fixed BigDecimal
 * arithmetic rounded to two places and returned as Float, pseudo-random ints from Math.random, a
 * running int product guarded by Math.multiplyExact, checks that compare successive wall-clock
 * readings and print one line, parsing a fixed timestamp string to epoch milliseconds, wrapping a
 * checked exception in a RuntimeException, and fresh Date snapshots. Many methods repeat another
 * method's body exactly under a different name.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockCalcUtils {
    public Float computeDelta() {
        // new BigDecimal(double) takes the exact binary value of each literal, so the raw
        // difference carries long trailing digits. setScale(2, HALF_EVEN) cuts it to two places,
        // giving -300.22 before the conversion to float.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIndex() {
        // Math.random() lies in [0, 1), so scaling gives [0, 100000) and adding 1 gives [1,
        // 100001). The cast truncates toward zero, so results run from 1 to 100000 inclusive; for
        // example, 0.999999 becomes 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public int productOfRange() {
        // The loop runs for idx 10 to 29. The int overflows at 18, which throws
        // ArithmeticException.
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // The product stays in range through 10·11·…·17 = 980179200, then 980179200 × 18 =
            // 17643225600 exceeds Integer.MAX_VALUE (2147483647). multiplyExact throws there
            // instead of wrapping, so the return below is never reached.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public void verifyClockOrder() {
        long startTime = System.currentTimeMillis();
        // currentTimeMillis is wall-clock time, so a later read can be smaller only if the system
        // clock is set back between reads. Each condition reads the clock anew, so the equality
        // test compares startTime with a third reading, not the one just tested.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void spinCountOne() {
        // Ten passes over an empty statement; the method computes, returns and changes nothing.
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int randomSample() {
        // Same range as randomIndex: 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping the checked Exception in an unchecked RuntimeException lets the method omit
            // a throws clause. Callers always receive a RuntimeException whose getCause() is the
            // Exception with message Failed.
            throw new RuntimeException(e);
        }
    }

    public int productOfSpan() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Same loop as productOfRange, so it also throws ArithmeticException at idx 18.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public void spinCountTwo() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Long parseReferenceTime() {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // parse reads the text in the JVM default time zone, so the epoch milliseconds
            // returned differ between machines set to different zones.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // After a ParseException the trace goes to standard error and temp keeps its initial
            // 0, so the caller gets 0L, not an exception or null.
            e.printStackTrace();
        }
        return temp;
    }

    public int productOfSeries() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Identical to productOfRange; the ArithmeticException escapes here too.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public void spinCountThree() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void verifyClockStep() {
        long startTime = System.currentTimeMillis();
        // Same check as verifyClockOrder; exactly one of the three lines is printed.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockFlow() {
        long startTime = System.currentTimeMillis();
        // Same three-way clock comparison as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int productOfSequence() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public void verifyClockSequence() {
        long startTime = System.currentTimeMillis();
        // Prints one line chosen by comparing startTime with two later clock reads.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void spinCountFour() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void raiseWrappedAlt() {
        try {
            // Same wrap as failWrapped; the Exception becomes the cause of the RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped() {
        try {
            // Always ends in a RuntimeException; no path returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void verifyClockTick() {
        long startTime = System.currentTimeMillis();
        // Same clock comparison as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseReferenceMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime, returning 0L after a ParseException and depending
            // on the default time zone.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public int productOfSteps() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Throws ArithmeticException at idx 18, like productOfRange.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public int productOfBlock() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Same overflow as productOfRange.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public int randomNumber() {
        // Returns 1 to 100000 inclusive, like randomIndex.
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseReferenceEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void spinCountFive() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void verifyClockPhase() {
        long startTime = System.currentTimeMillis();
        // Same three-way clock check as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockSpan() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockRate() {
        long startTime = System.currentTimeMillis();
        // Same clock comparison; the second condition makes its own clock read.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void rethrowWrapped() {
        try {
            // Wraps the checked Exception like failWrapped.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeRatio() {
        // Passing scale 2 and HALF_EVEN to divide avoids the ArithmeticException that an unbounded
        // divide throws for a non-terminating quotient. 12.12 / 111.33 ≈ 0.1089, which rounds to
        // 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void verifyClockPulse() {
        long startTime = System.currentTimeMillis();
        // Same clock comparison as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void signalWrapped() {
        try {
            // Always throws a RuntimeException caused by the Exception Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinCountSix() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Date currentDate() {
        // Each call builds a new Date holding the current time to the millisecond, so changing it
        // does not affect other results.
        return new Date();
    }

    public Date systemDate() {
        // New Date per call, like currentDate.
        return new Date();
    }

    public Date nowDate() {
        // Same as currentDate.
        return new Date();
    }

    public Date creationDate() {
        return new Date();
    }

    public void spinCountSeven() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int randomValue() {
        // Range 1 to 100000 inclusive, as in randomIndex.
        return (int) (Math.random() * 100000 + 1);
    }

    public Date snapshotDate() {
        return new Date();
    }

    public Float computeQuotient() {
        // Same division as computeRatio, yielding 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void verifyClockBeat() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeShare() {
        // Same division as computeRatio.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date todayDate() {
        // New Date per call, like currentDate.
        return new Date();
    }

    public void verifyClockCycle() {
        long startTime = System.currentTimeMillis();
        // Same three-way clock comparison as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
