/*
 * Supplies stateless utility results: the current Date, pseudo-random ints from 1 to 100000, one
 * fixed date string parsed to epoch millis, and constant subtraction and division rounded to two
 * places. Other methods compute checked int products over 10 through 29, only print a clock
 * comparison, throw a wrapped exception or loop without effect. With no fields, calls are
 * independent and may run in any order or from separate instances. The rounding lives in the two
 * private BigDecimal helpers at the end; every other method relies on the JDK alone.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingSampler {

    // 伪随机测试数值
    public int randomCount() {
        // The int cast truncates toward zero: a draw of 0.543219 gives 54321.9 + 1 = 54322.9, cast
        // to 54322, and results never reach 100001 because Math.random() stays below 1.
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date currentDate() {
        // A new Date per call holds the millisecond of creation; later calls give later or equal
        // times unless the system clock is set back.
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 伪随机测试数值
    public int randomLevel() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 基准时间，解析失败时为 0
    public Long parseBaselineTime() {
        // 0 is both the starting value and the value on parse failure; success overwrites it with
        // the parsed instant's millis.
        Long baseline = 0L;
        // Built inside the method, so concurrent callers each get their own formatter; the pattern
        // reads the text in the JVM default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Only prints the stack trace; execution continues to the return with 0.
            e.printStackTrace();
        }
        return baseline;
    }

    // 伪随机测试数值
    public int randomStep() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date currentStamp() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 伪随机测试数值
    public int randomSlot() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 总是抛出包装后的运行时异常
    public void failWithRuntimeError() {
        try {
            // Thrown and caught in the same block, so the catch runs on every call and the method
            // ends by throwing a RuntimeException with this Exception as cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 总是抛出包装后的运行时异常
    public void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 检测时钟漂移误差
    public void checkClockDrift() {
        // The comparisons use fresh clock reads, not one saved second value, so the branch picked
        // depends on when each read happens.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 伪随机测试数值
    public int randomBucket() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 总是抛出包装后的运行时异常
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseSampleTime() {
        // Same text and pattern as parseBaselineTime, so both return one value under a given
        // default time zone.
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 检测时钟停滞误差
    public void checkClockStep() {
        // A backwards system clock change between reads is what sends control to the first branch;
        // otherwise one of the last two prints.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 检测时钟对齐误差
    public void checkClockSkew() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 使用用 BigDecimal 保留小数位数
    public Float subtractAmount() {
        // Worked value: subtractRounded turns 12.33 − 312.55 into −300.22.
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 当前时间
    public Date currentInstant() {
        // Distinct objects per call; equals compares their millisecond values.
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 当前时间
    public Date currentWindow() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 当前时间
    public Date currentSnapshot() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 检测时钟同步误差
    public void checkClockSync() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 伪随机测试数值
    public int randomHandle() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date createdDate() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 检测时钟抖动误差
    public void checkClockJitter() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 检测时钟窗口误差
    public void checkClockWindow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseReferenceTime() {
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 基准时间，解析失败时为 0
    public Long parseAnchorTime() {
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 伪随机测试数值
    public int randomToken() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 伪随机测试数值
    public int randomMarker() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 用除法做精度换算
    public Float divideRatio() {
        // Worked value: 12.12 / 111.33 ≈ 0.10886, rounded half-even at two places to 0.11.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 检测时钟偏移误差
    public void checkClockOffset() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 用除法做精度换算
    public Float divideRate() {
        // Uses the constants of divideRatio, so it returns 0.11 as well.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 检测时钟顺序误差
    public void checkClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 伪随机测试数值
    public int randomTag() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 伪随机测试数值
    public int randomGuess() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 基准时间，解析失败时为 0
    public Long parseOriginTime() {
        // The parse result is a Date; getTime() turns it into milliseconds since the epoch, which
        // is what is returned.
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 计算乘积
    public int computeRangeProduct() {
        // result begins at 1 so multiplying by 10 on the first pass gives 10; by n = 17 it holds
        // 980,179,200.
        int result = 1;
        // The product passes the int maximum at n = 18 (10·…·18 = 17,643,225,600), which throws
        // ArithmeticException.
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 计算乘积
    public int computeSpanProduct() {
        // Shares computeRangeProduct's loop, so multiplyExact raises ArithmeticException when n
        // reaches 18 and no value is returned.
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleBeat() {
        // Ten passes with i from 0 to 9 and no body; no field, output or return is affected.
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleGap() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idlePass() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleTurn() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 计算乘积
    public int computeSequenceProduct() {
        int result = 1;
        // Bounds of 10 inclusive to 30 exclusive give twenty factors, though the exception at n =
        // 18 ends the loop at the ninth.
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleSweep() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 计算乘积
    public int computePeriodProduct() {
        int result = 1;
        // Math.multiplyExact checks each step; a plain int * would instead wrap past 2,147,483,647
        // without error.
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleCycle() {
        // The body is empty; the method returns once i reaches 10.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Converting through new BigDecimal(double) keeps each operand's exact binary value;
     * setScale(2) with half-even then rounds the difference, so a tie such as 0.125 goes to 0.12
     * and 0.135 to 0.14.
     */
    private Float subtractRounded(double a, double b) {
        Float c = new BigDecimal(a).subtract(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }

    /**
     * Scale 2 and half-even are given to divide itself, so the quotient is rounded once; a b of 0
     * makes divide throw ArithmeticException.
     */
    private Float divideRounded(double a, double b) {
        Float c = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }
}
