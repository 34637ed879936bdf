/*
 * Bundles utility methods that take no parameters and keep no state: constant BigDecimal
 * subtractions and divisions rounded half-even to two places and returned as Float, pseudo-random
 * ints from 1 to 100000, new Date objects for the current time, epoch milliseconds parsed from a
 * constant timestamp, and clock-order checks that print to standard output. The remaining methods
 * either always throw, with a RuntimeException wrapping a checked Exception or an
 * ArithmeticException from Math.multiplyExact in the product loops, or run an empty ten-step loop.
 * No fields exist, so every call is independent of earlier calls and of the instance used.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchMathHelper {

    public int randomCode() {
        // Scales Math.random() from [0, 1) to [1, 100001) and truncates, giving 1..100000; a draw
        // of 0.5 yields 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float differenceValue() {
        // The double constructor carries each literal's binary value; subtracting gives about
        // −300.22, and setScale(2, ROUND_HALF_EVEN) rounds that to exactly −300.22 before
        // floatValue, so the result is always −300.22f.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void verifyClockOrder() {
        // startTime is the baseline; each condition reads the clock again, so the else-if compares
        // a newer reading than the if did, and the backward branch runs only when the wall clock
        // is adjusted back between reads.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceAmount() {
        // Same −300.22f as differenceValue.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate() {
        // A new Date per call, so callers own the returned object and may change it.
        return new Date();
    }

    public Float quotientValue() {
        // Divides 12.12 by 111.33 to two places, half-even: ≈ 0.10887 rounds up to 0.11, returned
        // as 0.11f.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioValue() {
        // Same division as quotientValue, also 0.11f.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void checkClockOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseFixedTime() {
        // Each call builds its own SimpleDateFormat; the fields are read in the JVM default time
        // zone, so the returned milliseconds shift with that zone, and 0L is returned only after a
        // ParseException whose stack trace goes to standard error.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public int randomSeed() {
        // Same 1..100000 range as randomCode.
        return (int) (Math.random() * 100000 + 1);
    }

    public void ensureClockOrder() {
        // Same check as verifyClockOrder; which message appears can differ between runs.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void inspectClockOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceTotal() {
        // Subtracts 312.55 from 12.33 and rounds to scale 2: −300.22f.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceSum() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedError() {
        // Catches its own checked Exception and rethrows it wrapped, so the method declares no
        // throws clause, yet every call throws a RuntimeException with that Exception as cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public Date currentDateTime() {
        return new Date();
    }

    public Date currentTimestamp() {
        return new Date();
    }

    public void throwRuntimeError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Callers see a RuntimeException whose getCause() is the Exception with message
            // "Failed".
            throw new RuntimeException(e);
        }
    }

    public void compareClockTime() {
        // endTime holds the first reading, taken before either comparison; the later readings are
        // checked against it in the same three-way order as the other clock methods.
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void monitorClockTime() {
        // Identical to compareClockTime; output only, nothing returned.
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceResult() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomKey() {
        // Returns 1 to 100000 inclusive; 100001 cannot occur because Math.random() never returns
        // 1.0.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float differenceLevel() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceOffset() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Long parseStoredTime() {
        // Same constant parse as parseFixedTime; a fresh formatter is created per call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public int randomSample() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwFailureWrap() {
        // Always ends by throwing RuntimeException; the original Exception is kept as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public Float differenceRate() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void checkTimeDirection() {
        // Same baseline-then-compare check; with millisecond resolution, two reads inside one
        // millisecond print "Time stood still!".
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceMargin() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceGap() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomNonce() {
        // Uses the same truncating scale as the other random methods, range 1..100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public void observeClockOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void reviewClockOrder() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleTenSteps() {
        // Empty body: i runs from 0 to 9 and nothing else changes.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public void idleTenRounds() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public void idleTenCycles() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    /**
     * Multiplies 10 through 29. That product, 29!/9!, exceeds the int range, so the int
     * overflows at 18, which throws ArithmeticException.
     */
    public int productOfRange() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step: 980179200 × 18 = 17643225600 exceeds 2147483647, so
            // the throw happens on the ninth multiplication.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public int productOfSpan() {
        // Same loop as productOfRange; every call throws ArithmeticException at i = 18.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public int productOfWindow() {
        // Also stops with ArithmeticException before the return is reached.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public void idleTenPasses() {
        // Ten empty iterations with no lasting effect.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public int productOfSequence() {
        // Multiplies 10 through 29 with overflow checks, so it throws instead of returning a
        // wrapped int.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public void idleTenLaps() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public int productOfSlice() {
        // The last product loop in this class; 980179200 is the largest value sum holds before the
        // throw.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }
}
