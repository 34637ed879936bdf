/*
 * Provides stateless helper methods with no fields, each independent, so call order does not
 * matter. The methods fall into groups that share one body under different names: a new
 * current-time Date, fixed BigDecimal division or subtraction rounded to two places and returned
 * as Float, parsing one fixed timestamp string to epoch milliseconds with 0 on failure, comparing
 * successive clock reads and printing one line, random ints from 1 to 100000, a checked exception
 * rethrown as RuntimeException, an int product that overflows and throws, and empty loops. No
 * method takes a parameter.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRandomHelper {

    /**
     * 获取当前日期
     */
    public Date getNowDate() {
        // Each call builds a new Date from the current wall-clock time; callers get separate
        // mutable instances.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getCurrentDate() {
        // Same as getNowDate; nothing is cached.
        return new Date();
    }

    /**
     * 观察时间方向
     */
    public void checkClockSequence() {
        // One baseline read; the two tests below each read the clock again, so they compare
        // different later readings.
        long datel = System.currentTimeMillis();
        // The wall clock can be set back, so a later read below the baseline is possible and
        // selects this line.
        if (System.currentTimeMillis() < datel) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == datel) {
            System.out.println("Time stood still!");
        } else {
            // Covers the third read being later than the baseline, even when the second read had
            // matched.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 观察时间方向
     */
    public void checkClockStill() {
        // Same three-read comparison as checkClockSequence, printing exactly one line per call.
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
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseRecordTime() {
        // A formatter built per call keeps its mutable state local; the pattern uses 24-hour HH.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Initial 0 is what the method returns if parsing throws.
        Long datel = 0L;
        try {
            // The string fits the pattern, so this succeeds; it is interpreted in the JVM default
            // time zone, which sets the millisecond result.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            datel = date.getTime();
        } catch (ParseException e) {
            // Prints the trace to standard error, then falls through to return 0.
            e.printStackTrace();
        }
        return datel;
    }

    /**
     * 解析固定的时间字符串,失败时返回0
     */
    public Long parseEndTime() {
        // Same fixed parse as parseRecordTime, returning the same milliseconds within one time
        // zone.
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
        // Same fixed parse with the 0 fallback.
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
    public Long parseTimeString() {
        // Same fixed parse; the returned Long is boxed from the long of getTime.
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
    public Long parseOriginTime() {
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
    public Long parseConfiguredTime() {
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
    public Long parseStartTime() {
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
     * 产生随机整数
     */
    public int randomNumber() {
        // Math.random() in [0, 1) scaled by 100000, shifted by 1 and truncated gives 1 to 100000
        // inclusive; for example 0.99999 gives 99,999.99, which truncates to 99999.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 除法
     */
    public Float computeDivisionResult() {
        // The double constructor holds each literal's exact binary value; the rounding below hides
        // the small tail.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // 12.12 / 111.33 is about 0.1089; at scale 2 that is 0.11, since the dropped part is not
        // an exact half, and floatValue returns the float nearest 0.11. The scale and mode keep
        // divide from throwing when the quotient has no terminating decimal form.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 产生随机整数
     */
    public int randomRange() {
        // Same range as randomNumber, 1 to 100000, drawn independently.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 观察时间方向
     */
    public void checkClockMoving() {
        // Same three-read clock comparison as checkClockSequence.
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
        // Same fixed division, returning the boxed float nearest 0.11.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 随机数
     */
    public int randomIndex() {
        // Same 1 to 100000 range as randomNumber.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 除法
     */
    public Float computeRatioValue() {
        // Same fixed division; every call gives the same result.
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 随机数
     */
    public int randomSample() {
        // Another draw in 1 to 100000; two calls can return the same value.
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * 获取当前日期
     */
    public Date getSystemDate() {
        // Fresh current-time Date.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getTodayDate() {
        // Fresh current-time Date.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getRecordDate() {
        // Fresh current-time Date; the time is captured at construction.
        return new Date();
    }

    /**
     * 获取当前日期
     */
    public Date getDateMarker() {
        // Fresh current-time Date.
        return new Date();
    }

    /**
     * 始终抛错
     */
    public void triggerFailure() {
        // The checked Exception is caught at once and rethrown inside a RuntimeException, so every
        // call throws and no throws clause is needed; the cause keeps the message "Failed".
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
        // Same throw-and-wrap as triggerFailure.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductOne() {
        // The int product of 10 through 29 overflows. 10·11·…·17 = 980,179,200, and the next
        // factor, 18, already passes Integer.MAX_VALUE, which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws on overflow instead of wrapping, so no wrong int is returned.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 空循环
     */
    public void idleLoopOne() {
        // Empty body; the loop runs ten times and changes nothing.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 空循环
     */
    public void idleLoopTwo() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 始终抛错
     */
    public void failFast() {
        // Same wrapped failure on every call.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductTwo() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked multiply; the ArithmeticException is not caught here and reaches the
            // caller.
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
    public int computeProductThree() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 乘法运算
     */
    public int computeProductFour() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 始终抛错
     */
    public void alwaysThrow() {
        try {
            // Same wrapped failure, cause message "Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 减法
     */
    public Float computeSubtractionResult() {
        // The double literals carry binary tails into the BigDecimal operands.
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22; setScale(2, HALF_EVEN) trims any binary tail from the
        // difference, and floatValue returns the float nearest −300.22.
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 乘法运算
     */
    public int computeProductSix() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 乘法运算
     */
    public int computeProductSeven() {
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
    public Float computeRatioResult() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division giving about 0.11.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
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
     * 空循环
     */
    public void idleLoopSix() {
        // Empty loop with no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 乘法运算
     */
    public int computeProductEight() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 乘法运算
     */
    public int computeProductNine() {
        // Same int product of 10 through 29.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same checked product loop, the last in this class.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 减法
     */
    public Float computeDifferenceValue() {
        BigDecimal a = new BigDecimal(12.33);//被减数
        BigDecimal b = new BigDecimal(312.55);//减数
        // Same fixed subtraction as computeSubtractionResult, giving a Float near −300.22.
        return a.subtract(b).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

    /**
     * 除法
     */
    public Float calcRatioFloat() {
        BigDecimal a = new BigDecimal(12.12);//被除数
        BigDecimal b = new BigDecimal(111.33);//除数
        // Same fixed division again, the last copy in this class.
        return a.divide(b,2,BigDecimal.ROUND_HALF_EVEN).floatValue();//四舍六入五成双,保留2位小数点
    }

}
