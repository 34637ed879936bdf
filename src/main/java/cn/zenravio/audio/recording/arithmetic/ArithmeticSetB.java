/*
 * Holds the same stateless method kinds as its sibling classes in this package: fixed-text
 * timestamp parsing, random ints from 1 to 100000, two-place BigDecimal rounding, clock
 * comparisons, wrapped exceptions, fresh Date values and counted loops. Nothing is stored between
 * calls, so the methods are independent of each other and of call order. Results depend only on
 * constants, the default time zone, the system clock or Math.random.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, so every call starts from scratch and instances hold no state.
 */
public class ArithmeticSetB {
    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp1() {
        // SimpleDateFormat carries mutable state, so each call builds its own formatter. The
        // pattern's HH is the 24-hour field, and the default time zone decides the epoch value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Default returned if parsing throws.
        Long parseFixedTimestamp1 = 0L;
        try {
            // getTime converts the parsed Date to epoch milliseconds.
            parseFixedTimestamp1 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp1;
    }

    /**
     * 空循环 1
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic1() {
        long start = System.currentTimeMillis();
        // The clock is read again for each comparison, so the two tests do not see the same value.
        if (System.currentTimeMillis() < start) {
            // Only reachable if the system wall clock is set back between the two reads.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Printed when the second and third reads fall in the same millisecond as start.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 数字 10 到 29 的乘积 1
     * @return
     */
    public int productTenToTwentyNine1() {
        int productTenToTwentyNine1 = 1;
        // The true product of 10 through 29 exceeds int range. It reaches 980179200 at i = 17,
        // then overflows when multiplied by 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // multiplyExact instead of * makes overflow raise an exception instead of silently
            // wrapping.
            productTenToTwentyNine1 = Math.multiplyExact(productTenToTwentyNine1, i);
        }
        return productTenToTwentyNine1;
    }

