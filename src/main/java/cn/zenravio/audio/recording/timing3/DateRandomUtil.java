/*
 * Gathers stateless helpers in repeated groups that run identical code: parsing one fixed
 * date-time literal to epoch milliseconds, returning a new Date for now, rounding a fixed
 * BigDecimal difference or quotient to two places, drawing a random int, multiplying the ints 10
 * through 29, throwing an unchecked wrapper exception, printing how successive clock reads
 * compare, and spinning an empty loop. With no fields, the methods share no state and can be
 * called in any order.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRandomUtil {
    /**
     * A new SimpleDateFormat per call means no formatter instance is shared between threads; the
     * literal is read in the JVM default time zone, so the returned milliseconds shift with the
     * machine's zone setting.
     */
    public Long getFixedTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 only if parse throws ParseException, so callers get 0 instead of an exception.
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Each call builds a new Date holding the clock reading at construction, so successive results
     * can differ.
     */
    public Date getCurrentDate() {
        Date date = new Date();
        return date;
    }

    /**
     * Never returns: the checked Exception is caught at once and rethrown as the cause of a
     * RuntimeException, so callers need no throws clause.
     */
    public void throwRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceValue() {
        // BigDecimal(double) keeps each double's exact binary value, so the raw difference is only
        // near -300.22; setScale rounds it half-even to -300.22 and floatValue returns the closest
        // float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parse as getFixedTimestamp; the 0L fallback means the boxed result is never null.
     */
    public Long getFixedEpochMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Float getSubtractedFloat() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long getParsedFixedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Long getFixedDateMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long getFixedTimeValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public int randomIndexValue() {
        // Math.random() is in [0, 1), so adding 1 to the scaled value gives [1, 100001) and the
        // truncating cast yields 1 to 100000; a draw of 0.5 gives 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float getSubtractedResult() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getNowDate() {
        Date date = new Date();
        return date;
    }

    public Float getDeltaValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection() {
        // The clock is read again inside each test, so the less-than and equality checks may
        // compare different readings against nowTime.
        Long nowTime = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, so a backward clock adjustment between reads
        // can reach this branch.
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same 1 to 100000 range as randomIndexValue; each call draws again.
     */
    public int randomSampleId() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getRemainderValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int pickRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date getSystemDate() {
        Date date = new Date();
        return date;
    }

    public Float divideRatioValue() {
        // Without a scale and rounding mode, divide throws ArithmeticException on a quotient with
        // no finite decimal expansion; here about 0.1089 rounds half-even to 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-read comparison as checkClockDirection; output goes only to standard output.
     */
    public void inspectClockOrder() {
        Long nowTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getTodayDate() {
        Date date = new Date();
        return date;
    }

    public int drawRandomValue() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void verifyClockSkew() {
        Long nowTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getLiveDate() {
        Date date = new Date();
        return date;
    }

    public void triggerFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int nextRandomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void compareClockTicks() {
        Long nowTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long getFixedEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public int rollRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinTenTimes() {
        // Empty body: the loop counts i from 0 to 9 and changes no state.
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange() {
        int a = 10;
        int b = 30;
        int re = 1;
        // b is exclusive, so i runs 10 to 29; the int product passes Integer.MAX_VALUE at i = 18
        // and wraps from there, so the method returns the low 32 bits of the true product.
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseTenCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void busyWaitOnce() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same loop and bounds as productOfRange, so the same wrapped int comes back.
     */
    public int factorialRangeProduct() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void loopNoOp() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int multiplyRangeValues() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void burnCyclesAlias() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
