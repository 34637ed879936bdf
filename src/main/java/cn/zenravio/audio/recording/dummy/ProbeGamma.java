/*
 * Gathers stateless instance methods that return values derived from literals, the system clock or
 * Math.random, plus a few that only print or throw. Fixed timestamp text is parsed into epoch
 * milliseconds in the default time zone, BigDecimal operands are subtracted or divided and rounded
 * half-even to two places before conversion to Float, and a run of ints is multiplied under
 * overflow checking. The clock methods compare three separate readings, and the failure methods
 * always throw a wrapped exception. Most kinds repeat as identical numbered copies with no shared
 * state between them.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, so instances carry no state and methods are independent.
 */
public class ProbeGamma {

    /**
     * Returns the parsed timestamp as epoch milliseconds, interpreted in the JVM default time
     * zone; returns 0 if parsing throws.
     */
    public Long parseFixedTime1() {
        long probeTime = 0;
        // Created per call, since SimpleDateFormat is not thread-safe; the pattern matches the
        // layout of the literal below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            // Printing without rethrowing leaves probeTime at 0, which is what the caller sees on
            // failure.
            e.printStackTrace();
        }
        return probeTime;
    }

    /**
     * Each call allocates a new Date set to the current time.
     */
    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * Always ends in a RuntimeException whose cause is the checked Exception thrown just inside
     * the try.
     */
    public void failWithCause1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Divides 12.12 by 111.33, about 0.1089, and rounds half-even to two places, giving 0.11 as a
     * Float.
     */
    public Float divideValues1() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        // With the scale given, division rounds instead of throwing ArithmeticException for a
        // quotient with no finite decimal form.
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Subtracts 312.55 from 12.33 and rounds half-even to two places, returning -300.22 as a
     * Float.
     */
    public Float subtractValues1() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        // Rounding is needed because the operands, built from double literals, carry their exact
        // binary expansions into the difference.
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void failWithCause2() {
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

    public Float subtractValues2() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Reads the clock once as t1, then compares t1 against two further readings and prints one of
     * three messages.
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

    public Float divideValues2() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Math.random() * 100000 is truncated to 0..99999 and shifted by 1 into 1..100000; a draw of
     * 0.25 gives 25000 + 1 = 25001.
     */
    public int randomBounded1() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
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

    public Float divideValues3() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Same as currentDate1: a new Date for the moment of the call.
     */
    public Date currentDate3() {
        return new Date();
    }

    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float subtractValues3() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomBounded3() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float subtractValues4() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomBounded2() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Date currentDate5() {
        return new Date();
    }

    public Date currentDate6() {
        return new Date();
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void failWithCause3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public Date currentDate7() {
        return new Date();
    }

    public Float subtractValues5() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same range as randomBounded1: 1 through 100000.
     */
    public int randomBounded4() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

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

    public Float divideValues4() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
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
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomBounded5() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Float divideValues5() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Same as randomBounded1; the + 1 keeps 0 out of the results.
     */
    public int randomBounded6() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Float subtractValues6() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomBounded7() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    /**
     * Same as divideValues1, returning 0.11.
     */
    public Float divideValues6() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Multiplying 10 through 29 overflows int at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Products grow 110, 1320, 17160, 240240, 3603600, 57657600, 980179200 through i = 17;
            // times 18 that would be 17643225600, above 2147483647, so multiplyExact throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same loop as productRange1, so it never returns a value.
     */
    public int productRange2() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Unlike plain *, which would wrap silently, multiplyExact throws on the step by 18.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
