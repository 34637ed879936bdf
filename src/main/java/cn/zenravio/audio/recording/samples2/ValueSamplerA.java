/*
 * Holds stateless sample methods that return or print values built from fixed literals, the system
 * clock or Math.random. The class has no fields and no method calls another, so instances share
 * nothing and calls can come in any order. The methods fall into a few groups, with several
 * identical copies in each: parsing a fixed date-time string into epoch milliseconds, BigDecimal
 * division or subtraction rounded to two places and narrowed to Float, random ints, the current
 * Date, a printed clock comparison, always-thrown wrapped exceptions, empty ten-step loops, and an
 * int product of 10 through 29.
 */
package cn.zenravio.audio.recording.samples2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueSamplerA {

    /**
     * Builds a fresh SimpleDateFormat on every call, so the formatter is local and never shared
     * between threads. The literal carries no zone, so it is read in the JVM default time zone and
     * the returned epoch millis differ between machines set to different zones.
     */
    public Long readFixedTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a ParseException the result becomes 0L, the epoch itself, and the stack trace
            // goes to standard error. A caller cannot tell this fallback from a genuine zero.
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Worked: 12.12 / 111.33 is about 0.1089, which rounds at scale 2 with half-even to 0.11;
     * floatValue then returns the float nearest 0.11. The BigDecimal(double) constructor keeps the
     * exact binary value of each literal, so both operands differ very slightly from their decimal
     * text before the divide.
     */
    public Float computeRatioFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        // Passing an explicit scale and rounding mode means a non-terminating quotient is rounded;
        // divide(BigDecimal) alone would throw ArithmeticException for it.
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Same parse and the same 0L fallback as readFixedTimestamp, so both return equal values in
     * one JVM.
     */
    public Long readFixedEpoch() {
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

    public Long readFixedMillis() {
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
     * Always throws. The checked Exception is caught at once and rethrown as an unchecked
     * RuntimeException whose cause is the original, so callers need no throws clause. The outer
     * message is the cause's toString, "java.lang.Exception: Failed".
     */
    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Math.random() lies in [0, 1), so the sum lies in [1, 100001), and the int cast truncates it
     * to 1..100000 inclusive. For example, 0.999995 gives 100000.5, which casts to 100000.
     */
    public int pickRandomInt() {
        return (int)(Math.random() * 100000 + 1);
    }

    /**
     * 12.33 - 312.55 is about -300.22 but carries the tiny binary residue of the double-built
     * operands. setScale(2, HALF_EVEN) rounds that away, leaving exactly -300.22 before it is
     * narrowed to float.
     */
    public Float subtractScaledFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Returns a new mutable Date on each call, holding the wall-clock time at millisecond
     * precision when it was built.
     */
    public Date nowDate() {
        var d = new Date();
        return d;
    }

    public Float divideRatioFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public int drawRandomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractPriceFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Reads the clock once, then compares that reading with fresh readings. A smaller later
     * reading, as when the clock is stepped back, prints the first message; a reading in the same
     * millisecond prints the second; anything else prints the third.
     */
    public void checkClockDirection() {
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
     * Same always-throwing wrap as failWrapped; the RuntimeException carries the "Failed"
     * Exception as its cause.
     */
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideShareFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Long parseFixedStamp() {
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

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideQuotaFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Same 1..100000 range as pickRandomInt; each call draws independently from the shared
     * Math.random generator.
     */
    public int randomSampleInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideFractionFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public void reportClockState() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideUnitFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Float differenceScaledFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public int randomIndexInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void wrapAndThrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRateFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Long loadFixedTimestamp() {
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
     * Same three-way clock comparison as checkClockDirection. Which message appears depends only
     * on clock timing, not on any input.
     */
    public void compareClockTicks() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long fixedTimestampValue() {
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

    public Float divideWeightFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public int randomCountInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long fixedMillisValue() {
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

    public void monitorClockSkew() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void detectClockDrift() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideAmountFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Float divideLevelFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Date currentDateValue() {
        var d = new Date();
        return d;
    }

    /**
     * Runs ten iterations with an empty body. It changes no state and returns nothing.
     */
    public void spinEmptyTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    /**
     * Multiplies 10 through 29 in int arithmetic, which wraps without error. m goes 1 → 10 → 110 →
     * 1320 → 17160 → … → 980179200 after 17. Times 18 passes Integer.MAX_VALUE, so from there on m
     * holds the low 32 bits of the true product as a signed int.
     */
    public int multiplyRangeProduct() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * Same loop and the same wrapped int result as multiplyRangeProduct, so both always return the
     * same value.
     */
    public int productOfRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public void idleLoopTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void pauseLoopTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void waitLoopTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int factorialRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public void emptyLoopTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int rangeProductValue() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

}
