/*
 * Collects parameterless probes of everyday Java behaviour in mixed order, with several numbered
 * copies of each whose bodies match exactly: BigDecimal division and subtraction rounded to two
 * places, an exception wrapped as unchecked, clock comparisons printed to the console, new Date
 * and Math.random values, a fixed timestamp parse, a fixed int product, and an empty loop. No
 * fields exist, so calls share no instance state and may come in any order.
 */
package cn.zenravio.audio.recording.probes;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProbeSetThree {
    public Float computeQuotient() {
        // Uses divide with an explicit scale of 2 and HALF_EVEN rounding, since without a scale
        // BigDecimal throws ArithmeticException for a quotient with no terminating expansion. Here
        // 12.12 / 111.33 is roughly 0.10886, which rounds to 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference2() {
        // Both operands come from double literals, so their exact BigDecimal values carry long
        // binary-derived tails; the difference rounds at two places to -300.22, then floatValue
        // narrows it to the closest float.
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference5() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Cannot return normally. Catching the freshly thrown checked Exception and wrapping it in
     * RuntimeException lets the method omit a throws clause while keeping the original reachable
     * through getCause.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeQuotient3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Yields 0.11 like the other quotient probes.
     */
    public Float computeQuotient7() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Writes one of three fixed messages to standard output, chosen by comparing an initial
     * currentTimeMillis reading with fresh ones; no value is returned.
     */
    public void checkClockMonotonic() {
        long theBeginning = System.currentTimeMillis();
        // Earlier than the start only if the wall clock was set back between the two reads; the
        // next test reads the clock yet again, so a tick in between lands in the final branch.
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call allocates a new Date stamped with the current epoch milliseconds.
     */
    public Date currentDate() {
        return (new Date());
    }

    public void checkClockMonotonic2() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic3() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic4() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic5() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic6() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic7() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic8() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 1 through 100000: for r = 0.000001, 1 + 0.1 truncates to 1; for r = 0.75, 1 +
     * 75000.0 gives 75001. Math.random never returns 1, so 100001 cannot occur.
     */
    public int randomNumber() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber2() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber3() {
        return (int) (1 + 100000 * Math.random());
    }

    /**
     * The condition reads i before incrementing, so with the empty statement as body the loop
     * completes after the check 10 < 10 fails, leaving i at 11; nothing escapes the method.
     */
    public void spinEmptyLoop3() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop2() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop4() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop5() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop6() {
        int i = 0;
        while (i++ < 10) ;
    }

    public Long parseFixedTimestamp() {
        // A fresh formatter per call, interpreting the text in the JVM default time zone; the same
        // text yields different epoch values under different zones.
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            // parse returns a Date, and getTime converts it to milliseconds since the epoch,
            // stored in the primitive long and autoboxed on return.
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Failure is only printed; the method then returns 0.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Date currentDate2() {
        return (new Date());
    }

    public Float computeDifference3() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Yields -300.22 as a float, the same as computeDifference.
     */
    public Float computeDifference4() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange() {
        int result = 1, i = 10;
        // Multiplies i = 10 up to 29 into result; int arithmetic wraps past Integer.MAX_VALUE,
        // which first happens at 980179200 * 18, so the value returned is the true product reduced
        // to 32 bits.
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange2() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange3() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange4() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange5() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        // The loop starts from fixed values, so every call returns the same int.
        return result;
    }

    /**
     * Ten empty iterations with no side effect.
     */
    public void spinEmptyLoop() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Like each throwWrappedFailure variant, it throws a RuntimeException whose cause is an
     * Exception with message Failed.
     */
    public void throwWrappedFailure8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
