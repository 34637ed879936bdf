/*
 * Collects independent helpers with no fields, so nothing is shared between calls and no order is
 * required. They return random ints from 1 to 100000, two-place BigDecimal results of fixed
 * literals as floats, and the default-zone epoch milliseconds of a fixed date string. Other
 * helpers return new Date objects, wrap a checked exception in an unchecked one, print one of
 * three clock-comparison messages, run empty loops, or multiply 10 through 29 with overflow
 * checks. Several methods repeat the same body under different names.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilsB {

    /**
     * Math.random() is at least 0 and below 1, so times 100000 plus 1 is at least 1 and below
     * 100001, and the cast truncates to 1 through 100000. For example, 0.5 gives 50001 and 0.99999
     * gives 99999 + 1 = 100000.
     */
    public int randomNumber() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * SimpleDateFormat reads the string in the default time zone, so the millisecond count depends
     * on the host's zone. A ParseException is printed and 0 is returned, boxed as a Long.
     */
    public Long parseStamp() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        // Built per call, since SimpleDateFormat holds mutable state and sharing an instance
        // across threads can corrupt parsing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * New mutable Date with the current time, one per call.
     */
    public Date newDate() {

        return new Date();

    }

    /**
     * Same 1 to 100000 draw as randomNumber.
     */
    public int randomValue() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * The clock is read three times: once into now, and once more in each condition. The else-if
     * therefore uses a later reading than the first if. The backward message needs the wall clock
     * to be adjusted between reads, and any advance by the final reading prints the forward
     * message.
     */
    public void compareClock() {

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same three-read comparison as compareClock.
     */
    public void checkClockOrder() {

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * BigDecimal built from a double carries that double's exact binary value, not the written
     * decimal. Scaling the difference to 2 places with half-even rounding yields -300.22, which
     * then narrows to the nearest float.
     */
    public Float subtractDecimals() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock, with the first reading held in pLong.
     */
    public void compareFlow() {

        long pLong = System.currentTimeMillis();

        if (System.currentTimeMillis() < pLong)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == pLong)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same default-zone parse as parseStamp, 0 on failure.
     */
    public Long parseMoment() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same comparison as compareClock.
     */
    public void verifyClock() {

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Loops over i = 10..29, 20 factors. The int product overflows at 18, which throws
     * ArithmeticException.
     */
    public int productSpan() {
        int p = 1;
        for(int i = 10; i < 30; i++) {
            // multiplyExact throws instead of wrapping, so no truncated product is ever returned.
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Same parse as parseStamp.
     */
    public Long parseEpoch() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(dateStr);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same product loop as productSpan: 980179200 after 17, overflow and ArithmeticException at
     * 18.
     */
    public int productTotal() {
        int p = 1;
        for(int i = 10; i < 30; i++) {
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Never returns normally. The checked Exception is caught and rethrown inside an unchecked
     * RuntimeException, keeping it as the cause, so callers need no throws clause.
     */
    public void throwWrapped() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwChained() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractScaled() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomDraw() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Fresh Date per call.
     */
    public Date currentDate() {

        return new Date();

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractRounded() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void reportClock() {

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Fresh Date per call.
     */
    public Date dateNow() {

        return new Date();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwError() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * The scaled divide overload fixes the quotient at two places, so a non-terminating result
     * cannot throw. About 0.1089 has third digit 8, so it rounds up to 0.11.
     */
    public Float divideRatio() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void checkTimeFlow() {

        long now = System.currentTimeMillis();

        if (System.currentTimeMillis() < now)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == now)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwFailure() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same quotient as divideRatio.
     */
    public Float divideQuotient() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwException() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomRoll() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Fresh Date per call.
     */
    public Date currentInstant() {

        return new Date();

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractAmount() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwUnchecked() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwAbort() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same draw as randomNumber.
     */
    public int randomDigits() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Fresh Date per call.
     */
    public Date newInstant() {

        return new Date();

    }

    /**
     * Same overflow-checked product as productSpan, which throws at 18.
     */
    public int productProcess() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Ten empty iterations, no side effects, no result.
     */
    public void spinLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same product as productSpan.
     */
    public int productScale() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same product as productSpan.
     */
    public int productFold() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same product as productSpan.
     */
    public int productLoop() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same empty loop as spinLoop.
     */
    public void loopTen() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same product as productSpan.
     */
    public int productCount() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same product as productSpan.
     */
    public int productLimit() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same product as productSpan.
     */
    public int productBound() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same empty loop as spinLoop.
     */
    public void idleLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same product as productSpan.
     */
    public int productChain() {
        int q = 1;
        for(int i = 10; i < 30; i++) {
            q = Math.multiplyExact(q, i);
        }
        return q;
    }

    /**
     * Same empty loop as spinLoop.
     */
    public void pauseLoop() {
        for(int i = 0; i < 10; i++) {}
    }

}
