/*
 * Groups stand-alone, no-argument instance methods, each doing one small fixed job: throwing a
 * wrapped checked exception, comparing two wall-clock readings, drawing a bounded random integer,
 * multiplying a fixed range of ints with overflow checks, parsing a fixed timestamp literal, or
 * rounding BigDecimal arithmetic built from double literals. The class has no fields, and no
 * method calls another, so there is no shared state and calls can come in any order. Several
 * differently named methods have identical bodies and give identical results. Results depend only
 * on the system clock, the random generator, the JVM default time zone or nothing at all.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DifferenceSamples {

    /**
     * Never returns normally: the checked Exception is caught at once and rethrown inside an
     * unchecked RuntimeException, so callers need no throws clause and can still reach the
     * original through getCause().
     */
    public void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            // Passing the exception as the cause makes the RuntimeException's message the cause's
            // toString(), which reads "java.lang.Exception: Failed".
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Same body as wrapFailure: it throws a RuntimeException whose cause is an Exception with the
     * message "Failed".
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Identical to wrapFailure and rethrowFailure, so their stack traces differ only in the method
     * frame.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Takes two back-to-back wall-clock readings, stores both, and prints exactly one of three
     * messages.
     */
    public void compareClockOnce() {
        long start = System.currentTimeMillis();
        // currentTimeMillis follows the system clock, which can be set back between the reads, so
        // later < start is possible.
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            // Reached when both reads fall within the same millisecond of clock granularity.
            System.out.println("Time stood still!");
        } else {
            // Reached only when the second reading is strictly greater than the first.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same two-reading comparison as compareClockOnce; both values are captured before any test,
     * so the branches judge one consistent pair.
     */
    public void compareClockTwice() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Duplicate of compareClockOnce and compareClockTwice, printing one line per call.
     */
    public void compareClockPairOne() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs ten passes, cloneL going from 0 to 9, with an empty body; it returns nothing and
     * changes no state outside the loop.
     */
    public void emptyLoopOne() {
        for (int cloneL = 0; cloneL < 10; cloneL++) { }
    }

    public void emptyLoopTwo() {
        for (int p = 0; p < 10; p++) { }
    }

    public void emptyLoopThree() {
        for (int s = 0; s < 10; s++) { }
    }

    public void emptyLoopFour() {
        for (int h = 0; h < 10; h++) { }
    }

    /**
     * Math.random() yields [0, 1). Scaled by 100000 and shifted by 1, the value lies in [1,
     * 100001), and the int cast truncates toward zero, so results run from 1 to 100000 inclusive.
     * Example: 0.123456 gives 12345.6 + 1 = 12346.6, cast to 12346.
     */
    public int randomKey() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Same 1 to 100000 range as randomKey; each call draws a fresh value from the generator behind
     * Math.random.
     */
    public int randomIndex() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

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

    public int randomCode() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    public int randomToken() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    public int randomNumber() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Multiplies result by each m from 10 to 29. Math.multiplyExact throws ArithmeticException on
     * int overflow instead of wrapping. Traced: the product is 980179200 after m = 17, and times
     * 18 it would be 17643225600, above Integer.MAX_VALUE, so the call throws at m = 18 and
     * returns no value.
     */
    public int productSpan() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Same loop as productSpan, so the same ArithmeticException is raised at the same step.
     */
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

    public int productSweep() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Each call builds a new mutable Date holding the current time to the millisecond.
     */
    public Date currentDate() { return new Date(); }
    public Date currentStamp() { return new Date(); }

    /**
     * Parses the fixed literal against the pattern in the JVM default time zone, so the epoch
     * milliseconds returned differ between machines set to different zones.
     */
    public Long parseFixedTime() {
        // This 0L stays the result only if parsing fails, after the stack trace is printed.
        Long mil = 0L;
        // A new SimpleDateFormat is built per call because instances hold mutable parse state and
        // are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mil;
    }

    /**
     * Same parse as parseFixedTime, so both return equal values on the same JVM.
     */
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

    public Long parseFixedMillis() {
        Long mil = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mil;
    }

    public Long parseFixedEpoch() {
        Long mil = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mil;
    }

    public Long parseFixedInstant() {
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
     * new BigDecimal(double) keeps the exact binary value of the double, so the operands are close
     * to, but not exactly, the decimal literals. Dividing to two decimals with half-even rounding:
     * 12.12 / 111.33 ≈ 0.10886, which rounds to 0.11 and becomes 0.11f.
     */
    public Float quotientOne() {
        BigDecimal decimal = new BigDecimal(12.12d);
        // Giving a scale and rounding mode lets divide finish; without them, a non-terminating
        // quotient would make divide throw ArithmeticException.
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    public Float quotientTwo() {
        BigDecimal decimal = new BigDecimal(12.12d);
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    public Float quotientThree() {
        BigDecimal decimal = new BigDecimal(12.12d);
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    public Float quotientFour() {
        BigDecimal decimal = new BigDecimal(12.12d);
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    public Float quotientFive() {
        BigDecimal decimal = new BigDecimal(12.12d);
        Float quotient = decimal.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return quotient;
    }

    /**
     * Subtracts the exact binary expansions of both doubles, then rounds once to two decimals,
     * half-even: 12.33 − 312.55 ≈ −300.22, differing only far past the second decimal, so the
     * result is −300.22f.
     */
    public Float differenceOne() {
        BigDecimal decimal = new BigDecimal(12.33d);
        // setScale runs after subtract, so only the long exact difference is rounded, not each
        // operand.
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

    public Float differenceSeven() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceEight() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    public Float differenceNine() {
        BigDecimal decimal = new BigDecimal(12.33d);
        Float result = decimal.subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return result;
    }

    /**
     * Ten empty passes with counter e; no value escapes the loop.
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

}
