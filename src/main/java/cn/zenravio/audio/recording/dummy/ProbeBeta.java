/*
 * Collects stateless instance methods, each working only from its own literals, the wall clock,
 * the random source or standard output. They parse a fixed timestamp text into epoch milliseconds,
 * subtract or divide BigDecimal values rounded half-even to two places and returned as Float, draw
 * a random int between 1 and 100000, multiply ints with overflow checking, compare clock readings,
 * or throw a wrapped exception. Most kinds repeat as identical numbered copies, and because no
 * state is shared, call order does not matter.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no fields; every result comes from locals created inside the called method.
 */
public class ProbeBeta {

    /**
     * Parses the fixed timestamp text in the default time zone and returns its epoch milliseconds,
     * or 0 when parsing fails.
     */
    public Long parseFixedTime1() {
        long probeTime = 0;
        // A local formatter avoids sharing SimpleDateFormat, which is not thread-safe, across
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            // Only prints the stack trace, so a failed parse is reported to the caller as 0 and
            // never as an exception.
            e.printStackTrace();
        }
        return probeTime;
    }

    /**
     * Truncating Math.random() * 100000 gives 0..99999, and the + 1 moves the range to 1..100000;
     * for example 0.5 becomes 50000 + 1 = 50001.
     */
    public int randomBounded1() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    /**
     * Never returns normally: the checked Exception thrown here is caught and rethrown wrapped in
     * a RuntimeException, so the original stays reachable through getCause().
     */
    public void failWithCause1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Computes 12.12 / 111.33 rounded half-even to two decimal places, about 0.1089 rounding to
     * 0.11, returned as a Float.
     */
    public Float divideValues1() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        // Supplying the scale lets divide round a quotient with no exact decimal expansion instead
        // of throwing ArithmeticException.
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public void failWithCause2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues2() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Returns 12.33 - 312.55 rounded half-even to two places, -300.22, as a Float.
     */
    public Float subtractValues1() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        // The operands come from the double constructor and hold the exact binary values of the
        // literals, so the difference has many trailing digits until setScale cuts it to two
        // places.
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Compares a first clock reading with two later, separate readings and prints which relation
     * held.
     */
    public void compareClock1() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractValues2() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The product of 10..29 overflows the int at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // After multiplying by 17 the product is 980179200; the step by 18 would give
            // 17643225600, past Integer.MAX_VALUE 2147483647, so multiplyExact throws there.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same as productRange1: every call throws ArithmeticException once i reaches 18.
     */
    public int productRange2() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void failWithCause3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime2() {
        long probeTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return probeTime;
    }

    public void failWithCause4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime3() {
        long probeTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return probeTime;
    }

    /**
     * Same as randomBounded1: returns a value from 1 to 100000.
     */
    public int randomBounded2() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public void compareClock2() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date holding the time of this call.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public void failWithCause5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues3() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public void failWithCause6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float divideValues4() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Never completes: multiplyExact throws at i = 18, before i reaches 29.
     */
    public int productRange3() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Date currentDate5() {
        return new Date();
    }

    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same division as divideValues1, returning 0.11.
     */
    public Float divideValues5() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public Float subtractValues3() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate6() {
        return new Date();
    }

    public Float subtractValues4() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float subtractValues5() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractValues6() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void failWithCause7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomBounded3() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Date currentDate7() {
        return new Date();
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDate8() {
        return new Date();
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void compareClock3() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-way clock comparison as compareClock1.
     */
    public void compareClock4() {
        long t1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedTime4() {
        long probeTime = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return probeTime;
    }

    /**
     * multiplyExact turns the overflow at i = 18 into an ArithmeticException instead of a wrapped
     * value.
     */
    public int productRange4() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Always throws a RuntimeException wrapping a checked Exception with message "Failed".
     */
    public void failWithCause8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
