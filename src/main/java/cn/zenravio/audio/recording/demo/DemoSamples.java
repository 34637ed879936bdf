/*
 * Holds no fields and offers standalone helpers, so nothing is shared between calls and they may
 * run in any order. The helpers return the current Date, random ints from 1 to 100000, and
 * BigDecimal quotients or differences rounded to two places as boxed Float. Others parse a fixed
 * date-time string to epoch milliseconds or print the outcome of a clock comparison. Several
 * methods always throw: some wrap a checked Exception in a RuntimeException, and others overflow
 * an int product so multiplyExact throws.
 */
package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DemoSamples {

    public DemoSamples() {
    }

    /**
     * Creates a new mutable Date for the moment of the call, with millisecond precision.
     */
    public Date currentDate() {
        Date createTimestamp = new Date();

        return createTimestamp;
    }

    public Float ratio() {
        // BigDecimal(double) keeps the exact binary value of 12.12 and 111.33; their quotient,
        // about 0.1089, rounds half-even at two places to 0.11, which floatValue returns.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotient() {
        // Identical arithmetic to ratio(); returns 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Always throws: the checked Exception is caught at once and wrapped, so the caller sees an
     * unchecked RuntimeException whose getCause() is the original with message Failed.
     */
    public void failWithWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float fraction() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float division() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float difference() {
        // The exact binary difference is about -300.22; setScale(2, half-even) rounds it to
        // -300.22, and floatValue returns the nearest float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomId() {
        // The scaled random value lies in [1.0, 100001.0), and the cast truncates toward zero, so
        // the result runs from 1 to 100000; e.g. 0.99999 gives 99999.
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    /**
     * Turns a fixed date-time string into milliseconds since the epoch.
     */
    public Long parsedTimestamp() {
        // Left at 0 if parsing fails, which is the only way the method returns 0.
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        // Without a zone in the text, the formatter uses the JVM default time zone, so the same
        // string yields different milliseconds on machines with different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            // The exception is printed to standard error and not rethrown, so callers cannot tell
            // failure from the 0 result except by that value.
            e.printStackTrace();
        }
        return ts;
    }

    public int randomValue() {
        // Independent draw in the same 1 to 100000 range as randomId().
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    /**
     * Same wrap-and-throw as failWithWrapped(); never returns.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * New Date at the call instant, like currentDate().
     */
    public Date nowDate() {
        Date modifyTimestamp = new Date();

        return modifyTimestamp;
    }

    /**
     * Same parse as parsedTimestamp(): default-zone milliseconds, or 0 on failure.
     */
    public Long parsedTime() {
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

    public Long parsedInstant() {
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

    public Float percentage() {
        // Same 0.11 as ratio().
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same fixed-string parse; 0 if the pattern does not match.
     */
    public Long parseStamp() {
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

    public Long parseMoment() {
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

    public Float rate() {
        // Two-place half-even quotient, 0.11, as in ratio().
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseDate() {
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
     * Always throws a RuntimeException whose cause is the checked Exception.
     */
    public void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Range 1 to 100000, drawn on each call.
     */
    public int randomCode() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public Date todayDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    public void explodeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parse as parsedTimestamp().
     */
    public Long parseEpoch() {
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

    public Float ratioSample() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSeed() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    /**
     * Returns a fresh Date for the call moment.
     */
    public Date presentDate() {
        Date codeTimestamp = new Date();

        return codeTimestamp;
    }

    public Long parseTime() {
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

    public void compareClock() {
        // Each test below takes a new reading instead of comparing against one saved value.
        long originalTimestamp = System.currentTimeMillis();
        // currentTimeMillis tracks the wall clock, so this branch is taken only if the system time
        // was set back after the first reading.
        if (System.currentTimeMillis() < originalTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == originalTimestamp) {
            System.out.println("Time stood still!");
        } else {
            // Any other case ends here, normally because at least a millisecond has passed.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-reading check as compareClock(); prints one message.
     */
    public void compareClockTwo() {
        long originalTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < originalTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == originalTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void compareClockThree() {
        long originalTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < originalTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == originalTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns; wraps and rethrows like failWithWrapped().
     */
    public void crashWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs ten empty iterations and leaves no state behind.
     */
    public void spinTen() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productTen() {
        int product = 1;
        // Multiplies 10 through 29 in int. The true product far exceeds Integer.MAX_VALUE, so the
        // int overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // After i = 17 the product is 980179200; multiplying by 18 gives 17643225600, above
            // 2147483647, so multiplyExact throws before any wrapped value is stored.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productTwo() {
        int product = 1;
        // Same loop as productTen(), so it throws the same ArithmeticException.
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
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

    public void spinFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinFive() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinSix() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinSeven() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws ArithmeticException at i = 18, as productTen() does.
     */
    public int productThree() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

}
