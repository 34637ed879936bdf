/*
 * Provides stateless, argument-free instance methods whose results come from constants, the wall
 * clock or a random source, so they share nothing and can be called in any order. The BigDecimal
 * methods round double-literal operands to two places half-even and return a Float. The parsers
 * map a fixed date-time literal to epoch milliseconds in the JVM default time zone, or to 0 when
 * parsing fails. Clock checks read currentTimeMillis twice and print whether the second read came
 * before, equal to or after the first. The rest return a new current Date or a random int, always
 * throw a wrapped exception, multiply 10 through 29 until overflow throws, or loop with an empty
 * body.
 */
package cn.zenravio.audio.recording.timemath;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMath {

    /**
     * The literal carries no zone, so it is parsed in the default time zone and the epoch
     * milliseconds returned change with the JVM's zone setting.
     */
    public Long parseFixedTimestamp1() {
        // A fresh formatter per call means SimpleDateFormat's mutable parse state is never shared
        // between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // The stack trace goes to standard error and the method then returns 0L, so a failed
            // parse reads as epoch zero.
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Returns a new Date stamped with the current time in milliseconds.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Same default-zone parse as parseFixedTimestamp1.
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

    public Date currentDate2() {
        return new Date();
    }

    /**
     * About 12.12 divided by about 111.33 is near 0.1089. Scale 2 with half-even rounding gives
     * 0.11, which is then narrowed to a Float.
     */
    public Float divideToFloat1() {
        // new BigDecimal(double) keeps the literal's binary value, which is off only far past the
        // second decimal, so the rounded result is unaffected.
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Reads the wall clock twice. currentTimeMillis can step back when the system
     * clock is adjusted, which is the case the first branch reports.
     */
    public void checkClockDirection1() {
        long a = System.currentTimeMillis();
        // Both reads come before the comparisons, so all three branches judge the same pair.
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            // Reached when the second clock read equals a.
            System.out
                    .println("Time stood still!");
        } else {
            // Reached when the second clock read is past a.
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * Same quotient as divideToFloat1, 0.11.
     */
    public Float divideToFloat2() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * About 12.33 minus about 312.55 lands near -300.22. setScale(2) with half-even rounding fixes
     * -300.22, then floatValue narrows it.
     */
    public Float subtractToFloat1() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same -300.22 result as subtractToFloat1.
     */
    public Float subtractToFloat2() {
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
     * Every call throws. The checked Exception is caught at once and rethrown inside a
     * RuntimeException, so no throws clause is needed and "Failed" is read from getCause.
     */
    public void failWithRuntime1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    /**
     * Each call builds its own current-time Date.
     */
    public Date currentDate3() {
        return new Date();
    }

    public Float subtractToFloat3() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same two-read check as checkClockDirection1; b equals a whenever both reads fall in one
     * millisecond.
     */
    public void checkClockDirection2() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    public Float subtractToFloat4() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Epoch milliseconds for the literal in the default zone, or 0 after a printed error.
     */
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

    public Date currentDate4() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
    }

    public int randomInt1() {
        // Math.random in [0, 1) is scaled by 100000, raised by 1 and truncated, giving 1 to
        // 100000; a draw of 0.75 yields 75001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate6() {
        return new Date();
    }

    public Float divideToFloat3() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws the wrapped "Failed" exception on every call.
     */
    public void failWithRuntime2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractToFloat5() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Compares two successive reads; the first branch is reached only when the wall clock jumps
     * backward between them.
     */
    public void checkClockDirection3() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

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

    /**
     * Prints exactly one of three messages per call, chosen by the sign of b - a.
     */
    public void checkClockDirection4() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    public Date currentDate7() {
        return new Date();
    }

    /**
     * Same as checkClockDirection4: one line per call based on how b compares with a.
     */
    public void checkClockDirection5() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * Default-zone parse of the fixed literal, or 0.
     */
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
     * Yields an int from 1 to 100000.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Another two-read clock comparison that prints one message.
     */
    public void checkClockDirection6() {
        long a = System.currentTimeMillis();
        long b = System.currentTimeMillis();
        if (b < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (b == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 0.11 as a Float.
     */
    public Float divideToFloat4() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideToFloat5() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Current time, as a new object per call.
     */
    public Date currentDate8() {
        return new Date();
    }

    public Date currentDate9() {
        return new Date();
    }

    /**
     * Half-even rounding to two places gives -300.22.
     */
    public Float subtractToFloat6() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate10() {
        return new Date();
    }

    public Float subtractToFloat7() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Default-zone epoch milliseconds, or 0 on a parse error.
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

    /**
     * 1 to 100000, like randomInt1.
     */
    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Counts i from 0 to 9 with an empty body; a call changes nothing.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Multiplies 10 through 29. The int first overflows at i = 18 (980179200 * 18 = 17643225600 >
     * 2147483647), which throws ArithmeticException.
     */
    public int productOfRange1() {
        // Starting at 1 makes the first multiply give 10.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws rather than wrapping, so the call ends in that exception
            // instead of returning a wrapped product.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoop3() {
        // Empty ten-step loop with no effect.
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same product as productOfRange1.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException at i = 18, the step where the product first passes
            // Integer.MAX_VALUE.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
