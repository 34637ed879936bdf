/*
 * Groups stateless helpers that return fixed or clock- and random-based values. The arithmetic
 * methods build BigDecimals from double literals, round to two places half-even and return a
 * Float. The parse methods turn a fixed date-time literal into epoch milliseconds. Other methods
 * return the current Date, return a random int from 1 to 100000, or print which way the clock
 * moved between reads. The rest throw a wrapped exception, run an empty loop, or multiply ints
 * until overflow throws; no method calls another, so call order does not matter.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields, so instances hold no state and each result comes only from literals, the
 * clock or Math.random().
 */
public class MixedUtils {

    /**
     * Divides 12.12 by 111.33 to scale 2 with half-even rounding: the exact quotient, about
     * 0.10887, becomes 0.11, and floatValue gives the float nearest 0.11.
     */
    public Float computeRatio() {
        // BigDecimal(double) takes each literal's binary value rather than its decimal text, but
        // that error is far too small to move the two-place result.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 0.11 as computeRatio.
     */
    public Float calcQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.random() is in [0, 1), so the sum is in [1, 100001) and the cast truncates it to 1
     * through 100000; for example, 0.5 gives 50001.
     */
    public int randomId() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Returns 0.11 as well.
     */
    public Float deriveRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Takes one reading, then reads the clock again for each test, so the two comparisons do not
     * see the same value.
     */
    public void checkClockDirection() {
        long before = System.currentTimeMillis();
        // True only if the wall clock was set back between reads, because currentTimeMillis
        // follows system time.
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 12.33 minus 312.55 gives -300.22. The rounding mode is needed because the exact difference
     * of the two doubles has far more than two decimals, and setScale without a rounding mode
     * would throw ArithmeticException.
     */
    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-way clock check as checkClockDirection.
     */
    public void verifyClockOrder() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 0.11.
     */
    public Float ratioValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Int from 1 to 100000, as in randomId.
     */
    public int drawRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same clock check.
     */
    public void inspectClockTick() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a new Date set to the current wall-clock millisecond.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Int from 1 to 100000.
     */
    public int randomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * New Date for the current moment.
     */
    public Date dateNow() {
        return new Date();
    }

    /**
     * Returns 0.11.
     */
    public Float quotientValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock check.
     */
    public void clockMonotonic() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 0.11.
     */
    public Float ratioFloat() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns -300.22 as a Float.
     */
    public Float subtractValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a fixed literal with the pattern year-month-day hour:minute:second and returns its
     * epoch milliseconds.
     */
    public Long parseFixedTimestamp() {
        // SimpleDateFormat uses the JVM default time zone, so the same literal gives different
        // millisecond values under different zone settings.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if parsing fails, so the caller gets 0 instead of an exception.
        long timestamp = 0L;
        try {
            timestamp =sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure goes only to standard error, and control falls through to the return.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float offsetValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Never returns normally: the checked Exception with message Failed is caught at once and
     * rethrown inside an unchecked RuntimeException, which keeps it as the cause.
     */
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Current Date.
     */
    public Date systemDate() {
        return new Date();
    }

    /**
     * Same clock check.
     */
    public void timeOrderCheck() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Int from 1 to 100000.
     */
    public int pickRandomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Returns -300.22.
     */
    public Float deltaValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock check.
     */
    public void monitorClockSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same fixed parse as parseFixedTimestamp, with 0 on failure.
     */
    public Long parseSampleDate() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp =sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Returns 0.11.
     */
    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Int from 1 to 100000.
     */
    public int randomSeed() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Int from 1 to 100000.
     */
    public int randomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Returns 0.11.
     */
    public Float scaledRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Int from 1 to 100000.
     */
    public int randomTicket() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same clock check.
     */
    public void compareClockReadings() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException that wraps an Exception with message Failed.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap-and-throw as failWithCause.
     */
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Current Date.
     */
    public Date todayDate() {
        return new Date();
    }

    /**
     * Same fixed parse, in the default zone, with 0 on failure.
     */
    public Long fixedEpochTime() {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0L;
        try {
            timestamp =sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Returns 0.11.
     */
    public Float divideValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns -300.22.
     */
    public Float gapValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns nothing, so a call has no observable
     * effect.
     */
    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange() {
        int sum = 1;
        // Multiplies 10 through 29 in int. The true product exceeds Integer.MAX_VALUE, so the
        // int overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // After 17 the product is 980179200; times 18 it would be 17643225600, which is above
            // Integer.MAX_VALUE of 2147483647.
            sum = Math.multiplyExact(sum, i);
        }
        // Not reached, since the multiply by 18 always throws first.
        return sum;
    }

    /**
     * Empty ten-step loop with no effect.
     */
    public void idleTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same range product, so it also throws at the factor 18 and never returns.
     */
    public int factorialRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Empty ten-step loop.
     */
    public void noopLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws at the factor 18, like the other range products.
     */
    public int rangeProduct() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Empty loop.
     */
    public void skipLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Empty loop.
     */
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
