/*
 * Returns constant decimal results, random integers, the current time and a parsed fixed
 * timestamp, and also demonstrates exception wrapping, clock comparison and checked int
 * multiplication. Nothing is stored in fields, so each method computes its result only from
 * constants, the clock or the random source, and methods can be called in any order. Numbered
 * methods sharing a base name have identical bodies and give identical results.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArithmeticHelperB {
    /**
     * Builds a SimpleDateFormat with the pattern "yyyy-MM-dd HH:mm:ss" for each call and parses a
     * constant timestamp string in the JVM's default time zone. The resulting epoch-millisecond
     * value therefore depends on that zone. On ParseException the trace is printed and 0L, the
     * initial value, is returned.
     */
    public Long parseFixedDate1() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            // parse yields a Date, and getTime converts it to milliseconds since the Unix epoch;
            // on failure this assignment is skipped.
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * new BigDecimal(double) carries the exact binary value of each literal. The quotient of about
     * 0.10887 is rounded half-even to 2 places, giving 0.11, and then narrowed to a Float.
     */
    public Float divideRatio1() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Stores one clock reading, then each test takes its own new reading. The branch chosen
     * depends on up to two later reads, not on one pair of values.
     */
    public void checkTimeDirection1() {
        long currentTime = System.currentTimeMillis();

        // True only if the system clock is set back after the capture, because currentTimeMillis
        // follows wall-clock time, not a monotonic counter.
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Subtracting the binary doubles for 12.33 and 312.55 gives about -300.22000000000001.
     * setScale(2) with half-even rounding trims this to -300.22, which floatValue then
     * approximates.
     */
    public Float subtractDifference1() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Math.random() returns a value in [0, 1); times 100000 plus 1 gives [1, 100001), and the cast
     * drops the fraction, giving 1 to 100000. For example, 0.25 gives 25001.
     */
    public int randomInt1() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Float divideRatio4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedDate2() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public void checkTimeDirection2() {
        long currentTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Never returns normally. The checked Exception with message "Failed" is wrapped in a
     * RuntimeException, which callers need not declare. The original stays reachable through
     * getCause().
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt2() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Long parseFixedDate3() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public Long parseFixedDate4() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Each call returns a newly created Date holding the current time to the millisecond. Changing
     * it does not alter the value returned by later calls.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractDifference4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideRatio7() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkTimeDirection3() {
        long currentTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio8() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio9() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractDifference5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio10() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio11() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedDate5() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Multiplies 10 through 29 in order, starting from 1, with each step checked by
     * Math.multiplyExact rather than allowed to wrap.
     */
    public int productOfRange1() {
        int step = 1;
        for (int i=10; i<30; i++) {
            // Overflow starts at i=18: 980,179,200 × 18 exceeds Integer.MAX_VALUE, which throws
            // ArithmeticException. It is the same on every call because the bounds are fixed.
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    /**
     * Behaves like productOfRange1: after i=17 the product is 980,179,200, and multiplying by 18
     * throws ArithmeticException before the return.
     */
    public int productOfRange2() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    /**
     * The loop counts from 0 to 9 with no body, so it changes no state and returns nothing the
     * caller can observe.
     */
    public void emptyLoop1() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop2() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop3() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop4() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public int productOfRange3() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public int productOfRange4() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop5() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop6() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop7() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop8() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public int productOfRange5() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop9() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public int productOfRange6() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }
}
