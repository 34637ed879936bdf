/*
 * Holds parameterless helpers with no fields, each computing a value from literals, the system
 * clock or Math.random without calling another method here, so call order does not matter. The
 * BigDecimal helpers pass the int 6 as the rounding mode; that is the value of the legacy constant
 * BigDecimal.ROUND_HALF_EVEN, so they round the same way as ModeSelectDialog's helpers. The
 * timestamp helpers box with Long.valueOf explicitly, and productRangeBeta walks its array by
 * index. Both forms give the same results as the versions in ModeSelectDialog.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleProbeA {

    public Float ratioAlpha() {
        // The int 6 equals BigDecimal.ROUND_HALF_EVEN, so 12.12 / 111.33 ≈ 0.10887 is rounded
        // half-even at scale 2 to 0.11 before floatValue.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
    }

    public Date currentDate() {
        // A new Date is built per call, holding the time at construction in epoch milliseconds.
        return new java.util.Date();
    }

    public void throwWrappedAlpha() {
        // The catch directly below receives this exception, so the method always ends by throwing
        // a RuntimeException whose cause carries the message "Failed".
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Float differenceAlpha() {
        // The exact binary values of the two double literals differ by about -300.22; setScale(2,
        // 6) rounds that half-even to -300.22, which floatValue narrows to the nearest float.
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public Float ratioBeta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
    }

    public void checkClockAlpha() {
        // One baseline read, then a fresh clock read in each condition. Equal readings within the
        // same millisecond print the middle line, and a clock set back between reads prints the
        // first.
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedBeta() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Float ratioGamma() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
    }

    public Long parseTimestampAlpha() {
        // The string fits the pattern exactly, and it is interpreted in the JVM's default time
        // zone, so the resulting epoch value depends on the host's zone setting.
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        // Stays 0 if parsing fails, because the ParseException is only printed; Long.valueOf boxes
        // whichever value remains.
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return Long.valueOf(timestamp);
    }

    public Float differenceBeta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public void checkClockBeta() {
        long timeDiff = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float ratioDelta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
    }

    public int randomIntAlpha() {
        // Truncating (100000 × [0, 1)) + 1 gives 1..100000; for example 0.5 gives 50000 + 1 =
        // 50001.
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

    public Float differenceGamma() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public int randomIntBeta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    // Get the system Date()
    public Date currentDateBeta() {
        // Date is mutable and a new one is returned each time, so a caller may change it without
        // affecting later calls.
        return new java.util.Date();
    }

    public Date currentDateDelta() {
        return new java.util.Date();
    }

    public Float differenceDelta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public Date currentDateEpsilon() {
        return new java.util.Date();
    }

    // Throw an Exception inside a try/catch.
    public void throwWrappedDelta() {
        // Because the throw sits inside its own try, control always reaches the catch; the result
        // is a RuntimeException whose getCause() is the "Failed" exception.
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Float ratioEpsilon() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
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

    public int randomIntGamma() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void throwWrappedEpsilon() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Long parseTimestampBeta() {
        String ts = "2010-12-11 12:12:21";
        String format = "yyyy-MM-dd HH:mm:ss";
        // The formatter is local to this call, so no SimpleDateFormat state is shared across calls
        // or threads.
        SimpleDateFormat fmt = new java.text.SimpleDateFormat(format);
        long timestamp = 0;
        try {
            timestamp = fmt.parse(ts).getTime();
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return Long.valueOf(timestamp);
    }

    public void throwWrappedZeta() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Date currentDateZeta() {
        return new java.util.Date();
    }

    public void throwWrappedEta() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public void checkClockEpsilon() {
        long timeDiff = System.currentTimeMillis();
        // The two comparisons each take a new reading, so a single call compares the baseline
        // against two different later times.
        if (System.currentTimeMillis() < timeDiff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeDiff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedTheta() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public int randomIntDelta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public Float differenceEpsilon() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public void throwWrappedIota() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public Float differenceZeta() {
        return  new BigDecimal(12.33).subtract(new BigDecimal(312.55))
          .setScale(2, 6).floatValue();
    }

    public Float ratioZeta() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, 6)
        .floatValue(); 
    }

    public int randomIntEpsilon() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public void throwWrappedKappa() {
        try {
           throw new Exception("Failed");
        } catch (Exception e) {
           throw new RuntimeException(e);
        }
    }

    public int randomIntZeta() {
        double powerFactor = 100000;
        return (int) ((powerFactor * Math.random()) + 1);
    }

    public Date currentDateEta() {
        return new java.util.Date();
    }

    // Loops ten times without doing anything.
    public void idleLoopAlpha() {
        // ix is local and the body is empty, so the loop changes no state.
        for (int ix = 0; ix < 10; ix++) {
        }
    }

    public void idleLoopBeta() {
        for (int ix = 0; ix < 10; ix++) {
        }
    }

    // Multiply the integers 10 to 29 held in an array.
    public int productRangeAlpha() {
        int anIntegerArray[] = new int[20];
        // After filling, slot ix holds ix + 10, giving 10..29 across the 20 slots.
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        // The int product wraps once it passes Integer.MAX_VALUE, which first happens at the
        // factor 18 (10 x ... x 18 = 17,643,225,600); the value returned is the full product of
        // 10..29 reduced to 32 signed bits.
        int product = 1;
        for (int ix : anIntegerArray) {
            product *= ix;
        }
        return product;
    }

    public void idleLoopGamma() {
        for (int ix = 0; ix < 10; ix++) {
        }
    }

    // Multiply the integers 10 to 29 held in an array.
    public int productRangeBeta() {
        int anIntegerArray[] = new int[20];
        for (int ix = 0; ix < anIntegerArray.length; ix++ ) {
           anIntegerArray[ix] = ix + 10;
        }
        int product = 1;
        // The indexed loop reads the same 20 elements in the same order as the enhanced for loop
        // in productRangeAlpha, so both return the same wrapped product.
        for (int ix = 0; ix < anIntegerArray.length; ix++) {
            product *= anIntegerArray[ix];
        }
        return product;
    }

}
