/*
 * Holds stateless helper methods with no fields and no calls between them, so they can run in any
 * order on any instance. Groups of methods repeat one body under different names: returning the
 * current time as a new Date, dividing or subtracting fixed BigDecimal constants and rounding to
 * two decimals before returning a Float, parsing one fixed timestamp string into epoch
 * milliseconds, comparing successive clock reads and printing the result, drawing a random int,
 * and failing on purpose through a wrapped exception or an overflowing int product. No method
 * takes input; each result comes from constants, the clock or the random source.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDecimalHelper {

    /**
     * 获取当前日期
     */
    public Date getCurrentDate() {
        // Each call builds a new Date from the current wall-clock time, so every caller gets its
        // own mutable instance and changing it affects no other caller.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getNowDate() {
        // Same body as getCurrentDate; two calls in the same millisecond return equal but distinct
        // Date objects.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getSystemDate() {
        // The time is read when the Date is built, so the returned value stays fixed and does not
        // advance afterwards.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getRecordDate() {
        // Another fresh current-time Date; nothing is cached between calls.
        return new Date();
    }

    /**
     * 除法
     */
    public Float computeDivisionResult() {
        // new BigDecimal(double) holds the exact binary value of the double literal, which can
        // differ slightly from the written decimal; the two-place rounding below absorbs that
        // tail.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Worked through: 12.12 / 111.33 is about 0.1089, which at scale 2 becomes 0.11; the
        // dropped part is not an exact half, so the even-rounding rule does not decide here.
        // floatValue gives the float nearest 0.11, autoboxed to Float. Giving a scale and mode
        // avoids the ArithmeticException that the one-argument divide throws when the exact
        // quotient has no terminating decimal form.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 除法
     */
    public Float calcQuotientFloat() {
        // Same constants and scale as computeDivisionResult, so this returns the same 0.11.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 除法
     */
    public Float computeQuotientValue() {
        // Third copy of the fixed division; no input reaches it, so every call returns the same
        // Float.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 除法
     */
    public Float computeRatioResult() {
        // Same fixed quotient again; changing a constant here changes only this copy.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 除法
     */
    public Float computeRatioValue() {
        // Fixed division repeated; the result is the boxed float nearest 0.11.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 减法
     */
    public Float computeSubtractionResult() {
        // The double constructor carries each literal's binary tail into the BigDecimal, so the
        // raw difference may sit a hair off the decimal value before rounding.
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        // Worked through: 12.33 − 312.55 = −300.22; setScale(2, HALF_EVEN) trims any binary tail
        // back to −300.22, and floatValue returns the float nearest it, boxed as Float.
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 减法
     */
    public Float calcDifferenceFloat() {
        // Same subtraction as computeSubtractionResult, giving the same negative Float near
        // −300.22.
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 减法
     */
    public Float computeDifferenceValue() {
        // Third copy of the fixed subtraction; rounding applies to the difference, not to each
        // operand.
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseTimeString() {
        // A new formatter per call keeps its mutable parse state local to this invocation; HH is
        // the 24-hour field, so hours 0 to 23 are read.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts at 0 so that a failed parse returns 0 instead of null.
        Long datel = 0L;
        try {
            // The string fits the pattern, so this parse succeeds; it is read in the JVM default
            // time zone, so the returned milliseconds change with that zone setting.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            // On failure the stack trace goes to standard error and the method falls through to
            // return the initial 0.
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseTimeString2() {
        // Same fixed parse as parseTimeString; within one time zone every call returns the same
        // value.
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
    public Long parseDefaultTime() {
        // Third copy of the fixed-string parse, with the same default-zone dependence and the same
        // 0 fallback.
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
    public void examineClockFlow() {
        // Takes one baseline reading; each test below calls currentTimeMillis again, so the two
        // comparisons see two different later readings.
        long datel = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so a later read can be
        // smaller and this branch can run.
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            // Taken when the third read is past the baseline, even if the second read had matched
            // it.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 观察时间方向
     */
    public void checkClockForward() {
        // Same three-read comparison as examineClockFlow; prints exactly one line to standard
        // output per call.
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
    public void scanClockSequence() {
        // Copy of the clock comparison; the printed line depends on timing, so repeated calls can
        // print different lines.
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
    public void probeClockOrder() {
        // Baseline read for another copy of the same comparison.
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
    public void checkTimeMoving() {
        // Same comparison; no value is returned, and the only effect is the printed line.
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
    public void inspectClockProgress() {
        // Same three reads against one baseline.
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
    public void logClockTicks() {
        // Same comparison, printing one of the three fixed lines.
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
    public void checkClockStill() {
        // Same comparison as the other clock methods in this class.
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
    public void reportClockState() {
        // Last copy of the clock comparison in this class.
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
     * 始终抛错
     */
    public void alwaysThrow() {
        // The checked Exception is caught at once and rethrown wrapped in an unchecked
        // RuntimeException, so the method needs no throws clause and every call ends by throwing;
        // the original exception, with message "Failed", is kept as the cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void throwFailure() {
        // Same throw-and-wrap; callers receive a RuntimeException whose getCause() is the checked
        // exception.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void throwFailureOne() {
        // Another copy that throws on every call.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void triggerFailure() {
        // Same wrapped failure; nothing here catches the RuntimeException, so it reaches the
        // caller.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void raiseFailure() {
        // Same wrapped failure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 始终抛错
     */
    public void throwFailureTwo() {
        // Same wrapped failure, with the same "Failed" cause message.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 产生随机整数
     */
    public int generateRandomInt() {
        // Math.random() is in [0, 1); times 100000 gives [0, 100000), plus 1 gives [1, 100001),
        // and the int cast truncates, so results run from 1 to 100000 inclusive; for example 0.5
        // gives 50001.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 产生随机整数
     */
    public int randomRange() {
        // Same range, 1 to 100000; each call draws independently from the shared Math.random
        // generator.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 获取当前日期
     */
    public Date getSystemDate2() {
        // Fresh current-time Date, as in getCurrentDate.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getTodayDate() {
        // Fresh current-time Date again.
        return new Date();
    }

    /**
     * 乘法运算
     */
    public int computeProductOne() {
        // Multiplies 10 through 29 in int arithmetic. 10·11·…·17 = 980,179,200, and multiplying
        // by 18 already passes Integer.MAX_VALUE, which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step and throws instead of wrapping; with plain * the
            // product would wrap to a wrong int without any error.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopOne() {
        // The loop body is empty and touches no state; the method returns after ten iterations
        // with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductTwo() {
        // Same int product of 10 through 29 as computeProductOne.
        int sum = 1;
        // Same checked multiply; the ArithmeticException propagates because nothing here catches
        // it.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopTwo() {
        // Empty loop, as in idleLoopOne.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductThree() {
        // Same int product of 10 through 29.
        int sum = 1;
        // Checked multiply, throwing at the factor 18.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopThree() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductFour() {
        // Same int product of 10 through 29.
        int sum = 1;
        // Same checked product loop.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopFour() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductFive() {
        // Same int product of 10 through 29.
        int sum = 1;
        // Same checked product loop.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopFive() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductSix() {
        // Same int product of 10 through 29.
        int sum = 1;
        // Same checked product loop.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopSix() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

}
