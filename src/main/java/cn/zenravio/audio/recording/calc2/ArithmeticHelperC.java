/*
 * Yields fixed decimal results, random integers, the current time and a parsed constant timestamp,
 * and also shows checked-exception wrapping, repeated clock reads and overflow-checked products.
 * There are no fields, so methods share no state and may be called in any order. Numbered variants
 * of one base name have identical bodies and give the same results.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArithmeticHelperC {
    /**
     * Math.random() is in [0, 1). Multiplying by 100000 and adding 1 gives [1, 100001), and the
     * int cast truncates, so results run from 1 to 100000 inclusive. For example, 0.75 gives
     * 75001.
     */
    public int randomInt1() {
        return (int)(Math.random() * 100000 + 1);
    }

    public int randomInt2() {
        return (int)(Math.random() * 100000 + 1);
    }

    /**
     * A new Date set to the current millisecond is created on every call, so callers may change
     * the result without affecting later calls.
     */
    public Date currentDate1() {
        return new Date();
    }

    public int randomInt3() {
        return (int)(Math.random() * 100000 + 1);
    }

    /**
     * The double constructor keeps the binary values of 12.33 and 312.55, so the raw difference is
     * about -300.22000000000001. Half-even rounding to 2 places gives -300.22 before narrowing to
     * a float.
     */
    public Float subtractDifference1() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Always throws a RuntimeException whose cause is the checked Exception "Failed". Its message
     * is the cause's toString(), and callers need no throws clause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The quotient of the binary doubles for 12.12 and 111.33 is about 0.10887. Divided to scale 2
     * with half-even rounding, it becomes 0.11, returned as a Float.
     */
    public Float divideRatio1() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentDate2() {
        return new Date();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Compares one captured wall-clock reading with new readings taken inside each condition.
     * Setting the system clock back makes the first branch reachable. A read that falls in the
     * captured millisecond picks the second branch, and any later read picks the else branch.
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

    /**
     * Creates a new SimpleDateFormat on each call and parses a constant timestamp string in the
     * JVM's default time zone. The epoch milliseconds it returns therefore vary with that zone. A
     * ParseException is printed rather than rethrown, leaving 0L as the result.
     */
    public Long parseFixedDate1() {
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

    public int randomInt4() {
        return (int)(Math.random() * 100000 + 1);
    }

    public int randomInt5() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Float subtractDifference4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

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

    public int randomInt6() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Float divideRatio2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float subtractDifference5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractDifference6() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentDate4() {
        return new Date();
    }

    public Float subtractDifference7() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentDate5() {
        return new Date();
    }

    public int randomInt7() {
        return (int)(Math.random() * 100000 + 1);
    }

    public Float divideRatio3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public int randomInt8() {
        return (int)(Math.random() * 100000 + 1);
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

    /**
     * Ten empty iterations change only the loop counter, so the call has no effect visible to the
     * caller.
     */
    public void emptyLoop1() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop2() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    /**
     * Each step uses Math.multiplyExact, so overflow raises ArithmeticException rather than
     * wrapping to a wrong int.
     */
    public int productOfRange1() {
        int step = 1;
        for (int i=10; i<30; i++) {
            // Past i=17 the running product exceeds int range, since 980,179,200 × 18 > 2^31−1.
            // That step throws ArithmeticException.
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop3() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop4() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public void emptyLoop5() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    /**
     * Identical to productOfRange1: the product reaches 980,179,200 at i=17, and the next
     * multiplication throws before the return.
     */
    public int productOfRange2() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop6() {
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

    public void emptyLoop7() {
        final int length = 10;
        for (int i=0; i<length; i++) { }
    }

    public int productOfRange4() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public int productOfRange5() {
        int step = 1;
        for (int i=10; i<30; i++) {
            step = Math.multiplyExact(step, i);
        }

        return step;
    }

    public void emptyLoop8() {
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
