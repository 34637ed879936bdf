/*
 * Holds stateless helpers that each compute from literals, the system clock or Math.random(). The
 * arithmetic methods round BigDecimals built from double literals to two places half-even and
 * return a Float. The parse methods read a fixed date-time literal into epoch milliseconds in the
 * default time zone, returning 0 if parsing fails. The clock methods print one of three messages
 * depending on how later reads compare with a first one. The exception methods always throw, the
 * loop methods do nothing observable, and the int range products throw on overflow; none calls
 * another.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, so every call is independent and instances are interchangeable.
 */
public class SampleUtils {
    /**
     * Compares a first clock reading with two later, separate reads, so the outcome can differ
     * between the two tests.
     */
    public void checkClockDirection() {
        long before = System.currentTimeMillis();
        // Only a wall clock set backward between reads makes this true.
        if (System.currentTimeMillis()<before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis()==before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * New Date at the current wall-clock millisecond.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Same clock check as checkClockDirection.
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
     * 12.33 minus 312.55 is -300.22 after setScale. Half-even rounding is required because the
     * exact difference of the doubles has many decimals; without a rounding mode, setScale would
     * throw ArithmeticException.
     */
    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns the epoch milliseconds of a fixed literal read with the pattern year-month-day
     * hour:minute:second.
     */
    public Long parseFixedTimestamp() {
        // The formatter uses the JVM default time zone, so the result shifts with the zone
        // setting; a new instance is built on each call.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Default returned when parse throws ParseException.
        long timestamp = 0L;
        try {
            timestamp =sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Only prints the stack trace to standard error; the method still returns normally.
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Always ends by throwing: the checked Exception with message Failed is wrapped in an
     * unchecked RuntimeException, so callers need no throws clause and can reach the original
     * through getCause().
     */
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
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
     * Returns -300.22 as a Float.
     */
    public Float subtractValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same wrap-and-throw as failWithCause.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Math.random() is in [0, 1), so scaling by 100000 and adding 1 gives [1, 100001), truncated
     * to 1 through 100000; 0.25 gives 25001.
     */
    public int randomId() {
        return (int) (Math.random() * 100000 + 1);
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
     * Always throws the wrapped Exception.
     */
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Running product: 110, 1320, 17160, 240240, 3603600, 57657600, 980179200 after 17, then
     * 17643225600 at 18, beyond Integer.MAX_VALUE.
     */
    public int factorialRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // The product of 10 through 29 overflows the int at 18, which throws
            // ArithmeticException.
            sum = Math.multiplyExact(sum, i);
        }
        // Not reached, because the loop always throws first.
        return sum;
    }

    /**
     * Returns -300.22.
     */
    public Float offsetValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * Always throws the wrapped Exception.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 12.12 divided by 111.33 is about 0.10887, which rounds half-even at scale 2 to 0.11 and is
     * returned as the float nearest 0.11.
     */
    public Float computeRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws ArithmeticException at the factor 18, like factorialRange.
     */
    public int rangeProduct() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Same range product, so it also throws at 18 and never returns.
     */
    public int rangeFactorial() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Same fixed parse, with 0 on failure.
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
     * Always throws the wrapped Exception.
     */
    public void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same range product; it throws at 18.
     */
    public int multiplyRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Same fixed parse, in the default zone.
     */
    public Long parseDemoDate() {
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
     * Loops ten times with an empty body and returns nothing, so a call has no observable effect.
     */
    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Int from 1 to 100000.
     */
    public int drawRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int idleTenTimes() {
        // Multiplies 10 through 29 in int like the range-product methods. The int overflows at
        // 18, which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        // Not reached, since multiplyExact throws first.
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
     * Int from 1 to 100000.
     */
    public int randomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same fixed parse, with 0 on failure.
     */
    public Long readEpochValue() {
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
     * New Date for the current moment.
     */
    public Date nowTimestamp() {
        return new Date();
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
     * Always throws the wrapped Exception.
     */
    public void signalError() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns 0.11.
     */
    public Float calcQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Int from 1 to 100000.
     */
    public int pickRandomInt() {
        return (int) (Math.random() * 100000 + 1);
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

    /**
     * Returns -300.22.
     */
    public Float deltaValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns 0.11.
     */
    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns -300.22.
     */
    public Float gapValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Current Date.
     */
    public Date systemDate() {
        return new Date();
    }

    /**
     * Int from 1 to 100000.
     */
    public int randomTicket() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same fixed parse, with 0 on failure.
     */
    public Long epochFromString() {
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
     * Same range product; it throws at 18.
     */
    public int productOfRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Empty ten-step loop.
     */
    public void idleTenTimesLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same range product; it throws at 18.
     */
    public int rangeMultiply() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Same fixed parse, in the default zone.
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
}
