/*
 * Collects parameterless sample routines that read only literals, the system clock or Math.random:
 * parsing one fixed date-time text to epoch milliseconds, two-place BigDecimal division and
 * subtraction, fresh Date objects, random ints from 1 to 100000, three-way clock comparisons,
 * exception wrapping, an int product that overflows, and empty loops. No fields exist, so nothing
 * carries over between calls and call order does not matter. Methods with different names often
 * share one body word for word.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchValuesThree {

    public int pickRandomInt() {
        // Scaling Math.random()'s [0.0, 1.0) by 100000 and adding 1 before truncation yields 1
        // through 100000; a draw of 0.5 gives 50001.
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Long parseFixedDate() {
        String t = "2010-12-11 12:12:21";
        // Parsing uses the JVM default time zone, so the epoch value shifts with the host setting;
        // under UTC the literal gives 1292069541000.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            // Only logs the failure; time then stays 0, which the method returns as if it were a
            // real instant.
            e.printStackTrace();
        }
        return time;
    }

    public void verifyClockMonotonic() {
        // The later conditions each call currentTimeMillis again, so the first and second
        // comparisons use different readings.
        long currentTs = System.currentTimeMillis();
        // Reached only if the wall clock moved backwards between reads, as after a system time
        // change.
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call allocates a new Date set to the current time; currentDate, nowDate, todayDate and
     * the other Date-returning methods here differ only in name.
     */
    public Date currentDate() {
        return (new Date());
    }

    public Date nowDate() {
        return (new Date());
    }

    public Date todayDate() {
        return (new Date());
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

    public Date instantDate() {
        return (new Date());
    }

    public int randomSample() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float computeRatio() {
        // The double constructor copies the binary value, not exactly 12.12, but the two-place
        // rounding hides the gap.
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        // Scale 2 with HALF_EVEN lets divide finish on the repeating quotient of about 0.10887,
        // giving 0.11 before narrowing to float.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDay() {
        return (new Date());
    }

    public Float subtractValues() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        // The raw difference sits very close to -300.22; two-place HALF_EVEN rounding gives
        // exactly -300.22, then floatValue returns the nearest float.
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same subtraction as subtractValues; diffSpan, computeDifference and diffValue repeat it too.
     */
    public Float differenceValue() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date systemDate() {
        return (new Date());
    }

    public Float diffSpan() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentTimestampDate() {
        return (new Date());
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

    public int nextRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Same three-way clock check as verifyClockMonotonic, printing to standard out.
     */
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

    public Date presentDate() {
        return (new Date());
    }

    public Long readTimeStamp() {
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
     * Same quotient as computeRatio: the float nearest 0.11.
     */
    public Float quotientRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float diffValue() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another copy of the clock-order check.
     */
    public void clockOrderCheck() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date dateNow() {
        return (new Date());
    }

    /**
     * Fixed-date parse copy; 0 on a parse failure.
     */
    public Long parseFixedTime() {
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

    public void throwWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            // The checked Exception becomes the cause of an unchecked RuntimeException, so no
            // throws clause is needed and every call ends by throwing.
            throw new RuntimeException(e);
        }
    }

    /**
     * Same wrap-and-throw as throwWrapped.
     */
    public void raiseWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int drawRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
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

    public int randomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Also always throws a RuntimeException caused by the "Failed" exception.
     */
    public void failWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productRange() {
        int y = 1;
        // Twenty factors from 10 to 29; the int overflows at 18, which throws ArithmeticException.
        for (int j = 10; j < 30; j++) {
            // Partial products run 10, 110, 1320 and so on up to 980179200 after 17; the next
            // factor, 18, pushes past 2147483647.
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Same overflowing product as productRange, so this call also throws ArithmeticException
     * instead of returning.
     */
    public int productSpan() {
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

    public int factorialRange() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Ten empty iterations; nothing is computed or returned.
     */
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Another copy of the overflowing 10-to-29 product.
     */
    public int rangeProduct() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty ten-step loop as waitLoop.
     */
    public void noopLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productTens() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public int productOfTens() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Throws at the ninth multiplication, like productRange.
     */
    public int productWindow() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Another empty loop with no effect.
     */
    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
