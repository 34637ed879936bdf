/*
 * Independent instance methods with no fields, so no state is shared and any call order works. The
 * clock checks call System.currentTimeMillis anew inside each comparison. The parse methods turn
 * one fixed literal into epoch milliseconds with a formatter created per call. The rest repeat
 * fixed BigDecimal arithmetic rounded to two places, a bounded pseudo-random int, an
 * overflow-checked int product, a wrapped checked exception, the current Date and empty counting
 * loops.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSamples {
    /**
     * Up to three clock readings are involved, since each condition calls System.currentTimeMillis
     * itself rather than reusing one value.
     */
    public void checkClockOrderFirst() {
        long now = System.currentTimeMillis();
        // This second reading falls below now only if the wall clock is set back between calls,
        // since the method follows the system clock and need not grow.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            // Reached only when the third reading, taken in the else-if test, equals now. If the
            // millisecond changes between the second and third readings, the last branch runs
            // instead, even though the second equalled now.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-reading comparison as checkClockOrderFirst.
     */
    public void checkClockOrderSecond() {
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
     * SimpleDateFormat here uses the default locale and time zone, so the epoch milliseconds
     * returned for the fixed literal depend on the JVM's zone; the value is boxed to Long.
     */
    public Long parseFixedDateOne() {
        // Created per call, so no SimpleDateFormat, which is not synchronized, is shared between
        // calls or threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Overwritten only after a successful parse; a ParseException prints its stack trace and
        // leaves 0 as the result.
        long timeStamp = 0l;
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            timeStamp = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeStamp;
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

    /**
     * new BigDecimal(double) takes the exact binary values of 12.33 and 312.55, so the raw
     * difference is about -300.22 with a long tail; setScale(2, 6) rounds half-even to -300.22
     * before floatValue.
     */
    public Float subtractDecimalPairOne() {
        // Without the rounding mode, setScale(2) throws ArithmeticException, because cutting that
        // tail needs rounding.
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairTwo() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Long parseFixedDateThree() {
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

    public Float subtractDecimalPairFour() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Same three-reading comparison as checkClockOrderFirst.
     */
    public void checkClockOrderThird() {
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
     * divide(divisor, 2, 6) fixes the scale at 2 with ROUND_HALF_EVEN, so a quotient with no
     * terminating expansion does not throw. Here 12.12 / 111.33 ≈ 0.10887 becomes 0.11, returned
     * as about 0.11f.
     */
    public Float divideDecimalPairOne() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Long parseFixedDateFour() {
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

    public Float subtractDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Long parseFixedDateFive() {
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

    /**
     * Math.random() is in [0, 1), so rand * 100000 + 1 is in [1, 100001) and the truncating cast
     * gives 1 to 100000; 0.5 maps to 50001.
     */
    public int randomIntOne() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public Float subtractDecimalPairSix() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairTwo() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    /**
     * Each call allocates a new Date holding the current time in milliseconds.
     */
    public Date currentDateOne() {
        return new Date();
    }

    public Float subtractDecimalPairSeven() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float subtractDecimalPairEight() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Every call throws. The checked Exception with message "Failed" is caught at once and
     * rethrown as the cause of a RuntimeException, so no throws clause is required and getCause()
     * returns the original.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedDateSix() {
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

    /**
     * Counts i from 0 to 9 with an empty body and changes no state, so the call has no observable
     * effect.
     */
    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Long parseFixedDateSeven() {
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

    public void throwWrappedFailureAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideDecimalPairFour() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public void emptyLoopFour() {
        for (int j = 0; j < 10; j++) {
        }
    }

    /**
     * Same three-reading comparison as checkClockOrderFirst.
     */
    public void checkClockOrderFourth() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedDateEight() {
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

    public void throwWrappedFailureAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same 1 to 100000 range as randomIntOne.
     */
    public int randomIntTwo() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public void emptyLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDateTwo() {
        return new Date();
    }

    /**
     * Same parse and 0-on-failure result as parseFixedDateOne.
     */
    public Long parseFixedDateNine() {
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

    public Float divideDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public int randomIntThree() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public void checkClockOrderFifth() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedDateTen() {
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

    /**
     * Math.multiplyExact throws ArithmeticException on int overflow instead of wrapping. The
     * product 10·11·…·17 = 980179200, and times 18 it would be 17643225600, above
     * Integer.MAX_VALUE 2147483647, so the exception is thrown on the loop = 18 step and reaches
     * the caller.
     */
    public int factorialProductFive() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    public int factorialProductOne() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }

    /**
     * Same exception on the loop = 18 step as factorialProductFive.
     */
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
     * Same overflow path as factorialProductFive.
     */
    public int factorialProductFour() {
        int product = 1;
        for (int loop = 10; loop < 30; loop++) {
            product = Math.multiplyExact(product, loop);
        }
        return product;
    }
}
