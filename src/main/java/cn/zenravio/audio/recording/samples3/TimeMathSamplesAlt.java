/*
 * Repeats the sample bodies of TimeMathSamples under other method names. These cover clock-order
 * prints, two-decimal BigDecimal subtraction and division returned as Float, random ints from 1 to
 * 100000, parsing a fixed string into epoch milliseconds, wrapped exceptions, empty loops and
 * overflowing products. There are no fields and no method calls another, so each can be called
 * alone and in any order. Results come from the wall clock, Math.random and the default time zone,
 * so repeated calls and different machines can differ.
 */
package cn.zenravio.audio.recording.samples3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamplesAlt {

    /**
     * The start reading is compared with two separate later readings, one per condition. The first
     * message needs the wall clock to be set back between reads, and the second needs the equality
     * read to land in the same millisecond as start; otherwise the third prints.
     */
    public void logClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void printRelation() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations, with no state touched and no value produced.
     */
    public void idleWait() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Math.random() is in [0, 1), so the expression lies in [1, 100001) and the cast truncates it
     * to 1 through 100000; 0.25 gives 25001.
     */
    public int randomIndex() {
        return (int) (100000 * Math.random() + 1);
    }

    public Float subtractMargin() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        // Each literal is taken as its exact double value, so tail digits past the second decimal
        // remain until setScale(2, ROUND_HALF_EVEN) rounds the difference to -300.22. floatValue
        // then returns the nearest float to -300.22.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * A new Date for the current millisecond on each call.
     */
    public Date currentInstant() {
        return new Date();
    }

    public Date nowInstant() {
        return new Date();
    }

    /**
     * Always throws an unchecked RuntimeException that wraps a checked Exception with message
     * "Failed", so no throws clause is needed and getCause() returns the inner exception.
     */
    public void throwFault() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Float divideQuota() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        // The scale of 2 with ROUND_HALF_EVEN keeps the quotient finite. 12.12 / 111.33 is about
        // 0.1089, which rounds to 0.11 before the conversion to Float.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-branch clock test as logClockOrder. Each condition reads the clock anew, so the
     * branches do not share one reading.
     */
    public void compareRelation() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void logTimeRelation() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomOffset() {
        return (int) (100000 * Math.random() + 1);
    }

    public void throwRuntime() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Float divideAmount() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomDraw() {
        return (int) (100000 * Math.random() + 1);
    }

    public Float subtractRemainder() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSeed() {
        return (int) (100000 * Math.random() + 1);
    }

    public Long parseStoredTime() {
        // The formatter interprets the fixed string in the JVM default time zone, so the same call
        // returns different epoch milliseconds under different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        // Returned unchanged if parse throws, because the catch only prints the trace. A caller
        // therefore sees 0, not an exception.
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public Long parseRecordTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public Long parseFixedStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public void throwWrap() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Starts from the multiplicative identity 1, so the first step yields 10.
     */
    public int productSet() {
        int result = 1;
        // Multiplying 10 through 29 passes int range at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        // Unreachable in practice, because the loop always throws ArithmeticException once the
        // factor 18 is reached.
        return result;
    }

    public void idleRound() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public Date currentStamp() {
        return new Date();
    }

    public void throwException() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void checkClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same -300.22 two-decimal subtraction as subtractMargin.
     */
    public Float subtractGap() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * After factors 10 through 17 the product is 980179200. Times 18 it would be 17643225600,
     * above 2147483647, so multiplyExact throws ArithmeticException there.
     */
    public int productFlow() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same default-zone parse as parseStoredTime, returning 0 if parsing fails.
     */
    public Long parseEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public int productSum() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productTotal() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same 1 to 100000 range as randomIndex.
     */
    public int randomCount() {
        return (int) (100000 * Math.random() + 1);
    }

    public void idleHold() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public int productRun() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * Same 0.11 result as divideQuota.
     */
    public Float divideShare() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void idlePulse() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public void idleLap() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same overflow as productFlow: it throws at the factor 18 and never returns.
     */
    public int productSpan() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productMass() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void idleStep() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public void idleBeat() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public void idleRest() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same scale-2, half-even division as divideQuota.
     */
    public Float divideAverage() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same wrapping as throwFault, so every call ends in a RuntimeException.
     */
    public void throwCause() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void idleHalt() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same fixed-string parse as parseStoredTime, so the result depends on the default time zone.
     */
    public Long parseSampleStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
}
