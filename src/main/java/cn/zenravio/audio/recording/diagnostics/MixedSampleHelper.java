/*
 * Holds stand-alone sample routines with no fields and no shared state: wall-clock comparisons
 * that print one of three messages, random ints in 1..100000, a checked exception rethrown as a
 * RuntimeException, two fixed BigDecimal calculations rounded to two places and returned as Float,
 * parsing a fixed date-time literal to epoch milliseconds, the current Date, an int product of 10
 * through 29, and a counting loop with an empty body. Methods that share a base name and differ
 * only by a numeric suffix have identical bodies. No call depends on another, so the order of
 * calls does not matter.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSampleHelper {
    /**
     * Returns a new Date set to the wall-clock time of the call.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Takes one clock reading as the baseline, then compares it with fresh readings and prints
     * exactly one line to standard output. currentTimeMillis follows the system wall clock, which
     * can be set back, so the first branch can really occur.
     */
    public void timeMonotonicCheck() {
        long lastTime = System.currentTimeMillis();
        // This test uses a second reading, taken after lastTime.
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            // Readings have millisecond resolution, so two reads inside the same millisecond are
            // equal, and a quick call often lands here.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Truncating a value in [1, 100001) yields 1 to 100000 inclusive; for example, 0.00001 maps to
     * 2.
     */
    public int randomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Rounds the difference of the two double-derived values half-even to scale 2, giving -300.22,
     * then converts it to the nearest float.
     */
    public Float subtractDelta() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Behaves like timeMonotonicCheck: one baseline reading plus one or two later readings,
     * depending on whether the first comparison fails.
     */
    public void timeMonotonicCheck2() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void timeMonotonicCheck3() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void timeMonotonicCheck4() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * The formatter interprets the literal in the JVM default time zone, so the epoch value
     * depends on the host's zone setting.
     */
    public Long parseTimestamp() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            // If parsing fails the trace is printed and the method returns 0 rather than throwing.
            e.printStackTrace();
        }
        return date;
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate3() {
        return new Date();
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Multiplies 10 through 29. The int product exceeds Integer.MAX_VALUE at factor 18
     * (17643225600), which throws ArithmeticException.
     */
    public int productRange() {
        // The product starts at 1 so the first factor, 10, passes through unchanged.
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step; after 17 the product is 980179200, and the step with
            // 18 exceeds the int range and throws.
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    /**
     * The checked Exception is created and caught in the same block, so the only thing that leaves
     * the method is the RuntimeException wrapping it.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productRange2() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate4() {
        return new Date();
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate5() {
        return new Date();
    }

    /**
     * Prints to System.out and returns nothing, so the outcome shows only in the output stream.
     */
    public void timeMonotonicCheck5() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void timeMonotonicCheck6() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestamp2() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Because the overflow at 18 throws before the loop ends, callers receive an
     * ArithmeticException and never an int.
     */
    public int productRange3() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void timeMonotonicCheck7() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestamp3() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The quotient of about 0.10887 rounds half-even to scale 2, giving 0.11. Passing a scale and
     * rounding mode to divide keeps it from throwing on a non-terminating expansion.
     */
    public Float divideRatio() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    /**
     * Without setScale the result would keep the long scale of the double-based operands; scale 2
     * fixes it at -300.22 before the float conversion.
     */
    public Float subtractDelta2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int productRange4() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Float subtractDelta3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Long parseTimestamp4() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp5() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public int productRange5() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Date currentDate7() {
        return new Date();
    }

    public int productRange6() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void loopTen() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public Long parseTimestamp6() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The multiplication throws as soon as the running product would pass Integer.MAX_VALUE, at
     * factor 18, so none of the factors 19 to 29 is ever used.
     */
    public int productRange7() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Date currentDate8() {
        return new Date();
    }

    public Float subtractDelta4() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * All randomInt copies share the JVM-wide generator behind Math.random, and each result lies
     * in 1..100000.
     */
    public int randomInt6() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same calculation as divideRatio: 0.11 once rounded, then widened to the nearest Float.
     */
    public Float divideRatio2() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    /**
     * The result is negative because the subtrahend is larger: 12.33 - 312.55 = -300.22.
     */
    public Float subtractDelta5() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
}