    /**
     * 除法比1
     * @return
     */
    public Float divideRatio1() {
        // Divides at scale 2 with half-even rounding: 12.12 / 111.33 ≈ 0.1089, which rounds to
        // 0.11 and becomes 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 空循环 2
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 除法比2
     * @return
     */
    public Float divideRatio2() {
        // Same result as divideRatio1.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出已封装的失败模式 1
     */
    public void throwWrappedFailure1() {
        try {
            // Thrown and caught at once; the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Callers get an unchecked RuntimeException whose cause is the Exception with message
            // Failed.
            throw new RuntimeException(e);
        }
    }

    /**
     * 数字 10 到 29 的乘积 2
     * @return
     */
    public int productTenToTwentyNine2() {
        int productTenToTwentyNine2 = 1;
        for (int i = 10; i < 30; i++) {
            // Same product loop as productTenToTwentyNine1; 980179200 after i = 17, then
            // ArithmeticException at i = 18.
            productTenToTwentyNine2 = Math.multiplyExact(productTenToTwentyNine2, i);
        }
        return productTenToTwentyNine2;
    }

    /**
     * 算法随机性1
     * @return
     */
    public int randomIndex1() {
        // [0, 1) scaled and shifted gives [1, 100001); truncation yields 1 to 100000. Example:
        // 0.99999 gives 99999.99, then 99999.
        int randomIndex1 = (int) (Math.random() * 100000 + 1);
        return randomIndex1;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic2() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出已封装的失败模式 2
     */
    public void throwWrappedFailure2() {
        try {
            // Same wrapping as throwWrappedFailure1.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a newly allocated Date for the current millisecond; callers own the mutable
     * instance.
     */
    public Date currentDate1() {
        Date currentDate1 = new Date();
        return currentDate1;
    }

    /**
     * BigDecimal 减法差异 5
     * @return
     */
    public Float subtractDiff5() {
        // 12.33 - 312.55 = -300.22. setScale(2) with half-even rounding trims the doubles' binary
        // expansion, so the result is -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic3() {
        long start = System.currentTimeMillis();
        // Same three-read logic as checkClockMonotonic1.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 数字 10 到 29 的乘积 3
     * @return
     */
    public int productTenToTwentyNine3() {
        int productTenToTwentyNine3 = 1;
        for (int i = 10; i < 30; i++) {
            // Every call ends in ArithmeticException at i = 18, as traced in
            // productTenToTwentyNine1.
            productTenToTwentyNine3 = Math.multiplyExact(productTenToTwentyNine3, i);
        }
        return productTenToTwentyNine3;
    }

    public Date currentDate2() {
        Date currentDate2 = new Date();
        return currentDate2;
    }

    /**
     * 算法随机性 2
     * @return
     */
    public int randomIndex2() {
        // Independent draw in 1 to 100000.
        int randomIndex2 = (int) (Math.random() * 100000 + 1);
        return randomIndex2;
    }

    /**
     * BigDecimal 减法差异 1
     * @return
     */
    public Float subtractDiff1() {
        // Same difference as subtractDiff5: -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 数字 10 到 29 的乘积 4
     * @return
     */
    public int productTenToTwentyNine4() {
        int productTenToTwentyNine4 = 1;
        for (int i = 10; i < 30; i++) {
            // Running product 10, 110, 1320, 17160, 240240 after i = 14; the overflow still comes
            // at i = 18.
            productTenToTwentyNine4 = Math.multiplyExact(productTenToTwentyNine4, i);
        }
        return productTenToTwentyNine4;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 数字 10 到 29 的乘积 5
     * @return
     */
    public int productTenToTwentyNine5() {
        int productTenToTwentyNine5 = 1;
        for (int i = 10; i < 30; i++) {
            // Same bounds, same exception, no returned value.
            productTenToTwentyNine5 = Math.multiplyExact(productTenToTwentyNine5, i);
        }
        return productTenToTwentyNine5;
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp2 = 0L;
        try {
            // The text fits the pattern exactly, so ParseException is not expected.
            parseFixedTimestamp2 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp2;
    }

    /**
     * 除法比3
     * @return
     */
    public Float divideRatio3() {
        // 0.11f, as in divideRatio1.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate3() {
        Date currentDate3 = new Date();
        return currentDate3;
    }

    /**
     * 算法随机性 3
     * @return
     */
    public int randomIndex3() {
        // Range 1 to 100000 inclusive.
        int randomIndex3 = (int) (Math.random() * 100000 + 1);
        return randomIndex3;
    }

    /**
     * 数字 10 到 29 的乘积 6
     * @return
     */
    public int productTenToTwentyNine6() {
        int productTenToTwentyNine6 = 1;
        for (int i = 10; i < 30; i++) {
            // Ends in ArithmeticException at i = 18.
            productTenToTwentyNine6 = Math.multiplyExact(productTenToTwentyNine6, i);
        }
        return productTenToTwentyNine6;
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp3() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp3 = 0L;
        try {
            // Result depends on the default time zone, as in parseFixedTimestamp1.
            parseFixedTimestamp3 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp3;
    }

    /**
     * 除法比4
     * @return
     */
    public Float divideRatio4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 减法差异 2
     * @return
     */
    public Float subtractDiff2() {
        // -300.22f, as in subtractDiff5.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 空循环 3
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * BigDecimal 减法差异 3
     * @return
     */
    public Float subtractDiff3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 减法差异 4
     * @return
     */
    public Float subtractDiff4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate4() {
        // A fresh Date for each call, so two results compare equal only within one millisecond.
        Date currentDate4 = new Date();
        return currentDate4;
    }

    /**
     * 抛出已封装的失败模式 3
     */
    public void throwWrappedFailure3() {
        try {
            // Always thrown, then wrapped below.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 空循环 4
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public Date currentDate5() {
        Date currentDate5 = new Date();
        return currentDate5;
    }

    /**
     * 除法比5
     * @return
     */
    public Float divideRatio5() {
        // Same two-place quotient: 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 算法随机性 4
     * @return
     */
    public int randomIndex4() {
        // Each call draws anew from 1 to 100000.
        int randomIndex4 = (int) (Math.random() * 100000 + 1);
        return randomIndex4;
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp4() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp4 = 0L;
        try {
            // Yields 0L only if parse throws.
            parseFixedTimestamp4 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp4;
    }

    /**
     * 抛出已封装的失败模式 4
     */
    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapped as a RuntimeException with this Exception as its cause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 空循环 5
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public Date currentDate6() {
        Date currentDate6 = new Date();
        return currentDate6;
    }

    /**
     * 除法比6
     * @return
     */
    public Float divideRatio6() {
        // Rounds half-even at scale 2 to 0.11, then converts to 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 除法比7
     * @return
     */
    public Float divideRatio7() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another fresh Date snapshot of the current time.
     */
    public Date currentDate7() {
        Date currentDate7 = new Date();
        return currentDate7;
    }
}
