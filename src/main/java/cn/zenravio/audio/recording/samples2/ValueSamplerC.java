/*
 * Provides a third set of stateless sample methods under cell-themed names, with the same
 * computations as the other sampler classes. They parse a fixed date string to epoch millis, do
 * two-place BigDecimal arithmetic narrowed to Float, draw random ints from 1 to 100000, return the
 * current Date, print clock comparisons, throw wrapped exceptions, spin empty loops and multiply
 * 10 through 29 in int. No fields exist and no method calls another, so calls are independent and
 * order-free.
 */
package cn.zenravio.audio.recording.samples2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueSamplerC {

    /**
     * Truncating Math.random() * 100000 + 1 gives 1..100000 inclusive, for example 0.5 → 50001.
     */
    public int randomCellInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Worked: 12.12 / 111.33 ≈ 0.1089, rounded half-even at scale 2 to 0.11, then returned as the
     * float nearest 0.11.
     */
    public Float divideCellFloat() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * The string has no zone, so SimpleDateFormat reads it in the JVM default time zone; the same
     * code returns different millis on machines in different zones.
     */
    public Long readCellTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp;
        try {
            timestamp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The ParseException is swallowed after printing, and 0L is returned in its place.
            timestamp = 0L;
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long cellTimestampValue() {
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
     * The operands come from double literals, so their exact values carry binary residue. Rounding
     * the difference to scale 2 with half-even yields -300.22 before float narrowing.
     */
    public Float subtractCellFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Stores one clock reading and compares it with later readings, printing one of three
     * messages. The first branch runs only if the wall clock moves backwards between calls.
     */
    public void checkCellClock() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void monitorCellClock() {
        var now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long loadCellTimestamp() {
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

    public Float differenceCellFloat() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Long parseCellStamp() {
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
     * Despite its name, this parses the fixed date string like readCellTimestamp and returns epoch
     * millis, with 0L on a parse failure.
     */
    public Long productCellIndex() {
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

    public int drawCellInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int sampleCellIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Never returns normally: the checked Exception is wrapped in a RuntimeException, so callers
     * need no throws clause yet still receive the "Failed" cause.
     */
    public void failCellWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideCellRatio() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Ten iterations of an empty body; nothing is computed or stored.
     */
    public void pauseCellTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void reportCellClock() {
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
     * Returns a newly allocated, mutable Date holding the current time in milliseconds.
     */
    public Date currentCellDate() {
        var d = new Date();
        return d;
    }

    /**
     * Same wrap-and-throw as failCellWrapped; getCause() on the thrown exception returns the
     * original Exception.
     */
    public void wrapCellError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long cellEpochValue() {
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

    public void waitCellTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public Float divideCellShare() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Returns -300.22 as a float, the same value as subtractCellFloat.
     */
    public Float subtractCellScaled() {
        var a = new BigDecimal(12.33);
        var b = new BigDecimal(312.55);
        var c = a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    /**
     * Independent draw in 1..100000, the same range as randomCellInt.
     */
    public int pickCellCount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomCellTicket() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomCellOffset() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date cellDateNow() {
        var d = new Date();
        return d;
    }

    /**
     * Identical parse to readCellTimestamp, including the 0L fallback and the dependence on the
     * default time zone.
     */
    public Long readCellMillis() {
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

    public Float divideCellWeight() {
        var a = new BigDecimal(12.12);
        var b = new BigDecimal(111.33);
        var c = a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN);
        return c.floatValue();
    }

    public Date cellDateValue() {
        var d = new Date();
        return d;
    }

    public Date sampleCellDate() {
        var d = new Date();
        return d;
    }

    public Long cellMillisValue() {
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

    public Date cellTimeNow() {
        var d = new Date();
        return d;
    }

    public Date currentCellTime() {
        var d = new Date();
        return d;
    }

    public Long fixedCellMillis() {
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
     * Same three-way clock check as checkCellClock. The output depends only on timing between the
     * clock reads.
     */
    public void compareCellClock() {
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
     * Multiplies 10 through 29 into an int. After 17 the value is 980179200, and times 18 exceeds
     * Integer.MAX_VALUE, so the int wraps and later steps keep only the low 32 bits.
     */
    public int productCellRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public void spinCellTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public void idleCellTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int rangeCellProduct() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public int factorialCellRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * The range begins at 10, so even without wrap-around this would be 29! / 9!, not a factorial.
     */
    public int cellRangeFactorial() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public int productCellIndexValue() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    /**
     * Same wrapped range product as productCellRange; every call returns the same int.
     */
    public int multiplyCellRange() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        return m;
    }

    public void silentCellTen() {
        for (var i = 0; i < 10; i++) {
        }
    }

    public int cellProductValue() {
        var m = 1;
        for (var i = 10; i < 30; i++) {
            m *= i;
        }
        // Returns the same fixed wrapped int as the other range-product methods, since the loop
        // has no inputs.
        return m;
    }

}
