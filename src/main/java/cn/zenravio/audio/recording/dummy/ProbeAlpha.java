/*
 * Groups stateless instance methods that build results from literals, the system clock or the
 * random source and return them directly. The value methods parse a fixed timestamp text into
 * epoch milliseconds, subtract or divide BigDecimal operands rounded half-even to two places and
 * narrowed to Float, draw a bounded random int, or multiply a run of ints with overflow checking.
 * Other methods compare successive wall-clock readings and print the outcome, or always throw a
 * wrapped exception. Most kinds appear several times as identical numbered copies, and nothing is
 * shared, so the methods can be called in any order.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields, so an instance holds no state and no call can affect another.
 */
public class ProbeAlpha {

    /**
     * Returns the epoch milliseconds of the fixed timestamp text as read in the JVM default time
     * zone, so hosts in different zones get different numbers; a parse failure yields 0 instead.
     */
    public Long parseFixedTime1() {
        long probeTime = 0;
        // The formatter is built per call and never shared between threads, which matters because
        // SimpleDateFormat is not thread-safe; its pattern has the same layout as the literal
        // parsed below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            probeTime = date.getTime();
        } catch (ParseException e) {
            // The exception is only printed to standard error, so execution falls through and the
            // initial 0 is returned, autoboxed to Long.
            e.printStackTrace();
        }
        return probeTime;
    }

    /**
     * Computes 12.33 - 312.55, rounds half-even to two decimal places and narrows to Float, giving
     * about -300.22.
     */
    public Float subtractValues1() {
        // The double constructor keeps the literal's exact binary value, so the raw difference
        // strays from -300.22 only far past the second decimal; the setScale call brings it back
        // to -300.22.
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Takes one clock reading as t1, then each condition calls currentTimeMillis again, so the two
     * tests compare t1 against two different later readings and one of three messages is printed.
     */
    public void compareClock1() {
        long t1 = System.currentTimeMillis();
        // A later reading can fall below t1 when the system clock is set back between the reads.
        if (System.currentTimeMillis() < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same arithmetic as subtractValues1, returning -300.22 as a Float.
     */
    public Float subtractValues2() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always throws: the checked Exception is caught at once and rethrown inside an unchecked
     * RuntimeException, so no throws clause is needed and callers reach the original, with message
     * "Failed", through getCause().
     */
    public void failWithCause1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parse as parseFixedTime1; the result depends on the default time zone and is 0 only
     * when parsing fails.
     */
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

    public Float subtractValues3() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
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

    public Float subtractValues4() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Divides 12.12 by 111.33 with scale 2 and half-even rounding; because a scale is given, a
     * non-terminating quotient is rounded instead of raising ArithmeticException. The quotient is
     * about 0.1089, so the result is 0.11 as a Float.
     */
    public Float divideValues1() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public void failWithCause3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date set to the moment of the call, so each call gives a distinct object.
     */
    public Date currentDate1() {
        return new Date();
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

    public Float subtractValues5() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Long parseFixedTime5() {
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

    public Long parseFixedTime6() {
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

    public Long parseFixedTime7() {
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

    public Float subtractValues6() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock comparison as compareClock1; which message prints depends on the timing of three
     * separate reads.
     */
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

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float subtractValues7() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractValues8() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float subtractValues9() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float divideValues2() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public Float divideValues3() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Math.random() lies in [0, 1), so times 100000 it lies in [0, 100000) and the cast truncates
     * to 0..99999; adding 1 shifts this to 1..100000, so 0.999995 gives 99999 + 1 = 100000 and 0.0
     * gives 1.
     */
    public int randomBounded1() {
        int result;
        result = ((int) (Math.random() * 100000)) + 1;
        return result;
    }

    public Long parseFixedTime8() {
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

    public Date currentDate5() {
        return new Date();
    }

    public Float subtractValues10() {
        BigDecimal operand1 = new BigDecimal(12.33);
        BigDecimal operand2 = new BigDecimal(312.55);
        BigDecimal operand3 = operand1.subtract(operand2);
        return operand3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideValues1: 12.12 / 111.33 rounded to 0.11.
     */
    public Float divideValues4() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    public Float divideValues5() {
        BigDecimal operand1 = new BigDecimal(12.12);
        BigDecimal operand2 = new BigDecimal(111.33);
        BigDecimal operand3 = operand1.divide(operand2, 2, BigDecimal.ROUND_HALF_EVEN);
        return operand3.floatValue();
    }

    /**
     * Multiplies 10 through 29. The true product is far beyond int range, so the int overflows
     * at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // The running product is 980179200 after multiplying by 17; times 18 it would be
            // 17643225600, above Integer.MAX_VALUE 2147483647, so the loop stops there and no
            // value is returned.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same loop as productRange1, so every call ends in ArithmeticException rather than a
     * wrapped-around int.
     */
    public int productRange2() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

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

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange3() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws on the first overflow, reached when i is 18, where plain *
            // would silently wrap to a wrong value.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
