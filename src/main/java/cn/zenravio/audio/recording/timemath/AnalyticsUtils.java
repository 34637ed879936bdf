/*
 * Collects stateless, argument-free instance methods that each produce one fixed kind of result,
 * so calls need no setup and may come in any order. The BigDecimal methods build operands from
 * double literals, round to two decimal places with half-even rounding and narrow the result to a
 * Float. The timestamp parsers read a fixed literal into epoch milliseconds using the JVM default
 * time zone, and fall back to 0 on a parse error. The rest return the current Date or a random
 * int, print a clock-order message, always throw a wrapped exception, loop with an empty body, or
 * multiply a range until int overflow throws.
 */
package cn.zenravio.audio.recording.timemath;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AnalyticsUtils {
    /**
     * The quotient of about 12.12 by about 111.33 is near 0.1089. Dividing at scale 2 with
     * half-even rounding makes it 0.11, and floatValue narrows that to the nearest float.
     */
    public Float divideToFloat1() {
        // The double constructor keeps the exact binary value of the literal. That value differs
        // from 12.12 only far past the second decimal place, too little to change the rounded
        // quotient.
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Repeats divideToFloat1 and returns the same Float near 0.11.
     */
    public Float divideToFloat2() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Each call throws. The checked Exception is caught at once and rethrown inside a
     * RuntimeException, so no throws clause is needed and the "Failed" message is reached through
     * getCause.
     */
    public void failWithRuntime1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new Date set to the current wall-clock time in milliseconds; each call builds a
     * separate object.
     */
    public Date currentDate1() {
        return new Date();
    }

    /**
     * Throws the same wrapped "Failed" exception as failWithRuntime1.
     */
    public void failWithRuntime2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt1() {
        // Math.random lies in [0, 1), so scaling by 100000 and adding 1 before the truncating cast
        // gives an int from 1 to 100000; a draw of 0.5 yields 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The literal carries no zone, so the returned epoch milliseconds depend on the JVM default
     * time zone; a parse error yields 0.
     */
    public Long parseFixedTimestamp1() {
        // Building the formatter inside the method keeps SimpleDateFormat's mutable parse state
        // private to this call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // After printing the trace, control falls through to the 0L below, so callers see 0
            // rather than an exception.
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Fresh Date for the current moment, like currentDate1.
     */
    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void checkClockDirection1() {
        // a is the baseline; each test below takes its own new clock reading rather than reusing
        // one.
        long a = System.currentTimeMillis();
        // A second read below a means the wall clock was set back between the reads, since
        // currentTimeMillis follows system clock changes.
        if (System.currentTimeMillis() < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * About 12.33 minus about 312.55 is near -300.22. setScale(2) with half-even rounding fixes it
     * at -300.22 before floatValue narrows it.
     */
    public Float subtractToFloat1() {
        // The double-literal operands carry binary error far below the second decimal place, which
        // setScale rounds away.
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same default-zone parse as parseFixedTimestamp1, returning 0 on failure.
     */
    public Long parseFixedTimestamp2() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Returns a new current-time Date.
     */
    public Date currentDate4() {
        return new Date();
    }

    /**
     * Same -300.22 result as subtractToFloat1.
     */
    public Float subtractToFloat2() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Long parseFixedTimestamp4() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractToFloat3() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp5() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Always ends in a RuntimeException wrapping "Failed".
     */
    public void failWithRuntime3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithRuntime4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Int from 1 to 100000, as in randomInt1.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractToFloat4() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractToFloat5() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws the wrapped "Failed" exception on every call.
     */
    public void failWithRuntime5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithRuntime6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as checkClockDirection1: the equality test takes a third clock reading, not the one the
     * first test used.
     */
    public void checkClockDirection2() {
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            System.out
                    .println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == a) {
            System.out
                    .println("Time stood still!");
        } else {
            System.out
                    .println("Ok, time still moving forward");
        }
    }

    /**
     * Default-zone epoch milliseconds of the fixed literal, or 0 after a printed parse error.
     */
    public Long parseFixedTimestamp6() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float subtractToFloat6() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp7() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Same rounding path as subtractToFloat1, ending near -300.22.
     */
    public Float subtractToFloat7() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);

        return n1.subtract(n2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Each call throws a RuntimeException whose cause is the "Failed" Exception.
     */
    public void failWithRuntime7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Multiplies 10 through 29 in int. The running product reaches 980179200 at i = 17 and
     * overflows at i = 18, which throws ArithmeticException.
     */
    public int productOfRange1() {
        // Starting from 1 makes the first step give 10.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException on overflow instead of wrapping around, so
            // a call ends in that exception rather than returning a wrapped product.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Iterates i from 0 to 9 with an empty body, so a call changes no state.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same product as productOfRange1; all eight variants compute the same int.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Follows productOfRange1 and throws ArithmeticException at i = 18.
     */
    public int productOfRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productOfRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productOfRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Ten empty iterations, with no effect on any state.
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Overflows at i = 18 like productOfRange1, so it ends in ArithmeticException.
     */
    public int productOfRange6() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productOfRange7() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop6() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop7() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Multiplies 10 through 29 with multiplyExact and throws once the product passes
     * Integer.MAX_VALUE at i = 18.
     */
    public int productOfRange8() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
