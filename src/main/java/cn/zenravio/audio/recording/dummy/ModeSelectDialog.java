/*
 * Groups parameterless helpers that keep no fields and call no other method here, so they can run
 * in any order and any number of times. Each computes its result from hard-coded literals, the
 * system clock or Math.random. The families repeat one body under several names: a random int in
 * 1..100000, a fixed date string parsed to epoch milliseconds, a BigDecimal difference and
 * quotient rounded half-even to two places, a checked exception rethrown as unchecked, clock
 * comparisons printed to standard output, empty loops, and a product over an array of 10..29.
 * Bodies within a family are identical, so editing one variant leaves its siblings unchanged.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModeSelectDialog {

    /**
     * Math.random() lies in [0, 1), so the scaled value lies in [0, 100000), and adding 1 before
     * the int cast truncates gives 1..100000 inclusive; for example 0.123456 gives 12345.6 + 1 =
     * 12346.6, which truncates to 12346.
     */
    public int randomIntAlpha() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public Long parseTimestampAlpha() {
        // The literal matches the pattern below field for field, so parsing succeeds in the normal
        // case; SimpleDateFormat reads it in the JVM's default time zone, so the epoch
        // milliseconds returned differ between hosts set to different zones.
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        // Starts at 0, so a ParseException, which is only printed, leaves 0 as the result; the
        // long is autoboxed to Long on return.
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
       }
       return timestamp;
    }

    public Float differenceAlpha() {
        // new BigDecimal(double) keeps the exact binary value of each literal, so the raw
        // difference is only close to -300.22; setScale(2, ROUND_HALF_EVEN) rounds it to -300.22
        // before floatValue narrows it to the nearest float.
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedAlpha() {
        try {
            // The checked Exception is caught at once and rethrown as the cause of a
            // RuntimeException, so the method never returns normally and callers need no throws
            // clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        // Each call builds a new Date holding the current time in epoch milliseconds, so two calls
        // can return different values.
        return new java.util.Date();
    }

    public Float ratioAlpha() {
        // 12.12 / 111.33 is about 0.10887; dividing at scale 2 with ROUND_HALF_EVEN gives 0.11,
        // which floatValue then turns into the nearest float.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioBeta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioGamma() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedBeta() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntBeta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public int randomIntGamma() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public int randomIntDelta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void checkClockAlpha() {
        // The clock is read once here and again in each condition, so the two comparisons use
        // separate later readings. Because currentTimeMillis has millisecond granularity, reads
        // within the same millisecond take the middle branch, and a system clock set back between
        // reads takes the first.
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockBeta() {
        // The same three-way check as checkClockAlpha; exactly one of the three lines is printed
        // per call.
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceBeta() {
        // Returns -300.22 as a float, using the same exact-double subtraction and half-even
        // rounding as differenceAlpha.
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIntEpsilon() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void throwWrappedGamma() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockGamma() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceGamma() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioDelta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIntZeta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void checkClockDelta() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomIntEta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void throwWrappedDelta() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntTheta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void checkClockEpsilon() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestampBeta() {
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls or threads.
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
       }
       return timestamp;
    }

    public void throwWrappedEpsilon() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceDelta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceEpsilon() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioEpsilon() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioZeta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceZeta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseTimestampGamma() {
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
       }
       return timestamp;
    }

    // Loops ten times without doing anything.
    public void idleLoopAlpha() {
        // The body is empty and i is local, so the loop leaves nothing visible to callers.
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopBeta() {
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopGamma() {
        for (int i=0; i<10; i++) {
        }
    }

    // Multiply the integers 10 to 29 held in an array.
    public int productRangeAlpha() {
        // Fills slot ix with ix + 10, so the 20 slots hold 10, 11, ..., 29.
        int anIntegerArray[] = new int[20];
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        // Starts at 1 so the first factor is kept. int multiplication wraps in two's complement,
        // and the running product first passes Integer.MAX_VALUE at the factor 18 (10 x 11 x ... x
        // 18 = 17,643,225,600), so the returned value is the full product reduced to 32 signed
        // bits.
        int product = 1;
        for (int ix : anIntegerArray) {
            product *= ix;
        }
        return product;
    }

    public int productRangeBeta() {
        // Same fill and product as productRangeAlpha, giving the same wrapped result.
        int anIntegerArray[] = new int[20];
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        int product = 1;
        for (int ix : anIntegerArray) {
            product *= ix;
        }
        return product;
    }

    public void idleLoopDelta() {
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopEpsilon() {
        for (int i=0; i<10; i++) {
        }
    }

    public int productRangeGamma() {
        int anIntegerArray[] = new int[20];
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        int product = 1;
        for (int ix : anIntegerArray) {
            product *= ix;
        }
        return product;
    }

    public void idleLoopZeta() {
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopEta() {
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopTheta() {
        for (int i=0; i<10; i++) {
        }
    }

    public void idleLoopIota() {
        for (int i=0; i<10; i++) {
        }
    }
}
