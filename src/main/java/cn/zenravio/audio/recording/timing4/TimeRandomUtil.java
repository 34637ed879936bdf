/*
 * Provides stateless instance methods that return current Dates, fixed decimal results, random
 * ints in 1 to 100000 or a parsed fixed time, plus clock checks that print to standard output and
 * methods that always throw. No fields exist, so calls share no state and need no order. Decimal
 * methods rebuild BigDecimal operands from double literals on every call and round half-even to
 * two places before narrowing to Float. The int product methods multiply 10 through 29 with
 * overflow checks and throw ArithmeticException at 18 instead of returning.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRandomUtil {


    /**
     * Returns a new Date holding the current wall-clock milliseconds; each call allocates its own
     * instance.
     */
    public Date currentStamp() {
        return new Date();
    }

    public Date currentTicks() {
        return new Date();
    }

    /**
     * Prints one of three messages from up to three System.currentTimeMillis reads; the output
     * depends only on timing.
     */
    public void checkClockLag() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        // The wall clock can be adjusted backwards, which is the only way t2 can be less than t1.
        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            // This compares a fresh third read with t1, not t2, so it passes only when that read
            // still shows the first millisecond.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockBias() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * 12.33 - 312.55 rounds half-even at two places to -300.22 before conversion to the nearest
     * float.
     */
    public Float subtractLeftover() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    public Date currentWallTime() {
        return new Date();
    }

    public Float divideProportion() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        // Scale 2 with rounding mode 6 (half-even): 12.12 / 111.33 is about 0.1089, giving 0.11.
        return n1.divide(n2, 2, 6).floatValue();
    }

    public int randomAmount() {
        // The truncating cast maps [1, 100001) onto 1 to 100000 inclusive.
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Same quotient, 0.11, as divideProportion.
     */
    public Float divideShareM() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Always throws a RuntimeException wrapping a checked Exception with message "Failed"; callers
     * need no throws clause.
     */
    public void throwHalt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseAlarm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same result, -300.22, as subtractLeftover.
     */
    public Float subtractSurplus() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * Same three-way clock comparison as checkClockLag.
     */
    public void checkClockJitter() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseTrouble() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The operands are rebuilt on every call, so nothing carries over between calls.
     */
    public Float subtractResidual() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    public void checkClockSlew() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockShift() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 0.11, like the other divide methods here.
     */
    public Float divideFactor() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Captures the current time when allocated; two calls may differ by some milliseconds.
     */
    public Date currentDateTime() {
        return new Date();
    }

    /**
     * Parses a fixed date-time text in the JVM default time zone, so the returned milliseconds
     * depend on that zone.
     */
    public Long parseFixedMoment() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // getTime gives milliseconds since the epoch; the local formatter keeps parse state
            // private to the call.
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a ParseException the trace is printed and time stays 0, so the method returns 0.
            e.printStackTrace();
        }
        return time;
    }

    public Float divideCoefficient() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public Float divideMultiplier() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Never returns normally; the checked exception is converted at once.
     */
    public void raiseAbort() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideIndex() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public void raiseCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Independent draws from Math.random can repeat any value in 1 to 100000.
     */
    public int randomDraw() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Branch order matters: the backward-step test runs before the third read is taken.
     */
    public void checkClockGap() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideProfile() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Ten empty iterations; no result, no side effect.
     */
    public void idleTick() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleRest() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleYield() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The product of 10 through 29 overflows int at 18, which throws ArithmeticException.
     */
    public int productGrow() {
        // Trace: after i = 17 the product is 980179200; times 18 it would be 17643225600, above
        // 2147483647, so multiplyExact throws.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleFill() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinEmpty() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Despite the loop, this multiplies rather than adds, so it throws at i = 18 like productGrow.
     */
    public int productSum() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleEmpty() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Never returns a value; the overflow at i = 18 ends every call with ArithmeticException.
     */
    public int productChain() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productLoop() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * multiplyExact checks every step, so a wrapped product can never be returned.
     */
    public int productSeries() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleHold() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same int product as productGrow.
     */
    public int productBatch() {
        // Only i = 10 through 17 complete before the overflow.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void idleSleep() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idlePause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleStop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The counter is local and discarded, so the call leaves no trace.
     */
    public void idleRelease() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
