/*
 * Holds methods that take no parameters and share no state: current-time Date factories,
 * pseudo-random ints from 1 to 100000, Float results of constant BigDecimal division or
 * subtraction rounded half-even to two places, and epoch milliseconds parsed from a constant
 * timestamp. The void methods print clock-order messages, always throw a wrapped RuntimeException,
 * or loop ten times doing nothing, while productOfRun and productOfBlockAlt always throw
 * ArithmeticException. No fields exist, so calls can happen in any order.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchTimeHelper {

    public void checkClockSequence() {
        // Reads a baseline, then takes one fresh reading per comparison; the first message needs
        // the wall clock set back between reads, and equal millisecond readings print the second.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedFault() {
        try {
            // Wraps the checked Exception so the method needs no throws clause; every call throws
            // RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public int randomValue() {
        // Truncating Math.random() × 100000 + 1 gives 1..100000; a draw of 0.25 maps to 25001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float ratioAmount() {
        // 12.12 / 111.33 ≈ 0.10887, rounded half-even to 0.11, returned as 0.11f.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Date currentDateStamp() {
        // New Date per call, holding the current time in milliseconds.
        return new Date();
    }

    public Float differenceBalance() {
        // The value is about −300.22 before rounding because of the double constructor's binary
        // values; setScale(2, ROUND_HALF_EVEN) makes it −300.22, so −300.22f is returned.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int idleTenFrames() {
        // Returns a random int from 1 to 100000, scaled and truncated like randomValue.
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateMoment() {
        return new Date();
    }

    public Float differenceShift() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomCount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void examineClockSequence() {
        // Same clock check as checkClockSequence.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceBasis() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void assessClockSequence() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public void compareClockSequence() {
        // endTime is the first reading; the two later reads are compared with it, printing one
        // message and returning nothing.
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedRetry() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public Date currentDateInstant() {
        return new Date();
    }

    public void verifyClockSequence() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float ratioFactor() {
        // Returns 0.11f, the two-place half-even quotient of the constants.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioMeasure() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int productOfBlock() {
        // Returns Math.random() scaled to 1..100000 and truncated, as randomValue does.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float randomAmount() {
        // Returns the same fixed quotient as ratioAmount, 0.11f, on every call.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioScore() {
        // Computes the difference 12.33 − 312.55, rounded half-even to two places, giving
        // −300.22f.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomOffset() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void monitorClockSequence() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomSlot() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomSpan() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Each call returns its own new Date.
     */
    public Date currentDateSnapshot() {
        return new Date();
    }

    public Float ratioWeight() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Long parseStampedTime() {
        // A per-call SimpleDateFormat parses the constant in the default time zone; 0L is returned
        // only after a ParseException is printed.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedNotice() {
        // Always throws: the RuntimeException carries the checked Exception "Failed" as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public int randomIdentifier() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateReading() {
        return new Date();
    }

    public Float differenceTally() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceQuota() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomBatch() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateLog() {
        return new Date();
    }

    public Date currentDateMark() {
        return new Date();
    }

    public void throwWrappedCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public void idleTenBeats() {
        // Ten iterations with an empty body and no effect.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public int productOfRun() {
        // 10 × 11 × … × 29 overflows int at 18, which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // At i = 18 the running product 980179200 × 18 passes 2147483647, so multiplyExact
            // throws and the return is not reached.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public int productOfBlockAlt() {
        int sum = 1;
        // Same checked loop as productOfRun, throwing ArithmeticException on every call.
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public void idleTenTicks() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public void idleTenSlices() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public void idleTenStrides() {
        // Empty ten-step loop; nothing is computed or kept.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }
}
