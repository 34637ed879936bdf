/*
 * Independent instance methods with no fields, so calls share no state and may come in any order.
 * The clock checks take two readings first and compare only those. The parse methods chain parse
 * and getTime on a formatter created per call. The remaining groups repeat fixed BigDecimal
 * arithmetic rounded to two places, a bounded pseudo-random int, an overflow-checked int product,
 * a wrapped checked exception, the current Date and empty counting loops.
 */
package cn.zenravio.audio.recording.samples;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamples {
    /**
     * Both readings are taken before any comparison, so all three tests judge one pair of values.
     * The second branch runs when both reads fall in the same millisecond, the last when the clock
     * moved forward between them.
     */
    public void checkClockOrderFirst() {
        // System.currentTimeMillis follows the wall clock, so it is not guaranteed to grow between
        // calls.
        long now = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        // The if and the else-if compare now against the same later reading. The first branch
        // runs only if the wall clock is set back between reads.
        if (later < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrderSecond() {
        // Same two clock reads as checkClockOrderFirst.
        long now = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Every call throws a RuntimeException whose cause is the checked Exception carrying "Failed",
     * so callers need no catch for a checked type and can reach the original through getCause().
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * new BigDecimal(double) carries the exact binary values of 12.33 and 312.55, so the
     * difference is about -300.22 with a long tail of digits. setScale(2, 6) rounds half-even to
     * -300.22, which setScale(2) alone would refuse with ArithmeticException.
     */
    public Float subtractDecimalPairOne() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    /**
     * Returns the parsed instant as milliseconds since the epoch, boxed to Long; the fixed literal
     * is read in the JVM's default time zone, so the number differs between zones.
     */
    public Long parseFixedDateOne() {
        // A new formatter per call means no SimpleDateFormat instance, which is not synchronized,
        // is shared across calls or threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Keeps 0 when parse throws; the catch only prints the stack trace, so 0 is what a failed
        // parse returns.
        long timeStamp = 0l;
        try {
            timeStamp = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Divide with scale 2 and mode 6 (ROUND_HALF_EVEN) bounds the quotient, which for these exact
     * binary operands need not terminate. Here 12.12 / 111.33 ≈ 0.10887 rounds to 0.11, returned
     * as about 0.11f.
     */
    public Float divideDecimalPairOne() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    /**
     * Same parse and 0-on-failure result as parseFixedDateOne.
     */
    public Long parseFixedDateTwo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0l;
        try {
            timeStamp = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public void checkClockOrderThird() {
        // Same two clock reads as checkClockOrderFirst.
        long now = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedDateThree() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0l;
        try {
            timeStamp = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Math.random() is in [0, 1), so rand * 100000 + 1 is in [1, 100001) and the cast truncates to
     * 1 through 100000; 0.5 gives 50001 and 0.99999 gives 100000.
     */
    public int randomIntOne() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    /**
     * Same -300.22 rounding as subtractDecimalPairOne.
     */
    public Float subtractDecimalPairTwo() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public int randomIntTwo() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    /**
     * Same 0.11 quotient as divideDecimalPairOne.
     */
    public Float divideDecimalPairSeven() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public void checkClockOrderFourth() {
        // Same two clock reads as checkClockOrderFirst.
        long now = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedDateFour() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0l;
        try {
            timeStamp = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    public Float divideDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public int randomIntThree() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public Float subtractDecimalPairThree() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public void throwWrappedFailureAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new Date set to the current time in milliseconds.
     */
    public Date currentDateOne() {
        return new Date();
    }

    public Float subtractDecimalPairFour() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public void throwWrappedFailureAgain() {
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

    public void checkClockOrderFifth() {
        // Same two clock reads as checkClockOrderFirst.
        long now = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedDateFive() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0l;
        try {
            timeStamp = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Same 1 to 100000 range as randomIntOne.
     */
    public int randomIntFour() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public void throwWrappedFailureMore() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public int randomIntFive() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public Float subtractDecimalPairFive() {
        BigDecimal delta = (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, 6);
        return delta.floatValue();
    }

    public Float divideDecimalPairSix() {
        BigDecimal delta = (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, 6);
        return delta.floatValue();
    }

    public int randomIntSix() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public int randomIntSeven() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    public int randomIntEight() {
        double rand = Math.random();
        rand = rand * 100000 + 1;
        return (int) rand;
    }

    /**
     * Same wrap-and-rethrow as throwWrappedFailure.
     */
    public void throwWrappedFailureLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Math.multiplyExact throws ArithmeticException on int overflow rather than wrapping. The
     * product reaches 980179200 after n = 17, and times 18 it would be 17643225600, above
     * Integer.MAX_VALUE 2147483647, so the call ends in that exception on the n = 18 step.
     */
    public int factorialProductOne() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    /**
     * Counts j from 0 to 9 with an empty body and changes no state, so returning is its only
     * effect.
     */
    public void emptyLoopOne() {
        for (int j = 0; j < 10; j++) {
        }
    }

    public void emptyLoopTwo() {
        for (int k = 0; k < 10; k++) {
        }
    }

    public void emptyLoopThree() {
        for (int j = 0; j < 10; j++) {
        }
    }

    /**
     * Same overflow on the n = 18 step as factorialProductOne.
     */
    public int factorialProductTwo() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }

    public void emptyLoopFour() {
        for (int k = 0; k < 10; k++) {
        }
    }

    public void emptyLoopFive() {
        for (int j = 0; j < 10; j++) {
        }
    }

    public void emptyLoopSix() {
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * Same empty ten-step count as emptyLoopOne.
     */
    public void emptyLoopSeven() {
        for (int j = 0; j < 10; j++) {
        }
    }

    /**
     * Same exception path as factorialProductOne.
     */
    public int factorialProductThree() {
        int result = 1;
        for (int n = 10; n < 30; n++) {
            result = Math.multiplyExact(result, n);
        }
        return result;
    }
}
