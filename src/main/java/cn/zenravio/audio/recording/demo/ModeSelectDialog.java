/*
 * Declares no fields and no user-interface state; it only offers standalone helpers, so calls need
 * no order and share nothing. The helpers return the current Date, random ints from 1 to 100000,
 * or BigDecimal quotients and differences rounded half-even to two places as boxed Float. Others
 * parse a fixed date-time string into epoch milliseconds or print which way the clock moved
 * between readings. Some methods always throw: wrapped checked exceptions, or ArithmeticException
 * from an overflowing int product.
 */
package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ModeSelectDialog {

    public ModeSelectDialog() {
    }

    public Float difference() {
        // The exact binary values of the two literals differ by about -300.22; setScale(2) with
        // half-even rounding gives -300.22, returned as the nearest float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratio() {
        // Divides the exact binary values at scale 2 with half-even rounding: about 0.1089 becomes
        // 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void compareClock() {
        // Takes the first of up to three readings; each comparison reads the clock again.
        long referenceTimestamp = System.currentTimeMillis();
        // Holds only if the wall clock was set back between the first two readings.
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            // The third reading matched the first, so no millisecond boundary was crossed.
            System.out.println("Time stood still!");
        } else {
            // Reached for any other third reading, normally a later one.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Parses a fixed string with yyyy-MM-dd HH:mm:ss in the JVM default time zone and returns
     * epoch milliseconds.
     */
    public Long parsedTime() {
        // Remains 0 when parsing fails, so 0 marks a failed parse.
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            // Printed to standard error only; the method goes on to return 0.
            e.printStackTrace();
        }
        return ts;
    }

    public Float differenceTwo() {
        // Same -300.22 result as difference().
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void compareClockTwo() {
        long referenceTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same parse as parsedTime(); the result depends on the default zone.
     */
    public Long parsedStamp() {
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Returns a new mutable Date for the instant of the call.
     */
    public Date currentDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    public Float differenceThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 0.11 quotient as ratio().
     */
    public Float quotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomId() {
        // Math.random() is in [0, 1), so after scaling and adding 1 the cast yields 1 to 100000;
        // e.g. 0.25 gives 25001.
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public int randomValue() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public Date nowDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    /**
     * Same fixed-string parse, 0 on failure.
     */
    public Long parsedEpoch() {
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    public Float fraction() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another independent value from 1 to 100000.
     */
    public int randomCode() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public Date presentDate() {
        Date codeTimestamp = new Date();

        return codeTimestamp;
    }

    public Float rate() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parsedMoment() {
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Same three-reading clock check as compareClock().
     */
    public void compareClockThree() {
        long referenceTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomSeed() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    /**
     * Also -300.22 from the same subtraction and rounding.
     */
    public Float differenceFour() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date todayDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    /**
     * Never returns: the checked Exception is wrapped, so callers get an unchecked
     * RuntimeException whose message is java.lang.Exception: Failed.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceFive() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 1 to 100000 range as randomId().
     */
    public int randomSpan() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    /**
     * Always throws the same wrapped Exception as raiseFailure().
     */
    public void explodeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float percentage() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same -300.22 as difference().
     */
    public Float differenceSix() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date dateNow() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    /**
     * Prints one of three messages, as compareClock() does.
     */
    public void compareClockFour() {
        long referenceTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns; wraps and rethrows like raiseFailure().
     */
    public void crashWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productTen() {
        int product = 1;
        // Multiplies 10 through 29 in int. The int overflows at 18, which throws
        // ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // The product reaches 980179200 after i = 17; times 18 it would be 17643225600, beyond
            // Integer.MAX_VALUE.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same loop as productTen(), so it throws at i = 18 and never returns.
     */
    public int productTwo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Ten empty iterations; it changes no state.
     */
    public void spinTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productThree() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productFour() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws ArithmeticException at i = 18, like productTen().
     */
    public int productFive() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinSix() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productSix() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same empty ten-step loop as spinTen().
     */
    public void spinSeven() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
