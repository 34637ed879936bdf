/*
 * Collects free-standing helper methods with no fields and no calls from one to another, so
 * instances carry no state and the methods can be called in any order. The methods draw ints from
 * 1 to 100000, or round BigDecimal quotients or differences of constants to two decimals returned
 * as Float. Others parse a constant date-time text, return the current Date, print how clock
 * readings compare, or wrap a checked exception. The rest run empty loops or multiply 10 through
 * 29 with overflow checks. Numbered methods that share a stem have the same body.
 */
package cn.zenravio.audio.recording.timing5;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomMathHelper {
    public int randomInt1() {
        // The cast truncates toward zero, so the doubles in [1, 100001) collapse to 1..100000;
        // each value covers a width of 1, e.g. 42.0 up to just under 43.0 gives 42.
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedError1() {
        try {
            // Throwing and catching here turns a checked Exception into an unchecked one: each
            // call exits with a RuntimeException whose cause carries the message Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void logTimeComparison1() {
        // Baseline reading; the later tests each call currentTimeMillis again rather than reusing
        // one second reading.
        long before = System.currentTimeMillis();
        // Only a backward step of the wall clock, such as an adjustment of the system time, makes
        // this true.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio1() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        // 12.12 / 111.33 is about 0.10887; the scale-2 HALF_EVEN division gives 0.11, and it
        // avoids the ArithmeticException that divide without a scale throws for a non-terminating
        // quotient.
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        // The 0.11 result becomes the nearest float and is boxed as Float.
        return divide.floatValue();
    }

    public int randomInt3() {
        // Same formula as randomInt1; Math.random() shares one generator across the JVM, so calls
        // here and elsewhere draw from the same sequence.
        return (int) (Math.random() * 100000 + 1);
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

    public void throwWrappedError2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimestamp1() {
        // A local SimpleDateFormat per call; instances are not thread-safe, so sharing one would
        // need external locking.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The zone-less text is read in the JVM default time zone, so getTime differs between
            // machines by their zone offset, e.g. 18000000 ms between UTC and UTC-5.
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // Runs only if parsing throws; after printing to standard error the method returns 0L.
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractDiff() {
        BigDecimal num1 = new BigDecimal(12.33);
        BigDecimal num2 = new BigDecimal(312.55);
        // Exact difference, near -300.22 but with the long tails of both double-built operands.
        BigDecimal subtract = num1.subtract(num2);
        // Scale 2 with HALF_EVEN gives -300.22; dropping nonzero digits needs a rounding mode, or
        // setScale throws ArithmeticException.
        BigDecimal divide = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue yields the float nearest -300.22.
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

    public void throwWrappedError3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatio2() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void throwWrappedError4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse("2010-12-11 12:12:21");
            // Same parse as parseFixedTimestamp1, so the same zone-dependent value or 0L on
            // failure.
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void logTimeComparison4() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio3() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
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

    public Float divideRatio4() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatio5() {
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

    public void logTimeComparison5() {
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
        // Each call creates a new Date stamped with the current time.
        return new Date();
    }

    public Float divideRatio6() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public void logTimeComparison6() {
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

    public Float divideRatio7() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float divideRatio8() {
        BigDecimal num1 = new BigDecimal(12.12);
        BigDecimal num2 = new BigDecimal(111.33);
        BigDecimal divide = num1.divide(num2, 2, BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDate4() {
        return new Date();
    }

    public int randomInt6() {
        // Last of six identical random helpers; like the others it returns 1..100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public void emptyLoop1() {
        // Ten iterations, empty body: no value and no side effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The int product of 10..29 exceeds Integer.MAX_VALUE once 18 is multiplied in, which throws
     * ArithmeticException.
     */
    public int productRange1() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact keeps c exact: the call throws rather than storing a wrapped result,
            // so the loop never completes.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange2() {
        int c = 1;
        for (int i = 10; i < 30; i++) {
            // Same body as productRange1; the exception is not caught here and reaches the caller.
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

    public void emptyLoop3() {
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
            // Identical again; 980179200, the product through 17, is the last value c holds before
            // the throw.
            c = Math.multiplyExact(c, i);
        }
        return c;
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop5() {
        // Same empty ten-step loop as emptyLoop1.
        for (int i = 0; i < 10; i++) {
        }
    }
}
