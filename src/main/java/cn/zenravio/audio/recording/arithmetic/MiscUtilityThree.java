/*
 * The same kinds of independent, fieldless helpers: fixed BigDecimal arithmetic rounded to two
 * decimals as a Float, clock comparisons that print a message, random ints from 1 to 100000,
 * parsing of one fixed date-time literal to epoch milliseconds, new Date values, and methods that
 * throw a wrapped exception. Empty ten-pass loops and products of 10 through 29 under
 * Math.multiplyExact fill the rest. No state is shared, so methods may be called in any order
 * without affecting one another.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilityThree {

    /**
     * Both operands go through the double constructor, so they carry binary rounding error before
     * the subtraction. The result is about -300.22, and setScale(2, ROUND_HALF_EVEN) removes the
     * error before floatValue narrows it.
     */
    public Float scaledDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//timecompare
    public void logClockMove() {
        // The start reading is taken once, but each condition calls currentTimeMillis again. Which
        // message prints depends on how those two later readings compare with beginTimeMillis, not
        // on a single elapsed-time value.
        long beginTimeMillis = System.currentTimeMillis();
        if(System.currentTimeMillis() < beginTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == beginTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    //随机数
    public int randomValue() {
        // Truncating Math.random() * 100000 gives 0 to 99999, and the +1 makes the range 1 to
        // 100000; a draw of 0.25 yields 25001.
        return (int) ((Math.random() * 100000) +1);
    }
//timecompare
    public void reportClockMotion() {
        long movement = System.currentTimeMillis();
        if(System.currentTimeMillis() < movement) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == movement) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The try block exists only to throw: its Exception is caught at once and rethrown wrapped.
     * Callers therefore see a RuntimeException carrying the Exception with message Failed as its
     * cause.
     */
    public void rethrowFailure() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a fresh Date holding the milliseconds since the epoch at construction.
     */
    public Date nowDate() {
        return new Date();
    }

    public void raiseError() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
//timecompare
    public void compareClockTicks() {
        long tickMark = System.currentTimeMillis();
        if(System.currentTimeMillis() < tickMark) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == tickMark) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    //随机数
    public int randomSample() {
        return (int) ((Math.random() * 100000) +1);
    }
//parseDate
    public Long parseFixedTimestamp() {
        // The literal matches the pattern field for field, so parsing succeeds with this input.
        // The millisecond value still depends on the JVM default time zone that the formatter
        // uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Declared outside the try so it can still be returned after a ParseException, in which
        // case it stays 0.
        long ts = 0;
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            ts =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//timecompare
    public void checkClockOrder() {
        long markStart = System.currentTimeMillis();
        if(System.currentTimeMillis() < markStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == markStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
//parseDate
    public Long parseFixedEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            ts =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public void wrapAndThrow() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        return new Date();
    }

    /**
     * 12.12 / 111.33 is about 0.10887. At scale 2 the discarded part exceeds half a unit, so
     * ROUND_HALF_EVEN rounds up to 0.11, then floatValue returns the nearest float.
     */
    public Float quotientRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date systemDate() {
        return new Date();
    }

    public void rethrowWrapped() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
//timecompare
    public void clockTickCheck() {
        long tickCheck = System.currentTimeMillis();
        if(System.currentTimeMillis() < tickCheck) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == tickCheck) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    //随机数
    public int randomInt() {
        return (int) ((Math.random() * 100000) +1);
    }

    public Date currentTimestamp() {
        return new Date();
    }

    /**
     * Declares the Exception before assigning it, but otherwise takes the same path as
     * rethrowFailure: every call ends in a RuntimeException.
     */
    public void throwWrapped() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithCause() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //随机数
    public int randomCount() {
        return (int) ((Math.random() * 100000) +1);
    }

    public Date dateStamp() {
        return new Date();
    }

    public Float floatDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractedFloat() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date dateNow() {
        return new Date();
    }

    public Float differenceRounded() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-read clock check as logClockMove; the if/else-if/else chain prints exactly one
     * line per call.
     */
    public void reportClockProgress() {
        long progressStart = System.currentTimeMillis();
        if(System.currentTimeMillis() < progressStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == progressStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseFailure() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date dateValue() {
        return new Date();
    }

    public Float differenceSet() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void countLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void tickLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Math.multiplyExact turns the int overflow into an exception, so the loop aborts before i
     * reaches 29 and no product is returned.
     */
    public int multiplyRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            // By i = 18 the true product, 17,643,225,600, is already past Integer.MAX_VALUE, so
            // the int overflows at 18, which throws ArithmeticException.
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    /**
     * Same loop as multiplyRange; it throws at the same step rather than returning a wrapped
     * value.
     */
    public int factorialRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public void spinTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int rangeProduct() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public int productSequence() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    /**
     * The running product passes Integer.MAX_VALUE during the loop, so this copy never returns
     * normally either.
     */
    public int productSeries() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public int productOfRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    /**
     * Identical to multiplyRange: every call ends in ArithmeticException.
     */
    public int rangeFactorial() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
}
