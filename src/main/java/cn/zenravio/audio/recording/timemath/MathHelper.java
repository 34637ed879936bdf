/*
 * Holds stateless, argument-free instance methods that each return a fixed kind of value or fail
 * in a fixed way, so no call depends on another or on call order. Decimal methods build BigDecimal
 * operands from double literals, round to two places half-even and return a Float. The parsers
 * convert a fixed date-time literal to epoch milliseconds in the default time zone, or return 0 on
 * error. Other methods return the current Date or a random int from 1 to 100000, compare two clock
 * reads and print the outcome, throw a wrapped exception, multiply a range until int overflow
 * throws, or loop with no body.
 */
package cn.zenravio.audio.recording.timemath;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MathHelper {
    /**
     * Every call throws. The checked Exception is caught immediately and rethrown wrapped in a
     * RuntimeException, whose cause carries the "Failed" message.
     */
    public void failWithRuntime1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * About 12.33 minus about 312.55 is near -300.22. setScale(2) with half-even rounding fixes it
     * at -300.22 before floatValue narrows it.
     */
    public Float subtractToFloat1() {
        // The double constructor takes the binary value of the literal; its error sits far below
        // the second decimal place, so rounding hides it.
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The quotient, near 0.1089, is rounded half-even at scale 2 to 0.11 and returned as a Float.
     */
    public Float divideToFloat1() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt1() {
        // Scaling Math.random's [0, 1) by 100000, adding 1 and truncating gives 1 to 100000; a
        // draw of 0.25 yields 25001.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same range, 1 to 100000, as randomInt1.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same 0.11 result as divideToFloat1.
     */
    public Float divideToFloat2() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideToFloat3() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Independent draw from 1 to 100000.
     */
    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same -300.22 path as subtractToFloat1.
     */
    public Float subtractToFloat2() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The literal has no zone, so the returned epoch milliseconds follow the JVM default time
     * zone; 0 stands for a failed parse.
     */
    public Long parseFixedTimestamp1() {
        // A formatter created per call keeps SimpleDateFormat's mutable parse state out of any
        // shared use.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // The trace goes to standard error and control falls through to return 0L instead of
            // propagating the exception.
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Same parse as parseFixedTimestamp1.
     */
    public Long parseFixedTimestamp2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractToFloat3() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Rounds the quotient to 0.11 as divideToFloat1 does.
     */
    public Float divideToFloat4() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp4() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractToFloat4() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns the Float near 0.11.
     */
    public Float divideToFloat5() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * A new Date holding the current time in milliseconds, built per call.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Long parseFixedTimestamp5() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Throws the same wrapped "Failed" exception as failWithRuntime1.
     */
    public void failWithRuntime2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Default-zone epoch milliseconds of the fixed literal, or 0.
     */
    public Long parseFixedTimestamp6() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void failWithRuntime3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Current time as a new Date.
     */
    public Date currentDate2() {
        return new Date();
    }

    public void checkClockDirection1() {
        // Both samples are taken before any test, so every branch compares the same pair.
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, so b falls below a only if the clock was set
        // back between the two reads.
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            // This branch tests the same second clock read against a.
            System.out
                    .println("Time stood still!");
        } else {
            // Reached whenever the second read is above a.
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * Ends at -300.22 after half-even rounding to two places.
     */
    public Float subtractToFloat5() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp7() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Same quotient, 0.11.
     */
    public Float divideToFloat6() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideToFloat7() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always throws, with "Failed" as the cause's message.
     */
    public void failWithRuntime4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    /**
     * Yields 1 to 100000.
     */
    public int randomInt6() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Default-zone parse; 0 on error.
     */
    public Long parseFixedTimestamp8() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractToFloat6() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another draw from 1 to 100000.
     */
    public int randomInt7() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Product of 10..29 in int arithmetic. It overflows int at i = 18, which throws
     * ArithmeticException.
     */
    public int productOfRange1() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws instead of wrapping, so the loop stops when 980179200 * 18 =
            // 17643225600 passes Integer.MAX_VALUE, and the call ends in that exception.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same loop as productOfRange1, so it also throws ArithmeticException at i = 18.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Ten iterations, i from 0 to 9, with an empty body; nothing changes.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * No effect beyond counting i up to 10.
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Empty ten-step loop like emptyLoop1.
     */
    public void emptyLoop7() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
