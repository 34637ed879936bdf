/*
 * More standalone helpers with no fields: random ints from 1 to 100000, several copies of a parser
 * that turns one fixed date-time literal into epoch milliseconds, clock comparisons that print a
 * message, and BigDecimal arithmetic rounded to two places as a Float. It also has new Date
 * values, wrap-and-throw methods, empty ten-pass loops, and products of 10 through 29 under
 * Math.multiplyExact. Each method computes its result from literals or system calls alone, so none
 * relies on another or on call order.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilityTwo {

//随机数
    public int randomSample() {
        // The (int) cast truncates toward zero, so Math.random() * 100000 becomes 0 through 99999
        // and the +1 gives 1 through 100000. For example, 0.75 yields 75000.0 + 1, cast to 75001.
        return (int) ((Math.random() * 100000) +1);
    }

    /**
     * A fresh Date on each call, holding the milliseconds since the epoch at the moment of
     * construction.
     */
    public Date currentDate() {
        return new Date();
    }
//parseDate
    public Long parseFixedTimestamp() {
        // The formatter is local to the call, and its default time zone decides which instant the
        // zone-less literal names, so the returned milliseconds follow the JVM's time zone
        // setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Returned unchanged as 0 when parse throws; the stack trace is printed and the caller
        // receives 0 rather than an exception.
        long ts = 0;
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            ts =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }
//随机数
    public int randomCount() {
        return (int) ((Math.random() * 100000) +1);
    }

    /**
     * The checked Exception cannot escape without a throws clause, so the catch rethrows it inside
     * a RuntimeException. Callers reach the original through getCause(), whose message is Failed.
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
//timecompare
    public void reportClockProgress() {
        // There are three clock reads: one stored, one for the < test and one for the == test.
        // Only a backwards clock step prints the first message, and the second needs the third
        // read to match progressStart to the millisecond.
        long progressStart = System.currentTimeMillis();
        if(System.currentTimeMillis() < progressStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == progressStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
//parseDate
    public Long parseFixedTime() {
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

    /**
     * divide takes scale 2 and ROUND_HALF_EVEN directly, so the roughly 0.10887 quotient comes
     * back as 0.11 and floatValue then narrows it.
     */
    public Float quotientValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//timecompare
    public void logClockMove() {
        long move = System.currentTimeMillis();
        if(System.currentTimeMillis() < move) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == move) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float scaledQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotientAlternate() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//timecompare
    public void compareClockTicks() {
        long clickTime = System.currentTimeMillis();
        if(System.currentTimeMillis() < clickTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clickTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Takes the difference of the exact double values of 12.33 and 312.55, rounds it to -300.22 at
     * scale 2 and narrows it to a Float.
     */
    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwError() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowDate() {
        return new Date();
    }
//timecompare
    public void checkClockOrder() {
        long clickWatch = System.currentTimeMillis();
        if(System.currentTimeMillis() < clickWatch) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == clickWatch) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotientRounded() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//parseDate
    public Long parseFixedMillis() {
        // Same body as parseFixedTimestamp, so within one JVM time zone every parser here returns
        // the same value.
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
//随机数
    public int randomPick() {
        // Same 1 to 100000 range as randomSample; successive calls draw independently from
        // Math.random().
        return (int) ((Math.random() * 100000) +1);
    }
//随机数
    public int randomInt() {
        return (int) ((Math.random() * 100000) +1);
    }

    public Float floatDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentTimestamp() {
        return new Date();
    }
//parseDate
    public Long parseFixedInstant() {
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
//parseDate
    public Long parseFixedStamp() {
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
//timecompare
    public void reportClockMotion() {
        // One more copy of the clock check; the printed line depends on the two later readings,
        // not on any elapsed duration.
        long motionCheck = System.currentTimeMillis();
        if(System.currentTimeMillis() < motionCheck) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == motionCheck) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseFailure() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
//parseDate
    public Long parseFixedValue() {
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

    /**
     * Same as quotientValue: returns the float nearest 0.11.
     */
    public Float roundedQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float scaledDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//随机数
    public int randomValue() {
        return (int) ((Math.random() * 100000) +1);
    }

    /**
     * Math.multiplyExact checks every step, so this method never returns normally and never yields
     * a silently wrapped product.
     */
    public int productSequence() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            // The running product goes 10, 110, 1320 … up to 980,179,200 at i = 17, and
            // multiplying by 18 exceeds Integer.MAX_VALUE, which throws ArithmeticException.
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void countLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same loop as productSequence, throwing at the same multiplication.
     */
    public int rangeMultiplier() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public int multiplyRange() {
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

    public int rangeFactorial() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    /**
     * With i stepping from 10 to 29, the product overflows int well before the last pass, so every
     * call ends in ArithmeticException.
     */
    public int productSeries() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public void tickLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void cycleLoop() {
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

    public void idleTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Final copy of the range product: it fails the same way, so callers get ArithmeticException
     * from every call.
     */
    public int productOfRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
}
