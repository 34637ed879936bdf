/*
 * Groups small stateless routines: BigDecimal arithmetic on fixed literals returned as boxed
 * floats, parsing one fixed date string into epoch milliseconds, current-time and random-number
 * helpers, clock comparisons printed to standard output, a checked exception rethrown unchecked, a
 * short counting loop and an exact int product. The class has no fields, so no method depends on
 * another or on call order. Many bodies recur under other method names and behave identically to
 * their first copy.
 */
package cn.zenravio.audio.recording.timing;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnalyticsUtils {
    /**
     * divide here takes scale 2 and rounding mode 6, the legacy int constant for HALF_EVEN, so
     * rounding happens inside the division. The operands come from the double constructor and hold
     * the exact binary value of each literal, but that tiny error vanishes at two places: 12.12 /
     * 111.33 is about 0.10887, which rounds to 0.11, and 0.11f is returned.
     */
    public Float computeRatioFirst() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void logClockFirst() {
        // Only this first reading is kept; each comparison below calls the clock again, so the two
        // checks can see different instants.
        long now = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, so this branch runs only if the system time is
        // set back between the two reads.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeRatioSecond() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void logClockSecond() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Math.random yields a double in [0, 1); times 100000 plus 1 gives [1, 100001), and the int
     * cast truncates, so 0.0 maps to 1 and 0.999999 maps to 100000.9, then to 100000.
     */
    public int randomIndexFirst() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The int product of 10 through 29 overflows at the factor 18, when 980,179,200 × 18 exceeds
     * Integer.MAX_VALUE, which throws ArithmeticException.
     */
    public int multiplyRangeFirst() {
        //相乘
        int total = 1;

        // multiplyExact checks each product before it is stored, so total never holds a wrapped
        // value and the exception leaves the method before the return.
        for (int i = 10; i < 30; i++) {
            // Overflow here throws ArithmeticException.
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public int randomIndexSecond() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Always ends by throwing: the checked Exception is caught at once and wrapped, so no throws
     * clause is needed. Callers get a RuntimeException whose cause is that Exception and whose
     * message is the cause's toString, java.lang.Exception: Failed.
     */
    public void throwWrappedFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int multiplyRangeSecond() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    /**
     * total starts at 1, so the first pass leaves 10; as in the other range products, the pass for
     * 18 throws and no value is ever returned.
     */
    public int multiplyRangeThird() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public void logClockThird() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new mutable Date holding the current time to the millisecond, so changing
     * one returned object affects no other caller.
     */
    public Date getDateFirst() {
        // 获取当前时间
        return new Date();
    }

    /**
     * Counts a local from 0 up to 10, running the body ten times; nothing is stored or returned,
     * so the call leaves no state behind.
     */
    public void spinTenFirst() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void logClockFourth() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeRatioThird() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public void spinTenSecond() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public Date getDateSecond() {
        // 获取当前时间
        return new Date();
    }

    public Date getSystemDate() {
        // 获取当前时间
        return new Date();
    }

    public int randomIndexThird() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public Date getDateFourth() {
        // 获取当前时间
        return new Date();
    }

    public void logClockFifth() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int multiplyRangeFourth() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public void logClockSixth() {
        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int multiplyRangeFifth() {
        //相乘
        int total = 1;

        for (int i = 10; i < 30; i++) {
            total = Math.multiplyExact(total, i);
        }

        //返回总数
        return total;
    }

    public Date getDateFifth() {
        // 获取当前时间
        return new Date();
    }

    /**
     * Unlike the ratio methods, the subtraction is exact and rounding is a separate setScale step
     * with HALF_EVEN: 12.33 minus 312.55 is about -300.22, kept at two places, and the nearest
     * float is returned.
     */
    public Float computeDifferenceFirst() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public Float computeDifferenceSecond() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    public int randomIndexFourth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomIndexFifth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The pattern is parsed in the JVM default time zone, so the returned epoch milliseconds
     * differ between machines set to different zones.
     */
    public Long parseTimestampFirst() {
        //时间转时间戳
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 unless parsing succeeds, so a failed parse returns 0 instead of throwing.
        long ts = 0;
        try {
            ts = format.parse(time).getTime();
        } catch (ParseException e) {
            // The error is only printed; control falls through to the return.
            e.printStackTrace();
        }
        //时间戳2010-12-11 12:12:21
        return ts;
    }

    public Date getDateSixth() {
        // 获取当前时间
        return new Date();
    }

    public void throwWrappedSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public void spinTenThird() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public int randomIndexSeventh() {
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
     * Parses the same text as parseTimestampFirst with a fresh formatter, so both return equal
     * values unless the default time zone changes between calls.
     */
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

    public void spinTenFourth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void spinTenFifth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public void spinTenSixth() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public int randomIndexEighth() {
        //返回随机数 1到100000
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinTenSeventh() {
        int i = 0;
        while (i < 10) {
            i++;
        }
    }

    public Float computeRatioFifth() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }

    public Float computeDifferenceFourth() {
        //相减
        return new BigDecimal(12.33)
            .subtract(new BigDecimal(312.55))
            .setScale(2, 6)
            .floatValue();
    }

    /**
     * Like every ratio method here, returns 0.11f on each call.
     */
    public Float computeRatioSixth() {
        //相除
        return new BigDecimal(12.12)
            .divide(new BigDecimal(111.33), 2, 6)
            .floatValue();
    }
}
