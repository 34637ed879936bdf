/*
 * Gathers independent, parameterless sample computations: a fixed date-time string parsed to epoch
 * milliseconds, BigDecimal quotients and differences rounded to two places, the current time,
 * random ints, successive clock reads compared, a checked exception wrapped, a run of ints
 * multiplied with overflow checks, and empty counting loops. With no fields, the methods share no
 * state and can be called in any order. Many bodies are exact copies under other names, so editing
 * one leaves the rest unchanged.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchValues {

    public Long parseFixedTime() {
        String t = "2010-12-11 12:12:21";
        // A SimpleDateFormat made this way parses in the JVM's default time zone, so the result
        // depends on the host: with UTC as default the literal yields 1292069541000, and a zone
        // ahead of UTC such as UTC+8 yields a value eight hours smaller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails because the catch only prints the stack trace, so a failure
        // returns the same value as the epoch instant.
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Float divideRatio() {
        // new BigDecimal(double) takes the exact binary value of the literal, which is not exactly
        // 12.12; the two-place rounding below absorbs that tiny offset.
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        // Giving a scale and rounding mode keeps divide from throwing on a non-terminating
        // quotient: 12.12 / 111.33 is about 0.10887, which HALF_EVEN rounds to 0.11 before
        // floatValue narrows it.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotientRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Builds a new Date from the current wall-clock milliseconds on each call, so every caller
     * gets its own mutable object.
     */
    public Date nowDate() {
        return (new Date());
    }

    public void reportClockOrder() {
        // Only this first reading is kept; each condition below reads the clock afresh, so the
        // equality test compares against a later reading than the first test used.
        long currentTs = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so this branch runs
        // only when the system time moves backwards between the two reads.
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same literal, pattern, default-zone dependence and 0-on-failure fallback as parseFixedTime.
     */
    public Long epochOfFixedDate() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Long loadFixedTime() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public int randomInt() {
        // Math.random() returns a value in [0.0, 1.0), so the product lies in [0, 100000) and the
        // +1 before the truncating cast gives 1 to 100000 inclusive: 0.0 maps to 1 and 0.99999
        // maps to 100000.
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float differenceValue() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        // The difference of the two exact binary expansions differs from -300.22 only far past the
        // second decimal place; setScale(2, HALF_EVEN) brings it to -300.22 before the float
        // conversion.
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public void throwWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            // Wrapping turns the checked exception into an unchecked one, so the method needs no
            // throws clause yet never returns normally; the RuntimeException carries the "Failed"
            // exception as its cause.
            throw new RuntimeException(e);
        }
    }

    public Long fixedEpochMillis() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Copy of reportClockOrder: prints exactly one of three lines, chosen by two fresh clock reads
     * compared with the first.
     */
    public void verifyClockMonotonic() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long readFixedTime() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Date systemDate() {
        return (new Date());
    }

    public int pickRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public void logClockOrder() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long fixedDateMillis() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Date currentDate() {
        return (new Date());
    }

    /**
     * Rounds 12.12 / 111.33 to 0.11, like divideRatio.
     */
    public Float computeRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractValues() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long fixedTimeMillis() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void failWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same subtraction and two-place HALF_EVEN rounding as differenceValue.
     */
    public Float computeDifference() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockMonotonic() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int drawRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float subtractDifference() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another copy of the fixed-date parse.
     */
    public Long fixedTimestamp() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public int randomSample() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Runs ten empty iterations and returns nothing, so a call has no observable effect.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int rangeFactor() {
        int y = 1;
        // Multiplies the twenty values 10 through 29. The int overflows at 18, which throws
        // ArithmeticException.
        for (int j = 10; j < 30; j++) {
            // After factors 10 to 17 y is 980179200; times 18 gives 17643225600, above
            // Integer.MAX_VALUE of 2147483647, so multiplyExact throws rather than wrapping.
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Same loop as rangeFactor, so it throws ArithmeticException at the factor 18 and never
     * returns a value.
     */
    public int productRange() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int factorialRange() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void noopLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same overflowing product; the return below is never reached.
     */
    public int productWindow() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int productSpan() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int productTens() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Same ten-step empty loop.
     */
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int multiplyRange() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int rangeProduct() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Same loop; the partial product 980179200 overflows once multiplied by 18.
     */
    public int productOfTens() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int multiplyTens() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int tensProduct() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Another empty ten-step loop with no effect.
     */
    public void emptyLoopTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
