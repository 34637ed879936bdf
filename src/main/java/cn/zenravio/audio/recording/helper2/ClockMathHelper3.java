/*
 * Bundles independent no-argument helpers that fetch the current Date, parse a fixed date-time
 * text into epoch milliseconds, pick random ints, subtract and divide fixed BigDecimal values,
 * compare clock readings, rethrow a checked exception unchecked, and multiply int ranges. Without
 * fields, nothing is shared between calls and no call order matters. Results vary with the clock,
 * the random source and the JVM default time zone; the range products and wrapping methods always
 * throw instead of returning.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockMathHelper3 {

    /**
     * Each call returns a new Date holding the epoch milliseconds at the moment it is built.
     */
    public Date getCurrentDate1() {
        return new Date();
    }

    /**
     * new BigDecimal(double) captures the exact binary value of each double rather than the
     * decimal literal; the subtraction keeps all those digits, setScale(2, ROUND_HALF_EVEN) cuts
     * the result to -300.22, and floatValue returns the nearest float.
     */
    public Float subtractValues1() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Catches its own checked Exception and rethrows it inside a RuntimeException, so every call
     * ends in an unchecked throw.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDate2() {
        return new Date();
    }

    /**
     * A per-call SimpleDateFormat keeps concurrent callers from sharing its non-thread-safe state;
     * parsing uses the JVM default time zone, and a ParseException is printed while 0 is returned.
     */
    public Long getFixedTimestamp1() {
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
     * ref holds the first clock reading; each later test reads the clock again. Example: ref 2000,
     * then 2000, then 2000 prints the still message, while ref 2000, then 2001 prints the forward
     * message.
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

    /**
     * The quotient near 0.10887 is rounded half-even to two decimals, giving 0.11; floatValue then
     * returns the nearest float.
     */
    public Float divideValues1() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Never returns normally; the cause's message is Failed.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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
     * Math.random() in [0, 1) times 100000 plus 1 lies in [1, 100001), and truncation gives 1
     * through 100000; 0.25 gives 25001.
     */
    public int randomInt1() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDate3() {
        return new Date();
    }

    /**
     * The backwards message can appear if the wall clock is set back between reads.
     */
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

    /**
     * Returns the Float nearest -300.22 on every call.
     */
    public Float subtractValues2() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Each call draws independently, so repeats are possible.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns 0.11 as a Float on every call.
     */
    public Float divideValues2() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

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

    /**
     * Returns 0 only after a printed parse failure; otherwise the value depends on the default
     * time zone.
     */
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

    public Float subtractValues3() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate4() {
        return new Date();
    }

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

    public Date getCurrentDate5() {
        return new Date();
    }

    public Long getFixedTimestamp6() {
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
     * Returns an int from 1 through 100000.
     */
    public int randomInt3() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public Float divideValues3() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt5() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public Float subtractValues4() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always throws RuntimeException with the Failed exception as its cause.
     */
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped7() {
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
        // The running product is 980179200 after i = 17. Times 18 it passes the int limit, which
        // throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Without multiplyExact the int would wrap silently to 463356416 at i = 18 and the
            // loop would keep going; the exact call stops it with an exception.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Overflows at i = 18 and throws ArithmeticException, so the return is never reached.
     */
    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same product of 10 through 29, throwing at i = 18.
     */
    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Throws ArithmeticException once 980179200 is multiplied by 18.
     */
    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop6() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Last value held before the throw is 980179200, the product of 10 through 17.
     */
    public int productRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop7() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
