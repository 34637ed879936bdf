/*
 * Holds stand-alone instance methods with no fields and no calls between them, each producing a
 * value or an effect on its own: reading the clock and printing which way it moved, returning new
 * Date objects, drawing random integers from 1 to 100000, throwing a wrapped exception, rounding
 * BigDecimal results of constant operands to two places, and parsing a constant timestamp into
 * epoch milliseconds. Because nothing is shared, call order never matters. The productRange
 * methods throw ArithmeticException on int overflow, and the throwWrapped methods always throw.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingHelper {

    /**
     * Takes one reading into startTime and a fresh reading in each condition, so the equality
     * branch compares a later reading than the less-than branch. The backwards message needs the
     * system clock to be set back between reads; two reads in one millisecond give "Time stood
     * still!", otherwise the forward message prints.
     */
    public void checkClock1() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }

    /**
     * Returns a new Date at the current millisecond on every call, so no instance is shared
     * between callers.
     */
    public Date currentDate1() {

        return new Date();

    }


    public Date currentDate2() {

        return new Date();

    }


    /**
     * Math.random() is at least 0 and below 1, so the expression lies in [1, 100001) before
     * truncation; 0.5 yields 50000 + 1 = 50001, and 0.99999 yields 100000.9, truncated to 100000.
     */
    public int randomInt1() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    public int randomInt2() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    /**
     * The "Failed" Exception is caught immediately and rethrown wrapped in a RuntimeException,
     * turning a checked failure into an unchecked one; the method can only end by throwing.
     */
    public void throwWrapped1() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

    }


    /**
     * The exact quotient 12.12 / 111.33 is about 0.1089, which rounds to 0.11 at two decimals; the
     * explicit scale and rounding mode let divide stop there instead of throwing on a
     * non-terminating result.
     */
    public Float divideDecimals1() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }


    public Date currentDate3() {

        return new Date();

    }


    public void throwWrapped2() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

    }


    public Date currentDate4() {

        return new Date();

    }


    /**
     * Same comparisons as checkClock1; one of three lines is printed.
     */
    public void checkClock2() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public void checkClock3() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public void checkClock4() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public void checkClock5() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public void checkClock6() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    /**
     * Same derivation as randomInt1: a value from 1 to 100000 inclusive.
     */
    public int randomInt6() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    public void throwWrapped3() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

    }


    /**
     * Built from the exact binary values of the double literals, the difference lies within far
     * less than 0.005 of -300.22, so setScale(2) gives -300.22 and the float returned is the one
     * nearest it.
     */
    public Float subtractDecimals1() {

        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Same as subtractDecimals1, returning the float nearest -300.22.
     */
    public Float subtractDecimals2() {

        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideDecimals2() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void checkClock7() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public int randomInt3() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    /**
     * Without a zone in the pattern, parsing uses the default time zone, so the epoch milliseconds
     * returned vary with JVM settings; each call builds its own SimpleDateFormat, a class that is
     * not thread-safe.
     */
    public
    Long parseFixedDate1() {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long lastClock = 0;

        try {

            lastClock = dt.parse("2010-12-11 12:12:21").getTime();

        } catch (ParseException e) {

            // After logging, lastClock is still 0, and that 0 is what a failed parse returns.
            e.printStackTrace();

        }

        return lastClock;

    }


    /**
     * Same as parseFixedDate1, including returning 0 when parsing fails.
     */
    public
    Long parseFixedDate2() {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long lastClock = 0;

        try {

            lastClock = dt.parse("2010-12-11 12:12:21").getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return lastClock;

    }


    public Float subtractDecimals3() {

        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentDate5() {

        return new Date();

    }


    public
    int randomInt4() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    public
    Long parseFixedDate3() {

        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        long lastClock = 0;

        try {

            lastClock = dt.parse("2010-12-11 12:12:21").getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return lastClock;

    }


    /**
     * Repeats divideDecimals1 and returns the float nearest 0.11.
     */
    public Float divideDecimals3() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideDecimals4() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }


    public void checkClock8() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }


    public
    int randomInt5() {

        // generate a random integer from 1-100,000

        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;

    }


    public
    Float subtractDecimals4() {

        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();

    }


    /**
     * Prints one of the same three clock messages as checkClock1.
     */
    public
    void checkClock9() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");

    }

    public int productRange1() {

        // Product of 10 to 29. It exceeds Integer.MAX_VALUE once 18 is multiplied in, since
        // 10·…·17 = 980179200. That throws ArithmeticException.
        int p = 1;
        for (int i = 10; i < 30; i++) {

            // Because multiplyExact throws on overflow, the product never wraps; the loop stops
            // with ArithmeticException when it reaches 18.
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public int productRange2() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }


    /**
     * Same overflowing loop as productRange1, ending in ArithmeticException.
     */
    public int productRange3() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }


    public int productRange4() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public int productRange5() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Iterates i from 0 to 9 over an empty statement, leaving nothing for callers to observe.
     */
    public void emptyLoop1() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productRange6() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }


    public
    void emptyLoop2() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Ten empty iterations, like emptyLoop1.
     */
    public
    void emptyLoop3() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }


    public
    void emptyLoop4() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public
    void emptyLoop5() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Throws ArithmeticException like productRange1, since 980179200 · 18 exceeds
     * Integer.MAX_VALUE.
     */
    public int productRange7() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }
}
