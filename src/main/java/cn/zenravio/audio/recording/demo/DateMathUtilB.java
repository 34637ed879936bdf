/*
 * Holds demo routines that share no fields, take no parameters and need no call order; each builds
 * its values from constants, the clock or Math.random(). The arithmetic methods round BigDecimal
 * results to two decimals and return them as Float. productFromTen multiplies with overflow
 * checks, and the parse methods turn one fixed text timestamp into epoch milliseconds. The rest
 * read the system clock, draw random ints, run a short empty loop or throw a checked exception
 * wrapped in a RuntimeException. Many bodies repeat under numbered names, so changing one copy
 * leaves the others as they are.
 */
package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * With no fields, one instance can serve any number of calls, in any order, without state carried
 * between them.
 */
public class DateMathUtilB {

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat1() {
        // new BigDecimal(double) keeps the exact binary value of the double, so this operand sits
        // a tiny fraction away from 12.33; the scale-2 rounding below hides that gap.
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // The difference is about -300.22 plus a binary error far below 0.005, so setScale(2,
        // HALF_EVEN) lands on -300.22 and floatValue returns the nearest float to it.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped1() {
        try {
            // The checked Exception is thrown and caught in the same block, so the catch always
            // runs and the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping in the unchecked RuntimeException lets the signature omit a throws clause;
            // getCause() returns the original, and the new message is the cause's toString(),
            // "java.lang.Exception: Failed".
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt1() {
        // Math.random() is in [0, 1), so the sum is in [1, 100001) and the int cast truncates to
        // 1..100000; for example 0.0 gives 1 and 0.999999 gives 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat1() {
        // Built from a double like the operands of differenceFloat1, so it carries the double's
        // exact binary value rather than the decimal literal.
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // 12.12 / 111.33 is about 0.10886; at scale 2 the third decimal 8 rounds up to 0.11.
        // Passing a scale also keeps divide from throwing on a non-terminating quotient.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock1() {
        // Reads the wall clock, which the operating system can set backwards, so the first branch
        // can be taken after a clock adjustment.
        long start = System.currentTimeMillis();
        // Each condition reads the clock again, so the == test below compares start with a third
        // reading, not with this one.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed only when the third reading still equals start.
            System.out.println("Time stood still!");
        } else {
            // Reached once the third reading has moved past start, the usual case when a
            // millisecond boundary passes between the reads.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime1() {
        // A fresh formatter per call, so no parse state is shared between calls or threads; HH is
        // the 0-23 hour field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // parse reads the text in the JVM default time zone, so the epoch milliseconds from
            // getTime() change when that zone changes.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a parse failure the trace goes to standard error and time keeps its starting 0.
            e.printStackTrace();
        }
        // The long is boxed into Long on return, so callers get 0 rather than null after a failed
        // parse.
        return time;
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped2() {
        try {
            // Same path as throwWrapped1: callers always see a RuntimeException whose cause
            // carries the message "Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Same rounding as differenceFloat1, giving -300.22 as a float.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen1() {
        int obMul1 = 1;
        // Twenty factors, 10 through 29; the product overflows int, which throws
        // ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Trace: after i = 17 the running value is 980,179,200; times 18 would be
            // 17,643,225,600, past Integer.MAX_VALUE 2,147,483,647, so the call at i = 18 throws
            // and later factors are never multiplied.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen2() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // As in productFromTen1, the ArithmeticException from the i = 18 step leaves both the
            // loop and the method.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt2() {
        // Same range as randomInt1, 1 through 100000 inclusive, drawn from the one shared
        // Math.random() generator.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * 返回当前日期
     */
    public Date currentDate1() {
        // new Date() captures the current time in milliseconds at construction, and each call
        // returns a new, mutable object.
        return new Date();
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped3() {
        try {
            // Thrown and caught at once, as in throwWrapped1.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop1() {
        // Counts i from 0 to 9 with an empty body, so the caller sees no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
        // A lone empty statement that does nothing.
        ;
    }

    /**
     * 返回当前日期
     */
    public Date currentDate2() {
        // Each call gives a separate Date, so changing one returned object does not affect the
        // others.
        return new Date();
    }

    /**
     * 返回当前日期
     */
    public Date currentDate3() {
        return new Date();
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen3() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // Overflows at i = 18 with ArithmeticException, as traced in productFromTen1.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The wrapped Exception becomes the cause, so a handler can unwrap it with getCause().
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Same parse as parseFixedTime1: default time zone, and time stays 0 if parsing fails.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wraps the checked Exception the same way as throwWrapped1.
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Rounds 0.10886 to 0.11 with HALF_EVEN, as in quotientFloat1.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt3() {
        // The truncating cast maps [1, 100001) to 1..100000.
        return (int) (Math.random() * 100000 + 1);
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
     * @Description 计算2数之商
     */
    public Float quotientFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Scale 2 gives 0.11 instead of a throw on a non-terminating result.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock3() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            // Only a backwards clock adjustment between the first two reads leads here.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 返回当前日期
     */
    public Date currentDate4() {
        // Holds the time at the moment of the call.
        return new Date();
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop3() {
        // Ten empty iterations, i = 0 to 9.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
        ;
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt4() {
        // Yields 1..100000, as traced in randomInt1.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 获取固定时间
     */
    public Long parseFixedTime3() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // Epoch milliseconds depend on the default time zone; 0 on a parse failure.
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 检查时钟
     */
    public void checkClock4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Needs the third clock read to equal start.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 检查时钟
     */
    public void checkClock5() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed when the third read lands in the same millisecond as start.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // Returns -300.22 as a float, as traced in differenceFloat1.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock6() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            // Only if the second read is earlier than start, as after the clock was set back.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 产生1到100000之间的随机整数
     */
    public int randomInt5() {
        // 1 through 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 返回当前日期
     */
    public Date currentDate5() {
        // A new Date for each call.
        return new Date();
    }

    /**
     * 抛出一个异常
     */
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // A RuntimeException with the "Failed" Exception as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {
        }
        // Empty statement after the loop.
        ;
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop7() {
        for (int i = 0; i < 10; i++) {
        }
        ;
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen4() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException when i reaches 18.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat4() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Returns 0.11 as a float.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 空的循环
     */
    public void emptyLoop8() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen5() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // Overflow at i = 18 ends the loop with ArithmeticException.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen6() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++) {
            // Same overflow at i = 18 as the other productFromTen copies.
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }
}
