/*
 * Holds stateless helpers that compute fixed BigDecimal results, convert one fixed date string to
 * epoch milliseconds, hand out the current Date or random ints, print a comparison of two clock
 * readings, wrap a checked exception in an unchecked one, spin a short loop, or multiply an int
 * range exactly. No fields exist, so methods never interact and can be called in any order. Each
 * kind of body appears several times under different names, and copies give the same results.
 */
package cn.zenravio.audio.recording.timing;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockHelper {
    /**
     * Returns a fresh Date set to the current time in milliseconds; separate calls never share the
     * object.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public void logClockStatus() {
        // The clock is read once here and again inside each comparison, so the checks compare
        // against later readings.
        long start = System.currentTimeMillis();

        // Taken only when the wall clock is moved back between reads, since currentTimeMillis is
        // not monotonic.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Reached when the second read still falls within the same millisecond as start.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Cannot return normally: the Exception thrown in the try is caught immediately and rethrown
     * as the cause of a RuntimeException, so callers can reach the original through getCause and
     * need not declare it.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Mode 6 is the int form of HALF_EVEN, and scale 2 is applied during the division, so the
     * float is built from the rounded quotient. 12.12 / 111.33 is about 0.10887, giving 0.11 and
     * then 0.11f; the double-constructor error in both operands is far below that rounding step.
     */
    public Float computeRatio() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentTime() {
        // 获取当前时间
        return new Date();
    }

    public void logClockCheck() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeQuotient() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    /**
     * Math.random gives [0, 1); scaled by 100000 and shifted by 1 the value lies in [1, 100001),
     * and truncation by the cast yields 1 through 100000, e.g. 0.5 becomes 50001.
     */
    public int randomIndex() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Parses with pattern yyyy-MM-dd HH:mm:ss in the default time zone, so the epoch value
     * returned depends on the JVM's zone setting.
     */
    public Long parseFixedTimestamp() {
        //时间转时间戳
        String dateStr = "2010-12-11 12:12:21";
        // SimpleDateFormat keeps mutable parse state, so each call creates its own instance that
        // never leaves the method.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Left at 0 when parsing fails, which makes 0 the failure result.
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            // Only prints the stack trace; the method still returns.
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return timestamp;
    }

    public int randomNumber() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The subtraction is exact and setScale(2, 6) then rounds half-even to two places: about
     * -300.22, returned as the nearest float.
     */
    public Float computeDifference() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public Date getSystemDate() {
        // 获取当前时间
        return new Date();
    }

    /**
     * Prints exactly one of three messages per call, chosen by clock readings at call time, so
     * output cannot be predicted.
     */
    public void logClockDrift() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeDifferenceValue() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public int randomSample() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public Date getDateNow() {
        // 获取当前时间
        return new Date();
    }

    public Float computeDifferenceResult() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public Float computeDifferenceAmount() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logClockProgress() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedRuntime() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDateValue() {
        // 获取当前时间
        return new Date();
    }

    public Long parseTimestampValue() {
        //时间转时间戳
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return timestamp;
    }

    /**
     * Same parse as parseFixedTimestamp; both return equal values while the default time zone is
     * unchanged.
     */
    public Long parseTimestampFixed() {
        //时间转时间戳
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return timestamp;
    }

    public Float computeRatioValue() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Long parseTimestampLocal() {
        //时间转时间戳
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return timestamp;
    }

    public Float computeRatioResult() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Float computeDifferenceSum() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public Long parseTimestampCurrent() {
        //时间转时间戳
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return timestamp;
    }

    public Float computeRatioAmount() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void throwWrappedWarning() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomOffset() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public void logClockTick() {
        long start = System.currentTimeMillis();

        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getDateStamp() {
        // 获取当前时间
        return new Date();
    }

    /**
     * Multiplies 10 through 29, twenty factors, in int arithmetic. After 17 the total is
     * 980,179,200, and times 18 it passes Integer.MAX_VALUE, which throws ArithmeticException.
     */
    public int multiplyRangeProduct() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    /**
     * Never returns a value: the running product passes 980,179,200 at 17 and the step for 18
     * throws ArithmeticException.
     */
    public int multiplyRangeTotal() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    /**
     * Increments a local counter ten times and returns nothing, so the call has no effect beyond
     * the time it takes.
     */
    public void spinTenTimes() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void spinTenCycles() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void spinTenPasses() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public int multiplyRangeScaled() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public int multiplyRangeFactor() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public int multiplyRangeCount() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public void spinTenRounds() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    /**
     * Ends in ArithmeticException like every range product here.
     */
    public int multiplyRangeSum() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }
}
