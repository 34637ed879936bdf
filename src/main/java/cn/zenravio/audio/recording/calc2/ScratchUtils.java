/*
 * Collects stateless helpers with no shared fields and no calls between them. Several always throw
 * a RuntimeException wrapping a checked Exception. The parse methods return the epoch milliseconds
 * of one fixed literal, or 0 if parsing fails. Others return a random int from 1 to 100000, the
 * current Date, or a BigDecimal quotient or difference rounded to two places as a Float. The clock
 * methods print which way time moved between reads, the loop methods have no effect, and the int
 * range products throw ArithmeticException on overflow.
 */
package cn.zenravio.audio.recording.calc2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields, so results never depend on earlier calls.
 */
public class ScratchUtils {
    /**
     * Never completes normally: the checked Exception with message Failed is caught immediately
     * and rethrown inside an unchecked RuntimeException that carries it as the cause.
     */
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same wrap-and-throw as failWithCause.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Parses a fixed literal with the pattern year-month-day hour:minute:second into epoch
     * milliseconds.
     */
    public Long parseFixedTimestamp() {
        // SimpleDateFormat applies the JVM default time zone, so the returned number depends on
        // that setting.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returned unchanged if parsing throws.
        long timestamp = 0L;
        try {
            timestamp =sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The exception is printed to standard error and otherwise ignored.
            e.printStackTrace();
        }
        return timestamp;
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
     * Same fixed parse, with 0 on failure.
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
     * Math.random() is in [0, 1), so the value before the cast is in [1, 100001) and truncation
     * yields 1 through 100000; 0.99999 gives 100000.
     */
    public int randomId() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * 12.12 over 111.33 is about 0.10887, which rounds half-even at scale 2 to 0.11; the binary
     * error of the double literals is too small to change that.
     */
    public Float computeRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Int from 1 to 100000.
     */
    public int drawRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Int from 1 to 100000.
     */
    public int pickRandomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Ten iterations with an empty body and no result, so a call has no observable effect.
     */
    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always throws the wrapped Exception.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * New Date at the current wall-clock millisecond.
     */
    public Date currentDate() {
        return new Date();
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
     * Current Date.
     */
    public Date stampDate() {
        return new Date();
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
     * Current Date.
     */
    public Date systemDate() {
        return new Date();
    }

    /**
     * Returns 0.11.
     */
    public Float calcQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int rangeFactorial() {
        int sum = 1;
        // Twenty factors, 10 through 29. The running int overflows at 18, which throws
        // ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // After 17 the product is 980179200; times 18 it would be 17643225600, above
            // 2147483647.
            sum = Math.multiplyExact(sum, i);
        }
        // Not reached, since the loop always throws first.
        return sum;
    }

    /**
     * Reads the clock once, then once more for each comparison, so the two tests do not see the
     * same reading.
     */
    public void inspectClockTick() {
        long before = System.currentTimeMillis();
        // Only a wall clock set back between reads makes this true.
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
     * Int from 1 to 100000.
     */
    public int randomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Empty loop.
     */
    public void noopLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same clock check as inspectClockTick.
     */
    public void checkClockDirection() {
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
     * Empty loop.
     */
    public void skipLoop() {
        for (int i = 0; i < 10; i++) {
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
     * Empty loop.
     */
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns 0.11.
     */
    public Float quotientValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Empty loop.
     */
    public void spinEmpty() {
        for (int i = 0; i < 10; i++) {
        }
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
     * Empty loop.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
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
     * Empty loop.
     */
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Current Date.
     */
    public Date todayDate() {
        return new Date();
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
     * Empty loop.
     */
    public void tickLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Current Date.
     */
    public Date presentDate() {
        return new Date();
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
     * Returns 0.11.
     */
    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Empty loop.
     */
    public void emptyRun() {
        for (int i = 0; i < 10; i++) {
        }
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
     * Same range product; it throws at 18.
     */
    public int factorialRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * Same range product; it throws at 18.
     */
    public int rangeProduct() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    /**
     * 12.33 minus 312.55 is -300.22 at scale 2. The rounding mode is needed because the exact
     * difference of the doubles has many decimals, and setScale without one would throw
     * ArithmeticException.
     */
    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock check.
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
     * Empty ten-step loop.
     */
    public void idleTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
