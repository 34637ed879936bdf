/*
 * Stateless helpers with no fields and no parameters that produce fixed results or fixed actions:
 * BigDecimal arithmetic rounded half-even to two places and returned as Float, epoch milliseconds
 * parsed from one constant date-time text, random ints in 1 to 100000, fresh Date objects, two
 * wall-clock reads that print a comparison message, methods that throw a wrapped RuntimeException,
 * and an overflow-checked int product of 10 through 29. No call depends on an earlier one. Values
 * change only with the clock, the default time zone and Math.random.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilitySamples {

    public Long parseEpochTime() {
        // SimpleDateFormat uses the default locale and time zone unless told otherwise, so the
        // same text maps to different instants on machines set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The fallback value 0 is what callers receive if parse throws. A non-null Long is always
        // returned.
        Long timestamp = 0L;
        try {
            // getTime gives milliseconds since the Unix epoch for the parsed instant.
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The ParseException is swallowed after printing its stack trace to standard error, so
            // callers see only the 0 fallback.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseSecondTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float ratioRounded() {
        // The double constructor keeps the binary value nearest 12.12, not exactly 12.12. The
        // division below still rounds to 0.11, because the quotient of about 0.10886 is far from
        // any rounding boundary at two places.
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        // Narrowing to Float leaves the nearest float to 0.11, so an exact decimal comparison
        // against 0.11 would not hold.
        return result.floatValue();
    }

    public Float differenceFixed() {
        // Traced: about 12.33 - 312.55 = -300.22 plus a tiny binary error, and half-even rounding
        // at two places gives -300.22.
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseChained() {
        try {
            // Thrown and caught in the same block only to change it from checked to unchecked.
            // Every call ends in a RuntimeException carrying this "Failed" exception as its cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceSign() {
        // The minuend is the smaller operand, so the result is negative: -300.22 after rounding,
        // then narrowed to Float.
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentInstant() {
        // Each call captures the current wall-clock millisecond in a new Date, so two results from
        // consecutive calls may be equal or differ.
        return new Date();
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomOffset() {
        // Math.random is in [0.0, 1.0). Multiplying by 100000 and truncating yields 0 to 99999,
        // and the added 1 gives 1 to 100000. Example: 0.99999 gives 99999, which is returned as
        // 100000.
        return 1 + (int)(Math.random() * 100000);
    }

    public Long parseTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void raiseWrapper() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomToken() {
        // Each value from 1 to 100000 is reachable. The values come from the JVM-wide generator
        // behind Math.random, so they cannot be replayed from a seed.
        return 1 + (int)(Math.random() * 100000);
    }

    public int randomCount() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Float differenceRounded() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void raiseNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceAlt() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceBase() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * The two tests compare one second clock reading with the starting value.
     * currentTimeMillis follows the wall clock, so a backward adjustment can reach the first
     * branch.
     */
    public void checkClockMove() {
        long before = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == before) {
            // currentTimeMillis has at best millisecond resolution, so two consecutive calls often
            // return the same value and land here.
            System.out.println("Time stood still!");
        } else {
            // Reached only when the second reading is strictly greater than the first.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate() {
        return new Date();
    }

    public int randomKey() {
        return 1 + (int)(Math.random() * 100000);
    }

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioAdjusted() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Half-even rounding changes the result only on an exact tie at the third place, such as
        // 0.105 becoming 0.10. Here the quotient of about 0.10886 simply rounds up to 0.11.
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Reads the wall clock twice and prints one of three messages to standard output. The backward
     * case is checked first, so the equality test only sees non-decreasing readings.
     */
    public void checkClockFlow() {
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

    public Float ratioTotal() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float differenceDelta() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        BigDecimal result = minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // setScale with a rounding mode is required because the exact binary difference has many
        // fraction digits. Without a mode it would throw ArithmeticException.
        return result.floatValue();
    }

    public Long parseEpochMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockTick() {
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

    public Float ratioRaw() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal result = dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN);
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

    public Long parseStartTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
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

    public Long parseEndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timestamp = 0L;
        // Uses the same pattern, text and 0 fallback as parseEpochTime, so both return the same
        // value under the same default time zone.
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public int productWindow() {
        int v = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException on int overflow. Traced: v reaches
            // 980179200 after i = 17, and multiplying by 18 gives 17643225600, above 2147483647.
            // The call throws at i = 18 and the method returns nothing.
            v = Math.multiplyExact(v, i);
        }
        return v;
    }

    public void idleTick() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productTail() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop as productWindow, so it throws the same ArithmeticException at i = 18.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinNoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productFromTen() {
        int v = 1;
        for (int i = 10; i < 30; i++) {
            v = Math.multiplyExact(v, i);
        }
        return v;
    }

    public int productUpTo() {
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

    public int productSpan() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void idleStep() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productInRange() {
        int v = 1;
        for (int i = 10; i < 30; i++) {
            v = Math.multiplyExact(v, i);
        }
        return v;
    }

    public int productSeries() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
