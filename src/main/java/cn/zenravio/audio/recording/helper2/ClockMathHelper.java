/*
 * Groups independent no-argument helpers that read the clock, parse one fixed date-time text, draw
 * random ints, run fixed BigDecimal arithmetic, wrap a checked exception, and loop over small int
 * ranges. The class has no fields, so the methods share no state and need no call order. Clock
 * readings, random draws and the parsed timestamp, which follows the JVM default time zone, vary
 * by run or machine, while the BigDecimal results stay fixed. The exception-wrapping methods and
 * the range products never return normally.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockMathHelper {

    /**
     * Each call builds a separate Date holding the current epoch milliseconds, so two results
     * differ by the time between the calls.
     */
    public Date getCurrentDate1() {
        return new Date();
    }

    /**
     * Turns the fixed date-time text into epoch milliseconds, boxed as a Long that is never null.
     */
    public Long getFixedTimestamp1() {
        // Kept when parsing throws, so a failure shows up as 0.
        long timestamp = 0L;
        // Built per call because SimpleDateFormat is not thread-safe; one shared instance could
        // corrupt concurrent parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The pattern has no zone field, so the text is read in the JVM default time zone and
            // the result shifts with that zone.
            Date date = sdf.parse("2010-12-11 12:12:21");
            timestamp = date.getTime();
        } catch (ParseException e) {
            // Prints to standard error only; the method still returns 0 normally.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long getFixedTimestamp2() {
        long timestamp = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Math.random() lies in [0, 1), so the sum lies in [1, 100001) and the cast truncates it to 1
     * through 100000; a draw of 0.5 gives 50001.0 and so 50001.
     */
    public int randomInt1() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    /**
     * Each branch test reads System.currentTimeMillis() again, so the equality test sees a third
     * reading, not the one the less-than test saw.
     */
    public void logTimeComparison1() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getCurrentDate2() {
        return new Date();
    }

    /**
     * new BigDecimal(double) keeps the exact binary value of each double, not the decimal literal,
     * so the raw difference has many digits; setScale(2, ROUND_HALF_EVEN) rounds it to -300.22 and
     * floatValue returns the float nearest that.
     */
    public Float subtractValues1() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public Float subtractValues2() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 12.12 / 111.33 is about 0.10887; divide with scale 2 and ROUND_HALF_EVEN gives 0.11, and
     * floatValue returns the nearest float.
     */
    public Float divideValues1() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getCurrentDate3() {
        return new Date();
    }

    public void logTimeComparison2() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long getFixedTimestamp3() {
        long timestamp = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float subtractValues3() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public Date getCurrentDate4() {
        return new Date();
    }

    /**
     * Always throws a RuntimeException whose cause is a checked Exception with message Failed, so
     * callers never get a normal return.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDate5() {
        return new Date();
    }

    public Long getFixedTimestamp4() {
        long timestamp = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Which message prints depends on whether the millisecond changes between the reads.
     */
    public void logTimeComparison3() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideValues2() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void logTimeComparison4() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues3() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * A parse failure here also returns 0 rather than throwing.
     */
    public Long getFixedTimestamp5() {
        long timestamp = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse("2010-12-11 12:12:21");
            timestamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float subtractValues4() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void runEmptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productRange1() {
        int product = 1;
        // This multiplies 10 through 29 in int. The product first passes the int limit at i = 18
        // (980179200 * 18 = 17643225600), which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // multiplyExact turns the overflow into an exception; plain * would wrap, making
            // 980179200 * 18 into 463356416, and the loop would go on.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same loop and ArithmeticException as productRange1.
     */
    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop6() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop7() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop8() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * The last value held before the throw is 980179200, the product of 10 through 17.
     */
    public int productRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop9() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop10() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop11() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Throws ArithmeticException at i = 18 like the other range products.
     */
    public int productRange6() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop12() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop13() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
