/*
 * Produces small fixed or clock-based values: two-place rounded results of hard-coded subtractions
 * and divisions, pseudo-random ints, current Dates and a fixed date string parsed to epoch millis.
 * Other methods print a clock comparison, throw a wrapped exception or run an empty loop. The
 * class has no fields, so calls share no state and may come in any order. The public arithmetic
 * methods hand their constants to the two private BigDecimal helpers at the end, which do all the
 * rounding; the rest use only JDK calls.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockSampler {

    // 用除法做精度换算
    public Float divideQuota() {
        // Worked value: 12.12 / 111.33 is about 0.1089, which divideRounded rounds half-even to
        // 0.11 and returns as a Float.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 使用用 BigDecimal 保留小数位数
    public Float subtractDelta() {
        // Worked value: 12.33 − 312.55 scales to −300.22 in subtractRounded; the result is
        // negative because b is the larger operand.
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 伪随机测试数值
    public int randomDraw() {
        // Math.random() lies in [0, 1), so the scaled value plus 1 lies in [1, 100001) and the int
        // cast truncates, making 1 to 100000 the full range of results.
        return (int) (Math.random() * 100000 + 1);
    }

    // 总是抛出包装后的运行时异常
    public void failWithForward() {
        try {
            // The checked Exception is caught at once and wrapped, so no throws clause is needed;
            // the RuntimeException's message becomes "java.lang.Exception: Failed" and getCause()
            // returns the original.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 伪随机测试数值
    public int randomMarker() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date currentMoment() {
        // Each call builds a new mutable Date for the current wall-clock millisecond, so a caller
        // changing it affects no other call.
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 检测时间停滞误差
    public void checkTimeDrift() {
        // The clock is read again in each comparison, so the two tests may compare start with
        // different later readings. currentTimeMillis follows the system clock, which can be set
        // backwards; that is the only way the first branch prints.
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
    public Float divideShare() {
        // Same operands as divideQuota, so it also returns 0.11.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 基准时间，解析失败时为 0
    public Long parseFinishTime() {
        // Starts at 0 so a ParseException leaves 0 as the result; the returned Long is never null.
        Long baseline = 0L;
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // it parses in the JVM default time zone, so the millis returned depend on that zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure is only printed to standard error; the caller gets 0, not an exception.
            e.printStackTrace();
        }
        return baseline;
    }

    // 伪随机测试数值
    public int randomSeed() {
        // Each call draws independently, so the same value can come back from two calls.
        return (int) (Math.random() * 100000 + 1);
    }

    // 总是抛出包装后的运行时异常
    public void failWithToken() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 当前时间
    public Date currentWindow() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 用除法做精度换算
    public Float divideAverage() {
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 使用用 BigDecimal 保留小数位数
    public Float subtractBalance() {
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 总是抛出包装后的运行时异常
    public void failWithSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseExpiryTime() {
        // Same literal and pattern as parseFinishTime, so both return the same millis under one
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

    // 伪随机测试数值
    public int randomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 使用用 BigDecimal 保留小数位数
    public Float subtractResidual() {
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 总是抛出包装后的运行时异常
    public void failWithUnchecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 伪随机测试数值
    public int randomNonce() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 用除法做精度换算
    public Float divideFraction() {
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 总是抛出包装后的运行时异常
    public void failWithTrace() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 总是抛出包装后的运行时异常
    public void failWithRethrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 检测时间跨度误差
    public void checkTimeSpan() {
        // Only the printed line shows which branch ran; nothing is returned for a caller to test.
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

    // 检测时间偏移误差
    public void checkTimeLag() {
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
    public int randomGuess() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 总是抛出包装后的运行时异常
    public void failWithNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 检测时间差误差
    public void checkTimeDelta() {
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
    public Float subtractMargin() {
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 基准时间，解析失败时为 0
    public Long parseDeadlineTime() {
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
    public Long parseStartTime() {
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
    public int randomPick() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 伪随机测试数值
    public int randomToken() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date currentSnapshot() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 伪随机测试数值
    public int randomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 检测时间边界误差
    public void checkTimeBounds() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 当前时间
    public Date currentPeriod() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 空循环
    public void idleLoop() {
        // i runs from 0 to 9 over an empty body; nothing is read, written or returned.
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleHalt() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idlePause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleBeat() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleBreak() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleStop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleHush() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of each double, so the difference is
     * computed exactly and only then rounded to two places half-even; floatValue narrows the
     * rounded value, giving −300.22 for the inputs above.
     */
    private Float subtractRounded(double a, double b) {
        Float c = new BigDecimal(a).subtract(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }

    /**
     * divide rounds the quotient straight to scale 2 half-even, so a non-terminating quotient such
     * as 12.12 / 111.33 raises no error; a zero b makes BigDecimal throw ArithmeticException.
     */
    private Float divideRounded(double a, double b) {
        Float c = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }
}
