/*
 * Performs constant-operand arithmetic and simple runtime probes, each method standing alone with
 * no fields or shared state. Fixed BigDecimal pairs are divided or subtracted and rounded to two
 * places. A constant timestamp string is parsed to epoch milliseconds, pseudo-random ints are
 * drawn from 1 to 100000, and consecutive clock reads are compared and reported on standard
 * output. The rest rethrow a checked exception as unchecked, run fixed short loops, or multiply a
 * range into a wrapping int.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtils {
    public void checkClockDrift() {
        long now = System.currentTimeMillis();
        // This comparison is true only if the clock moved backwards between the two reads, as can
        // happen when the wall clock is adjusted.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        // Divides to two decimal places with half-even rounding: about 0.10887 becomes 0.11, then
        // boxed as a Float.
        return b1.divide(b2, 2, 6).floatValue();
    }
    public int randomSample() {
        int min = 1;
        int max = 100000;
        // The cast truncates rather than rounds: a draw of 0.123456 gives 12345.6 + 1 = 12346.6,
        // returned as 12346.
        return (int) (Math.random() * max + min);
    }
    public Long parseFixedTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            // parse yields a Date whose getTime() gives epoch milliseconds. The text is read in
            // the JVM default time zone because the pattern carries no zone field.
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On ParseException only a trace is printed, and time is returned still at 0L.
            e.printStackTrace();
        }
        return time;
    }
    public Float computeQuotient() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Date currentDate() {
        // Date records the time at construction, so two calls in the same millisecond return equal
        // but distinct objects.
        return new Date();
    }
    public Date freshDate() {
        return new Date();
    }
    public int randomIndex() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Callers need not declare or catch a checked exception, but must expect a
            // RuntimeException with cause message "Failed" on every call.
            throw new RuntimeException(e);
        }
    }
    public Date snapshotDate() {
        return new Date();
    }
    public Float computeDeficit() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        // 12.33 − 312.55 = −300.22 once setScale(2, 6) drops the binary tails of the double-built
        // operands; floatValue then approximates it.
        return b.setScale(2, 6).floatValue();
    }
    public Float computeDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public int randomCount() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Float computeShortfall() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Date currentMoment() {
        return new Date();
    }
    public Float computeFraction() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Float computeMargin() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Float computeBalance() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Float computeScore() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Float computeRate() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public int randomValue() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void checkClockOrder() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void failWithError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Long parseDateStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public int randomNumber() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Long parseStampValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public void checkClockSkew() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomTicket() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Long parseEpochStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public void checkClockJitter() {
        long now = System.currentTimeMillis();
        // The comparisons read the clock again rather than reusing one later sample, so up to
        // three distinct readings take part in choosing the message.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void idleCycle() {
        int i = 0;
        // Ten empty iterations with no side effects outside the method.
        for(; i < 10;i++){}
    }
    public void spinWait() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void pauseLoop() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public int productSpan() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            // The first overflow comes at i = 18, since 980179200 × 18 exceeds Integer.MAX_VALUE.
            // Later steps wrap modulo 2^32, so the result is the wrapped product.
            product *= i;
        }
        return product;
    }
    public void runIdle() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void waitCycle() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public int productRange() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public void idleSpin() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void restLoop() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleTicks() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleBeat() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleSweep() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public int productSeries() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public int productWindow() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public int productSpread() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        // The same wrapped value is returned on every call, since the loop has no inputs.
        return product;
    }
}
