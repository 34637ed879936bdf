/*
 * Gathers unrelated helpers that each compute one value or effect on their own: random ints,
 * two-place BigDecimal division and subtraction of fixed constants, epoch millis from a fixed date
 * string, new Date objects for the current time, a checked int product that overflows and throws,
 * a printed comparison of clock readings, empty counting loops, and a checked exception rethrown
 * as an unchecked one. No fields exist, so the methods share no state and need no call order.
 * Numbered variants repeat one body; only the random and clock-based ones can differ between
 * calls.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRandomHelper {

    // 生成1~100000之间的随机数
    public int randomInt1() {
        // Trace: Math.random() = 0.5 gives 50000.0, plus 1 is 50001.0, and the cast yields 50001;
        // because the cast drops the fraction, the lowest result is 1 and the highest 100000.
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 生成1~100000之间的随机数
    public int randomInt2() {
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 生成1~100000之间的随机数
    public int randomInt3() {
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 生成1~100000之间的随机数
    public int randomInt4() {
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 利用BigDecimal求除
    public Float divideDecimals1() {
        // new BigDecimal(double) holds the double's exact binary value, so a is slightly off 12.12
        // with many extra digits; the two-place rounding below removes that noise.
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        // The quotient 12.12 / 111.33 is about 0.10887; at scale 2 the discarded part 0.00887
        // exceeds half of 0.01, so HALF_EVEN rounds up to 0.11, and the Float returned is the
        // float nearest that.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求除
    public Float divideDecimals2() {
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求除
    public Float divideDecimals3() {
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals1() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // Trace: about 12.33 − 312.55 = −300.22 with a long tail from the binary operands;
        // setScale(2, HALF_EVEN) yields −300.22 and floatValue returns the nearest float.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals2() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals3() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // HALF_EVEN sends exact ties to the even last digit, e.g. 0.125 becomes 0.12 and 0.135
        // becomes 0.14; non-ties go to the nearer neighbour as usual.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals4() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime1() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With no zone in the pattern, the text is read in the JVM default time zone, so the same
        // string yields different millis on machines set to different zones.
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather than
            // raise ParseException; the formatter is local, so concurrent callers never share one.
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A failed parse prints the trace to standard error and returns 0 instead of
            // propagating ParseException.
            return 0L;
        }
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime2() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime3() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime4() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime5() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // 得到当前日期时间
    public Date currentDate1() {
        // Each call builds a new mutable Date from the current system time in milliseconds, so
        // callers can modify the result without touching other results.
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate2() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate3() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate4() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate5() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate6() {
        Date now = new Date();
        return now;
    }

    /**
     * Multiplies 10 through 29 in int. The int overflows at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks overflow each step: r reaches 980179200 at i = 17, and
            // 980179200 × 18 = 17643225600 is above 2147483647, so an ArithmeticException ends the
            // loop at i = 18.
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    /**
     * Identical to productRange1; no catch exists, so callers receive the unchecked
     * ArithmeticException rather than an int.
     */
    public int productRange2() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange3() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange4() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    /**
     * Reads the clock once, then takes up to two more readings in the conditions and prints which
     * ordering it saw.
     */
    public void checkClockOrder1() {
        long before = System.currentTimeMillis();
        // The < test and the == test each read the clock anew; e.g. before = 500, second read 500,
        // third read 501 ends in the last branch though the second read matched.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder3() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder4() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder5() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrder6() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The loop body is empty and i lives only inside the loop, so the method has no effect beyond
     * running ten iterations.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop8() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Every call throws: the checked Exception is caught right away and rethrown inside an
     * unchecked RuntimeException, which lets the void signature omit a throws clause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapper keeps the original as its cause, and its message becomes the cause's
            // toString(), "java.lang.Exception: Failed".
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
