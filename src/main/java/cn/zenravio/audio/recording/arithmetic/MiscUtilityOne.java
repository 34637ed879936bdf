/*
 * Stateless helpers that each compute a fixed result on their own: BigDecimal subtraction or
 * division rounded to two places and returned as a Float, parsing of one fixed date-time literal
 * into epoch milliseconds, a random int from 1 to 100000, a product of the ints 10 through 29
 * under Math.multiplyExact, and clock comparisons that print a message. The class has no fields,
 * so no method shares state or needs another to run first. Many methods repeat one body under
 * different names, and the rest return a new Date, throw a wrapped exception, or run ten empty
 * loop passes.
 */
package cn.zenravio.audio.recording.arithmetic;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscUtilityOne {

    /**
     * new BigDecimal(double) keeps each literal's exact binary value, so the raw difference is
     * -300.22 off by a tiny binary error. setScale(2, ROUND_HALF_EVEN) cuts that to -300.22, and
     * floatValue returns the float nearest to it, not -300.22 exactly.
     */
    public Float subtractedFloat() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentTimestamp() {
        return new Date();
    }

    /**
     * Passing scale 2 and a rounding mode to divide fixes the quotient's precision: 12.12 / 111.33
     * is about 0.10887, which rounds to 0.11 before floatValue narrows it.
     */
    public Float quotientValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
//timecompare
    public void reportClockProgress() {
        // Each condition reads the clock again, so the < test and the == test compare startT
        // against two separate later readings. The first message needs the clock to step
        // backwards, the second needs the third reading to equal startT, and every other outcome
        // prints the last.
        long startT = System.currentTimeMillis();
        if(System.currentTimeMillis() < startT) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == startT) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate() {
        return new Date();
    }

    public Float differenceValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always throws: the checked Exception raised in the try is caught by its own catch and
     * rethrown as a RuntimeException, so no throws clause is needed. Callers get a
     * RuntimeException whose getCause() is the Exception with message Failed.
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

    public void raiseFailure() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float roundedQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date dateValue() {
        return new Date();
    }

    public void rethrowFailure() {
        try {
            Exception e;
            e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
//parseDate
    public Long parseFixedEpoch() {
        // A SimpleDateFormat built from a pattern alone uses the JVM default time zone, so the
        // same literal yields different epoch milliseconds on machines set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 0 is the fallback: if parse throws ParseException, the stack trace goes to standard
        // error and 0 is returned in place of a timestamp.
        long ts = 0;
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            ts =date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public Date nowDate() {
        return new Date();
    }
//parseDate
    public Long parseFixedTimestamp() {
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

    public Float floatDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float floatQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

//随机数
    public int randomInt() {
        // Math.random() is in [0, 1), so the scaled value lies in [0, 100000) and the +1 moves it
        // to [1, 100001). The int cast truncates, giving 1 to 100000 inclusive; for example 0.5
        // gives 50001.0, cast to 50001.
        return (int) ((Math.random() * 100000) +1);
    }
//timecompare
    public void checkClockOrder() {
        long checkStart = System.currentTimeMillis();
        if(System.currentTimeMillis() < checkStart) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == checkStart) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float scaledDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float scaledQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float floatDifferenceAgain() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void wrapAndThrow() {
        try {
            Exception e = new Exception("Failed");
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date systemDate() {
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

//随机数
    public int randomValue() {
        return (int) ((Math.random() * 100000) +1);
    }

    public Float differenceRounded() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotientRounded() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceSet() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float roundedDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.multiplyExact throws on int overflow instead of wrapping, so the loop stops partway
     * through its range and the return below is never reached.
     */
    public int multiplyRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            // After i = 17 the product is 980,179,200, and times 18 it would be 17,643,225,600,
            // which is past Integer.MAX_VALUE. So the int overflows at 18, which throws
            // ArithmeticException.
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public int multiplyRangeSeq() {
        int a = 1;
        for(int i = 10;i < 30;i++){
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

    public int productRange() {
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

    public int rangeProduct() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public int rangeFactorial() {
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

    /**
     * Same loop as multiplyRange, so every call ends in the same ArithmeticException.
     */
    public int factorialRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void cycleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void clockLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }

    /**
     * Identical to multiplyRange and fails at the same multiplication by 18.
     */
    public int productSequence() {
        int a = 1;
        for(int i = 10;i < 30;i++){
            a = Math.multiplyExact(a, i);
        }
        return a;
    }
}
