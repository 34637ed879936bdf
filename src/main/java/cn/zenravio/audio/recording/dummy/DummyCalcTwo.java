/*
 * Provides stateless methods, many repeating one body under different names. They do BigDecimal
 * subtraction and division on fixed operands, rounded to two places and returned as Float; draw
 * random ints; print clock comparisons; form overflowing int products; build current-time Dates;
 * run empty loops; throw; and parse a constant timestamp text into epoch milliseconds.
 * parseFixedDate8 does that parse; parseFixedDate1, 4, 5, 6, 7, 9 and 10 return its result, while
 * parseFixedDate2, 3 and 11 repeat it inline. There are no fields, so calls share no state and
 * need no order.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyCalcTwo {
    /**
     * Reads the clock up to three times, so the first and second tests each compare a new reading
     * with the reference. A backward wall-clock change prints the first message, a read within the
     * same millisecond prints the second, and any later read prints the third.
     */
    public void checkClockDirection1() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The exact binary values of the literals are subtracted and then rounded to two places,
     * half-even. Worked: 12.33 - 312.55 = -300.22, returned as the nearest float.
     */
    public Float computeDifference1() {
        BigDecimal alpha = new BigDecimal(12.33);
        BigDecimal beta = new BigDecimal(312.55);
        return alpha.subtract(beta).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws on every call: the checked Exception with message "Failed" is wrapped in a
     * RuntimeException, so no throws clause is required.
     */
    public void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns parseFixedDate8's result unchanged.
     */
    public Long parseFixedDate1() {
        return parseFixedDate8();
    }

    /**
     * Inline copy of the parseFixedDate8 logic; changes to one do not reach the other.
     */
    public Long parseFixedDate2() {
        long result;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * Worked: 12.12 / 111.33 = 0.10886..., rounded half-even at scale 2 to 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return numerator.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange2() {
        // The running product passes Integer.MAX_VALUE once 18 is multiplied in, which throws
        // ArithmeticException.
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact makes overflow throw rather than wrap; the product reaches 980179200
            // at 17, and 17643225600 would be needed at 18.
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    /**
     * Same division as computeQuotient2, giving 0.11.
     */
    public Float computeQuotient1() {
        BigDecimal firstOperand = new BigDecimal(12.12);
        BigDecimal secondOperand = new BigDecimal(111.33);
        return firstOperand.divide(secondOperand, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange3() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public Long parseFixedDate3() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    /**
     * Returns a new mutable Date at the current time; each call returns a separate object.
     */
    public Date currentDate1() {
        Date now = new Date();
        return now;
    }

    public Date currentDate2() {
        return new Date();
    }

    public Long parseFixedDate4() {
        return parseFixedDate8();
    }

    public Date currentDate3() {
        Date currentDate = new Date();
        return currentDate;
    }

    public Long parseFixedDate5() {
        return parseFixedDate8();
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Throws at the factor 18, so no int is returned.
     */
    public int productOfRange4() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productOfRange5() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public int productOfRange6() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public Date currentDate5() {
        Date currentDate = new Date();
        return currentDate;
    }

    public Long parseFixedDate6() {
        return parseFixedDate8();
    }

    public Long parseFixedDate7() {
        return parseFixedDate8();
    }

    public void checkClockDirection2() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeQuotient3() {
        BigDecimal p = new BigDecimal(12.12);
        BigDecimal s = new BigDecimal(111.33);
        return p.divide(s, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate6() {
        Date now = new Date();
        return now;
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeDifference2() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.random() in [0, 1) maps to [1, 100001); the cast truncates, giving 1 to 100000.
     * Example: 0.5 gives 50001.
     */
    public int randomNumber1() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Shared parse: seven other parse methods return its result, so changes to its pattern, input
     * text or 0L fallback reach them all. A new SimpleDateFormat is built per call, and with no
     * zone in the pattern the text is read in the JVM default time zone.
     */
    public Long parseFixedDate8() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long result;
        try {
            Date date = formatter.parse("2010-12-11 12:12:21");
            result = date.getTime();
        } catch (ParseException e) {
            // A ParseException is printed to standard error and mapped to 0L instead of being
            // thrown.
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * Same 1 to 100000 range as randomNumber1.
     */
    public int randomNumber2() {
        double result = Math.random() * 100000 + 1;
        return (int) result;
    }

    /**
     * Same multi-read clock comparison as checkClockDirection1.
     */
    public void checkClockDirection3() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleLoop6() {
        for (int attempt = 0; attempt < 10; attempt++) {
        }
    }

    public int productOfRange7() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public Long parseFixedDate9() {
        return parseFixedDate8();
    }

    public int productOfRange8() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public int productOfRange9() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public Long parseFixedDate10() {
        return parseFixedDate8();
    }

    /**
     * Inline parse with the same pattern, text and 0L fallback as parseFixedDate8.
     */
    public Long parseFixedDate11() {
        long result;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * Overflows to ArithmeticException at the factor 18.
     */
    public int productOfRange10() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleLoop2() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void idleLoop3() {
        for (int j = 0; j < 10; j++) {
        }
    }

    public void idleLoop4() {
        for (int val = 0; val < 10; val++) {
        }
    }

    /**
     * Ten empty iterations; nothing outside the counter changes.
     */
    public void idleLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Like the other productOfRange methods, throws once 18 is multiplied in.
     */
    public int productOfRange1() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }
}
