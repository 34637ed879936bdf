/*
 * Groups methods that take no parameters and keep no state, each producing one fixed kind of
 * result: a new Date for the current instant, BigDecimal arithmetic on constant operands returned
 * as Float, a pseudo-random int from 1 to 100000, or epoch milliseconds parsed from a constant
 * timestamp string. The void clock checks print one of three messages to standard output, the
 * wrapping methods always throw a RuntimeException, the product loops end in ArithmeticException,
 * and the idle loops do nothing observable. The class has no fields, so calls share no state and
 * need no particular order.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchDateHelper {

    /**
     * Each call allocates a new Date set to the current system time in milliseconds, so a caller
     * that mutates the returned object affects no other caller.
     */
    public Date currentDateRecord() {
        return new Date();
    }

    public Float ratioSample() {
        // The double constructor keeps each literal's exact binary value, and divide rounds the
        // quotient to scale 2 with half-even rounding: 12.12 / 111.33 ≈ 0.10887, which becomes
        // 0.11 and then 0.11f, on every call.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Date currentDateEntry() {
        return new Date();
    }

    public void throwWrappedAlarm() {
        try {
            // The checked Exception is caught at once and rethrown as the cause of an unchecked
            // RuntimeException, so no throws clause is needed and every call ends by throwing;
            // getCause() yields the Exception with message "Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public void checkClockSlot() {
        // startTime is read once, but each branch test takes its own new reading, so the equality
        // test compares a later reading than the first test did. The first message appears only if
        // the wall clock is set back between readings, two reads within the same millisecond print
        // the second, and any later reading prints the third.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomTicket() {
        // Math.random() lies in [0, 1), so the scaled value lies in [1, 100001) and the cast
        // truncates to 1..100000; for example 0.0 gives 1, and 0.999995 gives 100000.5, which
        // becomes 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateFrame() {
        return new Date();
    }

    public Long parseBoundTime() {
        // The formatter is built per call, so no SimpleDateFormat instance, a class that is not
        // thread-safe, is shared; the wall time is read in the JVM's default time zone, so the
        // epoch milliseconds returned depend on that zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parse throws ParseException, after its stack trace is printed to
        // standard error.
        return 0L;
    }

    public void throwWrappedHalt() {
        try {
            // Like throwWrappedAlarm, every call throws a RuntimeException wrapping a checked
            // Exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public Date currentDateWindow() {
        return new Date();
    }

    public void checkClockSpan() {
        // Same three-way check as checkClockSlot; the printed line depends on up to three separate
        // clock readings, so it can change from run to run.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseLoggedTime() {
        // Same pattern and constant as parseBoundTime, so both return the same value within one
        // JVM and default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void examineClockSpan() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceFlux() {
        // 12.33 − 312.55 is about −300.22 plus a binary tail from the double constructor;
        // setScale(2, ROUND_HALF_EVEN) rounds it to −300.22, which floatValue turns into the
        // nearest float, −300.22f.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioIndex() {
        // Same quotient as ratioSample, so the result is always 0.11f.
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioDensity() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Long parseArchivedTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float ratioSpan() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceCushion() {
        // Same subtraction and rounding as differenceFlux, giving −300.22f.
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioPortion() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void verifyClockSpan() {
        // Another copy of the clock check; the result is printed, not returned.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float ratioBlend() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Date currentDateSeal() {
        return new Date();
    }

    public void idleTenLoops() {
        // The loop body is empty, so counting i from 0 to 9 changes no state and the method has no
        // visible effect.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public void idleTenBursts() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public Long parseMarkedTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void idleTenRuns() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public int productOfSeriesA() {
        // The product of 10 through 29, 29!/9!, exceeds the int range. The int overflows at 18,
        // which throws ArithmeticException.
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws rather than wrapping around: after i = 17 sum is 980179200, and
            // 980179200 × 18 = 17643225600 is beyond Integer.MAX_VALUE, 2147483647.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public int productOfSeriesB() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            // Same loop as productOfSeriesA, so every call throws ArithmeticException at i = 18
            // instead of returning.
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public int randomRoll() {
        // Returns an int from 1 to 100000 by the same scaling and truncation as randomTicket.
        return (int) (Math.random() * 100000 + 1);
    }

    public int productOfSeriesC() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public Long parseSavedTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public int randomGuess() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int productOfSeriesD() {
        int sum = 1;
        for (int i = 10; i < 30; i++) {
            sum = Math.multiplyExact(sum, i);
        }
        return sum;
    }

    public void reviewClockSpan() {
        // Prints one of the three clock messages; nothing is returned or stored.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateTicket() {
        return new Date();
    }

    public Long parseRecordedTime() {
        // Same parse as parseBoundTime; the result depends on the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Date currentDateCapture() {
        return new Date();
    }

    public void idleTenSweeps() {
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }

    public Date currentDateBatch() {
        return new Date();
    }

    public void throwWrappedFlag() {
        // Throws a RuntimeException whose cause is the checked Exception "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 包装
            throw new RuntimeException(e);
        }
    }

    public Float differenceDelta() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float ratioCoefficient() {
        return new BigDecimal(12.12)
                .divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float differenceSpread() {
        return new BigDecimal(12.33)
                .subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Long parseLatchedTime() {
        // Returns the same epoch milliseconds as the other parse methods, or 0L after a
        // ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void idleTenPulses() {
        // Like idleTenLoops, the loop has no body and no effect.
        for (int i = 0; i < 10; i++) {
            // nothing happens
        }
    }
}
