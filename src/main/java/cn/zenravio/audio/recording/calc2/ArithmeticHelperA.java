/*
 * Produces fixed decimal results, random integers, the current time and a parsed constant
 * timestamp, and also exercises exception wrapping, clock comparison and overflow-checked
 * multiplication. The class has no fields, so no method reads state that another writes, and the
 * order of calls has no effect. Methods with the same base name and a different number have
 * identical bodies and give identical results. Results leave only through return values, console
 * output or thrown exceptions.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArithmeticHelperA {
    /**
     * The double constructor keeps the full binary value of each literal, not the decimal text.
     * Dividing about 12.12 by about 111.33 gives roughly 0.10887, and the scale of 2 with
     * half-even rounding turns that into 0.11, which is then narrowed to a float.
     */
    public Float divideRatio1() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.random() lies in [0, 1), so scaling by 100000 and adding 1 gives [1, 100001), and the
     * int cast truncates that to 1 through 100000 inclusive. For example, 0.5 gives 50001 and
     * 0.99999 gives 100000.
     */
    public int randomInt1() {
        return (int)(Math.random() * 100000 + 1);
    }

    public int randomInt2() {
        return (int)(Math.random() * 100000 + 1);
    }

    /**
     * Same computation as divideRatio1; every divideRatio method here returns 0.11f, and each body
     * must be edited separately.
     */
    public Float divideRatio2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Captures the wall-clock time, then compares it with fresh clock reads rather than with one
     * stored second reading. System.currentTimeMillis follows the system clock, so the first
     * branch runs only if that clock is set back between reads. The second branch runs when a
     * later read still falls in the captured millisecond.
     */
    public void checkTimeDirection1() {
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

    public Float divideRatio3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The double values of 12.33 and 312.55 differ by about -300.22000000000001. Rescaling to 2
     * places with half-even rounding gives -300.22, and the float conversion then holds the
     * nearest float to that value.
     */
    public Float subtractDifference1() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideRatio4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractDifference4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomInt3() {
        return (int)(Math.random() * 100000 + 1);
    }

    /**
     * Each call builds a new mutable Date set to the current millisecond, so a caller changing it
     * does not affect the results of later calls.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Always throws. The checked Exception "Failed" is caught at once and rethrown as an unchecked
     * RuntimeException, so callers need no throws clause. getCause() returns the original
     * exception, and the wrapper's message is the cause's toString(), "java.lang.Exception:
     * Failed".
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public Date currentDate2() {
        return new Date();
    }

    public int randomInt4() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Float subtractDifference5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideRatio5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a fixed timestamp string using HH as the 0–23 hour, read in the JVM's default time
     * zone and locale. The returned epoch milliseconds therefore differ between hosts set to
     * different zones. A new SimpleDateFormat is built on each call, so no formatter instance is
     * shared between calls.
     */
    public Long parseFixedDate1() {
        long date = 0L;
        String formatDate = "yyyy-MM-dd HH:mm:ss";
        String oldDate = "2010-12-11 12:12:21";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(formatDate);

        try {
            // parse throws ParseException when the text does not match the pattern, skipping the
            // assignment; getTime gives milliseconds since the Unix epoch.
            date = simpledateformat.parse(oldDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached on both paths; after a failed parse, the stack trace has been printed and the
        // initial 0L is returned instead of an exception.
        return date;
    }

    public Float divideRatio6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio7() {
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

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public Float divideRatio8() {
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

    public Float divideRatio9() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDifference6() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Long parseFixedDate6() {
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

    public Float subtractDifference7() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideRatio10() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Ten iterations with an empty body touch nothing but the loop counter, so the call has no
     * observable effect.
     */
    public void emptyLoop1() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    /**
     * Math.multiplyExact throws ArithmeticException instead of silently wrapping, so an
     * overflowing product surfaces at once rather than as a wrong int.
     */
    public int productOfRange1() {
        int step = 1;
        // The true product 10·11·…·29 leaves int range at i=18 (980,179,200 × 18 > 2,147,483,647),
        // which throws ArithmeticException.
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop2() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    /**
     * Same loop as productOfRange1: the product stays in int range through i=17 (980,179,200), and
     * the ninth multiplication throws, so the return is not reached.
     */
    public int productOfRange2() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop3() {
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

    public void emptyLoop4() {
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

    public void emptyLoop5() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }
}
