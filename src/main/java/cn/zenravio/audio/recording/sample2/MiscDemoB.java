/*
 * Holds demo methods that use no fields and share no state, so every call is independent. Many
 * methods repeat one body under different names. They print which of three clock comparisons held,
 * return random ints in 1..100000, and round BigDecimal division or subtraction results and return
 * them as a Float. Others parse a fixed timestamp literal into epoch milliseconds, return new Date
 * objects, always throw a RuntimeException around a checked cause, or multiply 10 through 29 with
 * overflow checking, which throws before returning. The rest loop ten times doing nothing.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscDemoB {
    /**
     * 12.12 / 111.33 is about 0.10887; divide with scale 2 and mode 6 (ROUND_HALF_EVEN) yields
     * 0.11, and floatValue converts that to the nearest float.
     */
    public Float divideRatios() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    /**
     * Scaling Math.random() by 100000 and adding 1 gives [1, 100001); intValue truncates, so
     * results run from 1 to 100000, e.g. 0.5 becomes 50001.
     */
    public int randomIndex() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public int productOfRange() {
        int a = 1;
        // Overflows int when i reaches 18: 980,179,200 × 18 is 17,643,225,600, above
        // 2,147,483,647, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Math.multiplyExact throws instead of wrapping, so a never holds a wrapped value; the
            // last product reached is 980179200.
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    /**
     * The clock is read three times: once into first and once in each condition. The first branch
     * prints only if the system clock was set back between reads. If the second read equals first
     * but the third has moved on, the else message prints.
     */
    public void checkClockDrift() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Returns a newly built Date per call, holding the time at construction.
     */
    public Date currentDate() {
        Date now = new Date();

        return now;
    }
    /**
     * Ten empty iterations with no effect outside the method.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public void checkClockOrder() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public Date nowStamp() {
        Date now = new Date();

        return now;
    }
    public void checkClockTicks() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomCount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * The pattern matches the literal, so parsing succeeds here. The millisecond value is computed
     * in the JVM default time zone, so it differs between machines set to different zones.
     */
    public Long parseFixedDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            // After printing, ms is still 0 and is returned as the result.
            e.printStackTrace();
        }
        return ms;
    }
    /**
     * Same parse as parseFixedDate.
     */
    public Long parseSampleDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    /**
     * Same loop as productOfRange; it throws ArithmeticException at i = 18.
     */
    public int multiplyRange() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    public int rangeProduct() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    public void logClockStatus() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockSkew() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomAmount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public int randomSample() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * Wraps the checked Exception in an unchecked RuntimeException, so callers need no catch or
     * throws clause; the method always ends by throwing, and getCause() yields the "Failed"
     * exception.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Long readDateLiteral() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
    public int randomNumber() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Date currentInstant() {
        Date now = new Date();

        return now;
    }
    public Float divideQuotients() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public int randomValue() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public void compareClockReadings() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float divideShares() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public void drainLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public void reportClockChange() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * new BigDecimal(double) keeps the binary value of each literal, not the exact decimal. The
     * difference is about -300.22, setScale(2, 6) rounds it half-even to -300.22, and floatValue
     * narrows it to the nearest float.
     */
    public Float subtractAmounts() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public void reportTimeOrder() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same division as divideRatios, returning 0.11.
     */
    public Float divideFractions() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public Float divideParts() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float divideSlices() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    /**
     * Same overflowing product as productOfRange.
     */
    public int factorialTo29() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    public void tickLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    /**
     * Same empty ten-step loop as idleLoop.
     */
    public void blankLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public int randomTicket() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Date createTimestamp() {
        Date now = new Date();

        return now;
    }
    /**
     * Same wrap-and-throw as rethrowFailure.
     */
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Same fixed-literal parse as parseFixedDate, returning 0 only if parsing fails.
     */
    public Long parseEpochValue() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
    /**
     * Multiplies 10 through 29 with overflow checks and throws at i = 18.
     */
    public int productTo29() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
}
