/*
 * Groups stateless public methods with no fields and no calls between them, so they can run in any
 * order on any instance. Each one exercises a single runtime behavior: wrapping a checked
 * exception, BigDecimal arithmetic on double literals rounded to two places, parsing a fixed
 * date-time literal, comparing wall-clock reads, drawing a bounded random int, running an empty
 * loop, and multiplying ints exactly until they overflow. Many methods repeat another line for
 * line under a numbered name, so editing one copy leaves its twins unchanged.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperA {
    /**
     * Never returns normally. The checked Exception is caught at once and rethrown as the cause of
     * a RuntimeException, whose message becomes the cause's toString, java.lang.Exception: Failed.
     */
    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the float nearest -300.22, from 12.33 minus 312.55 rounded to two places half-even.
     */
    public Float computeDifference() {
        // The double constructor keeps each literal's exact binary value, not the decimal as
        // written. The raw difference therefore carries long trailing digits until setScale(2)
        // brings it back to -300.22.
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Each call builds a separate Date for the wall-clock time of that moment.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Reads the clock once into now, then again inside each condition, so the two comparisons test
     * two different later readings.
     */
    public void checkClockSkew() {
        long now = System.currentTimeMillis();
        // A later currentTimeMillis read can only be smaller if the system clock was set back. A
        // re-read in the same millisecond prints the second message, and a later millisecond falls
        // through to the else.
        if (System.currentTimeMillis() < now) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == now) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Parses a fixed literal with the pattern yyyy-MM-dd HH:mm:ss and returns its epoch
     * milliseconds. The formatter uses the JVM's default time zone, so the number differs between
     * zones.
     */
    public Long parseFixedTimestamp() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0L when parse throws; the exception is only printed to standard error, and then 0
        // is returned.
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
     * Copy of rethrowWrapped; every call throws.
     */
    public void wrapAndThrow() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same check as checkClockSkew; each condition reads the clock afresh.
     */
    public void verifyClockOrder() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Copy of computeDifference.
     */
    public Float computeDifference2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference3() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * Maps Math.random's range [0, 1) onto the ints 1 to 100000 inclusive. The cast truncates
     * after the +1, so 0.5 gives 50001, and a draw just below 1 gives 100000.99…, which becomes
     * 100000.
     */
    public int randomInt() {
        return (int)((Math.random() * 100000) + 1);
    }

    /**
     * Copy of parseFixedTimestamp.
     */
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

    /**
     * Ten empty passes with no observable effect.
     */
    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Copy of verifyClockOrder; it reads the clock two or three times depending on the branch
     * taken.
     */
    public void verifyClockOrder2() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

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

    public void verifyClockOrder3() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void verifyClockOrder4() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float computeDifference4() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same product as productRange2 and productRange3; all three throw the same
     * ArithmeticException.
     */
    public int productRange() {
        // Starting at 1, the multiplicative identity, makes the first pass leave product equal to
        // 10.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The running product first exceeds Integer.MAX_VALUE at i = 18 (980179200 × 18),
            // which throws ArithmeticException.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Divides 12.12 by 111.33 to two decimal places, half-even. The quotient is about 0.10886, so
     * the kept digits are 0.11, and the float nearest 0.11 is returned.
     */
    public Float computeQuotient() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        // Fixing the scale and rounding mode yields 0.11 whatever the exact quotient's expansion.
        // Plain divide with no rounding throws ArithmeticException whenever the exact quotient
        // does not terminate.
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void verifyClockOrder5() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float computeDifference5() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void verifyClockOrder6() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact raises the exception where a plain * would silently wrap around to an
            // unrelated int.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * ArithmeticException is unchecked, so callers of this copy need no throws clause but must
     * catch it to go on.
     */
    public int productRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Same draw as randomInt; Math.random hands out values from one generator shared by every
     * caller in the JVM.
     */
    public int randomInt2() {
        return (int)((Math.random() * 100000) + 1);
    }

    public Float computeDifference6() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference7() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Copy of parseFixedTimestamp.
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
     * Copy of rethrowWrapped.
     */
    public void wrapAndThrow2() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeDifference8() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * New Date per call.
     */
    public Date currentDate4() {
        return new Date();
    }

    public void wrapAndThrow3() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeDifference9() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference10() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public int randomInt3() {
        return (int)((Math.random() * 100000) + 1);
    }

    public void wrapAndThrow4() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copy of randomInt.
     */
    public int randomInt4() {
        return (int)((Math.random() * 100000) + 1);
    }

    public Float computeDifference11() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Copy of computeQuotient, returning the float nearest 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Copy of parseFixedTimestamp; returns 0 on a ParseException.
     */
    public Long parseFixedTimestamp5() {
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
}
