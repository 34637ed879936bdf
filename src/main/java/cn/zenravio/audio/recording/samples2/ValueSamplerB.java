/*
 * Offers the same families of stateless sample computations as ValueSamplerA under sample-themed
 * names: fixed date-string parsing to epoch millis, two-place BigDecimal arithmetic narrowed to
 * Float, random ints, the current Date, clock comparisons, always-thrown wrapped exceptions, empty
 * loops and an int product over 10 through 29. There are no fields, and no method calls another,
 * so nothing is shared between calls and order does not matter. Method names do not always match
 * the body, so go by each body.
 */
package cn.zenravio.audio.recording.samples2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueSamplerB {

    /**
     * Parses the fixed literal in the JVM default time zone with a per-call formatter and returns
     * its epoch millis.
     */
    public Long readSampleTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a parse failure it falls back to 0L and prints the trace to standard error
            // instead of propagating it.
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long readSampleEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Each call allocates its own Date, so callers that mutate the result do not affect one
     * another.
     */
    public Date currentSampleDate() {
        var d = new Date();
        return d;
    }

    /**
     * Worked: about 12.33 - 312.55 = -300.22; scale 2 with half-even removes the double residue,
     * and the float returned is the one nearest -300.22.
     */
    public Float subtractSampleFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Truncating Math.random() * 100000 + 1 yields 1..100000 inclusive; a draw of 0.0 gives
     * exactly 1.
     */
    public int pickSampleInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int drawSampleInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Always ends with an unchecked RuntimeException wrapping a checked Exception whose message is
     * "Failed"; it never returns normally.
     */
    public void failSampleWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long loadSampleMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Ten empty iterations with no observable effect.
     */
    public void spinSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int randomSampleIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long sampleEpochValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    public void idleSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns 0.11 as a float: 12.12 / 111.33 is about 0.1089, rounded half-even at scale 2.
     */
    public Float divideSampleFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public void pauseSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void waitSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public Float differenceSampleFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Compares one stored clock reading with later readings and prints which case held. A backward
     * step of the system clock is the only way into the first branch.
     */
    public void watchSampleClock() {
        var now = System.currentTimeMillis();
        // Each comparison calls currentTimeMillis again, so the two tests may see different
        // values.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseSampleStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Despite its name, this returns the same -300.22 float as subtractSampleFloat.
     */
    public Float subtractSampleQuota() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public void wrapSampleError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwSampleWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowSampleDate() {
        var d = new Date();
        return d;
    }

    public Date sampleDateNow() {
        var d = new Date();
        return d;
    }

    public Float subtractSampleScaled() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Float subtractSampleRate() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Float subtractSampleAmount() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Same as readSampleTimestamp. A new SimpleDateFormat is created per call because that class
     * keeps mutable parse state.
     */
    public Long fixedSampleStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float divideSampleRatio() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Float subtractSampleShare() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * The Date reflects the moment of construction and does not advance afterwards.
     */
    public Date sampleDateValue() {
        var d = new Date();
        return d;
    }

    public void monitorSampleClock() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The wrapping keeps the original Exception as getCause(), so its "Failed" message and stack
     * survive in the RuntimeException.
     */
    public void rethrowSampleWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Result range is 1..100000; zero and negative values cannot occur.
     */
    public int randomSampleCount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideSampleWeight() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Date currentSampleTime() {
        var d = new Date();
        return d;
    }

    public Long fixedSampleMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float divideSampleLevel() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Iterates i from 0 to 9 and does nothing else.
     */
    public void silentSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    /**
     * Product of 10 through 29 in int arithmetic. It passes Integer.MAX_VALUE when multiplying by
     * 18 (980179200 × 18 = 17643225600), so the value returned is the wrapped 32-bit remainder,
     * not the exact product.
     */
    public int productSampleRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * Despite the name, this multiplies rather than subtracts: the same range product as
     * productSampleRange, with the same wrapped int result.
     */
    public int subtractSampleIndex() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public void emptySampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void quietSampleTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int rangeSampleProduct() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public int factorialSampleRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * Starts at 10, not 1, so this is 29! / 9! rather than a factorial, and it is also reduced by
     * int wrap-around.
     */
    public int sampleRangeFactorial() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * Same range product and wrapped result as the other product methods in this class.
     */
    public int sampleProductValue() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

}
