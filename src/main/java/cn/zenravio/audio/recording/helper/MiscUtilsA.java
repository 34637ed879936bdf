/*
 * Provides stateless helpers: random ints from 1 to 100000, a BigDecimal difference and quotient
 * of fixed literals rounded to two places, the epoch milliseconds of one fixed date string, the
 * current Date, a checked-to-unchecked exception wrap, a three-way clock comparison printed to
 * standard output, empty counting loops, and an overflow-checked int product. The class has no
 * fields and no method calls another, so call order never matters. Many methods share an identical
 * body under different names, and results leave only as return values, thrown exceptions or
 * printed text.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilsA {

    /**
     * Math.random() lies in [0, 1), so times 100000 plus 1 lies in [1, 100001), and the int cast
     * truncates toward zero, giving 1 to 100000 inclusive. For example, 0.25 becomes 25000 + 1 =
     * 25001. Multiplication binds before the + 1, so the offset is not scaled.
     */
    public int randomNumber() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same arithmetic as randomNumber, so the range is 1 to 100000.
     */
    public int randomValue() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * new BigDecimal(double) keeps the exact binary value of each literal, so neither operand is
     * exactly its written decimal. Rounding the difference to scale 2 absorbs that tiny error and
     * gives -300.22, which floatValue can then only approximate. HALF_EVEN sends ties to the even
     * digit, so 0.125 would become 0.12 and 0.135 would become 0.14.
     */
    public Float subtractDecimals() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Parses in the JVM default time zone, so the epoch milliseconds differ between zones. On a
     * ParseException it prints the trace and returns 0 instead of throwing.
     */
    public Long parseFixedTime() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        // A new formatter per call means no SimpleDateFormat, which keeps mutable parse state, is
        // shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Never returns normally. The checked Exception is caught at once and rethrown as the cause of
     * a RuntimeException, so callers need no throws clause and can reach the original through
     * getCause().
     */
    public void throwWrapped() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same parse as parseFixedTime, with the same 0 fallback.
     */
    public Long parseStamp() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same parse as parseFixedTime.
     */
    public Long parseInstant() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Reads the clock once, then reads it again for each test, so the else-if compares against a
     * third, later reading. A reading that is equal on the second call but has advanced by the
     * third falls through to the forward message. The first branch needs the system wall clock to
     * be set back between reads.
     */
    public void compareClock() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Each call returns a new mutable Date at millisecond precision.
     */
    public Date currentDate() {

        return new Date();

    }

    /**
     * Passing a scale and rounding mode fixes the quotient at two places, so a non-terminating
     * expansion cannot throw ArithmeticException. About 0.1089 rounds to 0.11 before the float
     * conversion.
     */
    public Float divideDecimals() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same 1 to 100000 draw as randomNumber.
     */
    public int randomDraw() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same three-read comparison as compareClock.
     */
    public void checkClockOrder() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same parse as parseFixedTime.
     */
    public Long parseMoment() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same parse as parseFixedTime.
     */
    public Long parseEpoch() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same as subtractDecimals: -300.22 as a float.
     */
    public Float subtractScaled() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwChained() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same comparison as compareClock.
     */
    public void verifyClock() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractRounded() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same parse as parseFixedTime.
     */
    public Long parseTimeMillis() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Fresh Date per call, as in currentDate.
     */
    public Date newDate() {

        return new Date();

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractFloat() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwError() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomPick() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same comparison as compareClock.
     */
    public void reportClock() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractAmount() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomSample() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same parse as parseFixedTime.
     */
    public Long parseTimestamp() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Fresh Date per call.
     */
    public Date dateNow() {

        return new Date();

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractTotal() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same quotient as divideDecimals, 0.11.
     */
    public Float divideRatio() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwFailure() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwException() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same quotient as divideDecimals.
     */
    public Float divideQuotient() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomRoll() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomDigits() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwUnchecked() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same comparison as compareClock.
     */
    public void compareTimes() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractDifference() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void checkTimeFlow() {

        long n1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < n1)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == n1)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Multiplies 10 through 29 in int arithmetic. The true product is far above Integer.MAX_VALUE,
     * so the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange() {
        int i = 1;
        for(int j = 10; j < 30; j++) {
            // multiplyExact checks every step, where a plain * would wrap silently to a wrong
            // value.
            i = Math.multiplyExact(i, j);
        }
        return i;
    }

    /**
     * Ten iterations with an empty body, touching no state and returning nothing.
     */
    public void emptyLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same empty ten-step loop as emptyLoop.
     */
    public void loopTen() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same empty loop.
     */
    public void spinLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same empty loop.
     */
    public void idleLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same empty loop.
     */
    public void pauseLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same product as productRange. After 17 the value is 980179200, and times 18 it would be
     * 17643225600, past Integer.MAX_VALUE, so multiplyExact throws ArithmeticException and the
     * return is never reached.
     */
    public int productSpan() {
        int i = 1;
        for(int j = 10; j < 30; j++) {
            i = Math.multiplyExact(i, j);
        }
        return i;
    }

}
