/*
 * Collects self-contained samples of clock reads, BigDecimal arithmetic, random ints, date parsing
 * from a fixed string, exception wrapping, empty loops and checked integer products. There are no
 * fields and no method calls another, so the methods share no state and can be called in any
 * order. Many methods repeat the same body under different names, so a change to one behaviour has
 * to be made in each copy. The clock methods only print, the arithmetic ones return a Float
 * rounded to two decimals, and every product method ends in ArithmeticException rather than a
 * return.
 */
package cn.zenravio.audio.recording.samples3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamples {

    /**
     * Takes a start reading, then reads the wall clock again inside each condition, so the
     * less-than test and the equality test each compare start with their own later reading. The
     * first message appears only if the system clock is set back between reads. The second appears
     * when the third reading still falls in the same millisecond as start. Any other outcome falls
     * through to the third message.
     */
    public void logTimeOrder() {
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
     * Subtracts two fixed amounts and returns the result as a boxed Float rounded to two decimals.
     */
    public Float subtractValues() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        // new BigDecimal(double) keeps the exact binary value of each literal, and that value
        // differs from 12.33 and 312.55 in digits far past the second decimal. The difference is
        // therefore about -300.22 plus tail digits. setScale(2, ROUND_HALF_EVEN) rounds those
        // digits away to -300.22, and floatValue returns the float nearest to that.
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same body as subtractValues and gives the same -300.22 result.
     */
    public Float subtractAmounts() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber() {
        // Math.random() lies in [0, 1), so 100000 times it plus 1 lies in [1, 100001). The int
        // cast truncates, which yields 1 to 100000; for example, 0.5 maps to 50001.
        return (int) (100000 * Math.random() + 1);
    }

    /**
     * Always throws. The checked Exception with message "Failed" is caught at once and rethrown as
     * the cause of an unchecked RuntimeException, so callers need no throws clause and can reach
     * the inner exception through getCause().
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Same three-way comparison as logTimeOrder, with each test taking a fresh clock reading.
     */
    public void checkTimeOrder() {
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
     * Each call builds a new Date from the current wall-clock millisecond, so two calls can return
     * different values.
     */
    public Date currentTimestamp() {
        return new Date();
    }

    public Long parseFixedTime() {
        // HH reads a 0-23 hour, and the formatter uses the JVM default time zone, so the epoch
        // milliseconds returned depend on that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = "2010-12-11 12:12:21";
        // Stays 0 if parsing throws. The catch only prints the stack trace, so a failure reaches
        // the caller as a 0 return, not as an exception.
        Long millis = 0L;
        try {
            millis = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    public void compareClockTimes() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        // Passing a scale of 2 with ROUND_HALF_EVEN bounds the quotient. About 12.12 / 111.33 =
        // 0.1089 rounds to 0.11, and divide without a scale throws ArithmeticException when the
        // quotient does not terminate.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate() {
        return new Date();
    }

    public Date systemDate() {
        return new Date();
    }

    public void reportClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimeValue() {
        // Same parse as parseFixedTime: the result depends on the default time zone, and a failed
        // parse gives 0.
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

    /**
     * Runs ten empty iterations and reads or writes nothing, so the method has no observable
     * result.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same as throwWrapped: the RuntimeException it throws carries the "Failed" Exception as its
     * cause.
     */
    public void throwException() {
        try {
            throw new Exception("Failed");
        } catch(Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void idleSpin() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public void printTimeOrder() {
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
     * Same -300.22 subtraction as subtractValues.
     */
    public Float subtractBalance() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date dateNow() {
        return new Date();
    }

    public Date nowDate() {
        return new Date();
    }

    public void reportTimeOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseStampTime() {
        // Same default-zone parse as parseFixedTime.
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

    /**
     * Same 1 to 100000 range as randomNumber.
     */
    public int randomRange() {
        return (int) (100000 * Math.random() + 1);
    }

    public Float subtractNumbers() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date todayDate() {
        return new Date();
    }

    public Float subtractDifference() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getDate() {
        return new Date();
    }

    public int randomValue() {
        return (int) (100000 * Math.random() + 1);
    }

    public int productChain() {
        int result = 1;
        // The twenty factors 10 through 29 exceed int range; the int overflows at 18, which
        // throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        // Never reached, because the loop throws at i = 18 before it can finish.
        return result;
    }

    public Float subtractTotals() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void idleCycle() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    public Float subtractResult() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The running product of 10 through 17 is 980179200. Multiplying that by 18 would give
     * 17643225600, which is above Integer.MAX_VALUE (2147483647), so multiplyExact throws
     * ArithmeticException and the method never returns.
     */
    public int productRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void idleTick() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same overflow as productRange, so it always throws ArithmeticException at the factor 18.
     */
    public int productSeries() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Float subtractSums() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFigures() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);

        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void showTimeOrder() {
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
     * Same comparison as logTimeOrder. The result depends only on wall-clock readings, so repeated
     * calls can print different messages.
     */
    public void traceTimeOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomPick() {
        return (int) (100000 * Math.random() + 1);
    }

    public Long parseSampleTime() {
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

    /**
     * Same two-decimal division as divideRatio, giving 0.11.
     */
    public Float divideFraction() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);

        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void idleRun() {
        for (int i = 0; i < 10; i++) {
            // intentionally empty
        }
    }

    /**
     * Same overflow at 18 as productRange.
     */
    public int productBlock() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRun() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
