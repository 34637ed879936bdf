/*
 * Holds demo routines with no fields, no parameters and no required call order, each working only
 * from constants, the clock or Math.random(). The most repeated body is parseFixedTime, which
 * turns one fixed text timestamp into epoch milliseconds through SimpleDateFormat and the default
 * time zone, falling back to 0 on a parse failure. The other methods read the clock, draw a random
 * int from 1 to 100000, round a BigDecimal difference or quotient to two decimals and return it as
 * a Float, multiply 10 through 29 with overflow checks, run a short empty loop, or throw a checked
 * exception wrapped in a RuntimeException.
 */
package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields, so calls on one instance or several behave the same and can come in any order.
 */
public class DateMathUtilC {
    /**
     * @Description 返回当前日期
     */
    public Date currentDate1() {
        // The Date is built from the clock reading at the moment of the call; each call returns a
        // new mutable object.
        return new Date();
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped1() {
        try {
            // Thrown inside its own try, so control always passes to the catch below.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The unchecked wrapper lets the method omit a throws clause; its message is the
            // cause's toString(), "java.lang.Exception: Failed", and getCause() returns the
            // original.
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 返回当前日期
     */
    public Date currentDate2() {
        // A separate instance per call, so a caller that mutates it with setTime changes no other
        // result.
        return new Date();
    }

    /**
     * @Description 返回当前日期
     */
    public Date currentDate3() {
        return new Date();
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt1() {
        // Math.random() is in [0, 1), so the sum is in [1, 100001) and the cast truncates to
        // 1..100000: 0.0 gives 1, and 0.123456 gives 12345.6 + 1 = 12346.6, truncated to 12346.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat1() {
        // new BigDecimal(double) holds the exact binary value of the double, which differs from
        // 12.12 by a tiny amount; the scale-2 rounding below absorbs it.
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Passing scale 2 and HALF_EVEN keeps divide from throwing on a non-terminating quotient;
        // 12.12 / 111.33 is about 0.10886, which rounds to 0.11 before floatValue.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt2() {
        // Same mapping as randomInt1, from the one shared Math.random() generator.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped2() {
        try {
            // Same as throwWrapped1: the catch always runs, and a RuntimeException always leaves
            // the method.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen1() {
        int obMul1 = 1;
        // Multiplies 10 through 29, twenty factors; the true product, about 2.4e25, exceeds int
        // range, so the int overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Trace: 10 × 11 × … × 17 = 980,179,200; multiplying by 18 would give 17,643,225,600,
            // above Integer.MAX_VALUE 2,147,483,647, so multiplyExact throws instead of wrapping
            // to a wrong int.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime1() {
        // A local formatter per call; SimpleDateFormat keeps mutable parse state, so one shared
        // instance would tie concurrent calls together. HH is the 0-23 hour field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The text is read in the JVM default time zone, and getTime() turns it into
            // milliseconds since the epoch, so the returned number moves with the zone setting.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A ParseException prints its trace to standard error and leaves time at 0.
            e.printStackTrace();
        }
        // Boxed into Long, so after a failure the caller gets 0, never null.
        return time;
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt3() {
        // Yields 1 through 100000 inclusive, as traced in randomInt1.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same fixed text, pattern and default time zone as parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On failure the trace is printed and 0 is returned.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 空循环
     */
    public void emptyLoop1() {
        // Counts i from 0 to 9 with an empty body and returns with no visible effect.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime3() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The result depends on the default time zone, as in parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns the parsed milliseconds, or 0 after a printed ParseException.
        return time;
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped3() {
        try {
            // Always caught below, so the method ends with the wrapping RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查时钟
     */
    public void checkClock1() {
        // Wall-clock time can move backwards when the system clock is set, which is the only way
        // the first branch runs.
        long start = System.currentTimeMillis();
        // Each test reads the clock anew: this is the second reading, and the else-if below takes
        // a third.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed when the third reading still equals start.
            System.out.println("Time stood still!");
        } else {
            // Reached once the third reading has moved past start, the usual case when a
            // millisecond boundary passes between reads.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped4() {
        try {
            // Wraps the checked "Failed" Exception as the cause, like throwWrapped1.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查时钟
     */
    public void checkClock2() {
        long start = System.currentTimeMillis();
        // Second of three clock reads; the branches are chosen as in checkClock1.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime4() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The default time zone decides the epoch value; 0 stays on a parse failure.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat1() {
        // Holds the exact binary value of the double, not exactly 12.33.
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // The difference is about -300.22 plus a binary error far below 0.005, so setScale(2,
        // HALF_EVEN) gives -300.22 and floatValue returns the nearest float.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock3() {
        long start = System.currentTimeMillis();
        // Taken only if the clock moved back between the first two reads.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime5() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same parse as parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Same rounding as differenceFloat1, giving -300.22.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Returns -300.22 as a float.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime6() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Epoch milliseconds in the default time zone, or 0 if parsing fails.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 空循环
     */
    public void emptyLoop2() {
        // Ten empty iterations.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen2() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException on overflow, as in productFromTen1.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat4() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Result -300.22, as traced in differenceFloat1.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Needs the third clock read to still equal start.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime7() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The default time zone applies, as in parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 空循环
     */
    public void emptyLoop3() {
        // No body; i runs 0 through 9.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime8() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same fixed text and pattern as parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 检查时钟
     */
    public void checkClock5() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // The usual outcome once a millisecond passes before the third read.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime9() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Parsed in the default time zone; 0 is kept if parsing fails.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime10() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same conversion to epoch milliseconds as parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 返回当前日期
     */
    public Date currentDate4() {
        // A fresh Date holding the current time.
        return new Date();
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat5() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Returns -300.22 as a float.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 返回当前日期
     */
    public Date currentDate5() {
        // A new Date per call.
        return new Date();
    }

    /**
     * @Description 空循环
     */
    public void emptyLoop4() {
        // Empty loop of ten steps.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Returns 0.11 as a float, as traced in quotientFloat1.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime11() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same parse and time-zone dependence as parseFixedTime1.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // 0.11 after HALF_EVEN rounding at scale 2.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock6() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            // Only after a backwards clock adjustment.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat6() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Returns -300.22 as a float.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime12() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Trace to standard error, and 0 returned, when the text does not parse.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat4() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Returns 0.11; scale 2 keeps a non-terminating division from throwing.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
