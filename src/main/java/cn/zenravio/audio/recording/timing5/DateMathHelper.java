/*
 * Groups stand-alone helper methods with no fields and no calls between them, so instances share
 * no state and the methods can run in any order. Each method does one fixed job. It parses a
 * constant date-time text to epoch milliseconds, rounds a quotient or difference of BigDecimal
 * constants to two places and returns it as Float, draws an int from 1 to 100000, or captures the
 * current Date. Others print how clock reads compare, throw a wrapped exception, spin an empty
 * loop, or multiply 10 through 29 with overflow checks. Numbered methods sharing a stem have
 * identical bodies.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathHelper {
    /**
     * Math.random() lies in [0, 1), so times 100000 plus 1 lies in [1, 100001) and the int cast
     * truncates to 1..100000 inclusive; 0.0 gives 1 and 0.99999 gives 99999 + 1 = 100000.
     */
    public int randomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseFixedTimestamp1() {
        // A new SimpleDateFormat per call means no formatter instance is shared between calls or
        // threads; HH in the pattern is the 0-23 hour, so 12:12:21 is read as just after noon.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The text has no zone, so it is read in the JVM default time zone and getTime depends
            // on it: a UTC+8 default returns 28800000 ms less than a UTC default for the same
            // text.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only after a ParseException, whose trace went to standard error; the fixed text
        // matches the pattern, so the normal result comes from the return inside try.
        return 0L;
    }

    public Long parseFixedTimestamp2() {
        // Same parse as parseFixedTimestamp1, with its own formatter, so the value again depends
        // on the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float divideRatio1() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        // With a scale and rounding mode, divide rounds instead of throwing on a non-terminating
        // quotient: 12.12 / 111.33 is about 0.10887, which rounds to 0.11 at scale 2.
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue returns the nearest float to 0.11, boxed as Float.
        return divide.floatValue();
    }

    public Float subtractDiff1() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        // subtract is exact, so the difference is close to -300.22 but keeps all the extra digits
        // that the double-built operands carry.
        BigDecimal subtract = num1.subtract(num2);
        // Rounding to scale 2 with HALF_EVEN gives -300.22; setScale(2) without a rounding mode
        // would throw ArithmeticException because nonzero digits are dropped.
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void throwWrappedError1() {
        try {
            // The checked Exception is caught at once and passed as the cause of a new
            // RuntimeException, so every call ends in an unchecked exception whose cause has the
            // message Failed, and callers need no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimestamp4() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedError2() {
        try {
            // Same wrapping as throwWrappedError1: the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimestamp5() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float divideRatio2() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        // Same inputs and rounding as divideRatio1, so this also yields 0.11 as a Float.
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logTimeComparison1() {
        // currentTimeMillis is wall-clock time and can move backward if the system clock is
        // adjusted, which is the only way the first branch prints.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            // Reached when the first reading was not below before and the second reading differs
            // from before.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio3() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void logTimeComparison2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate1() {
        // Captures the current time when constructed; each call returns a new Date.
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float divideRatio4() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Float divideRatio5() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Long parseFixedTimestamp6() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractDiff2() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        // The same -300.22 as subtractDiff1, converted to the nearest float.
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Long parseFixedTimestamp7() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float divideRatio6() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void throwWrappedError5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio7() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Long parseFixedTimestamp8() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseFixedTimestamp9() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseFixedTimestamp10() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Date currentDate4() {
        return new Date();
    }

    public void logTimeComparison3() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void emptyLoop1() {
        // Ten iterations with an empty body: the method returns nothing and changes no state.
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
     * Multiplies 10 through 29 in int arithmetic. The running product passes Integer.MAX_VALUE at
     * factor 18 (980179200 * 18 = 17643225600), which throws ArithmeticException.
     */
    public int productRange1() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // c always holds the exact product so far, since multiplyExact throws instead of
            // storing a wrapped value.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange2() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // Identical to productRange1: the exception leaves the loop at i = 18 and reaches the
            // caller, so no int is returned.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public int productRange3() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange4() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public int productRange5() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public int productRange6() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public int productRange7() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange8() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop again; as in the others, the factors from 19 to 29 are never multiplied
            // in.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }
}
