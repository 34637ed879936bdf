/*
 * Stateless helpers with no fields and no parameters. They build a current Date, print the result
 * of comparing wall-clock readings, wrap a checked exception, parse a fixed timestamp literal to
 * epoch milliseconds, do rounded BigDecimal division and subtraction on fixed operands, draw
 * random ints in 1..100000, and form an exact int product over 10..29. No call depends on an
 * earlier one, so order and threading do not matter. Each numerically suffixed method has the same
 * body as its unsuffixed namesake.
 */
package cn.zenravio.audio.recording.timeutil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCheckUtils {
    /**
     * A new Date is made per call, capturing the epoch milliseconds at construction; callers get
     * independent mutable objects.
     */
    public Date currentDate() {
        Date dt = new Date();
        return dt;
    }

    /**
     * The first reading is compared against fresh currentTimeMillis calls, one per condition, so
     * the two tests may see different times. Reads within one millisecond print the middle
     * message. The first message needs the system clock to move backwards between reads.
     */
    public void checkClock() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * There is no path to a normal return: the checked Exception "Failed" is caught and rethrown
     * as the cause of a RuntimeException, which frees callers from declaring it.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate2() {
        Date dt = new Date();
        return dt;
    }

    /**
     * The 24-hour pattern is applied in the JVM's default time zone, so the epoch milliseconds
     * returned for the fixed literal differ between zones. On ParseException the trace goes to
     * standard error and t keeps its initial 0.
     */
    public Long parseFixedDate() {
        // A fresh formatter per call, because SimpleDateFormat holds mutable state while parsing.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The double literals become BigDecimals carrying their exact binary values, not exactly 12.12
     * and 111.33. Their quotient, about 0.1089, is rounded HALF_EVEN to scale 2, giving 0.11, then
     * converted to float.
     */
    public Float divideRatio() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        // Supplying scale 2 and a rounding mode lets divide round a non-terminating result rather
        // than throw ArithmeticException.
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The difference is roughly -300.22 with a small binary error from the double literals.
     * Rounding to scale 2 gives exactly -300.22, and floatValue returns the float closest to that.
     */
    public Float subtractValues() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio: 0.11 as a float.
     */
    public Float divideRatio2() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio3() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock comparison as checkClock; output depends on timing only.
     */
    public void checkClock2() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as parseFixedDate: the result depends on the default zone, or is 0 if parsing fails.
     */
    public Long parseFixedDate2() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as subtractValues: -300.22 after rounding.
     */
    public Float subtractValues2() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as checkClock.
     */
    public void checkClock3() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues3() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as checkClock.
     */
    public void checkClock4() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as throwWrapped: always ends in an unchecked exception.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same as checkClock.
     */
    public void checkClock5() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio4() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio5() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate3() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio6() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as throwWrapped.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Math.random() is in [0, 1), so the expression is in [1, 100001) and the int cast truncates
     * it to 1..100000. For example, 0.99999 gives 99999.9 + 1 = 100000.9, which truncates to
     * 100000.
     */
    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate3() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as checkClock.
     */
    public void checkClock6() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate4() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same range as randomNumber: 1..100000 inclusive.
     */
    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate5() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio7() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues4() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate6() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate4() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Product of 10 through 29 kept in an int. The exact product exceeds the int range; the int
     * overflows at 18, which throws ArithmeticException.
     */
    public int productRange() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            // Trace: after j = 17 the product is 980,179,200. Multiplying by 18 would give
            // 17,643,225,600, over Integer.MAX_VALUE (2,147,483,647), so multiplyExact throws and
            // the return is never reached.
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same loop as productRange; it throws at j = 18.
     */
    public int productRange2() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange3() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange4() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange5() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same as productRange.
     */
    public int productRange6() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange7() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void loopNoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same as productRange.
     */
    public int productRange8() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange; no call returns a value.
     */
    public int productRange9() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }
}
