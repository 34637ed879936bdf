/*
 * Runs fixed computations and probes with no shared state. It turns a constant timestamp into
 * epoch milliseconds, draws pseudo-random integers and reports how successive wall-clock reads
 * compare. It also does BigDecimal subtraction and division on constants, rethrows a checked
 * exception as unchecked, and runs short loops and an int product. Since the class has no fields,
 * methods may be invoked in any order and no call changes state seen by another.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomDateUtils {
    public Long parseStartStamp() {
        // SimpleDateFormat resolves the pattern against the default locale and time zone, so the
        // same input yields different epoch milliseconds on machines set to different zones. The
        // formatter is local and dropped after the call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e1) {
            // Printing the trace is the only handling: time keeps its initial 0L, which is
            // returned as an ordinary result.
            e1.printStackTrace();
        }
        return time;
    }
    public int randomDraw() {
        int min = 1;
        int max = 100000;
        // The sum is computed in double and truncated toward zero by the cast, so a draw of 0.0
        // yields 1 and a draw just below 1.0 yields 100000; the result never reaches 100001.
        return (int) (Math.random() * max + min);
    }
    public int randomPick() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void checkClockPulse() {
        long now = System.currentTimeMillis();
        // now is taken before either comparison, and each comparison reads the clock afresh. The
        // two later reads can differ from each other, so the equality test compares against a
        // newer reading than the first test did.
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockStep() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Long parseBaseStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }
    public Float computeGap() {
        // new BigDecimal(double) keeps the exact binary fraction of each literal, and the
        // subtraction keeps those long expansions. setScale(2, 6) is the step that brings the
        // result back to -300.22.
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public void failAbruptly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The cause chain is kept: a stack trace printed from the RuntimeException shows the
            // original "Failed" exception under "Caused by".
            throw new RuntimeException(e);
        }
    }
    public int randomSeed() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public void failUnchecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float computeProportion() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        // Rounding mode 6 is HALF_EVEN. At scale 2 the quotient of about 0.10887 has a remainder
        // of 0.00887, above half a unit, so it rounds up to 0.11 without needing the tie rule.
        return b1.divide(b2, 2, 6).floatValue();
    }
    public void failRaised() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void checkClockTick() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockReverse() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeResidue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public int randomDigit() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Float computeSurplus() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public Long parseLogStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            // The input string is fixed, so apart from time-zone differences every call returns
            // the same long, boxed into the Long return.
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public void checkClockHop() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void failHard() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public int randomRoll() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Long parseAnchorStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        return time;
    }
    public int randomToken() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Float computeMeasure() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public void failLoudly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void failAbort() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void failOnCall() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float computeRatioValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Date snapshotInstant() {
        // Returns a new Date on each call, so two calls a millisecond apart give distinct objects
        // whose getTime() values differ by that gap.
        return new Date();
    }
    public Date currentInstant() {
        return new Date();
    }
    public int randomOffset() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public int randomWeight() {
        int min = 1;
        int max = 100000;
        return (int) (Math.random() * max + min);
    }
    public Long parseAnchorDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
    public Float computeQuotientValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        return b1.divide(b2, 2, 6).floatValue();
    }
    public Date currentNow() {
        return new Date();
    }
    public void checkClockLag() {
        // Each branch ends in println, so every call writes exactly one line to standard output
        // and returns nothing.
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == now) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float computeExcess() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        BigDecimal b = b1.subtract(b2);
        return b.setScale(2, 6).floatValue();
    }
    public int productBand() {
        int product = 1;
        int i = 10;
        // Multiplies 10 through 29 in int. Multiplying the running product 980179200 by 18 passes
        // Integer.MAX_VALUE, and later steps keep wrapping modulo 2^32 with no error, so the
        // result is not 29!/9!.
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public int productSlice() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public void idleRound() {
        int i = 0;
        // i is declared outside the for header but is still local to the method, so its final
        // value of 10 is not visible after return.
        for(; i < 10;i++){}
    }
    public int productTail() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            product *= i;
        }
        return product;
    }
    public void idleLap() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idlePulse() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleStep() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public void idleHold() {
        int i = 0;
        for(; i < 10;i++){}
    }
    public int productFold() {
        int product = 1;
        int i = 10;
        for(; i < 30;i++){
            // Each call recomputes the same wrapped product from 1; nothing is cached between
            // calls.
            product *= i;
        }
        return product;
    }
}
