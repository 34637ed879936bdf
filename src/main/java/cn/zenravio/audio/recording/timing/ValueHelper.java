/*
 * Provides stateless instance methods that return fixed BigDecimal results as floats, the epoch
 * milliseconds of one fixed date string, the current Date, or random ints from 1 to 100000, or
 * that print a clock comparison, throw a wrapped exception, run a short counting loop, or multiply
 * 10 through 29 exactly. With no fields, no method reads anything another one sets, and calls may
 * come in any order. Methods sharing a body return the same results as each other.
 */
package cn.zenravio.audio.recording.timing;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueHelper {
    /**
     * Subtracts exactly, then rounds half-even to two decimals with setScale(2, 6); the double
     * constructor's tiny error in 12.33 and 312.55 is removed by that rounding, leaving about
     * -300.22, whose nearest float is returned.
     */
    public Float computeDifferenceFirst() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    /**
     * Always throws: the checked Exception is caught in place and rethrown inside a
     * RuntimeException, whose message is the cause's toString, java.lang.Exception: Failed.
     */
    public void throwWrappedFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logClockFirst() {
        // The first clock reading is stored; each branch test below reads the clock again.
        long ms = System.currentTimeMillis();

        // Wall-clock time can be set back, which is the only way this reading comes out smaller.
        if (System.currentTimeMillis() < ms) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ms) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Range is 1 to 100000: Math.random is below 1, so times 100000 plus 1 stays below 100001, and
     * the cast drops the fraction.
     */
    public int randomIndexFirst() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeDifferenceSecond() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public void logClockSecond() {
        long ms = System.currentTimeMillis();

        if (System.currentTimeMillis() < ms) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ms) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomIndexSecond() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Runs the body ten times on a local counter and returns nothing, leaving no state behind.
     */
    public void spinTenSecond() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public void throwWrappedSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIndexThird() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * divide applies scale 2 and mode 6, HALF_EVEN, during the division itself: 12.12 / 111.33 is
     * about 0.10887, rounded to 0.11, then narrowed to 0.11f and boxed.
     */
    public Float computeRatioFirst() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Float computeRatioSecond() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void throwWrappedThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinTenThird() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public int multiplyRangeSecond() {
        //相乘
        int sum = 1;

        for (int index = 10; index < 30; index++) {
            // 10 through 29 overflow int once the factor 18 is reached, since 980,179,200 × 18
            // exceeds Integer.MAX_VALUE, which throws ArithmeticException.
            sum = Math.multiplyExact(sum, index);
        }

        //返回总数
        return sum;
    }

    public int randomIndexFourth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logClockThird() {
        long ms = System.currentTimeMillis();

        if (System.currentTimeMillis() < ms) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ms) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomIndexFifth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeDifferenceThird() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public int randomIndexSixth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeRatioFourth() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    /**
     * sum starts at 1, so after 10 through 17 it holds 980,179,200, and the next factor throws.
     */
    public int multiplyRangeThird() {
        //相乘
        int sum = 1;

        for (int index = 10; index < 30; index++) {
            sum = Math.multiplyExact(sum, index);
        }

        //返回总数
        return sum;
    }

    /**
     * Parsing uses the default time zone, so the result differs across machines set to different
     * zones.
     */
    public Long parseTimestampFirst() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        // SimpleDateFormat holds mutable state, so a new one is built for each call and kept
        // local.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Remains 0 if parsing fails, making 0 the failure value.
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            // Prints the trace and falls through to the return.
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Float computeDifferenceFourth() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public void spinTenFourth() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public void spinTenFifth() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public Float computeDifferenceFifth() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public Long parseTimestampSecond() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Float computeDifferenceSixth() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    /**
     * Returns a new mutable Date at the current millisecond; callers may change it without
     * affecting others.
     */
    public Date getDateFirst() {
        // 获取当前时间
        return new Date();
    }

    public void throwWrappedFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDateSecond() {
        // 获取当前时间
        return new Date();
    }

    public Float computeDifferenceSeventh() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    /**
     * Throws ArithmeticException at factor 18, so it never returns a value.
     */
    public int multiplyRangeFourth() {
        //相乘
        int sum = 1;

        for (int index = 10; index < 30; index++) {
            sum = Math.multiplyExact(sum, index);
        }

        //返回总数
        return sum;
    }

    public void spinTenSixth() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public Float computeRatioFifth() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Float computeRatioSixth() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Long parseTimestampThird() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Long parseTimestampFourth() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Long parseTimestampFifth() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Date getDateThird() {
        // 获取当前时间
        return new Date();
    }

    /**
     * Same fixed parse as parseTimestampFirst, so it returns the same epoch value under the same
     * time zone.
     */
    public Long parseTimestampSixth() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    /**
     * Ten increments of a local counter; the method returns nothing.
     */
    public void spinTenFirst() {
        int index = 0;
        while (index < 10) {
            index++;
        }
    }

    public int multiplyRangeFirst() {
        //相乘
        int sum = 1;

        for (int index = 10; index < 30; index++) {
            sum = Math.multiplyExact(sum, index);
        }

        //返回总数
        return sum;
    }

    /**
     * Same rounding as computeRatioFirst, so it also returns 0.11f.
     */
    public Float computeRatioAlt() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }
}
