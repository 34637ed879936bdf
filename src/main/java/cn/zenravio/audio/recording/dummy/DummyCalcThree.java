/*
 * Provides stateless methods, many repeating one body under different names. They do BigDecimal
 * division and subtraction on fixed operands, rounded to two places and returned as Float; draw
 * random ints in 1 to 100000; print the outcome of clock comparisons; form an overflowing int
 * product; build current-time Dates; run empty loops; throw; and parse a constant timestamp text
 * into epoch milliseconds. There are no fields, so calls share no state and need no order. The
 * only call between methods is parseFixedDate4 returning parseFixedDate3's result.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyCalcThree {
    /**
     * The double constructor keeps each literal's exact binary value, and divide rounds straight
     * to scale 2, half-even. Worked: 12.12 / 111.33 = 0.10886..., whose third decimal 8 rounds the
     * result up to 0.11, returned as Float.
     */
    public Float computeQuotient1() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws on every call: the checked Exception with message "Failed" becomes the cause of a
     * RuntimeException, so no throws clause is needed and the method never returns.
     */
    public void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a fresh mutable Date set to the moment of construction.
     */
    public Date currentDate1() {
        Date now = new Date();
        return now;
    }

    /**
     * Math.random() in [0, 1) scales to [1, 100001); the cast truncates, so results run from 1 to
     * 100000. Example: 0.25 gives 25001.
     */
    public int randomNumber1() {
        double val = Math.random() * 100000 + 1;
        return (int) val;
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same 0.11 quotient as computeQuotient1.
     */
    public Float computeQuotient2() {
        BigDecimal first = new BigDecimal(12.12);
        BigDecimal second = new BigDecimal(111.33);
        return first.divide(second, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange1() {
        int product = 1;
        // Up to 17 the product is 980179200, and multiplying by 18 exceeds Integer.MAX_VALUE,
        // which throws ArithmeticException.
        for (int index = 10; index < 30; index++) {
            // multiplyExact checks each step; a plain * would wrap silently past Integer.MAX_VALUE
            // instead of throwing.
            product = Math.multiplyExact(product, index);
        }
        // Never reached with these bounds, since the multiplication by 18 throws first.
        return product;
    }

    public Float computeQuotient3() {
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal denominator = new BigDecimal(111.33);
        return numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Ten empty iterations with no effect outside the loop.
     */
    public void idleLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Reads the clock up to three times, so the two tests compare different readings against the
     * reference. A backward wall-clock change between reads prints the first message, a read in
     * the same millisecond prints the second, and a later read prints the third.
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
     * Gives 1 to 100000 inclusive, as in randomNumber1, in one expression.
     */
    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Builds a new SimpleDateFormat per call, so no formatter state is shared. The pattern holds
     * no zone, so the constant text is read in the JVM default time zone and the epoch
     * milliseconds follow that setting.
     */
    public Long parseFixedDate1() {
        long ts;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ts = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A parse failure is printed to standard error and mapped to 0L instead of
            // propagating.
            e.printStackTrace();
            ts = 0L;
        }
        return ts;
    }

    /**
     * Range is 1 to 100000; a draw of 0.999995 gives 100000.5, truncated to 100000.
     */
    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void idleLoop3() {
        for (int index = 0; index < 10; index++) {
        }
    }

    /**
     * Rounded half-even to two places, giving 0.11.
     */
    public Float computeQuotient4() {
        BigDecimal p = new BigDecimal(12.12);
        BigDecimal s = new BigDecimal(111.33);
        return p.divide(s, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same multi-read comparison as checkClockDirection1; output goes to System.out.
     */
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

    /**
     * Subtracts the exact binary values of the two literals, then setScale(2, HALF_EVEN) drops the
     * tiny tails. Worked: 12.33 - 312.55 = -300.22, converted to the nearest float.
     */
    public Float computeDifference1() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Each call yields a separate Date, so callers may change theirs without affecting others.
     */
    public Date currentDate2() {
        Date now = new Date();
        return now;
    }

    /**
     * Same fixed parse as parseFixedDate1, returning 0L if parsing fails.
     */
    public Long parseFixedDate2() {
        long value;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            value = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            value = 0L;
        }
        return value;
    }

    /**
     * Yields -300.22, as in computeDifference1.
     */
    public Float computeDifference2() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference3() {
        BigDecimal first = new BigDecimal(12.33);
        BigDecimal second = new BigDecimal(312.55);
        return first.subtract(second).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient5() {
        BigDecimal g = new BigDecimal(12.12);
        BigDecimal v = new BigDecimal(111.33);
        return g.divide(v, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference4() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void idleLoop4() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    /**
     * parseFixedDate4 returns this method's result, so changes to its pattern, text or fallback
     * reach both.
     */
    public Long parseFixedDate3() {
        long ts;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ts = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ts = 0L;
        }
        return ts;
    }

    /**
     * Always throws a RuntimeException that wraps the checked Exception.
     */
    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeQuotient6() {
        BigDecimal first = new BigDecimal(12.12);
        BigDecimal second = new BigDecimal(111.33);
        return first.divide(second, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Gives 1 to 100000 inclusive.
     */
    public int randomNumber4() {
        double randomVal = Math.random() * 100000 + 1;
        return (int) randomVal;
    }

    public Float computeQuotient7() {
        BigDecimal u = new BigDecimal(12.12);
        BigDecimal w = new BigDecimal(111.33);
        return u.divide(w, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns parseFixedDate3's result unchanged, including its 0L fallback.
     */
    public Long parseFixedDate4() {
        return parseFixedDate3();
    }

    public void throwFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 0.10886... rounds half-even to 0.11.
     */
    public Float computeQuotient8() {
        BigDecimal x = new BigDecimal(12.12);
        BigDecimal y = new BigDecimal(111.33);
        return x.divide(y, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber5() {
        double randomValue = Math.random() * 100000 + 1;
        return (int) randomValue;
    }

    /**
     * The message depends on the second and third clock reads, not on a single snapshot.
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

    public int randomNumber6() {
        double randomValue = Math.random() * 100000 + 1;
        return (int) randomValue;
    }

    public void idleLoop5() {
        for (int index = 0; index < 10; index++) {
        }
    }

    public Float computeQuotient9() {
        BigDecimal n = new BigDecimal(12.12);
        BigDecimal d = new BigDecimal(111.33);
        return n.divide(d, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-branch clock check; a read in the same millisecond prints the middle message.
     */
    public void checkClockDirection4() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeQuotient10() {
        BigDecimal u = new BigDecimal(12.12);
        BigDecimal v = new BigDecimal(111.33);
        return u.divide(v, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient11() {
        BigDecimal g = new BigDecimal(12.12);
        BigDecimal h = new BigDecimal(111.33);
        return g.divide(h, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * A truncating cast of a value in [1, 100001) gives 1 to 100000.
     */
    public int randomNumber7() {
        double result = Math.random() * 100000 + 1;
        return (int) result;
    }

    /**
     * Gives -300.22 after rounding, returned as Float.
     */
    public Float computeDifference5() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Fresh formatter, default time zone, and 0L on ParseException, as in parseFixedDate1.
     */
    public Long parseFixedDate5() {
        long ts;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ts = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ts = 0L;
        }
        return ts;
    }

    /**
     * Ten empty iterations; nothing else changes.
     */
    public void idleLoop6() {
        for (int index = 0; index < 10; index++) {
        }
    }
}
