/*
 * Bundles stand-alone routines: random ints, a two-place BigDecimal quotient and difference of
 * fixed constants, fresh Date objects for the current time, an int product that overflows and
 * throws, a three-way wall-clock comparison printed to standard output, counting loops with empty
 * bodies, parsing of a fixed date string into epoch milliseconds, and wrapping a checked exception
 * in an unchecked one. The class declares no fields, so no method reads state left by another and
 * calls may come in any order. Methods that differ only by numeric suffix have identical bodies,
 * so a change made to one is not seen by its siblings.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockThrowHelper {

    // 生成1~100000之间的随机数
    public int randomInt1() {
        // Math.random() lies in [0, 1), so scaling gives [0, 100000), adding 1 gives [1, 100001),
        // and the int cast truncates toward zero; e.g. 0.999995 becomes 100000.5 and then 100000,
        // while 0.0 becomes exactly 1.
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

    // 利用BigDecimal求除
    public Float divideDecimals1() {
        // The double constructor keeps the exact binary value of the literal, not the decimal
        // text, so a and b carry long digit tails past 12.12 and 111.33.
        BigDecimal a = new BigDecimal(12.12d);
        BigDecimal b = new BigDecimal(111.33d);
        // Passing scale 2 with half-even rounding makes divide round instead of demanding an exact
        // quotient: 12.12 / 111.33 is about 0.10887, which rounds to 0.11, and floatValue returns
        // the float nearest 0.11.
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

    // 利用BigDecimal求减
    public Float subtractDecimals1() {
        BigDecimal a = new BigDecimal(12.33d);
        BigDecimal b = new BigDecimal(312.55d);
        // 12.33 − 312.55 is about −300.22; setScale(2, HALF_EVEN) cuts the long binary tail of the
        // exact difference down to −300.22, and floatValue then gives the nearest float, which is
        // close to but not exactly −300.22.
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

    // 得到当前日期时间
    public Date currentDate1() {
        // new Date() records the current system time in milliseconds at construction; each call
        // hands back a separate mutable object, so a caller that changes it does not affect later
        // results.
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

    // 得到当前日期时间
    public Date currentDate7() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate8() {
        Date now = new Date();
        return now;
    }

    // 得到当前日期时间
    public Date currentDate9() {
        Date now = new Date();
        return now;
    }

    /**
     * Multiplies 10 through 29 in int; the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int r = 1;
        for (int i = 10; i < 30; i++) {
            // Trace: 10, 110, 1320, 17160, 240240, 3603600, 57657600, then 980179200 after i = 17;
            // times 18 gives 17643225600, above Integer.MAX_VALUE 2147483647, so multiplyExact
            // throws instead of wrapping and i never reaches 19.
            r = Math.multiplyExact(r, i);
        }
        return r;
    }

    /**
     * Same loop as productRange1; the ArithmeticException is not caught here, so it propagates
     * unchecked to the caller and no int is returned.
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

    /**
     * Takes one wall-clock reading, compares fresh readings against it, and prints to standard
     * output which of the three cases held.
     */
    public void checkClockOrder1() {
        long before = System.currentTimeMillis();
        // Each condition calls currentTimeMillis again, so the equality test sees a third reading:
        // with before = 1000, a second read of 1000 fails the < test, then a third read of 1001
        // sends control to the last branch.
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

    public void checkClockOrder7() {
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
     * Counts i from 0 to 9 with an empty body; i is scoped to the loop, so the method changes no
     * state and returns nothing.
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

    // 按"yyyy-MM-dd HH:mm:ss"格式解析指定日期并返回毫秒数
    public Long parseFixedTime1() {
        // 指定日期和固定格式

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern has no zone field, so parse reads this text in the JVM's default time zone
        // and the returned millis differ between zones.
        String strDate = "2010-12-11 12:12:21";

        // 解析日期，并转换成毫秒数返回
        try {
            // getTime yields milliseconds since the Unix epoch; the formatter is built per call,
            // so no SimpleDateFormat instance is shared between threads.
            return formatter.parse(strDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // After printing the stack trace to standard error, the method returns 0 for a failed
            // parse rather than throwing.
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

    /**
     * Always ends by throwing: the try block throws a checked Exception, the catch wraps it as the
     * cause of a RuntimeException, and because that is unchecked the method needs no throws
     * clause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // RuntimeException(Throwable) sets its own message to the cause's toString(), here
            // "java.lang.Exception: Failed", and keeps the cause for getCause().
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
}
