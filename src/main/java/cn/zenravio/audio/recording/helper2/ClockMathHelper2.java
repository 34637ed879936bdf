/*
 * Collects independent no-argument helpers: fixed BigDecimal subtraction and division returned as
 * floats, random ints, clock comparisons printed to standard output, parsing of one fixed
 * date-time text, checked exceptions rethrown unchecked, and int range products. No fields exist,
 * so calls share no state and may come in any order. The clock-based, random and
 * time-zone-dependent results change between runs or machines, while the wrapping methods and
 * range products always end in an exception.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockMathHelper2 {

    /**
     * The cast truncates rather than rounds: a draw of 0.999995 scales to 100000.5 and yields
     * 100000, the largest possible value, and a draw of 0 yields 1.
     */
    public int randomInt1() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    /**
     * The checked Exception is created and caught in place, so the method needs no throws clause
     * yet always throws a RuntimeException with it as the cause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each operand holds the exact binary value of its double; divide with scale 2 and
     * ROUND_HALF_EVEN turns the quotient near 0.10887 into 0.11, and floatValue then gives the
     * nearest float.
     */
    public Float divideValues1() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * About 12.33 minus about 312.55 is about -300.22; rounding to scale 2 fixes it at -300.22
     * before the float conversion.
     */
    public Float subtractValues1() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same fixed operands and rounding as subtractValues1, so the same Float comes back.
     */
    public Float subtractValues2() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws on every call; getCause() on the thrown exception returns the one with message
     * Failed.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a fresh mutable Date, so changing it does not affect later calls.
     */
    public Date getCurrentDate1() {
        return new Date();
    }

    /**
     * The first reading is stored in ref; the less-than test and the equality test each read the
     * clock again, so three reads happen when the first test fails. Example: ref 500, then 500,
     * then 501 prints the forward message.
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
     * Can print the backwards message if the wall clock is set back between reads.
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

    /**
     * Returns 0.11 as a Float on every call.
     */
    public Float divideValues2() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * A new SimpleDateFormat per call avoids sharing its non-thread-safe state; the text is read
     * in the JVM default time zone, and a ParseException is printed and turned into 0.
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
     * Same 0.11 result as divideValues1.
     */
    public Float divideValues3() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same rounded -300.22 as the other subtraction methods.
     */
    public Float subtractValues3() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The RuntimeException constructor that takes a cause keeps the Failed exception reachable
     * through getCause().
     */
    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * New Date per call, set to the time at construction.
     */
    public Date getCurrentDate2() {
        return new Date();
    }

    /**
     * The scale argument 2 fixes two digits after the point before the float conversion.
     */
    public Float divideValues4() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues5() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns 0 only when parsing fails; otherwise the epoch milliseconds depend on the default
     * time zone.
     */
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

    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues6() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns 0.11 as a Float on every call.
     */
    public Float divideValues7() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractValues4() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns the same value as getFixedTimestamp1 on a given JVM, or 0 after a printed parse
     * failure.
     */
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
     * Two calls can return the same number, since each draw is independent.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    /**
     * The equal-case message prints when the third read matches ref and the second read was not
     * earlier than ref.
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
     * Always throws; the cause carries the message Failed.
     */
    public void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideValues8() {
        BigDecimal obj1 = new BigDecimal(12.12);
        BigDecimal obj2 = new BigDecimal(111.33);
        return obj1.divide(obj2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Prints exactly one of the three messages per call.
     */
    public void logTimeComparison5() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void logTimeComparison6() {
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
     * Returns the Float nearest -300.22 on every call.
     */
    public Float subtractValues5() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void logTimeComparison7() {
        long ref = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ref) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractValues6() {
        BigDecimal obj1 = new BigDecimal(12.33);
        BigDecimal obj2 = new BigDecimal(312.55);
        return obj1.subtract(obj2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void logTimeComparison8() {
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
     * Returns an int from 1 through 100000.
     */
    public int randomInt4() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

    /**
     * The int product of 10 through 29; the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange1() {
        int product = 1;
        // Up to i = 17 the product is 980179200. Multiplying by 18 exceeds 2147483647, which
        // throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Identical to productRange1 and throws the same ArithmeticException.
     */
    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void runEmptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void runEmptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Plain * would wrap instead: 980179200 * 18 = 17643225600, minus 4 * 4294967296, gives
     * 463356416, which multiplyExact refuses by throwing.
     */
    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Ends with ArithmeticException at i = 18 like productRange3.
     */
    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
