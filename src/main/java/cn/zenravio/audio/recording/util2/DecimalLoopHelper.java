/*
 * Supplies self-contained helpers: random ints, fixed BigDecimal quotients and differences rounded
 * to two decimal places, epoch milliseconds parsed from one fixed date string, new Date objects
 * for the present moment, an int product guarded against overflow, a printed check on clock
 * readings, empty counting loops, and a checked exception rethrown unchecked. Nothing is stored in
 * fields, so no method depends on another's result or on call order. Numbered copies share
 * identical bodies; among them, results differ between calls only for the random and clock-based
 * ones.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DecimalLoopHelper {

    // 生成1~100000之间的随机数
    public int randomInt1() {
        // Trace: Math.random() = 0.00001 scales to 1.0, plus 1 is 2.0, and the cast gives 2;
        // truncating values that lie in [1, 100001) keeps the top result at 100000.
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 生成1~100000之间的随机数
    public int randomInt2() {
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 生成1~100000之间的随机数
    public int randomInt3() {
        // The generator behind Math.random() is shared across the JVM, so calls from different
        // instances or threads draw from one sequence.
        return ( (int)( Math.random() * 100000 + 1 ));
    }

    // 利用BigDecimal求除
    public Float divideDecimals1() {
        // BigDecimal(double) stores the exact binary value of 12.12d, which is not exactly 12.12;
        // the rounding in divide hides that difference.
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        // About 0.10887 before rounding; scale 2 keeps two decimals and HALF_EVEN rounds the tail
        // 0.00887, over half of 0.01, upward to 0.11, which floatValue turns into the nearest
        // float.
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

    // 利用BigDecimal求除
    public Float divideDecimals4() {
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求除
    public Float divideDecimals5() {
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        // The scale argument lets divide round a non-terminating quotient; without it divide would
        // throw ArithmeticException.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals1() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // Trace: 12.33 − 312.55 is about −300.22, carrying the binary tails of both doubles;
        // setScale(2, HALF_EVEN) trims to −300.22 and floatValue returns the float nearest it.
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
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals4() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals5() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // Scale is fixed after the subtraction, so only the exact difference is rounded, and only
        // once.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals6() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals7() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // Under HALF_EVEN a tie such as 2.345 rounds to 2.34 and 2.355 to 2.36, toward the even
        // last digit.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 利用BigDecimal求减
    public Float subtractDecimals8() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime1() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // No zone appears in the pattern, so parsing uses the JVM default time zone; the millis
        // returned shift by the zone offset from one machine setting to another.
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            // The default lenient mode lets out-of-range field values roll into the next unit
            // instead of failing the parse.
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On ParseException the trace goes to standard error and 0 is returned, so callers get
            // a number rather than an exception.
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
            // A fresh SimpleDateFormat is made on each call, so no formatter is shared across
            // threads.
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime6() {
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
    public Long parseFixedTime7() {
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
    public Long parseFixedTime8() {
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
        // new Date() takes the current system time in milliseconds; each call returns a separate
        // mutable object.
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

    /**
     * Multiplies 10 through 29 in int; the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step: r is 980179200 after i = 17, and × 18 gives
            // 17643225600, past Integer.MAX_VALUE 2147483647, so ArithmeticException leaves the
            // loop at i = 18.
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    /**
     * Nothing catches the ArithmeticException, so it reaches the caller unchecked and no value is
     * returned.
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
     * With the * operator instead of multiplyExact, the overflowing step would wrap silently and
     * yield an unrelated int.
     */
    public int productRange5() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange6() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange7() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange8() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    public int productRange9() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    /**
     * Reads the wall clock once and compares later readings to it, printing one of three lines to
     * standard output.
     */
    public void checkClockOrder1() {
        long before = System.currentTimeMillis();
        // Each condition reads the clock again; e.g. before = 2000, second read 2000 fails <,
        // third read 2001 fails ==, so the final branch prints.
        if (System.currentTimeMillis() < before) {
            // Reachable because currentTimeMillis follows the system clock, which can be moved
            // back.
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

    /**
     * The body is empty and i is scoped to the loop, so ten iterations run with no effect outside
     * the method.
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

    /**
     * Always throws: the checked Exception is caught at once and rethrown wrapped in
     * RuntimeException, which is unchecked, so no throws clause is needed.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapper's message is the cause's toString(), "java.lang.Exception: Failed", and
            // getCause() returns the original.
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
}
