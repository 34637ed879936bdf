/*
 * Stateless helpers that compute fixed values or take one fixed action: two-place half-even
 * BigDecimal subtraction and division returned as Float, epoch milliseconds parsed from a constant
 * date-time text, random ints in 1 to 100000, new Date instances, a double wall-clock read that
 * prints one of three messages, methods that end by throwing a RuntimeException, and an exact int
 * product over 10 to 29. With no fields and no parameters, calls share no state and need no
 * ordering. Results vary only with the clock, the default time zone and Math.random.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilityValues {

    public int randomOffset() {
        // The double from Math.random lies in [0.0, 1.0). Scaled by 100000 and truncated by the
        // int cast it becomes 0 to 99999, and the added 1 makes the range 1 to 100000. Example:
        // 0.5 gives 50000, returned as 50001.
        return 1 + (int)(Math.random() * 100000);
    }

    public Long parseBaseTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A primitive long is autoboxed into the Long on return, so the result is never null and
        // is 0 when parsing fails.
        long timestamp = 0L;
        try {
            // The text is read in the JVM default time zone because the formatter has none set, so
            // the millisecond value depends on that zone.
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure is reported only by printing to standard error. The caller receives 0
            // and no exception.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Date currentInstant() {
        // A new Date holding the current wall-clock millisecond is built on every call, so callers
        // never share one instance.
        return new Date();
    }

    public Float differenceFixed() {
        // new BigDecimal(double) takes the exact binary value of the literal. Traced: about 12.33
        // - 312.55 = -300.22 with an error far below 0.005, so half-even rounding at two places
        // gives -300.22.
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue returns the nearest float, so the two-place decimal is not represented
        // exactly in the result.
        return result.floatValue();
    }

    public Long parseClockTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public int randomToken() {
        // Values are drawn from the single generator behind Math.random, which has no seed to set
        // here, so sequences are not reproducible.
        return 1 + (int)(Math.random() * 100000);
    }

    public int randomNumber() {
        return 1 + (int)(Math.random() * 100000);
    }

    public void raiseNested() {
        try {
            // Created only to be caught and wrapped. Every call ends in a RuntimeException whose
            // cause is this Exception with message "Failed", so callers need no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseEpochMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public int randomSeed() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Float ratioValue() {
        BigDecimal dividend = new BigDecimal(12.12);
        // divide with an explicit scale of 2 and a rounding mode avoids the ArithmeticException
        // that an unscaled divide throws for a non-terminating quotient. Traced: about 0.10886
        // rounds half-even to 0.11.
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Both comparisons use the same second currentTimeMillis reading, so the less-than test and
     * the equality test compare the same moment. The wall clock can be set back by the system, and
     * that is the only case in which the first branch prints.
     */
    public void checkClockStable() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            // Consecutive calls often return the same millisecond, so this branch is common.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints exactly one of three messages to standard output, chosen by comparing a second clock
     * reading with the first in the order: backward, equal, forward.
     */
    public void checkClockAdvance() {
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

    public int randomRange() {
        return 1 + (int)(Math.random() * 100000);
    }

    public void checkClockMonotonic() {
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

    public int randomSlot() {
        return 1 + (int)(Math.random() * 100000);
    }

    public int randomPick() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Date currentTimestamp() {
        // Each call builds a fresh Date from the current system time, so mutating one result does
        // not change another.
        return new Date();
    }

    public Float ratioAdjusted() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceGap() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // setScale must be given a rounding mode because the exact difference has more than two
        // fraction digits. The one-argument form throws ArithmeticException when rounding is
        // needed.
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceScaled() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDateTime() {
        return new Date();
    }

    public Date currentDate() {
        return new Date();
    }

    public Date createdDate() {
        return new Date();
    }

    public Long parseTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Date currentDateBase() {
        return new Date();
    }

    public Float differenceSum() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceDelta() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void checkClockDrift() {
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

    public Date currentMoment() {
        return new Date();
    }

    public Float differenceSign() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceTotal() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void checkClockRun() {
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

    public Float differenceBase() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseRuntime() {
        try {
            // The checked Exception never leaves the method as-is. It always surfaces wrapped in a
            // RuntimeException, reachable through getCause().
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            // Same text, pattern and 0 fallback as parseBaseTime, so both give the same value
            // under the same default time zone.
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void checkClockSteady() {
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

    public Float ratioRounded() {
        // Half-even only departs from half-up on an exact tie such as 0.105, which would become
        // 0.10. This quotient of about 0.10886 is no tie and rounds to 0.11.
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float ratioCoarse() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public int productTail() {
        int v = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException instead of wrapping on int overflow.
            // Traced: v is 980179200 after i = 17, and times 18 it would be 17643225600, above
            // 2147483647. The loop throws at i = 18 and no value is returned.
            v = Math.multiplyExact(v, i);
        }
        return v;
    }

    public int productInRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop as productTail, so it throws the same ArithmeticException at i = 18.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleStep() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinIdle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productSpan() {
        int v = 1;
        for (int i = 10; i < 30; i++) {
            // Runs the same 10-to-29 product with multiplyExact, ending in ArithmeticException
            // when i reaches 18.
            v = Math.multiplyExact(v, i);
        }
        return v;
    }

    public void spinNoop() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
