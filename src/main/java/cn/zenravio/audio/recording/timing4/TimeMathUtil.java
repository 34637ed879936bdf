/*
 * Collects stateless instance methods that return fixed decimal results, random ints, parsed or
 * current dates, or checked int products, plus clock checks that print to standard output and
 * methods that always throw. No method touches a field, so there is no shared state and no call
 * order to keep. Each decimal method rebuilds its BigDecimal operands from double literals, rounds
 * half-even at two places and returns a Float. Each parse method builds its own SimpleDateFormat
 * and returns epoch milliseconds, or 0 when parsing fails.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtil {
    /**
     * Returns the epoch milliseconds of a fixed date-time text read in the JVM default time zone,
     * so the value differs between zones.
     */
    public Long parseFixedTimestamp() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // getTime converts the parsed Date to milliseconds since the epoch, which the return
            // boxes into a Long.
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A ParseException is printed, not rethrown, so the caller gets 0 instead of an
            // exception.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Allocates a new Date stamped with the current wall-clock milliseconds on each call.
     */
    public Date currentDate() {
        return new Date();
    }

    public int randomId() {
        // The cast truncates a value in [1, 100001), so results run from 1 to 100000 inclusive.
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Prints one of three fixed messages depending on successive System.currentTimeMillis reads;
     * nothing is returned.
     */
    public void checkClockMonotonic() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        // Only a backward step of the wall clock between the first two reads reaches this branch.
        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same range as randomId, 1 to 100000.
     */
    public int randomNumber() {
        return (int) (Math.random() * 1e5 + 1);
    }

    public void checkClockOrder() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Identical to parseFixedTimestamp, including the 0 result on failure.
     */
    public Long parseFixedDate() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * With both literals rounded half-even to two places, 12.33 - 312.55 gives -300.22, which
     * floatValue narrows to the nearest float.
     */
    public Float subtractDecimals() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * divide(n2, 2, 6) fixes the quotient at scale 2 with half-even rounding: about 0.1089 becomes
     * 0.11.
     */
    public Float divideDecimals() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Each call draws independently from Math.random, so repeated values are possible.
     */
    public int randomCode() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Same three-way clock comparison as checkClockMonotonic.
     */
    public void verifyClockFlow() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Another copy of the fixed-text parse; a fresh formatter per call means no formatter state is
     * shared between callers.
     */
    public Long parseFixedInstant() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns 1 to 100000; the +1 keeps 0 out of the range.
     */
    public int randomSeed() {
        return (int) (Math.random() * 1e5 + 1);
    }

    public int randomIndex() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Returns the same value as parseFixedInstant in the same time zone.
     */
    public Long parseFixedMillis() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Draws from Math.random like randomCode; the result has at most six digits, reaching six only
     * at 100000.
     */
    public int randomDigits() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Returns a new Date per call, never a shared instance.
     */
    public Date currentInstant() {
        return new Date();
    }

    /**
     * Yields 0.11, the same as divideDecimals.
     */
    public Float divideRatio() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Output depends only on clock timing, so repeated calls can print different lines.
     */
    public void checkClockDrift() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedEpoch() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The checked Exception is caught at once and rethrown as the cause of a RuntimeException, so
     * every call ends in an unchecked throw.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses the same text with the same pattern, so it matches the other parseFixed methods.
     */
    public Long parseFixedStamp() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * The branches are checked in order, so a backward step wins even if the third read also
     * equals t1.
     */
    public void inspectClock() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void observeClock() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same operands and rounding as divideDecimals.
     */
    public Float divideValue() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Each call captures the clock at allocation time.
     */
    public Date currentTimestamp() {
        return new Date();
    }

    public Date currentMoment() {
        return new Date();
    }

    public Float divideQuotient() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Returns -300.22, like subtractDecimals.
     */
    public Float subtractDifference() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * Never returns normally; the RuntimeException's cause carries the message "Failed".
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockSkew() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same wrap-and-rethrow as throwWrapped.
     */
    public void throwException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockStep() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same subtraction and half-even scale-2 rounding as subtractDifference.
     */
    public Float subtractValue() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    public int randomValue() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Reads the wall clock two or three times; the third read happens only when t2 is not below
     * t1.
     */
    public void checkClockTick() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations with no result or side effect.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The product of 10 through 29 exceeds Integer.MAX_VALUE. The int overflows at 18, which
     * throws ArithmeticException.
     */
    public int productOfRange() {
        // Trace: the running product is 980179200 after i = 17; multiplying by 18 would give
        // 17643225600, past 2147483647, so multiplyExact throws there.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same arithmetic as productOfRange, with the same result.
     */
    public int multiplyRange() {
        // Because multiplyExact throws rather than wrapping, no truncated product can ever be
        // returned.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The same product as productOfRange, so it throws at i = 18; the loop never reaches 29.
     */
    public int multiplyToTwentyNine() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void stallLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Does nothing observable; the counter is local and discarded.
     */
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
