/*
 * Holds field-free helpers that each compute from their own literals, Math.random() or the system
 * clock, so they share no state and can run in any order. Their results are two-place BigDecimal
 * quotients and differences of fixed values as floats, random ints from 1 to 100000, and
 * default-zone epoch milliseconds for a fixed date string. Other helpers return fresh Date
 * objects, throw a RuntimeException around a checked one, print a clock-comparison message, spin
 * empty loops, or multiply 10 through 29 with overflow checking. Many methods duplicate one
 * another's bodies.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilsC {

    /**
     * Operands come from doubles, so each holds its exact binary value. The divide overload with a
     * scale fixes the result at two places and rounds half-even, so about 0.1089 becomes 0.11 and
     * no ArithmeticException arises from a non-terminating quotient. The float conversion then
     * approximates 0.11.
     */
    public Float divideRatio() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Ten empty iterations that change nothing and return nothing.
     */
    public void spinLoop() {
        for(int i = 0; i < 10; i++) {}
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
     * tmp holds the first reading, and each condition takes a fresh one. The else-if therefore
     * compares a third reading, which may have moved on even if the second matched. The less-than
     * case needs the system wall clock to step back between reads.
     */
    public void compareClock() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same empty loop as spinLoop.
     */
    public void loopTen() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Product of 10..29 computed in int. It exceeds Integer.MAX_VALUE at 18, which throws
     * ArithmeticException.
     */
    public int productRange() {
        int m = 1;
        for(int i = 10; i < 30; i++) {
            // Each step is overflow-checked, so the loop stops at the first product past the int
            // range instead of keeping a wrapped value.
            m = Math.multiplyExact(m, i);
        }
        return m;
    }

    /**
     * Same empty loop as spinLoop.
     */
    public void pauseLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Parsing uses the default time zone, so the epoch milliseconds vary by host zone. A
     * ParseException is printed and 0 is returned.
     */
    public Long parseStamp() {
        //字符串转时间
        String dateStr = "2010-12-11 12:12:21";
        // A local formatter keeps SimpleDateFormat's mutable parse state out of reach of other
        // callers.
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
    public void checkClockOrder() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same quotient as divideRatio, 0.11.
     */
    public Float divideFraction() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Never completes normally. The checked Exception is caught at once and rethrown as the cause
     * of an unchecked RuntimeException, which getCause() returns.
     */
    public void throwWrapped() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Same comparison as compareClock.
     */
    public void verifyClock() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same wrap as throwWrapped.
     */
    public void throwRuntime() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Running product of 10 through 29: 980179200 after 17, and times 18 it would be 17643225600,
     * which exceeds Integer.MAX_VALUE, so multiplyExact throws ArithmeticException there.
     */
    public int productSpan() {
        int m = 1;
        for(int i = 10; i < 30; i++) {
            m = Math.multiplyExact(m, i);
        }
        return m;
    }

    /**
     * Same comparison as compareClock.
     */
    public void compareFlow() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same parse as parseStamp.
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
     * Same product as productSpan.
     */
    public int productTotal() {
        int m = 1;
        for(int i = 10; i < 30; i++) {
            m = Math.multiplyExact(m, i);
        }
        return m;
    }

    /**
     * Same empty loop as spinLoop.
     */
    public void idleCount() {
        for(int i = 0; i < 10; i++) {}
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
     * Same quotient as divideRatio.
     */
    public Float divideAmount() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * A new mutable Date holding the current time to the millisecond, one per call.
     */
    public Date currentDate() {

        return new Date();

    }

    /**
     * Double-based operands carry binary error, which rounding the difference to scale 2 removes,
     * giving -300.22 before the float conversion. Half-even sends an exact tie to the even digit,
     * so 0.125 would give 0.12.
     */
    public Float subtractDecimals() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void reportClock() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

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
     * Fresh Date per call.
     */
    public Date newDate() {

        return new Date();

    }

    /**
     * Same quotient as divideRatio.
     */
    public Float divideScaled() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same empty loop as spinLoop.
     */
    public void emptyCounter() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same product as productSpan.
     */
    public int productChain() {
        int m = 1;
        for(int i = 10; i < 30; i++) {
            m = Math.multiplyExact(m, i);
        }
        return m;
    }

    /**
     * Same comparison as compareClock.
     */
    public void checkTimeFlow() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Math.random() times 100000 plus 1 falls in [1, 100001), and the int cast truncates, so
     * results run from 1 to 100000. For example, 0.000004 gives 0.4 + 1 = 1.4, which truncates to
     * 1.
     */
    public int randomNumber() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractTotal() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void compareTimes() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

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
    public Float subtractDifference() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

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
     * Same draw as randomNumber.
     */
    public int randomDigits() {

        double x = Math.random() * 100000+1;

        return (int)x;

    }

    /**
     * Same quotient as divideRatio.
     */
    public Float divideRemainder() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same empty loop as spinLoop.
     */
    public void idleLoop() {
        for(int i = 0; i < 10; i++) {}
    }

    /**
     * Same quotient as divideRatio.
     */
    public Float divideStep() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same comparison as compareClock.
     */
    public void reportOrder() {

        long tmp = System.currentTimeMillis();

        if (System.currentTimeMillis() < tmp)
            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == tmp)
            System.out.println("Time stood still!");

        else
            System.out.println("Ok, time still moving forward");

    }

    /**
     * Same quotient as divideRatio.
     */
    public Float divideTotal() {

        BigDecimal a = new BigDecimal(12.12);

        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Fresh Date per call.
     */
    public Date newInstant() {

        return new Date();

    }

    /**
     * Same parse as parseStamp.
     */
    public Long parseTimeMillis() {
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
     * Same product as productSpan.
     */
    public int productBound() {
        int m = 1;
        for(int i = 10; i < 30; i++) {
            m = Math.multiplyExact(m, i);
        }
        return m;
    }

    /**
     * Same as subtractDecimals.
     */
    public Float subtractFloat() {

        BigDecimal a = new BigDecimal(12.33);

        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

}
