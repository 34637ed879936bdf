/*
 * Bundles stateless helper methods that turn fixed inputs or clock readings into results. These
 * cover epoch milliseconds from a fixed date-time literal, random ints from 1 to 100000, new Date
 * objects, and BigDecimal quotients and differences rounded to two places and returned as Float.
 * Others wrap checked exceptions, print clock-comparison messages to standard output and compute
 * an int product guarded against overflow. No fields exist, so nothing is shared between calls and
 * no call order matters. Lettered and numbered variants repeat the bodies of their base methods,
 * so edits must be made to each copy.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamplerThree {

    /**
     * Returns a new Date from the current clock on every call, so a caller that mutates one
     * instance does not affect later results.
     */
    public Date currentDate() {
        return new Date();
    }


    /**
     * Never returns normally. The inner throw is caught at once and rethrown as a RuntimeException
     * carrying it as the cause, which lets the checked type escape without a throws clause.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Prints exactly one of three lines, chosen by comparing later clock readings with the first
     * one taken here.
     */
    public void checkClockProgress() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Truncation toward zero makes the top value 100000: the largest draw just under 1 gives just
     * under 100001, which casts down to 100000.
     */
    public int randomIntOne() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public Float subtractDifference() {
        // Built from double literals, so each BigDecimal holds the exact binary approximation, not
        // the decimal text.
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        // The raw difference is −300.22 plus a tiny binary error. Rounding to scale 2 removes it,
        // and floatValue gives −300.22f.
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideRatio() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        // The quotient, about 0.10887, rounds to 0.11 at two decimals. HALF_EVEN would only pick
        // the even neighbour at an exact tie such as 0.105, which becomes 0.10.
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockDirectionB() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public Float divideRatioB() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Parses with the default time zone and locale of the JVM. On ParseException it prints the
     * trace and returns 0, because longTime keeps its initial value.
     */
    public Long parseFixedTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


    public int randomIntTwo() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public Date currentDateTime() {
        return new Date();
    }


    /**
     * Same result as parseFixedTimeMillis under the same default time zone.
     */
    public Long parseFixedTimeMillisB() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


    public Float subtractDifferenceB() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIntThree() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The RuntimeException's cause is the Exception built two lines up, with message
            // Failed.
            throw new RuntimeException(e);
        }
    }


    public void throwWrappedFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public Float divideRatioC() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockProgressB() {
        long startTime = System.currentTimeMillis();
        // Since the clock is read again here, the outcome depends on timing and can differ from
        // run to run.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public void idleLoopFive() {
        for (int i=0; i<10; i++) {

        }
    }


    public int randomIntFour() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public void checkClockDirectionC() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * A result of 1 needs a draw below 0.00001; every other draw maps to a value in 2..100000.
     */
    public int randomIntFive() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public Date currentTimestamp() {
        return new Date();
    }


    public Float divideRatioD() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        // Returns 0.11f. The scale argument 2 fixes the digits after the point, whatever the size
        // of the quotient.
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void idleLoopSix() {
        for (int i=0; i<10; i++) {

        }
    }


    public Float subtractDifferenceC() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float subtractDifferenceD() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float subtractDifferenceE() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float divideRatioE() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockProgressC() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public int randomIntSix() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public Long parseFixedTimeMillisC() {
        // A new formatter is built per call; the pattern uses HH, so hours are read on the 24-hour
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


    /**
     * result starts at 1 and takes every factor from 10 to 29. The true value, 29!/9!, does not
     * fit in an int; the int overflows at 18, which throws ArithmeticException.
     */
    public int productOfRange() {
        // 1 is the starting product, so the loop's first step yields 10.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Partial products run 110, 1320, 17160, 240240, 3603600, 57657600, then 980179200
            // after i = 17. The next step needs 17643225600, above Integer.MAX_VALUE, so
            // multiplyExact throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

 
    /**
     * Identical result to productOfRange.
     */
    public int productOfRangeB() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Without multiplyExact the int would wrap and the loop would finish with a wrong
            // product; here the overflow surfaces as ArithmeticException.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public void idleLoopOne() {
        for (int i=0; i<10; i++) {

        }
    }


    public int productOfRangeC() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Same bounds, 10 inclusive to 30 exclusive, and the same ArithmeticException at i =
            // 18.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public int productOfRangeD() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public void idleLoopTwo() {
        for (int i=0; i<10; i++) {

        }
    }


    public int productOfRangeE() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Even a long could not hold the full product: 29!/9! is about 2.4 × 10^25, beyond
            // Long.MAX_VALUE (about 9.2 × 10^18).
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public void idleLoopThree() {
        for (int i=0; i<10; i++) {

        }
    }


    public void idleLoopFour() {
        for (int i=0; i<10; i++) {

        }
    }


    public int productOfRangeF() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public int productOfRangeG() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


    public int productOfRangeH() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // The ninth factor, 18, is where the exception is thrown; factors 19 through 29 are
            // never reached.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

}
