/*
 * Holds independent, stateless helpers: clock-direction checks that print one of three messages,
 * and two-decimal BigDecimal division and subtraction on double constants returned as Float. A
 * parser turns a constant date-time text into epoch milliseconds with a 0L fallback. The rest are
 * current-Date and random-int sources, methods that always throw a wrapped exception, checked int
 * products over a fixed range, and empty loops. With no fields, calls share nothing and may run in
 * any order; numbered copies behave like the unnumbered method of the same name.
 */
package cn.zenravio.audio.recording.sampling;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSamplerB {

    /**
     * Records a baseline, then each test makes a fresh System.currentTimeMillis call, so the
     * less-than and equality checks may compare different readings; with baseline 500, reads of
     * 500 then 501 skip both tests and print the forward message.
     */
    public void checkClockDirection() {


        long current_time = System.currentTimeMillis();

        // Holds only if the wall clock was set back between the baseline and this read.
        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Returns a newly allocated Date for the moment of the call; separate calls never share an
     * instance.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * The quotient of 12.12 and 111.33 is about 0.1089; divide at scale 2 with HALF_EVEN gives
     * 0.11, boxed as a Float near 0.11.
     */
    public Float divideRatio() {
        double a = 12.12;
        double b = 111.33;
        // Built from doubles, so each BigDecimal carries the constant's exact binary value; the
        // tiny error sits well below the rounding position.
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 12.33 minus 312.55 is -300.22 after setScale(2, HALF_EVEN) absorbs the binary error of the
     * double inputs; floatValue returns the nearest float.
     */
    public Float subtractDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a constant text through a per-call SimpleDateFormat that uses the JVM default time
     * zone, so the millisecond result changes with that zone.
     */
    public Long parseFixedTime() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            // The value returns straight from the try block; time only carries it there.
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure prints the stack trace and yields 0L, the epoch start, instead of an
            // exception.
            return 0L;
        }
    }

    public Float divideRatio2() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * With r from Math.random in [0, 1), 100000 * r + 1 falls in [1, 100001) and truncation gives
     * 1 to 100000; r = 0.25 maps to 25001.
     */
    public int randomNumber() {

        return (int) (100000 * Math.random() + 1);

    }

    public Float divideRatio3() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio4() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws a checked Exception and rethrows it wrapped, so every call ends in a RuntimeException
     * with that Exception as its cause.
     */
    public void throwWrapped() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The original exception and its "Failed" message stay reachable through getCause.
            throw new RuntimeException(e);
        }

    }

    public void throwWrapped2() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float divideRatio5() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime2() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Long parseFixedTime3() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Long parseFixedTime4() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    /**
     * Clock check copy; prints one message per call.
     */
    public void checkClockDirection2() {


        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float divideRatio6() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection3() {


        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float divideRatio7() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float divideRatio8() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Wrapped-exception copy; always throws.
     */
    public void throwWrapped3() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void checkClockDirection4() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void throwWrapped4() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float divideRatio9() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Random copy, range 1 to 100000.
     */
    public int randomNumber2() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * Parse copy with its own formatter and the 0L fallback.
     */
    public Long parseFixedTime5() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public void checkClockDirection5() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Date currentDate4() {
        return new Date();
    }

    public Date currentDate5() {
        return new Date();
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Last clock check copy, with the same two fresh reads.
     */
    public void checkClockDirection6() {


        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis() == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomNumber3() {

        return (int) (100000 * Math.random() + 1);

    }

    public int randomNumber4() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * Ten empty iterations, i from 0 to 9; nothing outside the loop changes.
     */
    public void emptyLoop() {

        for (int i=0; i < 10; i++) {

        }
    }

    /**
     * Checked product of 10 through 29: after i = 17 it is 980179200, and multiplying by 18
     * exceeds Integer.MAX_VALUE 2147483647, so Math.multiplyExact throws ArithmeticException there
     * rather than wrapping around.
     */
    public int productRange() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public void emptyLoop2() {

        for (int i=0; i < 10; i++) {

        }
    }

    public void emptyLoop3() {

        for (int i=0; i < 10; i++) {

        }
    }

    public int productRange2() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public void emptyLoop4() {

        for (int i=0; i < 10; i++) {

        }
    }

    public void emptyLoop5() {

        for (int i=0; i < 10; i++) {

        }
    }

    /**
     * Same checked product and the same ArithmeticException at i = 18.
     */
    public int productRange3() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    /**
     * Final empty-loop copy.
     */
    public void emptyLoop6() {

        for (int i=0; i < 10; i++) {

        }
    }

}
