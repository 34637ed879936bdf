/*
 * Holds independent probe methods with no fields, so calls share nothing and may run in any order.
 * Many bodies repeat under different names: BigDecimal arithmetic rounded to two decimals and
 * returned as Float, clock reads that print which way System.currentTimeMillis moved, random ints
 * from Math.random, parsing one fixed timestamp text into epoch milliseconds, wrapping a checked
 * Exception in a RuntimeException, an int product checked by Math.multiplyExact, empty counting
 * loops and fresh Date objects. Results leave only as return values, thrown exceptions or printed
 * lines.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ComputationProbes {

    public Float getDifference() {

        // new BigDecimal(double) keeps each double's exact binary value, so the raw difference
        // carries tiny extra digits beyond -300.22; setScale(2, ROUND_HALF_EVEN) cuts it back to
        // -300.22 before floatValue returns the nearest float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkTimeOrder() {
        // Wall-clock milliseconds rather than a monotonic timer, so a later read can be smaller if
        // the system clock is set back.
        long startTime = System.currentTimeMillis();
        // Each condition calls currentTimeMillis afresh, so the < test and the == test compare
        // startTime with two different readings; a read in the same millisecond prints the still
        // message, a later one the forward message.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int nextRandomInt() {
        // Math.random() is in [0, 1), so 1 + r * 100000 lies in [1, 100001) and the int cast
        // truncates to 1..100000; r = 0.5 gives 50001.
        return (int) (1 + Math.random() * 100000);

    }

    public void checkClockOrder() {
        // Same three-way comparison as checkTimeOrder; its only output is a line on System.out.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkTimeSequence() {
        // The branch taken depends only on the timing of the clock reads, never on state held by
        // this object.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseReferenceTime() {
        // SimpleDateFormat parses in the JVM default time zone, so the returned epoch milliseconds
        // change with that zone; a new formatter per call keeps this mutable class unshared
        // between calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The fixed text matches the pattern field for field, so parse returns a Date whose
            // getTime becomes the result.
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parse threw, after the stack trace went to standard error.
        return 0L;
    }

    public Long parseReferenceStamp() {
        // Same parse as parseReferenceTime, so both return equal values under one default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseReferenceEpoch() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseReferenceMillis() {
        // Same formatter and text as the other parseReference methods, with the same zone
        // dependence.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void checkTimeStill() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getScaledDifference() {
        // Same subtraction as getDifference; rounding to two places yields about -300.22 as a
        // Float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceInstant() {
        // Parses the same fixed text in the default zone, with 0L only after a ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrapped() {
        try {
            // The checked Exception is caught in the same method and rethrown as a
            // RuntimeException with it as cause, so no throws clause is needed and every call ends
            // in that unchecked exception; its message is the cause's toString,
            // "java.lang.Exception: Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getQuotient() {
        // Built from the double 12.12, so it holds that double's exact binary expansion rather
        // than the short decimal.
        final BigDecimal numerator = new BigDecimal(12.12);
        // Giving divide a scale of 2 and a rounding mode stops it throwing on the non-terminating
        // quotient; 12.12 / 111.33 is about 0.1089, which HALF_EVEN rounds to 0.11.
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceValue() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getDifferenceB() {
        // Same computation as getDifference, about -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedB() {
        try {
            // As in throwWrapped, callers always get a RuntimeException carrying the checked
            // Exception as its cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getQuotientB() {
        // Same division as getQuotient: about 0.1089 rounded to 0.11.
        final BigDecimal numerator = new BigDecimal(12.12);
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkTimeOrderB() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int nextRandomIntB() {
        // Same mapping as nextRandomInt: results from 1 to 100000 inclusive.
        return (int) (1 + Math.random() * 100000);

    }

    public Long parseReferenceFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseReferenceDate() {
        // Same default-zone parse; the formatter is local to this call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getQuotientC() {
        final BigDecimal numerator = new BigDecimal(12.12);
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientD() {
        // Same two-place division returning 0.11 as a Float.
        final BigDecimal numerator = new BigDecimal(12.12);
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceTimeB() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void checkTimeStillB() {
        // Same clock comparison; prints one of three lines and returns nothing.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getDifferenceC() {
        // Same rounded difference, about -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate() {
        // Each call allocates a new Date set to the current time in milliseconds, so separate
        // calls never share an instance.
        return new Date();
    }

    public int nextRandomIntC() {
        return (int) (1 + Math.random() * 100000);

    }

    public Float getQuotientE() {
        final BigDecimal numerator = new BigDecimal(12.12);
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedC() {
        try {
            // Always ends in a RuntimeException wrapping the checked Exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceD() {
        // Same rounded difference as getDifference.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateB() {
        return new Date();
    }

    public Date currentDateC() {
        // Like currentDate, a fresh Date on each call.
        return new Date();
    }

    public Float getQuotientF() {
        // Same two-place quotient, 0.11.
        final BigDecimal numerator = new BigDecimal(12.12);
        return numerator.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * This multiplies 10 through 29. The int overflows at 18, past Integer.MAX_VALUE, which
     * throws ArithmeticException.
     */
    public int productOfRange() {
        int result = 1;
        // After i = 17 the result is 980179200; times 18 gives 17643225600, above 2147483647, so
        // multiplyExact throws there and i from 19 to 29 is never multiplied in.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    /**
     * This is the same product as productOfRange, with the same ArithmeticException.
     */
    public int productOfRangeB() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step where plain * would wrap silently, so the first
            // overflow surfaces as the exception.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeC() {
        // Same product of 10..29; multiplyExact throws ArithmeticException once i reaches 18, so
        // no int is returned.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeD() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinWait() {
        // The loop body is empty and numLoops is a local constant, so the method only counts i
        // from 0 to 9 and returns with no result or side effect.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void spinWaitB() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public int productOfRangeE() {
        // Same overflowing product; the exception leaves the method before the return.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinWaitC() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public int productOfRangeF() {
        // Same product of 10..29, failing at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeG() {
        // Same product and the same ArithmeticException at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinWaitD() {
        // Empty ten-step loop like spinWait.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

}
