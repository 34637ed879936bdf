/*
 * Collects standalone, stateless methods that rebuild their result from constants, the system
 * clock or Math.random on every call. The class has no fields, so instances share nothing and the
 * methods can be called in any order. The methods fall into repeated kinds: parsing one fixed date
 * text to epoch milliseconds, drawing a random int from 1 to 100000, rounding BigDecimal quotients
 * and differences to two decimals, comparing clock readings, rethrowing a checked exception as
 * unchecked, returning a fresh Date, and counted loops, including an int product guarded by
 * Math.multiplyExact.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields and no constructor, so the implicit no-argument constructor creates
 * instances, and every method works only on its own locals.
 */
public class ArithmeticSetA {
    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp1() {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable parse
        // state. HH reads a 24-hour clock, and the text is interpreted in the JVM's default time
        // zone, so the returned milliseconds shift with that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0L if parsing fails, so callers then receive 0L after the stack trace is printed.
        Long parseFixedTimestamp1 = 0L;
        try {
            // The literal matches the pattern field for field, so ParseException is not expected
            // here. getTime gives milliseconds since the epoch, which autoboxes into the Long.
            parseFixedTimestamp1 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp1;
    }

    /**
     * 算术随机性1
     * @return
     */
    public int randomIndex1() {
        // Math.random returns a double in [0, 1). Scaling by 100000 and adding 1 gives [1,
        // 100001), and the int cast truncates, so results run from 1 to 100000 inclusive. Example:
        // 0.4567891 becomes 45679.91, then 45679.
        int randomIndex1 = (int) (Math.random() * 100000 + 1);
        return randomIndex1;
    }

    /**
     * 除法比 1
     * @return
     */
    public Float divideRatio1() {
        // The operands come from double literals, so they hold the doubles' exact binary values.
        // divide keeps scale 2 with half-even rounding, so 12.12 / 111.33 ≈ 0.1089 becomes 0.11,
        // returned as a boxed 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 除法比
     * @return
     */
    public Float divideRatio2() {
        // Identical computation to divideRatio1, so it also yields 0.11f. Editing one copy does
        // not change the other.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic1() {
        // currentTimeMillis reads the wall clock, which can be set back, so the less-than branch
        // can run only if the system time is adjusted between reads.
        long start = System.currentTimeMillis();
        // Each test reads the clock again, so the equality check compares start with a later
        // reading than the one just tested. A call that finishes within one millisecond prints the
        // middle message.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * BigDecimal 除法比
     * @return
     */
    public Float divideRatio3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出已封装的失败模式 1
     */
    public void throwWrappedFailure1() {
        try {
            // Thrown and caught at once, so the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The checked Exception is kept as the cause, so callers receive an unchecked
            // RuntimeException whose getCause() carries the message Failed.
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出已封装的失败模式 2
     */
    public void throwWrappedFailure2() {
        try {
            // Same as throwWrappedFailure1: every call ends in a RuntimeException wrapping this
            // Exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic2() {
        long start = System.currentTimeMillis();
        // Same three-read comparison as checkClockMonotonic1; exactly one of the three messages is
        // printed per call.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 抛出已封装的失败模式 3
     */
    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 算法随机性 2
     * @return
     */
    public int randomIndex2() {
        // Range 1 to 100000 inclusive, as in randomIndex1, and each call is an independent draw.
        int randomIndex2 = (int) (Math.random() * 100000 + 1);
        return randomIndex2;
    }

    /**
     * BigDecimal 减法差异 1
     * @return
     */
    public Float subtractDiff1() {
        // 12.33 - 312.55 = -300.22. setScale with half-even rounding cuts the long binary
        // expansion of the double operands back to two places, which gives -300.22 and then the
        // nearest float to it.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * BigDecimal 减法差异 2
     * @return
     */
    public Float subtractDiff2() {
        // Same difference as subtractDiff1: -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 除法比4
     * @return
     */
    public Float divideRatio4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 算法随机性 3
     * @return
     */
    public int randomIndex3() {
        int randomIndex3 = (int) (Math.random() * 100000 + 1);
        return randomIndex3;
    }

    /**
     * BigDecimal 减法差异 3
     * @return
     */
    public Float subtractDiff3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出已封装的失败模式 4
     */
    public void throwWrappedFailure4() {
        try {
            // Like the other throwWrappedFailure methods, this never completes normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * BigDecimal 减法差异 4
     * @return
     */
    public Float subtractDiff4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 算法随机性 4
     * @return
     */
    public int randomIndex4() {
        int randomIndex4 = (int) (Math.random() * 100000 + 1);
        return randomIndex4;
    }

    /**
     * Returns a new Date holding the current time at millisecond precision. Each call allocates a
     * fresh mutable instance, so a caller that changes it with setTime affects no other caller.
     */
    public Date currentDate1() {
        Date currentDate1 = new Date();
        return currentDate1;
    }

    /**
     * 空循环 1
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 数字 10 到 29 的乘积 1
     * @return
     */
    public int productTenToTwentyNine1() {
        int productTenToTwentyNine1 = 1;
        // The full product 10 * 11 * ... * 29 does not fit in an int. Through i = 17 it is
        // 980179200. Multiplying by 18 passes Integer.MAX_VALUE, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // multiplyExact is used instead of the * operator so that leaving int range raises an
            // exception instead of wrapping to a wrong value.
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
        // Same product as productTenToTwentyNine1.
        for (int i = 10; i < 30; i++) {
            productTenToTwentyNine2 = Math.multiplyExact(productTenToTwentyNine2, i);
        }
        return productTenToTwentyNine2;
    }

    /**
     * 数字 10 到 29 的乘积 3
     * @return
     */
    public int productTenToTwentyNine3() {
        // Same loop as productTenToTwentyNine1. The running product is 57657600 after i = 16 and
        // 980179200 after i = 17.
        int productTenToTwentyNine3 = 1;
        for (int i = 10; i < 30; i++) {
            // The multiplyExact call with i = 18 throws ArithmeticException, so the return below
            // is never reached.
            productTenToTwentyNine3 = Math.multiplyExact(productTenToTwentyNine3, i);
        }
        return productTenToTwentyNine3;
    }

    /**
     * 数字 10 到 29 的乘积 4
     * @return
     */
    public int productTenToTwentyNine4() {
        int productTenToTwentyNine4 = 1;
        for (int i = 10; i < 30; i++) {
            // Trace: 10, 110, 1320, 17160, 240240, 3603600 after i = 15; the same overflow at i =
            // 18 ends every call with an exception.
            productTenToTwentyNine4 = Math.multiplyExact(productTenToTwentyNine4, i);
        }
        return productTenToTwentyNine4;
    }

    /**
     * 数字 10 到 29 的乘积 5
     * @return
     */
    public int productTenToTwentyNine5() {
        int productTenToTwentyNine5 = 1;
        for (int i = 10; i < 30; i++) {
            // Same product loop as above; the exception propagates to the caller unchanged.
            productTenToTwentyNine5 = Math.multiplyExact(productTenToTwentyNine5, i);
        }
        return productTenToTwentyNine5;
    }

    /**
     * 数字 10 到 29 的乘积 6
     * @return
     */
    public int productTenToTwentyNine6() {
        int productTenToTwentyNine6 = 1;
        for (int i = 10; i < 30; i++) {
            // Same bounds, so the same ArithmeticException at i = 18.
            productTenToTwentyNine6 = Math.multiplyExact(productTenToTwentyNine6, i);
        }
        return productTenToTwentyNine6;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic3() {
        long start = System.currentTimeMillis();
        // Same comparison as checkClockMonotonic1; the result depends only on timing, not on any
        // state.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * BigDecimal 减法差异 5
     * @return
     */
    public Float subtractDiff5() {
        // Yields -300.22f, as in subtractDiff1.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * 空循环 2
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic5() {
        long start = System.currentTimeMillis();
        // Three separate clock reads, as in checkClockMonotonic1.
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
    public void checkClockMonotonic6() {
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
     * 除法比 5
     * @return
     */
    public Float divideRatio5() {
        // Same quotient as divideRatio1: 0.11f.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 抛出已封装的失败模式 5
     */
    public void throwWrappedFailure5() {
        try {
            // Always thrown, then wrapped below.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * BigDecimal 减法差异 6
     * @return
     */
    public Float subtractDiff6() {
        // Same two-place difference, -300.22f.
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
     * Each call returns a distinct Date object, so two results compare equal only when taken in
     * the same millisecond.
     */
    public Date currentDate2() {
        Date currentDate2 = new Date();
        return currentDate2;
    }

    /**
     * 检查时钟是否单调
     */
    public void checkClockMonotonic7() {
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
     * 除法比 6
     * @return
     */
    public Float divideRatio6() {
        // Half-even rounding only matters at an exact tie in the third decimal; here the quotient
        // rounds up to 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp2() {
        // Fresh formatter per call, default time zone, as in parseFixedTimestamp1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp2 = 0L;
        try {
            parseFixedTimestamp2 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp2;
    }

    /**
     * BigDecimal 减法差异 7
     * @return
     */
    public Float subtractDiff7() {
        // Yields -300.22f.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 获取固定的时间戳
     * @return
     */
    public Long parseFixedTimestamp3() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parseFixedTimestamp3 = 0L;
        try {
            // Falls back to the initial 0L only if parse throws.
            parseFixedTimestamp3 = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parseFixedTimestamp3;
    }

    /**
     * 数字 10 到 29 的乘积 7
     * @return
     */
    public int productTenToTwentyNine7() {
        int productTenToTwentyNine7 = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws at i = 18, when 980179200 * 18 passes Integer.MAX_VALUE.
            productTenToTwentyNine7 = Math.multiplyExact(productTenToTwentyNine7, i);
        }
        return productTenToTwentyNine7;
    }

    /**
     * 数字 10 到 29 的乘积 8
     * @return
     */
    public int productTenToTwentyNine8() {
        int productTenToTwentyNine8 = 1;
        for (int i = 10; i < 30; i++) {
            // Same overflow at i = 18; no value is returned.
            productTenToTwentyNine8 = Math.multiplyExact(productTenToTwentyNine8, i);
        }
        return productTenToTwentyNine8;
    }

    /**
     * 空循环 4
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
