/*
 * Runs small self-contained computations and runtime probes. It does BigDecimal division and
 * subtraction on constant operands, prints a check of wall-clock ordering, parses a constant
 * timestamp into epoch milliseconds, draws pseudo-random integers, rethrows a checked exception as
 * unchecked, and runs short counting loops and an int product. The class has no fields, so no
 * method relies on another or on call order. Results vary only with the clock, the random
 * generator and the JVM default time zone.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArithmeticUtils {
    public Float computeAverage() {
        // Each operand is built from a double literal, so the BigDecimal holds the exact binary
        // value of that double rather than the decimal as written. Dividing to scale 2 with
        // rounding mode 6, HALF_EVEN, absorbs that tail: 12.12 / 111.33 ≈ 0.10887, which rounds to
        // 0.11 before conversion to Float.
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Float computeSpread() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        // The subtraction is exact on the binary-expanded operands, giving about -300.22 plus a
        // tiny tail. setScale(2, 6) rounds this half-even to -300.22, and floatValue then returns
        // the nearest float to that.
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public void failDeeply() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping the checked exception lets the method omit a throws clause. Every call ends
            // with a RuntimeException whose getCause() is an Exception with the message "Failed";
            // the method never returns normally.
            throw new RuntimeException(e);
        }
    }
    public Date snapshotDate() {
        // Each call allocates a new mutable Date set to the current time in milliseconds, so a
        // caller that changes it does not affect other calls.
        return new Date();
    }
    public void checkClockSpan() {
        long now = System.currentTimeMillis();
        // The clock is read once into now and again in each comparison, so the branch depends on
        // whether the millisecond value moves between reads. With no tick the middle message
        // prints, a forward tick prints the last one, and only a backward wall-clock adjustment
        // can reach the first.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Long parseRecordStamp() {
        // A new formatter is made per call, so SimpleDateFormat's mutable parse state is never
        // shared. The pattern has no zone field, so the resulting epoch milliseconds follow the
        // JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0L if parsing throws, so a failed parse returns the same value as the epoch
        // instant.
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }
    public Float computeDivision() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Date snapshotTime() {
        return new Date();
    }
    public int randomPoint() {
        int min = 1;
        int max = 100000;
        // Math.random() lies in [0, 1), so the scaled sum lies in [1, 100001), and the int cast
        // truncates it to 1 through 100000 inclusive; for example, 0.5 gives 50001.0 and returns
        // 50001.
        return (int) (Math.random() * max + min);
    }
    public int randomStep() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void checkClockRange() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeRatioSum() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Float computeRatioMean() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public void failTrace() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public int randomIndexValue() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Date snapshotNow() {
        return new Date();
    }
    public void checkClockBias() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Long parseLedgerStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public Date snapshotAnchor() {
        return new Date();
    }
    public int randomCode() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Float computeMinus() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        // The operands' binary tails sit far below the second decimal place, so no half-way tie
        // arises and half-even rounding yields -300.22.
        return b.setScale(2, 6).floatValue();
    }
    public Float computeDelta() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Date snapshotCurrent() {
        return new Date();
    }
    public Float computeFactor() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Float computeDifferenceValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public int randomHash() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void failTrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void checkClockLead() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockLoop() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeOutcome() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Long parseArchiveStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public void failOnStart() {
        // The Exception thrown here is caught at once by the handler below, which passes it as the
        // cause of the unchecked wrapper.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void checkClockPhase() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeSurplusValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Float computeResidual() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public void idleBurst() {
        int i = 0;
        // Runs ten empty iterations, with i ending at 10. It touches only its own local and
        // returns nothing.
        for(; i < 10;i++){}
    }
    public void idleTail() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleFrame() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleSlot() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleWait() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public int productCascade() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            // The running product first leaves the int range at i = 18, where 980179200 × 18
            // exceeds Integer.MAX_VALUE. From there each int multiplication wraps modulo 2^32
            // without an exception, so the returned value is the wrapped product of 10 through 29,
            // not the true one.
            product *= i;
        }
        return product;
    }
    public void idleFlow() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleDrift() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleBeatSet() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleChunk() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleHalt() {
        int i = 0;
        // The loop bound is a literal, so the count is fixed at ten whatever the caller's state.
        for(; i < 10;i++){}
    }
}
