/*
 * Collects stateless helper methods with no fields; none calls another, so they can run in any
 * order. Its groups repeat one body under different names: random ints from 1 to 100000, a checked
 * exception rethrown as RuntimeException, fixed BigDecimal division or subtraction rounded to two
 * decimals and returned as Float, parsing one fixed timestamp string to epoch milliseconds with 0
 * on failure, int products that overflow and throw, current-time Dates, clock comparisons that
 * print one line, and empty loops. Results depend only on constants, the clock, the default time
 * zone and the random source.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeLoopHelper {

    /**
     * 产生随机整数
     */
    public int randomValue() {
        // Math.random() gives [0, 1); times 100000 plus 1 is [1, 100001), and the int cast
        // truncates to 1 through 100000; for example 0.25 gives 25001.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 始终抛错
     */
    public void triggerFailure() {
        // Catches its own checked Exception and rethrows it wrapped in a RuntimeException, so
        // every call throws and no throws clause is needed; the cause keeps the message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 除法
     */
    public Float computeRatioBeta() {
        // new BigDecimal(double) takes the exact binary value of the literal, not the written
        // decimal; the two-place rounding absorbs the difference.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // 12.12 / 111.33 is about 0.1089, which rounds at scale 2 to 0.11 because the dropped part
        // is not an exact half; floatValue yields the float nearest 0.11. Passing scale and mode
        // keeps divide from throwing when the quotient does not terminate.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 始终抛错
     */
    public void throwFailure() {
        // Same throw-and-wrap as triggerFailure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void throwFailureSix() {
        // Same wrapped failure on every call.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseSampleTime() {
        // A formatter built per call keeps its mutable parse state local; HH reads hours 0 to 23.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if parsing fails, so the caller gets 0 rather than null.
        Long datel = 0L;
        try {
            // The string fits the pattern, so parsing succeeds; it is read in the JVM default time
            // zone, which decides the returned millisecond count.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            // Writes the trace to standard error and leaves the initial 0 to be returned.
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 乘法运算
     */
    public int computeProductAlpha() {
        // Multiplies 10 through 29 in int. 10·11·…·17 = 980,179,200, and the factor 18 pushes it
        // past Integer.MAX_VALUE, which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException instead of wrapping, so no wrong int is
            // returned.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 始终抛错
     */
    public void throwFailureOne() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 产生随机整数
     */
    public int randomAmount() {
        // Same 1 to 100000 range as randomValue.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 乘法运算
     */
    public int computeProductBeta() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked multiply; nothing catches the exception, so it reaches the caller.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 始终抛错
     */
    public void throwFailureTwo() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductGamma() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 除法
     */
    public Float computeQuotientAlpha() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division, giving the boxed float nearest 0.11.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseRecordTime() {
        // Same fixed parse as parseSampleTime, with the 0 fallback.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 始终抛错
     */
    public void throwFailureThree() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取当前日期
     */
    public Date getDateMarker() {
        // Each call builds a new Date from the current wall-clock time, a separate mutable
        // instance per caller.
        return new Date();
    }

    /**
     * 除法
     */
    public Float computeRatioAlpha() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division; no input reaches it, so every call returns the same value.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseStopTime() {
        // Same fixed parse; the result depends on the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 观察时间方向
     */
    public void checkClockRun() {
        // One baseline read; each test below reads the clock again, so the two comparisons use two
        // different later readings.
        long datel = System.currentTimeMillis();
        // The wall clock can be set back, so a later read can be smaller and print the first line.
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            // Runs when the third read is past the baseline, even if the second read had matched
            // it.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseLaunchTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseBeginTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseCloseTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 始终抛错
     */
    public void throwFailureSeven() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 观察时间方向
     */
    public void checkClockTicks() {
        // Same three-read comparison as checkClockRun; prints one line per call.
        long datel = System.currentTimeMillis();
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 除法
     */
    public Float computeRatioEpsilon() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseFinalTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 减法
     */
    public Float computeDifferenceBeta() {
        // The double literals bring their binary tails into the operands.
        BigDecimal a = new BigDecimal(12.33);//被减数
        BigDecimal b = new BigDecimal(312.55);//减数
        // 12.33 − 312.55 = −300.22; setScale(2, HALF_EVEN) trims any binary tail from the
        // difference, and floatValue returns the float nearest −300.22.
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 获取当前日期
     */
    public Date getDateStamp() {
        // Fresh current-time Date; nothing is cached.
        return new Date();
    }

    /**
     * 减法
     */
    public Float computeDifferenceAlpha() {
        BigDecimal a = new BigDecimal(12.33);//被减数
        BigDecimal b = new BigDecimal(312.55);//减数
        // Same subtraction as computeDifferenceBeta; the rounding applies to the difference, not
        // to each operand.
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 始终抛错
     */
    public void throwFailureFour() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseRunTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseWaitTime() {
        // Same fixed parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 始终抛错
     */
    public void throwFailureFive() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 观察时间方向
     */
    public void checkClockResume() {
        // Same clock comparison; the printed line depends on timing.
        long datel = System.currentTimeMillis();
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 除法
     */
    public Float computeRatioGamma() {
        // Same fixed division.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseIdleTime() {
        // Same fixed parse, the last copy in this class.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long datel = 0L;
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 除法
     */
    public Float computeRatioDelta() {
        // Same fixed division.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 观察时间方向
     */
    public void checkClockPause() {
        // Same three-read clock comparison.
        long datel = System.currentTimeMillis();
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 观察时间方向
     */
    public void checkClockForward() {
        // Same three-read clock comparison, the last copy in this class.
        long datel = System.currentTimeMillis();
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 除法
     */
    public Float computeQuotientValue() {
        // Same fixed division.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 空循环
     */
    public void idleLoopGamma() {
        // The loop body is empty and touches no state; the method returns after ten iterations.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 空循环
     */
    public void idleLoopBeta() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 除法
     */
    public Float computeDivisionResult() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division, giving about 0.11.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 产生随机整数
     */
    public int randomDraw() {
        // Same 1 to 100000 range; each call draws independently.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 产生随机整数
     */
    public int randomPick() {
        // Same 1 to 100000 range; two calls can return the same value.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 空循环
     */
    public void idleLoopAlpha() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

}
