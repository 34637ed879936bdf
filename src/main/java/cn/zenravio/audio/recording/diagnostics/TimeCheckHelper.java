/*
 * Holds stand-alone sample routines with no fields and no shared state: fixed-literal date parsing
 * to epoch milliseconds, wall-clock comparisons that print one of three messages, random ints in
 * 1..100000, a checked exception rethrown as a RuntimeException, two fixed BigDecimal calculations
 * rounded to two places and returned as Float, the current Date, an int product of 10 through 29,
 * and a counting loop with an empty body. Methods that share a base name and differ only by a
 * numeric suffix have identical bodies. Every call builds its own objects, and no method relies on
 * another having run first.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCheckHelper {
    /**
     * Always ends by throwing a RuntimeException whose cause is a checked Exception with the
     * message "Failed", so the checked type never reaches the caller's signature.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a new SimpleDateFormat on every call, and SimpleDateFormat instances are not
     * thread-safe when shared. The pattern uses HH, so hours are read on the 0-23 scale.
     */
    public Long parseTimestamp() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            // parse returns a Date in the JVM default time zone, and getTime turns it into
            // milliseconds since the epoch; the value depends on the zone the host is set to.
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            // The failure path only prints the trace; the method then returns the initial 0, boxed
            // as a Long.
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp2() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp3() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp4() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Records one clock reading, then compares up to two later readings against it and prints one
     * of three messages to standard output.
     */
    public void timeMonotonicCheck() {
        long lastTime = System.currentTimeMillis();
        // currentTimeMillis tracks the adjustable wall clock rather than a monotonic source, so a
        // later read can be smaller.
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void loopTen() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public Long parseTimestamp5() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp6() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void loopTen2() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    /**
     * The cast truncates values in [1, 100001), giving 1 to 100000 inclusive; for example,
     * 0.123456 maps to 12346.
     */
    public int randomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The difference is rounded to scale 2 with half-even rounding before floatValue, yielding
     * about -300.22f.
     */
    public Float subtractDelta() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void timeMonotonicCheck2() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestamp7() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void loopTen3() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public void loopTen4() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    /**
     * Product of 10 through 29 in int. It overflows once the factor 18 is reached, which throws
     * ArithmeticException.
     */
    public int productRange() {
        // The loop runs twenty times for i from 10 to 29 but stops at i equal to 18, where the
        // product would be 17643225600.
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws instead of letting the int wrap to an incorrect value, as plain
            // * would.
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void loopTen5() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    /**
     * The RuntimeException is unchecked, so callers are not forced to handle it; the original
     * Exception stays reachable through getCause().
     */
    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * After 17 the running product is 980179200. Multiplying by 18 overflows int, so the call
     * always ends in ArithmeticException.
     */
    public int productRange2() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Long parseTimestamp8() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public Long parseTimestamp9() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Nothing is cached between calls: each one parses the same literal again with a new
     * formatter.
     */
    public Long parseTimestamp10() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public void timeMonotonicCheck3() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestamp11() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * The value comes from the JVM-wide generator behind Math.random and lies between 1 and 100000
     * inclusive.
     */
    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void loopTen6() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Both BigDecimal operands come from doubles and carry their exact binary values; rounding the
     * quotient half-even to two places gives 0.11 as a Float.
     */
    public Float divideRatio() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float divideRatio2() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float divideRatio3() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    /**
     * Returns a new Date holding the millisecond clock reading taken at construction.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Exactly one of the three messages is printed per call, and which one can change between
     * calls on the same machine.
     */
    public void timeMonotonicCheck4() {
        long lastTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int productRange3() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * 12.33 - 312.55 = -300.22 after scaling to two decimal places; the Float return is the
     * nearest representable value.
     */
    public Float subtractDelta2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int productRange4() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Float subtractDelta3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void loopTen7() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public int productRange5() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void loopTen8() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public int productRange6() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void loopTen9() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    /**
     * Same overflow as productRange: the ArithmeticException from factor 18 propagates unchecked
     * to the caller.
     */
    public int productRange7() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Long parseTimestamp12() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns epoch milliseconds for the fixed literal in the default zone, or 0 if parsing
     * throws, after printing the trace.
     */
    public Long parseTimestamp13() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
