/*
 * Holds independent no-argument methods that throw a wrapped exception, print a message chosen
 * from clock readings, draw a random integer, multiply a fixed range of ints with overflow checks,
 * return new Date objects, parse a fixed timestamp, or round BigDecimal results built from
 * doubles. There are no fields and no method calls another, so nothing is shared between calls and
 * their order does not matter. Many bodies repeat under different names and produce the same
 * values. The clock methods store only the first reading and read System.currentTimeMillis() again
 * inside each condition.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSamples {

    /**
     * Never returns normally: the checked Exception is caught immediately and rethrown as the
     * cause of an unchecked RuntimeException, so callers need no throws clause.
     */
    public void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            // The RuntimeException message becomes the cause's toString(), "java.lang.Exception:
            // Failed", and getCause() returns the original exception.
            throw new RuntimeException(baseEx);
        }
    }

    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Same wrap-and-throw as wrapFailure; the only difference callers see is this method's frame
     * in the stack trace.
     */
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    public void forwardFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    public void propagateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Only start is stored; each condition takes a fresh reading, so the two tests compare start
     * against two different later times.
     */
    public void compareClockOnce() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Reached only when the first fresh reading was not below start and the second one
            // equals it; if the clock ticks between the two reads, this branch is skipped even
            // though the first read matched start.
            System.out.println("Time stood still!");
        } else {
            // Runs when the second fresh reading differs from start and the first was not below
            // it. If the clock was set back between the reads, this line prints even though time
            // moved backwards.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same re-reading comparison as compareClockOnce, with up to three clock reads per call.
     */
    public void compareClockTwice() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClockPairOne() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Another copy of the re-reading comparison; it prints exactly one line per call.
     */
    public void compareClockThrice() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten passes, k from 0 to 9, with an empty body and no result.
     */
    public void emptyLoopOne() {
        for (int k = 0; k < 10; k++) { }
    }

    public void emptyLoopTwo() {
        for (int p = 0; p < 10; p++) { }
    }

    public void emptyLoopThree() {
        for (int q = 0; q < 10; q++) { }
    }

    public void emptyLoopFour() {
        for (int r = 0; r < 10; r++) { }
    }

    /**
     * Math.random() in [0, 1) times 100000 plus 1 lies in [1, 100001); truncation by the int cast
     * gives 1 to 100000 inclusive. Example: 0.99999 gives 99999 + 1 = 100000.
     */
    public int randomIndex() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Same range and truncation as randomIndex, with an independent draw per call.
     */
    public int randomValue() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    public int randomSeed() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    public int randomTicket() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Math.multiplyExact throws ArithmeticException instead of wrapping. The running product is
     * 980179200 after m = 17; multiplying by 18 would give 17643225600, past Integer.MAX_VALUE, so
     * the exception is raised at m = 18 and nothing is returned.
     */
    public int productSpan() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    public int productRun() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    public int productBlock() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Same ten-through-twenty-nine product as productSpan, so it stops at the same step with
     * ArithmeticException.
     */
    public int productChain() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    public int productSweep() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Each of these returns a separate new Date set to the current millisecond; they share no
     * instance, so changing one does not affect the others.
     */
    public Date currentDate() { return new Date(); }
    public Date currentMoment() { return new Date(); }
    public Date currentInstant() { return new Date(); }
    public Date currentOffset() { return new Date(); }
    public Date currentStamp() { return new Date(); }
    public Date currentPoint() { return new Date(); }

    /**
     * Parses the fixed literal in the JVM default time zone, so the returned epoch milliseconds
     * depend on that zone.
     */
    public Long parseFixedTime() {
        Long mil = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a ParseException, the trace is printed and the method still returns, giving the
            // initial 0L.
            e.printStackTrace();
        }
        return mil;
    }

    public Long parseFixedStamp() {
        Long mil = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mil;
    }

    /**
     * Both operands carry the exact binary expansion of their doubles; dividing to scale 2 with
     * half-even rounding turns 12.12 / 111.33 ≈ 0.10886 into 0.11, returned as 0.11f.
     */
    public Float quotientOne() {
        BigDecimal decimal = new BigDecimal(12.12d);
        // Without the scale and rounding mode, divide would throw ArithmeticException for this
        // non-terminating quotient.
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    public Float quotientTwo() {
        BigDecimal decimal = new BigDecimal(12.12d);
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    /**
     * Exact difference 12.33 − 312.55 ≈ −300.22 is rounded half-even to two decimals, then
     * narrowed to the float −300.22f.
     */
    public Float differenceOne() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceTwo() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceThree() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceFour() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceFive() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceSix() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    /**
     * Ten empty passes with counter e; nothing escapes the loop.
     */
    public void emptyLoopFive() {
        for (int e = 0; e < 10; e++) { }
    }

    public void emptyLoopSix() {
        for (int c = 0; c < 10; c++) { }
    }

    public void emptyLoopSeven() {
        for (int r = 0; r < 10; r++) { }
    }
    /**
     * Same checked product as productSpan; the overflow check fires on the multiplication by 18.
     */
    public int productScan() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }
    public int productFold() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Ten empty iterations, d from 0 to 9, with no effect outside the loop.
     */
    public void emptyLoopEight() {
        for (int d = 0; d < 10; d++) { }
    }

    public void emptyLoopNine() {
        for (int l = 0; l < 10; l++) { }
    }

}
