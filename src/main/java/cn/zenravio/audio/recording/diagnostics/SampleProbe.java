/*
 * Groups stateless probe methods that compute throwaway values or end abruptly. They subtract and
 * divide BigDecimal constants rounded to two places, parse one fixed timestamp text into epoch
 * millis, read the clock, draw a random int, compare successive clock reads and spin empty loops.
 * The class has no fields, so the methods share nothing and can be called in any order or number
 * of times, and methods sharing a name stem differ only in their numeric suffix. Every
 * throwFailure method throws RuntimeException and every productOfRange method throws
 * ArithmeticException, so callers must be ready to catch.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * There are no fields and only the implicit no-arg constructor, so any instance behaves exactly
 * like any other.
 */
public class SampleProbe {
    public void throwFailure1() {
        try {
            // The checked Exception is created here only to be caught at once, so control never
            // leaves the method normally.
            throw new Exception("Failed");
        } catch(Exception e) {
            // Wrapping keeps the Exception with message Failed as the cause, reachable through
            // getCause(), and lets the method throw without a throws clause.
            throw new RuntimeException(e);
        }
    }

    public Float subtractAmounts1() {
        // new BigDecimal(double) keeps the exact binary value of the literal, so both operands sit
        // a tiny distance off 12.33 and 312.55; the trailing zeros in the literals change nothing.
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        // 12.33 - 312.55 = -300.22, and the tiny error carried over from the doubles is far below
        // 0.005, so setScale(2, HALF_EVEN) yields -300.22 and floatValue returns the nearest
        // float, boxed into a non-null Float.
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime1() {
        long time = 0;
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // it parses with the default locale and time zone, so the same text yields different
        // millis on devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, the trace goes to standard error and time keeps its initial 0, so a
        // result of 0 signals that failure; the literal's fields line up with the pattern, so on
        // success time holds the parsed epoch millis.
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Date currentDate1() {
        // Each call allocates a fresh Date for the moment of the call, so two calls can return
        // different instants.
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float divideAmounts1() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        // Dividing with scale 2 and HALF_EVEN rounds the quotient itself: 12.12 / 111.33 is about
        // 0.10887, which becomes 0.11 and then the nearest float to 0.11.
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomNumber1() {
        // Math.random() is in [0, 1), so times 100000 it lies in [0, 100000); the cast truncates
        // to 0..99999 and the +1 shifts that to 1..100000, e.g. 0.123456 gives 12345.6, then
        // 12345, then 12346.
        return 1 + (int)(Math.random() * 100000);
    }

    public Float subtractAmounts2() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber2() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Date currentDate4() {
        return new Date();
    }

    public int randomNumber3() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Float subtractAmounts3() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideAmounts2() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        // Both operands are constants and no state is read, so every call returns the same value
        // as divideAmounts1, about 0.11.
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractAmounts4() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractAmounts5() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber4() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Float subtractAmounts6() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime2() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The long result is autoboxed to Long on return, so the caller never gets null, even when
        // parsing fails.
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Float divideAmounts3() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideAmounts4() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideAmounts5() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideAmounts6() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber5() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Float subtractAmounts7() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime3() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Float subtractAmounts8() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate5() {
        return new Date();
    }

    public Long parseFixedTime4() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Date currentDate6() {
        return new Date();
    }

    public Float subtractAmounts9() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection1() {
        long start = System.currentTimeMillis();
        // Each test calls currentTimeMillis again: the first compares start with a second read,
        // the else-if with a third, so the else branch runs when the second read is not below
        // start and the third differs from it.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDirection2() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideAmounts7() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The product overflows int once 18 is reached (10×…×17 = 980,179,200), which throws
     * ArithmeticException.
     */
    public int productOfRange1() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // multiplyExact checks every step, so the method either returns the exact product or
            // throws; no wrapped result can come out.
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange2() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public int productOfRange3() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public int productOfRange4() {
        int product = 1;
        // As in productOfRange1, the step with factor 18 raises ArithmeticException, so the return
        // below is never reached.
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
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
        // The body is empty: i counts from 0 to 9 and the method has no observable effect or
        // result.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
