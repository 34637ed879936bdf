/*
 * Offers field-less helper methods in groups whose members repeat the same body, so no call
 * depends on another having run first. The groups turn a fixed date-time literal into epoch
 * milliseconds, return a fresh Date, give a two-decimal BigDecimal difference or quotient as a
 * Float, pick a random int, multiply a fixed int range, throw a wrapped exception, report on three
 * clock readings, or run an empty ten-pass loop.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoopMathUtil {
    public Long getStampedTime() {
        // SimpleDateFormat keeps mutable parse state, so creating it here per call avoids sharing
        // it across threads; the pattern matches the literal field for field.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // Reached only on ParseException: the trace goes to standard error and the method
            // falls back to the initial 0L.
            e.printStackTrace();
        }
        return l;
    }

    public Float getDifferenceFloat() {
        // Worked: the exact doubles for 12.33 and 312.55 differ by a value with many digits close
        // to -300.22; two-place half-even rounding gives -300.22, which floatValue narrows.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockFlow() {
        Long nowTime = System.currentTimeMillis();
        // nowTime was boxed into a Long; each comparison unboxes it and takes a fresh clock
        // reading, so the two tests need not agree on the time.
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio() {
        // 12.12 / 111.33 is roughly 0.10887; the explicit scale 2 with HALF_EVEN gives 0.11 and
        // keeps divide from failing on an endless decimal quotient.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Every call allocates its own Date for the present time, so changing one returned Date leaves
     * later results untouched.
     */
    public Date getNowInstant() {
        Date date = new Date();
        return date;
    }

    public Date getCurrentInstant() {
        Date date = new Date();
        return date;
    }

    public Date getLiveInstant() {
        Date date = new Date();
        return date;
    }

    public Date getSystemInstant() {
        Date date = new Date();
        return date;
    }

    /**
     * Throws on every call; getCause() on the RuntimeException returns the inner Exception with
     * message Failed.
     */
    public void throwWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getTodayInstant() {
        Date date = new Date();
        return date;
    }

    public int randomCodeValue() {
        // Scaled draw plus 1 lies in [1, 100001); the cast drops the fraction, giving 1 through
        // 100000, e.g. 0.25 maps to 25001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeDeltaValue() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns epoch milliseconds from the same fixed-literal parse as getStampedTime; no
     * subtraction takes place.
     */
    public Long getSubtractValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Float getSubtractedResultAlias() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomPickNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int drawRandomCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float getQuotientFloat() {
        // Same division and rounding as divideRatio, so it returns 0.11 as a Float.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void signalWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long getTimestampValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Date getClockInstant() {
        Date date = new Date();
        return date;
    }

    public Date getRunInstant() {
        Date date = new Date();
        return date;
    }

    public Float getRemainderFloat() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int spanMultiplyTotal() {
        int a = 10;
        int b = 30;
        int re = 1;
        // i goes from 10 to 29; once i reaches 18 the running product exceeds Integer.MAX_VALUE,
        // and Java int multiplication keeps only the low 32 bits, so the result is the true
        // product modulo 2^32 read as a signed int.
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public int rollRandomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long getTimeMillisValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public void triggerWrappedFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceResult() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long getStoredTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public int spanProductValue() {
        int a = 10;
        int b = 30;
        int re = 1;
        // re starts at 1, the multiplicative identity, so a range with a >= b would return 1; here
        // the same 20 factors as spanMultiplyTotal are applied.
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public int spanProductTotal() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public Float getDeltaFloat() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void idleTenCycles() {
        // No body: ten empty passes that return nothing and touch no state.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getCurrentMoment() {
        Date date = new Date();
        return date;
    }

    public void burnTenCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Long getStampedMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public void pauseTenCycleRun() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int nextRandomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The middle message needs the second clock read to land in the same millisecond as nowTime;
     * otherwise, unless the clock went back, the final message prints.
     */
    public void verifyClockTicks() {
        Long nowTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Identical to spanMultiplyTotal, including the wrap at i = 18.
     */
    public int factorialSpanProduct() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public int productOfSpan() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public int multiplySpanValues() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void spinTenCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int spanProductOnce() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public int spanFactorRun() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }
}
