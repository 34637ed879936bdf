/*
 * Independent instance methods with no fields, so calls share no state and may run in any order.
 * Several methods repeat one body each. These bodies cover BigDecimal division or subtraction of
 * fixed literals rounded to two places and returned as a Float, a pseudo-random int in a fixed
 * range, and an overflow-checked int product. They also cover parsing a fixed date-time literal to
 * epoch milliseconds, wrapping a checked exception, reading the clock, and counting loops with
 * empty bodies.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MathSamples {
    /**
     * new BigDecimal(double) keeps each literal's exact binary value rather than its decimal text.
     * Divide with scale 2 and rounding mode 6 (ROUND_HALF_EVEN) turns 12.12 / 111.33 ≈ 0.10887
     * into 0.11, which floatValue returns as about 0.11f.
     */
    public Float divideDecimalPairOne() {
        // Without a scale and rounding mode, divide throws ArithmeticException whenever the exact
        // quotient has no terminating decimal expansion.
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairTwo() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    /**
     * Every call throws. The checked Exception with message "Failed" is caught at once and
     * rethrown as the cause of a RuntimeException, so no throws clause is needed and callers reach
     * the original through getCause().
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The operands' exact binary values differ by about -300.22 plus a long tail of digits;
     * setScale(2, 6) rounds half-even to -300.22 before the float conversion.
     */
    public Float subtractDecimalPairOne() {
        // Plain setScale(2) would throw ArithmeticException here, because dropping that tail of
        // digits needs a rounding mode.
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Each call builds a new Date holding the current time in milliseconds.
     */
    public Date currentDateOne() {
        return new Date();
    }

    public Float subtractDecimalPairTwo() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Math.random() lies in [0, 1), so rand * 100000 + 1 lies in [1, 100001) and the truncating
     * cast yields 1 to 100000; for example 0.5 gives 50001.
     */
    public int randomIntOne() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    /**
     * SimpleDateFormat here uses the JVM's default locale and time zone, so the epoch milliseconds
     * returned for the fixed literal change with that zone.
     */
    public Long parseFixedDateOne() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 unless parse succeeds; on ParseException the stack trace is printed and 0 is
        // returned.
        long timeStamp = 0l;
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    public void throwWrappedFailureAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each comparison reads the clock again. The first branch needs the second reading to fall
     * below now, which takes the wall clock being set back. The equality test uses a third
     * reading, so a second reading equal to now can still end in the last branch if the
     * millisecond changes before the third.
     */
    public void checkClockOrderFirst() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same parse and 0-on-failure result as parseFixedDateOne.
     */
    public Long parseFixedDateTwo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0l;
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
    }

    public int randomIntTwo() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public Float subtractDecimalPairFour() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairSix() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public void throwWrappedFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body and touches no state, so the call has no observable
     * effect.
     */
    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomIntThree() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public void emptyLoopFour() {
        for (int j = 0; j < 10; j++) {
        }
    }

    public Float divideDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairFour() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Date currentDateThree() {
        return new Date();
    }

    /**
     * Math.multiplyExact throws ArithmeticException instead of wrapping. The product 10·11·…·17 =
     * 980179200, and times 18 it would be 17643225600, above Integer.MAX_VALUE 2147483647, so the
     * exception is raised on the loop = 18 step and reaches the caller.
     */
    public int factorialProductFive() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    /**
     * Same overflow-checked product as factorialProductFive.
     */
    public int factorialProductSix() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    public Float subtractDecimalPairSeven() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public void throwWrappedFailureMore() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void emptyLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float divideDecimalPairSix() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public int randomIntFour() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public void emptyLoopSix() {
        for (int j = 0; j < 10; j++) {
        }
    }

    public Date currentDateFour() {
        return new Date();
    }

    public void emptyLoopSeven() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float divideDecimalPairSeven() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public void throwWrappedFailureLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateFive() {
        return new Date();
    }

    /**
     * Same rounding to -300.22 as subtractDecimalPairOne.
     */
    public Float subtractDecimalPairEight() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Same wrap-and-rethrow as throwWrappedFailure.
     */
    public void throwWrappedFailureFinal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int factorialProductOne() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    public int factorialProductTwo() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    public void emptyLoopOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int factorialProductThree() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    /**
     * Same empty ten-step count as emptyLoopThree.
     */
    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same exception on the loop = 18 step as factorialProductFive.
     */
    public int factorialProductFour() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }
}
