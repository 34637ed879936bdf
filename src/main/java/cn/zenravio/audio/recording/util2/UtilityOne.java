/*
 * Produces fixed results and small side effects from literals, the system clock and Math.random.
 * The class holds no fields and no method calls another, so calls may come in any order. Timestamp
 * methods parse one fixed date string in the JVM default time zone. The BigDecimal methods round a
 * quotient or a difference to two places half-even before narrowing it to Float. Product methods
 * multiply an int range with overflow checking, clock methods return a new Date or print which way
 * the clock moved between reads, and the wrapper methods end by throwing an unchecked exception.
 */
package cn.zenravio.audio.recording.util2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// Begin class UtilityOne
public class UtilityOne {

    public Long parseFixedTimestamp1() {
        long timeMillis;
        // Each call builds its own formatter, so no SimpleDateFormat, which keeps a mutable
        // Calendar while parsing, is shared between calls or threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // No time zone is set, so the JVM default zone decides the result: the same text
            // yields different epoch milliseconds on hosts in different zones.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            // 0 is the failure value here, returned after the stack trace has gone to standard
            // error.
            timeMillis = 0;
        }
        return timeMillis;
    }

    public int productOf10To29_1() {
        int val = 1;
        // val starts at 1 and takes each factor in turn: 10, 110, 1320, 17160, 240240, 3603600,
        // 57657600, then 980179200 after num = 17.
        for (int num = 10; num < 30; num += 1)  {
            // multiplyExact throws ArithmeticException rather than wrapping: 980179200 × 18 =
            // 17643225600 exceeds Integer.MAX_VALUE, so each call ends with that exception at num
            // = 18 and the return below is not reached.
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public Float divideSmallRatio1() {
        // new BigDecimal(double) keeps the exact binary value of 12.12, a long expansion near but
        // not equal to 12.12; the rounding below hides the gap.
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // Scale 2 with rounding mode 6, HALF_EVEN: 12.12 / 111.33 ≈ 0.10887 rounds to 0.11, and
        // floatValue then gives the float nearest 0.11.
        return dividend.divide(divisor,2,6).floatValue();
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

    /**
     * The clock is read twice, and each branch compares the later reading with the first
     * one. The first branch runs only if the wall clock was set back
     * between reads. Two reads in the same millisecond take the second branch.
     */
    public void logTimeDirection1() {
        long currentMillis = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractSmallDifference1() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22; the exact difference of the two binary expansions has many
        // more digits, so setScale(2, 6) rounds them away half-even. A rounding mode is required
        // here, because dropping nonzero digits without one throws ArithmeticException.
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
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

    public int randomInt1() {
        // Math.random() lies in [0, 1), so the product lies in [0, 100000); adding 1 and
        // truncating gives 1 to 100000 inclusive, e.g. 0.5 gives 50001.
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Long parseFixedTimestamp4() {
        long timeMillis;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime() gives milliseconds since the Unix epoch; the long is boxed to a Long on
            // return and is never null here.
            timeMillis = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException parseException) {
            parseException.printStackTrace();
            timeMillis = 0;
        }
        return timeMillis;
    }

    public void throwWrappedException1() {
        try {
            // The checked Exception is caught at once and rethrown as the cause of a
            // RuntimeException, so the method needs no throws clause and every call ends with that
            // unchecked exception; getCause() returns the original, which carries "Failed".
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public Float divideSmallRatio2() {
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

    public Float subtractSmallDifference2() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public void logTimeDirection2() {
        // Both readings are stored before any test, so every branch below compares the same pair;
        // only a backward step of the wall clock between them makes later smaller.
        long currentMillis = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == currentMillis) {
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

    public void runEmptyLoop1() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public void runEmptyLoop2() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public void throwWrappedException2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ioE) {
            throw new RuntimeException(ioE);
        }
    }

    public int randomInt2() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public int productOf10To29_2() {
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

    public Float subtractSmallDifference4() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public int randomInt3() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public int productOf10To29_3() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public Float divideSmallRatio3() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public int randomInt4() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Date currentDate1() {
        // Each call returns a new mutable Date set to the current time in milliseconds, so a
        // caller that changes it affects no other result.
        return new Date();
    }

    public int productOf10To29_4() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public int productOf10To29_5() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public Float divideSmallRatio4() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Long parseFixedTimestamp6() {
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

    public int productOf10To29_6() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void logTimeDirection3() {
        long currentMillis = System.currentTimeMillis();
        // later is read right after currentMillis, so the two values usually share a millisecond
        // and the middle branch is the common outcome.
        long later = System.currentTimeMillis();
        if (later < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractSmallDifference5() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // The result is negative because the subtrahend is larger; −300.22 has no exact float
        // form, so floatValue returns the nearest float.
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public int randomInt5() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public int randomInt6() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public void runEmptyLoop4() {
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public int productOf10To29_7() {
        int val = 1;
        for (int num = 10; num < 30; num += 1)  {
            val = Math.multiplyExact(val, num);
        }
        return val;
    }

    public void runEmptyLoop5() {
        // An empty body over ten iterations; nothing is computed, stored or returned.
        for (int num = 0; num < 10; num += 1)  {
        }
    }

    public int randomInt7() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Float subtractSmallDifference6() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, 6).floatValue();
    }

    public Float divideSmallRatio5() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor,2,6).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public void logTimeDirection4() {
        long currentMillis = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < currentMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == currentMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomInt8() {
        return (int) ((Math.random() * 100000d) + 1);
    }

    public Date currentDate3() {
        // Reads the clock at construction; two calls in one millisecond give equal but separate
        // Date objects.
        return new Date();
    }

}
// End class UtilityOne
