/*
 * Gathers demo methods with no fields, so calls share no state and may run in any order. Several
 * bodies repeat under different names. They wrap a checked Exception in a thrown RuntimeException,
 * return random ints from 1 to 100000, and round BigDecimal subtraction or division results to two
 * places as a Float. Others compare clock readings and print a message, return new Date objects,
 * parse a fixed timestamp literal to milliseconds, or multiply 10 through 29 with overflow
 * checking, which throws. The remaining methods run empty ten-step loops.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscDemoC {
    /**
     * The checked Exception is caught immediately and rethrown as the cause of a RuntimeException,
     * so the method never returns normally and declares no throws clause.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Math.random() * 100000 + 1 lies in [1, 100001), and intValue truncates it to 1..100000;
     * 0.99999 gives 99999.999... which becomes 99999.
     */
    public int randomIndex() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public int productOfRange() {
        int a = 1;
        // The product exceeds Integer.MAX_VALUE at i = 18 (980,179,200 × 18 = 17,643,225,600),
        // which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    /**
     * new BigDecimal(double) takes the binary approximations of both literals. Their difference,
     * about -300.22, is rounded by setScale(2, 6) using ROUND_HALF_EVEN to -300.22. floatValue
     * then narrows it to the nearest float.
     */
    public Float subtractAmounts() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public int randomCount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Float subtractFigures() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    /**
     * Reads the clock into first, then reads it again in each condition. The first branch prints
     * only if the wall clock was set back. If the second read equals first but the third has
     * ticked, the else message prints.
     */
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
    /**
     * A new Date is created on each call, so the returned object is not shared between callers.
     */
    public Date currentDate() {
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
    /**
     * divide with scale 2 and ROUND_HALF_EVEN turns 12.12 / 111.33, about 0.10887, into 0.11
     * before the Float conversion.
     */
    public Float divideRatios() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public int multiplyRange() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            // Overflows once i reaches 18 and throws ArithmeticException, as in productOfRange.
            a = Math.multiplyExact(a, i);
        }
        return a;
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
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float divideQuotients() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public int randomAmount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * Same loop as productOfRange, so it throws ArithmeticException rather than returning.
     */
    public int rangeProduct() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    public Float divideShares() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public Date nowStamp() {
        Date now = new Date();

        return now;
    }
    public Float divideFractions() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public Date createTimestamp() {
        Date now = new Date();

        return now;
    }
    public void logClockDrift() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float subtractTotals() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    /**
     * Same computation as subtractAmounts.
     */
    public Float subtractBalances() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public int randomSample() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Float subtractOffsets() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public int randomNumber() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float subtractMargins() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public Float subtractDeltas() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public void escalateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
    public Float divideParts() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    /**
     * The loop body is empty, so ten iterations change nothing.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    /**
     * Multiplies 10 through 29 with Math.multiplyExact and throws at i = 18.
     */
    public int factorialTo29() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
    /**
     * Same wrap-and-throw as throwWrappedFailure.
     */
    public void abortWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float subtractGaps() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public Date freshDate() {
        Date now = new Date();

        return now;
    }
    /**
     * The literal fits the pattern, so parse succeeds. The result is milliseconds since the epoch,
     * computed in the JVM default time zone.
     */
    public Long parseFixedDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            // After printing the trace, the method returns the initial 0.
            e.printStackTrace();
        }
        return ms;
    }
    public Float subtractSpreads() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    /**
     * Same overflowing product as factorialTo29.
     */
    public int productTo29() {
        int a = 1;
        for (int i = 10; i < 30; i++) {
            a = Math.multiplyExact(a, i);
        }
        return a;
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
    public Float subtractResiduals() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    /**
     * Same division as divideRatios, returning 0.11.
     */
    public Float divideSlices() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
}
