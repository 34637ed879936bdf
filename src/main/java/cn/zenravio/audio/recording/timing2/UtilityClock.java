/*
 * Stateless helpers that each return a fixed computed value or do one fixed action: two-place
 * BigDecimal subtraction and division returned as Float, parsing one constant date-time text into
 * epoch milliseconds, random ints from 1 to 100000, fresh Date instances, two reads of the wall
 * clock that print one of three messages, methods that end by throwing a RuntimeException, and an
 * exact int product over 10 to 29. The class declares no fields and no method takes arguments, so
 * calls share no state and may run in any order. Outputs vary only with the system clock, the
 * default time zone and Math.random.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilityClock {

    public Float differenceGap() {
        // new BigDecimal(double) keeps the full binary value of the literal, not its decimal text,
        // so the raw difference carries a long tail of digits until setScale trims it. Traced:
        // about 12.33 - 312.55 = -300.22 plus an error far below 0.005, which rounds to -300.22.
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue gives the nearest float to -300.22, so callers get an approximation, not an
        // exact two-place decimal.
        return result.floatValue();
    }

    public Float ratioBase() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Passing the scale to divide fixes the quotient at two places. divide without a scale or
        // MathContext throws ArithmeticException whenever the exact quotient has no terminating
        // decimal expansion. Traced: the quotient is about 0.10886, the third digit 8 rounds up,
        // and the result is 0.11.
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseStep() {
        try {
            // The checked Exception is created only to be caught at once and rethrown wrapped.
            // Every call therefore ends in a RuntimeException whose getCause() is an Exception
            // with message "Failed", and callers need no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseDelay() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateBase() {
        // Date reads the system clock in milliseconds when it is constructed. Each call returns a
        // new mutable instance, so a caller changing one with setTime does not affect other
        // results.
        return new Date();
    }

    public Float ratioLast() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Uses the same inputs and rounding as ratioBase, so it also yields 0.11. Half-even
        // differs from half-up only on an exact tie such as 0.105, which would give 0.10, and this
        // quotient is not a tie.
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseTrace() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioShare() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Long parseRefTime() {
        // The formatter is built on each call, so no formatter instance is shared between callers.
        // With no zone set, SimpleDateFormat reads the text in the JVM default time zone, so the
        // returned milliseconds shift with that zone. HH reads the hour 12 on the 24-hour clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starting the boxed Long at 0 means the method never returns null. 0 is what comes back
        // when parsing fails.
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A parse failure is only printed to standard error and does not reach the caller.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float differenceMark() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * The clock is read twice, and each branch test compares the second reading with the first
     * one. A backward change of the system time is what makes the first message possible.
     */
    public void checkClockRate() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three messages to standard output. The backward case is tested first,
     * so the equality test only sees readings that did not go back.
     */
    public void checkClockMark() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the same constant text as parseRefTime with the same fallback, so both return the
     * same value under the same default time zone.
     */
    public Long parseSpanTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public int randomHold() {
        // Math.random returns a double in [0.0, 1.0). Scaling by 100000 and truncating with the
        // int cast gives 0 to 99999, and adding 1 shifts the range to 1 to 100000 inclusive.
        // Example: 0.123456 gives 12345.6, which truncates to 12345 and is returned as 12346.
        return 1 + (int)(Math.random() * 100000);
    }

    public void checkClockState() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseAbort() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceBase() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // setScale needs a rounding mode here because the exact difference has more than two
        // fraction digits. The one-argument setScale throws ArithmeticException when rounding
        // would be required.
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Long parseLoopTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseTickTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void raiseHint() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseMarkTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float ratioScaled() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseAlarm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomPick() {
        // Math.random draws from one generator shared across the JVM, so there is no seed here to
        // make results repeatable.
        return 1 + (int)(Math.random() * 100000);
    }

    public Long parseBootTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void checkClockOrder() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomSlot() {
        return 1 + (int)(Math.random() * 100000);
    }

    public int randomIndex() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Long parseEndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float differenceEnd() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentStamp() {
        return new Date();
    }

    public void spinAll() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productFromBlock() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Math.multiplyExact throws ArithmeticException instead of wrapping when the int
            // result overflows. Traced: 10·11·…·17 = 980179200 still fits, but multiplying by 18
            // gives 17643225600, above Integer.MAX_VALUE 2147483647. The loop therefore throws at
            // i = 18 and no product is returned.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinSteady() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productAll() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Runs the same loop as productFromBlock and stops with the same ArithmeticException
            // at i = 18.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleHold() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productCount() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleCount() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productFromRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinIdle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void idleWait() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productAcross() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productWindow() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
