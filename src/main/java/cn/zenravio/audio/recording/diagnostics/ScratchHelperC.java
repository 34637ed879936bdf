/*
 * Collects stateless public methods with no fields and no calls between them, so any may be called
 * alone and in any order. They raise a checked exception wrapped in a RuntimeException, and
 * compute BigDecimal differences and quotients from double literals at two decimal places. Others
 * parse a fixed date-time literal, compare wall-clock readings, draw ints from 1 to 100000, run
 * empty loops, and multiply ints exactly until overflow. Numbered names mark line-for-line copies
 * of an unnumbered method.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperC {
    /**
     * Throws on every call; the RuntimeException carries the original Exception as its cause, so
     * getCause() returns it with message Failed.
     */
    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call yields a new Date for that instant.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Returns epoch milliseconds for a fixed literal in pattern yyyy-MM-dd HH:mm:ss, read in the
     * JVM's default time zone. On a ParseException the trace goes to standard error and 0 comes
     * back.
     */
    public Long parseFixedTimestamp() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long parsed = 0L;
        try {
            Date d = fmt.parse("2010-12-11 12:12:21");
            parsed = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Copy of currentDate.
     */
    public Date currentDate2() {
        return new Date();
    }

    /**
     * Gives the float nearest -300.22. The BigDecimal difference of the two double literals
     * carries binary digits past the cents, which setScale(2, half-even) removes.
     */
    public Float computeDifference() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long parsed = 0L;
        try {
            Date d = fmt.parse("2010-12-11 12:12:21");
            parsed = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public Float computeDifference2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The saved reading is compared with a new read in each condition. A shared millisecond prints
     * the middle message, and only a clock set back prints the first.
     */
    public void verifyClockOrder() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Two-place half-even division: about 0.10886 rounds to 0.11, whose nearest float is returned.
     */
    public Float computeQuotient() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        // Passing the scale and rounding mode keeps divide from throwing when the exact quotient
        // has no finite decimal form.
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy of computeDifference.
     */
    public Float computeDifference3() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Copy of computeQuotient.
     */
    public Float computeQuotient2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float computeDifference4() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void rethrowWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The cast truncates the sum, which lies in [1, 100001), so results run 1 to 100000; a draw of
     * 0.75 gives 75001.
     */
    public int randomInt() {
        return (int) ((Math.random() * 100000) + 1);
    }

    public Float computeQuotient3() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Float computeQuotient4() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Copy of verifyClockOrder.
     */
    public void verifyClockOrder2() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Ten empty passes; the counter is local, so nothing remains afterwards.
     */
    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * The int product overflows. It already exceeds Integer.MAX_VALUE once 980179200 is
     * multiplied by 18, which throws ArithmeticException.
     */
    public int productRange2() {
        // The factors are i from 10 through 29, and the running product starts at the
        // multiplicative identity 1.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Copy of verifyClockOrder.
     */
    public void verifyClockOrder3() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Copy of computeQuotient.
     */
    public Float computeQuotient5() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void verifyClockOrder4() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Copy of productRange2; ArithmeticException is unchecked, so it reaches callers without a
     * throws clause.
     */
    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy of computeDifference.
     */
    public Float computeDifference5() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Copy of computeQuotient.
     */
    public Float computeQuotient6() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDate5() {
        return new Date();
    }

    /**
     * Copy of emptyLoop.
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Copy of parseFixedTimestamp.
     */
    public Long parseFixedTimestamp3() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long parsed = 0L;
        try {
            Date d = fmt.parse("2010-12-11 12:12:21");
            parsed = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Copy of randomInt, 1 to 100000.
     */
    public int randomInt2() {
        return (int) ((Math.random() * 100000) + 1);
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Copy of computeQuotient.
     */
    public Float computeQuotient7() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact is what stops the loop at the overflow; a plain * would wrap around
            // silently and keep going.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy of parseFixedTimestamp; 0 on failure.
     */
    public Long parseFixedTimestamp4() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long parsed = 0L;
        try {
            Date d = fmt.parse("2010-12-11 12:12:21");
            parsed = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    /**
     * Copy of randomInt.
     */
    public int randomInt3() {
        return (int) ((Math.random() * 100000) + 1);
    }

    /**
     * Copy of verifyClockOrder.
     */
    public void verifyClockOrder5() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Same product as productRange2.
     */
    public int productRange() {
        int product = 1;
        // i stops below 30, so twenty factors are planned, but the exception comes at the ninth.
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

}
