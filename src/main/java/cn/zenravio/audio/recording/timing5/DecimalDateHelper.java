/*
 * Holds independent helper methods with no fields and no calls between them, so nothing is shared
 * and call order does not matter. The methods parse a constant date-time text to epoch
 * milliseconds in the default zone, or round BigDecimal quotients and differences of constants to
 * two decimals returned as Float. Others draw ints from 1 to 100000, return the current Date,
 * print the outcome of comparing clock reads, or wrap a checked exception in a RuntimeException.
 * The rest run empty loops or multiply 10 through 29 with exact int arithmetic. Numbered methods
 * with a common stem repeat one body.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DecimalDateHelper {
    public Long parseFixedTimestamp1() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsing without a zone in the text uses the JVM default time zone, so the returned
            // millis shift with it, for example by 3600000 between a UTC and a UTC+1 default.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // Runs only on ParseException; the stack trace goes to standard error and the method
            // then returns 0L.
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedError1() {
        try {
            // The checked Exception is thrown and caught in the same method only to be rethrown
            // wrapped, so the method always fails with a RuntimeException carrying it as cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public int randomInt1() {
        // Truncating cast over [1, 100001) gives 1..100000; for example Math.random() = 0.5 gives
        // 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractDiff1() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        // Exact subtraction: no rounding happens until setScale, so digits beyond two places from
        // the double-built operands survive to the next step.
        BigDecimal subtract = num1.subtract(num2);
        // HALF_EVEN to scale 2 turns the near -300.22 difference into exactly -300.22; the
        // rounding mode is required since nonzero digits are discarded.
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDate1() {
        // Each call makes a new Date set to the moment of the call.
        return new Date();
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            // Same as parseFixedTimestamp1; a fresh formatter is built on each call, so concurrent
            // callers do not share one.
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt2() {
        // Same range as randomInt1: 0.0 maps to 1 and values just below 1.0 map to 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio1() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        // Quotient 12.12 / 111.33 is about 0.10887; scale 2 with HALF_EVEN yields 0.11, since the
        // dropped digits are above the halfway point.
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void logTimeComparison1() {
        // Only this first reading is stored; both conditions below take fresh readings to compare
        // against it.
        long before = System.currentTimeMillis();
        // True only if the wall clock was set back between the two reads.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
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

    public void logTimeComparison2() {
        // Same three-way print as logTimeComparison1, with the same separate clock reads per test.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float divideRatio2() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        // Returns the nearest float to 0.11; the value is the same on every call.
        return divide.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatio3() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDate4() {
        return new Date();
    }

    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt4() {
        // randomInt4 repeats the same formula; Math.random draws from one generator shared across
        // the JVM.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatio4() {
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

    public void throwWrappedError6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate5() {
        return new Date();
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

    public Float subtractDiff2() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // Converts -300.22 to the nearest float, so callers see a float approximation of -300.22.
        return divide.floatValue();
    }

    public void throwWrappedError7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractDiff3() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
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

    public Float subtractDiff4() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void throwWrappedError8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractDiff5() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Float subtractDiff6() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        BigDecimal subtract = num1.subtract(num2);
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    /**
     * 10 * 11 * ... * 17 = 980179200 still fits, but the factor 18 pushes it past
     * Integer.MAX_VALUE, which throws ArithmeticException.
     */
    public int productRange1() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // Plain c * i would wrap around on overflow; multiplyExact throws instead, so c is
            // never a wrapped value.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop1() {
        // Loop counter is local and the body empty, so the method has no result and no effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange2() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop as productRange1, so the ArithmeticException propagates to the caller and
            // no int comes back.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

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

    public void emptyLoop7() {
        // Like the other empty loops: ten iterations that change nothing.
        for (int i = 0; i < 10; i++) {
        }
    }
}
