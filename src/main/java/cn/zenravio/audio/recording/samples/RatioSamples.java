/*
 * Collects self-contained no-argument methods: wrapping a checked exception in an unchecked one,
 * printing a message chosen by comparing clock readings, drawing random integers from 1 to 100000,
 * multiplying the ints 10 through 29 with overflow checking, creating current Dates, parsing a
 * fixed timestamp literal, and rounding BigDecimal quotients and differences. The class declares
 * no fields, and no method invokes another, so there is no shared state or call order. Most
 * methods repeat the same body under different names and return the same values. The clock methods
 * re-read System.currentTimeMillis() inside each condition rather than comparing one stored pair.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RatioSamples {

    /**
     * Never completes normally: the freshly thrown Exception is caught and rethrown as the cause
     * of a RuntimeException, which needs no throws clause.
     */
    public void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            // Wrapping keeps the original available through getCause(), and the wrapper's message
            // is "java.lang.Exception: Failed".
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

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception baseEx) {
            throw new RuntimeException(baseEx);
        }
    }

    /**
     * Identical wrap-and-throw; only the method name differs in stack traces.
     */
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

    /**
     * start is the only stored reading; each condition calls currentTimeMillis() again, so the two
     * tests can see different instants.
     */
    public void compareClockOnce() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed only if the first fresh read was at or after start and the second fresh read
            // equals start exactly.
            System.out.println("Time stood still!");
        } else {
            // Covers every remaining case: the second fresh read above start, or below it when the
            // clock was set back after the first fresh read.
            System.out.println("Ok, time still moving forward");
        }
    }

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
     * Same re-reading comparison as compareClockOnce; one message is printed per call.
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
     * Ten passes, k from 0 to 9, with an empty body.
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
     * Math.random() returns a value in [0, 1); after scaling by 100000 and adding 1, the int cast
     * truncates to a whole number from 1 to 100000. Example: 0.5 gives 50000 + 1 = 50001.
     */
    public int randomIndex() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    public int randomValue() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Same range as randomIndex; each call takes its own draw.
     */
    public int randomKey() {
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
     * Returns a value from 1 to 100000 like the other random methods in this class.
     */
    public int randomSeed() {
        int result = (int) (1 + (Math.random() * 100000));
        return result;
    }

    /**
     * Each step uses Math.multiplyExact, which throws ArithmeticException on int overflow. Traced:
     * 10·11·…·17 = 980179200, and multiplying by 18 would reach 17643225600, above
     * Integer.MAX_VALUE, so the loop throws at m = 18 before returning.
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

    /**
     * Same product loop as productSpan, ending with the same ArithmeticException at m = 18.
     */
    public int productSeries() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    public int productChain() {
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

    public int productScan() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Identical product loop, so it reaches the overflow check at the same multiplication.
     */
    public int productFold() {
        int result = 1;
        for (int m = 10; m < 30; m++) { result = Math.multiplyExact(result, m); }
        return result;
    }

    /**
     * Returns a new Date for the current millisecond on each call.
     */
    public Date currentDate() { return new Date(); }
    public Date currentStamp() { return new Date(); }

    /**
     * The pattern is parsed in the JVM default time zone, so the resulting epoch milliseconds vary
     * with that zone setting.
     */
    public Long parseFixedTime() {
        Long mil = 0L;
        // A fresh formatter per call avoids sharing SimpleDateFormat's mutable parse state between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            mil = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // After printing the trace, execution falls through and returns 0L.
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
     * Same fixed parse as parseFixedTime, with the same zone-dependent result.
     */
    public Long parseFixedDate() {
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
     * new BigDecimal(double) holds the double's exact binary value. Dividing to two decimals with
     * half-even rounding turns 12.12 / 111.33 ≈ 0.10886 into 0.11, returned as 0.11f.
     */
    public Float quotientOne() {
        BigDecimal decimal = new BigDecimal(12.12d);
        // The explicit scale and rounding mode let divide finish; a plain divide would throw
        // ArithmeticException because this quotient does not terminate.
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
     * The exact difference 12.33 − 312.55 ≈ −300.22 is rounded half-even to scale 2 and narrowed
     * to −300.22f.
     */
    public Float differenceOne() {
        BigDecimal decimal = new BigDecimal(12.33d);
        // Rounding is applied once, to the difference, so the tiny binary error in each operand
        // does not reach the second decimal.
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
}
