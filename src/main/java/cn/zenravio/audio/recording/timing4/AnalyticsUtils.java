/*
 * Bundles independent, parameterless instance methods that each recompute a fixed or time-based
 * value: random integers from 1 to 100000, new Date objects, BigDecimal arithmetic on constant
 * operands rounded to two places, epoch milliseconds parsed from a fixed timestamp, clock readings
 * compared and printed to standard output, and overflow-checked products. The class has no fields
 * and no method calls another, so calls share no state and may come in any order. The throwWrapped
 * methods never return normally, and the productRange methods throw once their running product
 * leaves the int range.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnalyticsUtils {

    /**
     * Math.random() lies in [0, 1), so the scaled sum lies in [1, 100001) and the int cast
     * truncates it; for example 0.99999 gives 99999.9 + 1 = 100000.9, which becomes 100000, and
     * 0.0 gives exactly 1.
     */
    public int randomInt1() {

        // generate a random integer from 1-100,000
        int randomInt = (int) (Math.random() * (100000) + 1);

        return randomInt;
    }
    /**
     * Each call allocates a new mutable Date holding the current time in milliseconds, so a caller
     * changing it affects no other result.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * The checked Exception with message "Failed" is caught at once and rethrown as the cause of
     * an unchecked RuntimeException, so every call ends in that throw and callers need no throws
     * clause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
    /**
     * new BigDecimal(double) keeps the exact binary value of each literal, slightly off 12.33 and
     * 312.55, but the error is far below 0.005, so the difference rounds at scale 2 to -300.22 and
     * floatValue returns the float nearest that.
     */
    public Float subtractDecimals1() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * 12.12 / 111.33 is about 0.1089, so the quotient at scale 2 is 0.11; passing a scale and
     * rounding mode keeps divide from throwing on the non-terminating expansion, and HALF_EVEN
     * would matter only on an exact tie.
     */
    public Float divideDecimals1() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public Float divideDecimals2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    /**
     * The pattern carries no zone, so the literal is read in the JVM default time zone and the
     * returned epoch milliseconds shift with that setting; a new formatter per call keeps
     * SimpleDateFormat, which is not thread-safe, out of shared use.
     */
    public
    Long parseFixedDate1() {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateTime.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A failed parse is only logged to standard error; lastClock keeps its initial 0, so
            // the method returns 0 rather than throwing.
            e.printStackTrace();
        }
        return lastClock;
    }
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e1) {
            throw new RuntimeException(e1);
        }
    }
    /**
     * Same parse as parseFixedDate1: zone-dependent milliseconds, or 0 on failure.
     */
    public
    Long parseFixedDate2() {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateTime.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
    }
    public Float subtractDecimals2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public int randomInt2 () {
     int rannum = (int) (Math.random() * (100000) + 1);
       return rannum;
     }

    /**
     * startTime is one clock reading, and each condition takes a new one, so the equality test
     * compares a reading taken after the first test. Going backwards needs the wall clock to be
     * set back between reads; readings in the same millisecond print the standing-still message,
     * and any later one prints the forward message.
     */
    public void checkClock1() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");
    }

    public Date currentDate2() {

        return new Date();
    }

    public void throwWrapped4() {
        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);
        }
    }


    public Date currentDate3() {
        return new Date();
    }
    public Date currentDate4() {
        return new Date();
    }
    /**
     * Same arithmetic as subtractDecimals1, giving the float nearest -300.22.
     */
    public Float subtractDecimals3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public Date currentDate5() {
        return new Date();
    }

    public void checkClock2() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public Float divideDecimals3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public Long parseFixedDate3() {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateTime.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
    }
    public Float divideDecimals4() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    /**
     * Identical to parseFixedDate1, including the 0 returned on failure.
     */
    public
    Long parseFixedDate4() {
        SimpleDateFormat dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateTime.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
       }

    public void checkClock3() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }


    public Float divideDecimals5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Like checkClock1, it prints exactly one of the three messages per call.
     */
    public void checkClock4() {

        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)

            System.out.println("Time travelling, woo hoo!");

        else if (System.currentTimeMillis() == startTime)

            System.out.println("Time stood still!");

        else

            System.out.println("Ok, time still moving forward");
    }

    public Float divideDecimals6() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public
    Float divideDecimals7() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClock5() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Like throwWrapped1, it always throws the wrapped "Failed" exception.
     */
    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }
    public Long parseFixedDate5() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
    }
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception localException) {
            throw new RuntimeException(localException);
        }
    }
        /**
         * Same three-way clock comparison as checkClock1, printing one line.
         */
        public void checkClock6() {
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void emptyLoop1() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public
    void emptyLoop2() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public
    int productRange1() {

        // Product of the twenty factors 10 to 29. It passes Integer.MAX_VALUE at 18, since 10·…·17
        // = 980179200; that throws ArithmeticException.
        int p = 1;
        for (int i = 10; i < 30; i++) {

            // multiplyExact throws ArithmeticException instead of wrapping around, so with these
            // bounds the loop never finishes and the return is not reached.
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public void emptyLoop3() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }


    public
    int productRange2() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Same loop as productRange1, so it throws ArithmeticException at the factor 18.
     */
    public
    int productRange3() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public
    void emptyLoop4() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public
    void emptyLoop5() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productRange4() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Runs i from 0 to 9 with an empty body; callers see no result.
     */
    public void emptyLoop6() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productRange5() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }


    /**
     * Throws ArithmeticException like productRange1, as 980179200 times 18 exceeds the int range.
     */
    public
    int productRange6() {

        int p = 1;
        for (int i = 10; i < 30; i++) {

            p = Math.multiplyExact(p, i);
        }
        return p;
    }
}
