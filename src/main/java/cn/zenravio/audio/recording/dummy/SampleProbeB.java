/*
 * Collects parameterless helpers that keep no fields and call no other method here, so they can be
 * called in any order. Each family repeats one body under several names: empty ten-pass loops, new
 * Date instances, random ints in 1..100000, three-way clock checks printed to standard output, and
 * BigDecimal difference and quotient rounded half-even to two places. The remaining families are a
 * product over an array of 10..29, a fixed date string parsed in the default time zone, and a
 * checked exception rethrown as unchecked. Editing one variant leaves its siblings as they were.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleProbeB {

    // Loops ten times without doing anything.
    public void idleLoopAlpha() {
        // i is local and the body is empty, so calling this changes no state and returns nothing.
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

    public Date currentDateAlpha() {
        // Each call returns a separate mutable Date set to the current time in epoch milliseconds.
        return new java.util.Date();
    }

    public Date currentDateBeta() {
        return new java.util.Date();
    }

    public Date currentDateGamma() {
        return new java.util.Date();
    }

    public Date currentDateDelta() {
        return new java.util.Date();
    }

    public Date currentDateEpsilon() {
        return new java.util.Date();
    }

    public Date currentDateZeta() {
        return new java.util.Date();
    }

    public Date currentDateEta() {
        return new java.util.Date();
    }

    public Date currentDateTheta() {
        return new java.util.Date();
    }

    public int randomIntAlpha() {
        // Math.random() is below 1, so the truncated value runs from 1 (random 0.0) to 100000
        // (random 0.99999 gives 99999 + 1 = 100000).
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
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
        // The baseline is read once, and each condition reads the clock again. Readings within the
        // same millisecond print "Time stood still!", and a clock moved backward between reads
        // prints the first line.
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
        // Same check as checkClockAlpha; exactly one line is printed per call.
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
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

    public void checkClockZeta() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockEta() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockTheta() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceAlpha() {
        // Each double literal is converted to BigDecimal at its exact binary value; the difference
        // of about -300.22 is rounded half-even to two places, giving -300.22, then narrowed to a
        // float.
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceBeta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceGamma() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceDelta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceEpsilon() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceZeta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // Multiply the integers 10 to 29 held in an array.
    public int productRangeAlpha() {
        // Slot ix receives ix + 10, so the array holds the 20 values 10 through 29.
        int anIntegerArray[] = new int[20];
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        // Starts at 1 so the first factor is kept. The running int product passes
        // Integer.MAX_VALUE at the factor 18 (10 x ... x 18 = 17,643,225,600) and wraps from
        // there, so the result is the full product reduced to 32 signed bits.
        int product = 1;
        for (int ix : anIntegerArray) {
            product *= ix;
        }
        return product;
    }

    public int productRangeBeta() {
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

    public Float ratioAlpha() {
        // 12.12 / 111.33 ≈ 0.10887, which rounds half-even at scale 2 to 0.11 before conversion to
        // float.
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

    public Float ratioDelta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioEpsilon() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioZeta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
        BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public int productRangeDelta() {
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

    public Long parseTimestampAlpha() {
        // The pattern and literal match field for field; parsing uses the default time zone, so
        // the epoch milliseconds differ between hosts in different zones.
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        // A ParseException is only printed, so on failure the method returns 0, autoboxed to Long.
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
       }
       return timestamp;
    }

    public Long parseTimestampBeta() {
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        // The formatter is created per call and never stored, so calls do not share
        // SimpleDateFormat state.
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
       }
       return timestamp;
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

    public void throwWrappedAlpha() {
        // The exception is caught right away and rethrown inside a RuntimeException, so the method
        // never returns normally and callers need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedBeta() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedGamma() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedDelta() {
        // Same wrapping as throwWrappedAlpha: the RuntimeException's cause is the checked
        // exception with message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
