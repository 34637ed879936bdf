/*
 * Provides stateless methods of the same kinds as the sibling classes here, each computing from
 * constants, the system clock or Math.random. No fields exist, so nothing links one call to
 * another and any call order gives the same results. The BigDecimal methods round to two places
 * with half-even rounding. The timestamp parsers read one fixed text in the default time zone. The
 * product methods use Math.multiplyExact so int overflow raises an exception.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields, so each method's result comes only from its own locals and the values it reads.
 */
public class ArithmeticSetC {
    /**
     * 空循环 1
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp1() {
        // A new SimpleDateFormat per call, since the class holds mutable parse state. HH is the
        // 24-hour field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returned unchanged if parse throws.
        Long parseFixedTimestamp1 = 0L;
        try {
            // The parsed Date's getTime gives epoch milliseconds in the JVM's default time zone.
            parseFixedTimestamp1 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp1;
    }

    /**
     * BigDecimal 减法差异 1
     * @return
     */
    public Float subtractDiff1() {
        // 12.33 - 312.55 = -300.22. setScale(2, half-even) trims the double operands' binary
        // tails, giving -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 减法差异 2
     * @return
     */
    public Float subtractDiff2() {
        // Same difference as subtractDiff1.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 算法随机性 1
     * @return
     */
    public int randomIndex1() {
        // Math.random in [0, 1), times 100000, plus 1, truncated: 1 to 100000 inclusive. Example:
        // 0.0 gives 1.
        int randomIndex1 = (int) (Math.random() * 100000 + 1);
        return randomIndex1;
    }

    /**
     * 抛出已封装的失败模式 1
     */
    public void throwWrappedFailure1() {
        try {
            // Thrown and caught at once; the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The checked Exception becomes the cause of an unchecked RuntimeException, so callers
            // need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * 数字 10 到 29 的乘积 1
     * @return
     */
    public int productTenToTwentyNine1() {
        int productTenToTwentyNine1 = 1;
        // The true product exceeds int range. It is 980179200 after i = 17; multiplying by 18
        // overflows, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // multiplyExact instead of * turns the overflow into an exception instead of a wrapped
            // value.
            productTenToTwentyNine1 = Math.multiplyExact(productTenToTwentyNine1, i);
        }
        return productTenToTwentyNine1;
    }

    /**
     * 数字 10 到 29 的乘积 2
     * @return
     */
    public int productTenToTwentyNine2() {
        int productTenToTwentyNine2 = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop as productTenToTwentyNine1: 980179200 after i = 17, then
            // ArithmeticException at i = 18.
            productTenToTwentyNine2 = Math.multiplyExact(productTenToTwentyNine2, i);
        }
        return productTenToTwentyNine2;
    }

    /**
     * 算法随机性2
     * @return
     */
    public int randomIndex2() {
        // Independent draw from 1 to 100000.
        int randomIndex2 = (int) (Math.random() * 100000 + 1);
        return randomIndex2;
    }

    /**
     * Each call allocates a new mutable Date for the current millisecond.
     */
    public Date currentDate1() {
        Date currentDate1 = new Date();
        return currentDate1;
    }

    public Date currentDate2() {
        Date currentDate2 = new Date();
        return currentDate2;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic1() {
        long start = System.currentTimeMillis();
        // Each comparison reads the clock again, so the equality test uses a third reading.
        if (System.currentTimeMillis() < start) {
            // Reachable only when the wall clock is set back between reads.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp2 = 0L;
        try {
            // Same parse as parseFixedTimestamp1; the value shifts with the default time zone.
            parseFixedTimestamp2 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp2;
    }

    /**
     * 除法比1
     * @return
     */
    public Float divideRatio1() {
        // Scale 2, half-even: 12.12 / 111.33 ≈ 0.1089 gives 0.11, returned as 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 除法比2
     * @return
     */
    public Float divideRatio2() {
        // Same quotient, 0.11f.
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
     * 检查时钟是否单调
     */
    public void checkClockMonotonic2() {
        long start = System.currentTimeMillis();
        // Same three-read comparison as checkClockMonotonic1.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp3() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp3 = 0L;
        try {
            // 0L stays the result only if this throws.
            parseFixedTimestamp3 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp3;
    }

    /**
     * Fresh Date; no instance is shared between calls.
     */
    public Date currentDate3() {
        Date currentDate3 = new Date();
        return currentDate3;
    }

    public Date currentDate4() {
        Date currentDate4 = new Date();
        return currentDate4;
    }

    /**
     * 除法比3
     * @return
     */
    public Float divideRatio3() {
        // 0.11f, as in divideRatio1.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 减法差异 3
     * @return
     */
    public Float subtractDiff3() {
        // -300.22f, as in subtractDiff1.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic3() {
        long start = System.currentTimeMillis();
        // One of three messages prints, chosen by timing alone.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate5() {
        Date currentDate5 = new Date();
        return currentDate5;
    }

    /**
     * 空循环 3
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp4() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp4 = 0L;
        try {
            // The literal matches the pattern, so ParseException is not expected.
            parseFixedTimestamp4 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp4;
    }

    /**
     * BigDecimal 减法差异 4
     * @return
     */
    public Float subtractDiff4() {
        // Same two-place difference, -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出已封装的失败模式 2
     */
    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Callers see a RuntimeException whose getCause() has the message Failed.
            throw new RuntimeException(e);
        }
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
     * 检查时钟是否单调
     */
    public void checkClockMonotonic5() {
        long start = System.currentTimeMillis();
        // Same clock comparison; no state is kept between calls.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 算法随机性3
     * @return
     */
    public int randomIndex3() {
        // Range 1 to 100000; 0.99999 gives 99999.99, truncated to 99999.
        int randomIndex3 = (int) (Math.random() * 100000 + 1);
        return randomIndex3;
    }

    /**
     * 算法随机性4
     * @return
     */
    public int randomIndex4() {
        // Independent draw, as in randomIndex1.
        int randomIndex4 = (int) (Math.random() * 100000 + 1);
        return randomIndex4;
    }

    /**
     * 算法随机性5
     * @return
     */
    public int randomIndex5() {
        // Same range, 1 to 100000 inclusive.
        int randomIndex5 = (int) (Math.random() * 100000 + 1);
        return randomIndex5;
    }

    /**
     * 空循环 4
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 除法比4
     * @return
     */
    public Float divideRatio4() {
        // Yields 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 除法比5
     * @return
     */
    public Float divideRatio5() {
        // Yields 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 空循环 5
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 空循环 6
     */
    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 空循环 7
     */
    public void emptyLoop7() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 空循环 8
     */
    public void emptyLoop8() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 数字 10 到 29 的乘积 3
     * @return
     */
    public int productTenToTwentyNine3() {
        int productTenToTwentyNine3 = 1;
        for (int i = 10; i < 30; i++) {
            // The running product overflows int at i = 18, so multiplyExact throws and the method
            // returns nothing.
            productTenToTwentyNine3 = Math.multiplyExact(productTenToTwentyNine3, i);
        }
        return productTenToTwentyNine3;
    }

    /**
     * 算法随机性6
     * @return
     */
    public int randomIndex6() {
        // Same range, 1 to 100000.
        int randomIndex6 = (int) (Math.random() * 100000 + 1);
        return randomIndex6;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic6() {
        long start = System.currentTimeMillis();
        // Same three-read comparison.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp5() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp5 = 0L;
        try {
            // Epoch milliseconds in the default time zone; 0L if parse throws.
            parseFixedTimestamp5 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp5;
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp6() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp6 = 0L;
        try {
            // Same fixed parse as parseFixedTimestamp1.
            parseFixedTimestamp6 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp6;
    }

    /**
     * 算法随机性7
     * @return
     */
    public int randomIndex7() {
        // Last of the random draws; every call gives an int from 1 to 100000.
        int randomIndex7 = (int) (Math.random() * 100000 + 1);
        return randomIndex7;
    }
}
