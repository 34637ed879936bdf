/*
 * Holds field-free probe methods whose results depend only on constants, the clock or Math.random.
 * They do rounded BigDecimal subtraction and division, parse one fixed timestamp text to epoch
 * millis, create fresh Date objects, draw random ints from 1 to 100000, and print comparisons of
 * successive clock reads to standard output. Nothing is shared between methods, so call order does
 * not matter, and methods with the same name stem differ only in their numeric suffix. The
 * throwFailure and productOfRange methods never return normally, throwing RuntimeException and
 * ArithmeticException respectively, while the emptyLoop methods do nothing observable.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields or constructors are declared, so the compiler-supplied no-arg constructor is the only
 * way to create one.
 */
public class TimeProbe {
    public Long parseFixedTime1() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // parse reads the text in the default time zone and getTime gives millis since the epoch;
        // on ParseException the stack trace is printed and 0 is returned instead.
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public int randomNumber1() {
        // Truncating the scaled value drops the fraction, and adding 1 keeps 0 out of the result:
        // the smallest return is 1 (random 0.0) and the largest is 100000 (random just under 1.0).
        return 1 + (int)(Math.random() * 100000);
    }

    public Float divideAmounts1() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        // With the scale fixed at 2, the quotient 0.10886... rounds half-even to 0.11; HALF_EVEN
        // differs from HALF_UP only when the dropped part is exactly half, which this quotient is
        // not.
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractAmounts1() {
        // The double literal is converted exactly, so this BigDecimal carries many digits past
        // 12.33 until setScale trims them.
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        // subtract keeps the larger of the two operand scales, and setScale(2, HALF_EVEN) then
        // rounds to -300.22; a float cannot hold that exactly, so the Float is the nearest
        // representable value.
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime2() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A local SimpleDateFormat is built on each call, so concurrent callers never share one,
        // at the cost of a new formatter per call.
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Float subtractAmounts2() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailure1() {
        try {
            // The Exception is thrown and caught within the same try, so this method always exits
            // through the RuntimeException below.
            throw new Exception("Failed");
        } catch(Exception e) {
            // The RuntimeException carries the original as its cause, and its message is that
            // cause's toString.
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime3() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractAmounts3() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime4() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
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

    public void checkClockDirection1() {
        long start = System.currentTimeMillis();
        // The first test compares start with a new clock read and the else-if with yet another, so
        // the message is chosen from two different later readings.
        if (System.currentTimeMillis() < start) {
            // Printed only if the wall clock moved back between the first two reads, since
            // currentTimeMillis follows the system clock.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Reached when the second read is at or after start and the third read differs from
            // start.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedTime5() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void checkClockDirection2() {
        long start = System.currentTimeMillis();
        // Same three-read comparison as checkClockDirection1; each call prints exactly one of the
        // three messages to System.out.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedTime6() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime7() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void checkClockDirection3() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedTime8() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Date currentDate1() {
        return new Date();
    }

    public Long parseFixedTime9() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Float divideAmounts2() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        // Result equals that of divideAmounts1, about 0.11, on every call.
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void checkClockDirection4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailure4() {
        try {
            // Like the other throwFailure methods, this one never returns, so callers must catch
            // RuntimeException to continue.
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractAmounts6() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        // Returns the same Float as subtractAmounts1, about -300.22, with no inputs or state
        // involved.
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection5() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideAmounts3() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection6() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideAmounts4() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Multiplying in 18 pushes the product past the int range, since 10×…×17 is 980,179,200, and
     * that throws ArithmeticException. It is deterministic, so every call ends the same way.
     */
    public int productOfRange1() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // factor runs from 10 to 29 inclusive, but multiplyExact stops the loop with an
            // exception well before that upper bound.
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public int productOfRange2() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // Same multiplication chain as productOfRange1: the step with 18 would give
            // 17,643,225,600, beyond Integer.MAX_VALUE of 2,147,483,647, so it throws.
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
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public void emptyLoop1() {
        // With an empty body the loop only increments i up to 10 and returns; nothing observable
        // happens.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange5() {
        int product = 1;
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

    public int productOfRange6() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange7() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // Never returns normally: each call throws ArithmeticException at the same step.
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public int productOfRange8() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

}
