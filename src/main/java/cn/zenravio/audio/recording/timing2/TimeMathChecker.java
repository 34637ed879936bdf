/*
 * Provides small independent helpers. Two of them compute a decimal quotient or difference, round
 * it to two places and return it as a Float. Others turn a fixed date-time text into epoch
 * milliseconds, draw a random int, multiply the ints 10 through 29 with overflow checks, wrap a
 * checked exception in an unchecked one, compare two clock reads and print the outcome, return the
 * current Date, or run an empty loop. The class has no fields, so calls share no state and may
 * come in any order. Each kind of method appears under several numbered names with identical
 * bodies.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathChecker {
    /**
     * Both operands come from double literals, so each BigDecimal holds the exact binary value of
     * its double. The quotient is then rounded half-even to scale 2. Traced: 12.12 / 111.33 is
     * about 0.10887, which becomes 0.11, and floatValue returns the nearest float to 0.11.
     */
    public Float divideScaledOne() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Never returns normally. The checked Exception is caught at once and rethrown inside an
     * unchecked RuntimeException, so the method needs no throws clause and callers find the
     * "Failed" exception as getCause().
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both tests compare the same second clock read, so "stood still" needs that read to
     * match atStart. The "travelling" branch needs the clock to move backwards.
     */
    public void compareClockOne() {
        // currentTimeMillis has millisecond resolution and follows the wall clock, which is not
        // monotonic. Two back-to-back reads can therefore be equal, and only a clock set back
        // between them reaches the first branch.
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void emptyLoopOne() {
        // Ten passes with i from 0 to 9 and an empty body; i is local, so a call returns with no
        // result and no lasting effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Long parseFixedTimeOne() {
        long time = 0;
        // A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
        // between calls or threads.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // The pattern has no zone field, so the text is read in the JVM's default time zone,
            // and the returned milliseconds differ between zones.
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            // On a ParseException the trace goes to standard error and time keeps its starting 0,
            // so the caller gets 0 instead of an exception.
            e.printStackTrace();
        }

        return time;
    }

    public int randomNumberOne() {
        // Math.random() lies in [0, 1). Times 100000 gives [0, 100000), plus 1 gives [1, 100001),
        // and the int cast truncates, so results run from 1 to 100000 inclusive. For example, 0.5
        // gives 50001 and 0.99999 gives 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same computation as divideScaledOne, giving about 0.11.
     */
    public Float divideScaledTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumberTwo() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same two-read comparison as compareClockOne; the reads only choose which line is printed.
     */
    public void compareClockTwo() {
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float subtractScaledOne() {
        // The difference of the two double-built values is close to -300.22 but carries many more
        // digits. setScale(2) with half-even rounding cuts it back to -300.22 before the Float
        // conversion.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractScaledTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractScaledThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateOne() {
        // Each call builds a new Date set to the current time, so changing one result does not
        // touch another.
        return new Date();
    }

    public int productRangeOne() {
        // multiplyExact throws ArithmeticException instead of wrapping on int overflow. After i =
        // 17 the product is 980179200; times 18 it exceeds Integer.MAX_VALUE, so the loop ends
        // with that exception and the return is never reached.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same text and pattern as parseFixedTimeOne, so within one default time zone both return the
     * same value.
     */
    public Long parseFixedTimeTwo() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public Long parseFixedTimeThree() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    /**
     * Like throwFailureOne, always ends with a RuntimeException whose cause carries the message
     * "Failed".
     */
    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractScaledFour() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same 1 to 100000 range as randomNumberOne; each call draws a new value.
     */
    public int randomNumberThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideScaledThree() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimeFour() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public int randomNumberFour() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void compareClockThree() {
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void compareClockFour() {
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void compareClockFive() {
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float divideScaledFour() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same loop as productRangeOne, so it too throws ArithmeticException at i = 18.
     */
    public int productRangeThree() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productRangeFour() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractScaledFive() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideScaledFive() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Both branch tests compare the same later value, so exactly one line is printed per call.
     */
    public void compareClockSix() {
        long atStart = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (later == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public int productRangeFive() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomNumberFive() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomNumberSix() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Empty body, as in emptyLoopOne.
     */
    public void emptyLoopFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomNumberSeven() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractScaledSix() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws at i = 18, when 980179200 times 18 no longer fits an int.
     */
    public int productRangeSix() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Identical to productRangeOne despite its position in the class.
     */
    public int productRangeTwo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
