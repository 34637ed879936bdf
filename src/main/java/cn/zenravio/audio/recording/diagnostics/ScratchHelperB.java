/*
 * Holds stateless public methods with no fields, none of which calls another, so call order never
 * matters. They cover a wrapped checked exception, two-place BigDecimal subtraction and division
 * from double literals, and parsing one fixed date-time literal to epoch milliseconds. They also
 * cover three-way wall-clock comparisons, random ints from 1 to 100000, empty ten-pass loops, and
 * an exact int product over 10 to 29. Numbered names mark line-for-line copies, most of all of the
 * timestamp parse, which appears eleven times.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperB {
    /**
     * Subtracts 312.55 from 12.33 as BigDecimal and rounds to two places half-even, so the Float
     * returned is the nearest float to -300.22.
     */
    public Float computeDifference() {
        // new BigDecimal(double) takes the literal's exact binary value, so without the later
        // setScale the difference would show many digits past the cents instead of -300.22.
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always ends by throwing. The checked Exception never leaves the method as such, only as the
     * cause of a RuntimeException, so callers see an unchecked failure.
     */
    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 12.12 / 111.33 is about 0.10886; kept to two places half-even, this becomes 0.11 and is
     * returned as the nearest float.
     */
    public Float computeQuotient() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        // The scale argument 2 bounds the result's digits, so divide cannot fail for a quotient
        // that never terminates.
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    public int productRange() {
        // Seeded with 1 so the product after i = 10 is exactly 10.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Arithmetic is in int. 10·11·…·17 = 980179200 still fits, but multiplying by 18 does
            // not, which throws ArithmeticException.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Compares a saved reading with fresh ones. Equal prints when both fall in one millisecond,
     * smaller only if the wall clock was set back between them, and otherwise the forward message
     * prints.
     */
    public void verifyClockOrder() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * New Date for the moment of each call.
     */
    public Date currentDate() {
        return new Date();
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
     * Identical to productRange and throws the same ArithmeticException.
     */
    public int productRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    public void verifyClockOrder3() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Copy of computeQuotient, giving 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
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

    public Float computeQuotient3() {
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
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped2() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * The sum lies in [1, 100001) before the cast, which truncates, so results run from 1 to
     * 100000; a draw of 0.25 gives 25001.
     */
    public int randomInt() {
        return (int)((Math.random() * 100000) + 1);
    }

    /**
     * Another fresh-Date factory.
     */
    public Date currentDate9() {
        return new Date();
    }

    /**
     * Returns the epoch milliseconds of a fixed literal read with pattern yyyy-MM-dd HH:mm:ss in
     * the JVM's default time zone, so the number shifts with the zone. A ParseException is printed
     * and 0 returned.
     */
    public Long parseFixedTimestamp() {
        // Each call parses with its own SimpleDateFormat, so no formatter state is shared across
        // calls or threads.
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
     * Copy of computeQuotient.
     */
    public Float computeQuotient4() {
        BigDecimal bigDecimal1 = new BigDecimal(12.12);
        BigDecimal bigDecimal2 = new BigDecimal(111.33);
        BigDecimal result = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    /**
     * Copy of randomInt; successive calls are independent draws.
     */
    public int randomInt2() {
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

    public Date currentDate4() {
        return new Date();
    }

    /**
     * Copy of rethrowWrapped.
     */
    public void rethrowWrapped3() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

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

    /**
     * Copy of computeDifference.
     */
    public Float computeDifference4() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate5() {
        return new Date();
    }

    public Long parseFixedTimestamp6() {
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

    public Date currentDate6() {
        return new Date();
    }

    public Long parseFixedTimestamp7() {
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
     * Copy of verifyClockOrder, same three outcomes.
     */
    public void verifyClockOrder5() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startMillis) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    /**
     * Copy of parseFixedTimestamp.
     */
    public Long parseFixedTimestamp8() {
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

    public Float computeDifference5() {
        BigDecimal bigDecimal1 = new BigDecimal(12.33);
        BigDecimal bigDecimal2 = new BigDecimal(312.55);
        BigDecimal result = bigDecimal1.subtract(bigDecimal2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Copy of parseFixedTimestamp.
     */
    public Long parseFixedTimestamp9() {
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
     * Copy of productRange; ArithmeticException is unchecked, so it passes to the caller without a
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
     * Fourth copy of the product loop; multiplyExact is what turns the overflow into an exception
     * instead of a wrapped value.
     */
    public int productRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Ten passes with an empty body; nothing is computed or kept.
     */
    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public Date currentDate7() {
        return new Date();
    }

    /**
     * Copy of emptyLoop.
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Copy of parseFixedTimestamp.
     */
    public Long parseFixedTimestamp10() {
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
    public void rethrowWrapped4() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * New Date per call.
     */
    public Date currentDate8() {
        return new Date();
    }

    /**
     * Last copy of parseFixedTimestamp; 0 on a ParseException.
     */
    public Long parseFixedTimestamp11() {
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
