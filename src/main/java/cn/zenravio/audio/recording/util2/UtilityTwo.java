/*
 * Computes each result from literals, System.currentTimeMillis, new Date or Math.random, with no
 * fields and no calls between methods, so calls need no order. Parse methods turn one fixed date
 * string into epoch milliseconds in the default time zone, returning 0 on failure. BigDecimal
 * methods round to two places half-even before narrowing to Float. The int product methods always
 * end in ArithmeticException, and the wrapper methods always throw a RuntimeException. The
 * clock-direction methods read the clock again inside each test, so one call may take up to three
 * readings.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Begin class UtilityTwo
public class UtilityTwo {

    public void logTimeDirection1() {
        // currentMillis is the only stored reading; each test below calls the clock again, so the
        // less-than and equality tests compare against two different later readings.
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            // Printed only if the wall clock, which System.currentTimeMillis follows, was set back
            // between the first two reads.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            // Printed when the third reading equals the first, typically because all the reads
            // fell within the same millisecond.
            System.out.println("Time stood still!");
        } else {
            // Reached when the second reading is not earlier and the third differs from the first,
            // usually because a millisecond boundary passed.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void logTimeDirection2() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomInt1() {
        // The result runs from 1 to 100000 inclusive: Math.random() below 1 keeps the scaled value
        // under 100000, and the +1 before truncation lifts 0.0 to 1.
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Float divideSmallRatio1() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Rounds to two places with mode 6, HALF_EVEN: 12.12 / 111.33 ≈ 0.10887 becomes 0.11, then
        // narrows to the float nearest 0.11.
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Float divideSmallRatio2() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Long parseFixedTimestamp1() {
        long timeMillis;
        // A new SimpleDateFormat per call, so no instance and its mutable Calendar is shared
        // between calls.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsed in the JVM default time zone, so the epoch milliseconds returned vary with
            // the host's zone setting.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            // Failure prints the trace to standard error and returns 0 rather than propagating.
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Date currentDate1() {
        // Builds a new mutable Date at the current millisecond; each call yields a separate
        // object.
        return new Date();
    }

    public int productOf10To29_1() {
        int val = 1;
        // The product grows 10, 110, 1320, … to 980179200 after num = 17; at 18, multiplyExact
        // throws ArithmeticException because 17643225600 exceeds Integer.MAX_VALUE, so no call
        // returns.
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public int productOf10To29_2() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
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

    public Date currentDate2() {
        return new Date();
    }

    public void throwWrappedException1() {
        try {
            // The checked Exception is caught within the same method and rethrown as the cause of
            // a RuntimeException, so no throws clause is needed and each call ends with the
            // unchecked exception.
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public void logTimeDirection3() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void runEmptyLoop1() {
        // Counts num from 0 to 9 with an empty body; no value is produced or kept.
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float divideSmallRatio3() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Passing a scale and a rounding mode keeps divide from throwing; the one-argument divide
        // throws ArithmeticException when the quotient has no terminating decimal form.
        return dividend.divide(divisor,2,6).floatValue();
    }

    public void throwWrappedException2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public int productOf10To29_3() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void runEmptyLoop2() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public void throwWrappedException3() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public Float subtractSmallDifference1() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22 once setScale(2, 6) rounds away the extra digits that the
        // double-built operands bring in; a rounding mode is needed because dropping nonzero
        // digits without one throws ArithmeticException.
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public Long parseFixedTimestamp3() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // HH takes a 0–23 hour, so 12 is noon; the default lenient parsing would roll
            // out-of-range fields over instead of failing.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public void logTimeDirection4() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideSmallRatio4() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public void logTimeDirection5() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedException4() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public void logTimeDirection6() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideSmallRatio5() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Long parseFixedTimestamp4() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime() returns milliseconds since the Unix epoch; the long is boxed to a non-null
            // Long.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public Date currentDate4() {
        return new Date();
    }

    public int randomInt2() {
        // No seed is set and Math.random() uses one generator shared across the JVM, so values
        // differ from run to run.
        return (int) ((Math.random() * 100000d) + 1);
    }

    public int randomInt3() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public void throwWrappedException5() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public int randomInt4() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Float divideSmallRatio6() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public void logTimeDirection7() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void logTimeDirection8() {
        long currentMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void runEmptyLoop3() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public void runEmptyLoop4() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public Float subtractSmallDifference2() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // The result is negative, −300.22, which float cannot hold exactly, so floatValue gives
        // the nearest float.
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public void throwWrappedException6() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public Date currentDate5() {
        return new Date();
    }

    public Float divideSmallRatio7() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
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

    public void logTimeDirection9() {
        long currentMillis = System.currentTimeMillis();
        // This variant also reads the clock once per evaluated test, so the equality outcome rests
        // on a later reading than the less-than outcome.
        if (System.currentTimeMillis() < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractSmallDifference3() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

}
// End class UtilityTwo
