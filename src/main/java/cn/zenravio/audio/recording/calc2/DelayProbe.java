/*
 * Gathers stateless helpers that return the current Date, pseudo-random ints in 1 to 100000, a
 * fixed date string parsed to epoch millis, and two-place BigDecimal results of constant
 * subtraction and division. Other methods print a clock comparison, throw a wrapped exception, run
 * an empty loop or multiply 10 through 29 with overflow checking. No fields exist, so nothing
 * passes between calls and order does not matter. Only the arithmetic methods go through the
 * private helpers at the end; the product methods rely on Math.multiplyExact to stop at int
 * overflow.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DelayProbe {

    // 当前时间
    public Date currentHorizon() {
        // The Date is created on the call, so its time is when this line runs, to the millisecond.
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 伪随机测试数值
    public int randomRoll() {
        // Scaling [0, 1) by 100000 and adding 1 before the int cast gives 1 to 100000 inclusive;
        // for example 0.99999 becomes 100000 and 0.0 becomes 1.
        return (int) (Math.random() * 100000 + 1);
    }

    // 检测时间偏移误差
    public void checkTimeLag() {
        // start is taken once, but each condition reads the clock anew; if the clock ticks between
        // them, the else branch prints even when the first later reading equalled start.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 总是抛出包装后的运行时异常
    public void failWithAbort() {
        // Wrapping lets a checked exception leave a method that declares no throws; callers catch
        // RuntimeException and find the "Failed" Exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseDeadlineTime() {
        // A failed parse returns this 0, the same number as the epoch instant itself.
        Long baseline = 0L;
        // Pattern fields are four-digit year, month, day, 24-hour hour, minutes and seconds; the
        // default time zone decides which instant the text names.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Parse failures are printed, not rethrown, so the method never passes a
            // ParseException to its caller.
            e.printStackTrace();
        }
        return baseline;
    }

    // 检测时间边界误差
    public void checkTimeBounds() {
        // Output goes to System.out only; the method changes nothing else.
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
    public Date currentWindow() {
        // Returns a fresh instance each time, so callers may mutate it freely.
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 检测时间停顿误差
    public void checkTimeMark() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 总是抛出包装后的运行时异常
    public void failWithChain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 总是抛出包装后的运行时异常
    public void failWithPropagation() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseCutoffTime() {
        // Same literal as parseDeadlineTime, so both give the same millis under one default time
        // zone.
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 总是抛出包装后的运行时异常
    public void failWithSource() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 基准时间，解析失败时为 0
    public Long parseHorizonTime() {
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 使用用 BigDecimal 保留小数位数
    public Float subtractReserve() {
        // Worked value: 12.33 − 312.55 is returned by subtractRounded as −300.22.
        double a = 12.33;
        double b = 312.55;
        return subtractRounded(a, b);
    }

    // 当前时间
    public Date currentEpoch() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 用除法做精度换算
    public Float divideFactor() {
        // Worked value: 12.12 / 111.33 ≈ 0.1089 rounds to 0.11 in divideRounded.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 当前时间
    public Date currentRange() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 伪随机测试数值
    public int randomPicker() {
        // Values are not unique; two draws can match.
        return (int) (Math.random() * 100000 + 1);
    }

    // 检测时间对齐误差
    public void checkTimeAlign() {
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
    public int randomIdentifier() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 基准时间，解析失败时为 0
    public Long parseWindowTime() {
        Long baseline = 0L;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            baseline = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return baseline;
    }

    // 当前时间
    public Date currentTimeline() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 总是抛出包装后的运行时异常
    public void failWithRelay() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 检测时间对齐误差
    public void checkTimeCycle() {
        // Up to three clock reads happen: start, the first test and, when it fails, the second.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 检测时间跨度误差
    public void checkTimeJitter() {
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
    public int randomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 用除法做精度换算
    public Float divideRate() {
        // Same constants as divideFactor, giving 0.11 again.
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 总是抛出包装后的运行时异常
    public void failWithBoundary() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 检测时间比例误差
    public void checkTimeRange() {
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
    public Float divideRatio() {
        double a = 12.12;
        double b = 111.33;
        return divideRounded(a, b);
    }

    // 伪随机测试数值
    public int randomSelector() {
        return (int) (Math.random() * 100000 + 1);
    }

    // 当前时间
    public Date currentSpan() {
        java.util.Date d = new java.util.Date();
        return d;
    }

    // 总是抛出包装后的运行时异常
    public void failWithSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 计算乘积
    public int computeRangeProduct() {
        // result starts at 1 so the first step yields 10; it then grows through 110, 1320, 17160
        // up to 980,179,200 at n = 17.
        int result = 1;
        // The int passes its maximum at n = 18, where 10·…·18 = 17,643,225,600, which throws
        // ArithmeticException on every call.
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleGap() {
        // Ten empty passes, i from 0 to 9; there is no effect a caller can observe.
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleLatch() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 计算乘积
    public int computeSpanProduct() {
        // Runs the same 10 to 29 loop as computeRangeProduct, so it ends the same way:
        // multiplyExact throws ArithmeticException at n = 18 and the return is not reached.
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 计算乘积
    public int computeProductHead() {
        // multiplyExact throws on overflow instead of wrapping, so no negative or truncated
        // product can come out of this loop.
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 计算乘积
    public int computeProductRest() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleStall() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 计算乘积
    public int computeWindowProduct() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleYield() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleRound() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 空循环
    public void idleRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    // 计算乘积
    public int computeSequenceProduct() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    // 空循环
    public void idleBreak() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Each double is turned into its exact binary value first, so 12.33 and 312.55 carry tiny
     * binary errors that setScale(2) rounds away half-even before the float conversion.
     */
    private Float subtractRounded(double a, double b) {
        Float c = new BigDecimal(a).subtract(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }

    /**
     * With a scale given, divide cannot fail on a non-terminating quotient; it rounds half-even to
     * two places, but b = 0 still throws ArithmeticException.
     */
    private Float divideRounded(double a, double b) {
        Float c = new BigDecimal(a).divide(new BigDecimal(b), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return c;
    }
}
