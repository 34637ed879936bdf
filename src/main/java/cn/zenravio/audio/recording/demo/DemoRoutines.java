/*
 * Stateless demo helpers that read the clock or Math.random, compute from fixed constants, or end
 * by throwing an unchecked exception. The class declares no fields and no method calls another, so
 * calls may come in any order on any instance. Decimal results are rounded to two places with
 * BigDecimal and returned as boxed Float. Parsed times return as boxed Long epoch milliseconds.
 * The clock checks report only by printing to standard output.
 */
package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DemoRoutines {

    public DemoRoutines() {
    }

    /**
     * Returns a new Date set to the instant of the call, to the millisecond; each call gets its
     * own mutable object, so changing it affects no other result.
     */
    public Date currentDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    public int randomId() {
        // Math.random() lies in [0, 1), so the scaled value lies in [1.0, 100001.0) and the cast
        // truncates it to an int from 1 to 100000; e.g. 0.5 gives 50001.0, which becomes 50001.
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public void compareClock() {
        // First of up to three separate clock readings; each test below reads the clock again
        // rather than reusing one value.
        long referenceTimestamp = System.currentTimeMillis();
        // currentTimeMillis follows wall-clock time, so this holds only if the system clock was
        // set back between the first two readings.
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            System.out.println("Time stood still!");
        } else {
            // Reached whenever the third reading differs from the first and the second was not
            // earlier, normally because a millisecond has passed.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date nowDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    public void compareClockTwo() {
        // Repeats the three-reading check of compareClock() and prints exactly one of its three
        // messages.
        long referenceTimestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < referenceTimestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == referenceTimestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomValue() {
        // Same 1 to 100000 range as randomId(), drawn anew on each call.
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public int randomCode() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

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

    public Float ratio() {
        // new BigDecimal(double) takes the exact binary value of each literal, not its decimal
        // text. The quotient of about 0.1089 is rounded half-even at scale 2 to 0.11, then
        // returned as the nearest float.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float quotient() {
        // Same computation as ratio(), so it also returns 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Never returns normally: the checked Exception is caught and rethrown as the cause of a
     * RuntimeException, so callers need no throws clause. The wrapper's message is the cause's
     * toString(), java.lang.Exception: Failed.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomSeed() {
        int randomInt = (int) (Math.random() * 100000.0 + 1.0);
        return randomInt;
    }

    public Float fraction() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a fixed date-time string with the pattern yyyy-MM-dd HH:mm:ss and returns its epoch
     * milliseconds.
     */
    public Long parsedTime() {
        // Stays 0 if parsing fails, so a result of 0 signals that the string did not match the
        // pattern.
        long ts = 0;
        String datetime = "2010-12-11 12:12:21";
        // The text carries no zone, so SimpleDateFormat reads it in the JVM default time zone and
        // the result shifts with that setting; a new formatter per call means none is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(datetime);
            ts = dt.getTime();
        } catch (ParseException e) {
            // Only printed to standard error; the method still returns, with ts at 0.
            e.printStackTrace();
        }
        return ts;
    }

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

    public Float difference() {
        // Subtracting the exact binary values gives about -300.22 with a long binary tail;
        // setScale(2) with half-even rounding trims it to -300.22 before floatValue.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float rate() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float division() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Like raiseFailure(), it always ends with a RuntimeException wrapping the checked Exception.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parse as parsedTime(): epoch milliseconds in the default zone, or 0 on a
     * ParseException.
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

    public Float ratioValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void signalFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fresh Date for the call instant, as in currentDate().
     */
    public Date presentDate() {
        Date codeTimestamp = new Date();

        return codeTimestamp;
    }

    public void explodeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float sampleRatio() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceTwo() {
        // Same subtraction and rounding as difference(), giving -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same parse as parsedTime(); 0 if the string fails to parse.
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

    public Float percentage() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date todayDate() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
    }

    /**
     * Never returns; throws the same wrapped Exception as raiseFailure().
     */
    public void crashWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date dateNow() {
        Date effectiveFrom = new Date();

        return effectiveFrom;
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
     * Ten iterations of an empty body; it changes no state and returns nothing.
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

    public void spinFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productTen() {
        int product = 1;
        // Product of 10 through 29 in int arithmetic. The int overflows at 18, which throws
        // ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // After i = 17 the product is 980179200; times 18 it would be 17643225600, above
            // Integer.MAX_VALUE of 2147483647, so multiplyExact throws instead of wrapping.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same loop as productTen(), so it throws ArithmeticException at i = 18 and never reaches its
     * return.
     */
    public int productTwo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productThree() {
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

    /**
     * Also throws at i = 18, as productTen() does.
     */
    public int productFour() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

}
