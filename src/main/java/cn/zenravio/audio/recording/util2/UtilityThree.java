/*
 * Computes each result from literals, System.currentTimeMillis, new Date or Math.random. There are
 * no fields and no calls between methods, so no call order matters. Parse methods return epoch
 * milliseconds in the default time zone, or 0 on failure. BigDecimal methods return two-place
 * half-even results as Float, and the int product methods end in ArithmeticException. The
 * clock-direction methods here read the clock again inside each test rather than comparing one
 * stored pair.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Begin class UtilityThree
public class UtilityThree {

    public int randomInt1() {
        // No seed is set and Math.random() draws from one generator shared across the JVM; scaling
        // by 100000, adding 1 and truncating yields 1 to 100000, so 0.0 gives 1.
        return (int) ((Math.random() * 100000d) + 1);
    }

    public int productOf10To29_1() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            // multiplyExact stops the run by throwing ArithmeticException once the product leaves
            // int range: after num = 17 it is 980179200, and times 18 it would be 17643225600.
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public Long parseFixedTimestamp1() {
        long timeMillis;
        // A fresh formatter per call avoids sharing a SimpleDateFormat, whose parse keeps state in
        // a mutable Calendar.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The default time zone applies, so the epoch milliseconds returned depend on where
            // the JVM runs.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            // A ParseException prints its trace and leaves 0 as the result.
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Long parseFixedTimestamp2() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Date currentDate1() {
        // A new Date per call, set to the clock's current millisecond; callers own it and may
        // change it freely.
        return new Date();
    }

    public Long parseFixedTimestamp3() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public void throwWrappedException1() {
        try {
            // Thrown and caught in one block, then rethrown as the cause of a RuntimeException;
            // the method therefore declares no throws, and no call returns normally.
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public int productOf10To29_2() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void throwWrappedException2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public Float divideSmallRatio1() {
        BigDecimal dividend = new BigDecimal(12.12);
        // Scale 2 with mode 6 (HALF_EVEN) turns 0.10887… into 0.11. Passing the scale also keeps
        // divide from throwing ArithmeticException, which the one-argument form does when the
        // quotient has no terminating decimal form.
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public int randomInt2() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public void runEmptyLoop1() {
        // Ten iterations of an empty body; the method computes and returns nothing.
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Long parseFixedTimestamp4() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Date currentDate2() {
        return new Date();
    }

    public void runEmptyLoop2() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float subtractSmallDifference1() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22 after setScale(2, 6) drops, half-even, the extra digits of the
        // double expansions; without a rounding mode that drop would throw ArithmeticException.
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float subtractSmallDifference2() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public int productOf10To29_3() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void runEmptyLoop3() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public void runEmptyLoop4() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float divideSmallRatio2() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public void logTimeDirection1() {
        long currentMillis = System.currentTimeMillis();
        // Each condition reads the clock anew instead of reusing one value, so up to three
        // readings are made and the equality test compares a reading taken after the one the
        // less-than test used.
        if (System.currentTimeMillis() < currentMillis) {
            // Reached only if the wall clock was set back between the first two reads.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            // Reached when the third reading equals currentMillis, which happens when the reads
            // share a millisecond.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float subtractSmallDifference3() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public void throwWrappedException3() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public void runEmptyLoop5() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Long parseFixedTimestamp5() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Date currentDate5() {
        return new Date();
    }

    public void runEmptyLoop6() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float divideSmallRatio3() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // new BigDecimal(12.12) holds the exact binary value of that double, not the decimal
        // 12.12; only the two-place rounding makes the result read as 0.11.
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Float divideSmallRatio4() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public int randomInt3() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Float divideSmallRatio5() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public int productOf10To29_4() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void runEmptyLoop7() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float divideSmallRatio6() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public int productOf10To29_5() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void runEmptyLoop8() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float subtractSmallDifference4() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public Long parseFixedTimestamp6() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The formatter is lenient by default, so it would roll out-of-range fields over
            // rather than fail; HH reads a 0–23 hour, so 12 is noon.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Float divideSmallRatio7() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Long parseFixedTimestamp7() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public void logTimeDirection2() {
        // As above, each test reads the clock afresh; the final branch runs when the second
        // reading is not earlier and the third is not equal to this one.
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void runEmptyLoop9() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public int productOf10To29_6() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            // The overflow check halts this product too: multiplyExact throws at num = 18, so the
            // return is not reached.
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

}
// End class UtilityThree
