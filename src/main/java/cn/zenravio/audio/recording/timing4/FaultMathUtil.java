/*
 * Groups stateless instance methods that compute a value from literals, the system clock or
 * Math.random, or that throw on purpose. No method reads or writes a field, so calls may come in
 * any order. The decimal methods build BigDecimal operands from double literals, divide or
 * subtract them at two places and narrow the result to Float. The clock checks read
 * System.currentTimeMillis several times and print one of three lines to standard output. The date
 * methods either parse a fixed text with SimpleDateFormat or return the current Date, and the int
 * product methods use overflow-checked multiplication, so they throw instead of wrapping.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FaultMathUtil {

    /**
     * Every call ends with a RuntimeException whose cause is a checked Exception with message
     * "Failed"; the wrapping is what lets the method declare no throws clause.
     */
    public void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatio() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        // Rounding mode 6 is half-even at scale 2: 12.12 / 111.33 is about 0.1089, which rounds to
        // 0.11 before floatValue narrows it to the nearest float.
        return n1.divide(n2, 2, 6).floatValue();
    }

    public int randomCount() {
        // Math.random is in [0, 1), so the scaled value is in [0, 100000) and the +1 moves it to
        // [1, 100001); the int cast truncates, giving 1 to 100000 inclusive, e.g. 0.999999 gives
        // 100000.9, then 100000.
        return (int) (Math.random() * 1e5 + 1);
    }

    public Float subtractGap() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        // new BigDecimal(double) keeps the exact binary value of each literal, so the raw
        // difference carries extra digits near -300.22; setScale(2, 6) rounds them away half-even,
        // giving -300.22.
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * Same operands and rounding as divideRatio, so it also yields 0.11.
     */
    public Float divideShare() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Like raiseError, every call throws a RuntimeException that wraps the "Failed" exception.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three messages, chosen by how successive wall-clock reads compare; the
     * outcome depends only on timing.
     */
    public void checkClockPhase() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, which can be set back, so t2 below t1 is
        // possible.
        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The formatter uses the JVM default time zone, so the same fixed text yields different epoch
     * milliseconds in different zones; a new formatter per call keeps its mutable parse state
     * local.
     */
    public Long parseFixedDate() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same three-way clock check as checkClockPhase.
     */
    public void checkClockRate() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractMargin() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * Same 1 to 100000 range as randomCount.
     */
    public int randomSeedValue() {
        return (int) (Math.random() * 1e5 + 1);
    }

    public void checkClockPulse() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomToken() {
        return (int) (Math.random() * 1e5 + 1);
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Yields -300.22, the same as subtractGap.
     */
    public Float subtractBalance() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    public Float divideQuota() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public Float divideAverage() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    /**
     * Each call allocates a new Date holding the current time in milliseconds, so two calls may
     * differ.
     */
    public Date currentDate() {
        return new Date();
    }

    public Float divideScore() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public Float divideRate() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public void checkClockPeriod() {
        long t1 = System.currentTimeMillis();

        long t2 = System.currentTimeMillis();

        if (t2 < t1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same parse and same 0 result on failure as parseFixedDate.
     */
    public Long parseFixedEpoch() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public int randomNumber() {
        return (int) (Math.random() * 1e5 + 1);
    }

    public Long parseFixedTime() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = dft.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Date currentTime() {
        return new Date();
    }

    public int randomIndex() {
        return (int) (Math.random() * 1e5 + 1);
    }

    /**
     * Always throws; no call returns normally.
     */
    public void raiseException() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractDelta() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    public Float divideWeight() {
        BigDecimal n1 = new BigDecimal(12.12);
        BigDecimal n2 = new BigDecimal(111.33);
        return n1.divide(n2, 2, 6).floatValue();
    }

    public void raiseFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same as currentDate: a fresh Date per call.
     */
    public Date currentMoment() {
        return new Date();
    }

    public Float subtractOffset() {
        BigDecimal n1 = new BigDecimal(12.33);
        BigDecimal n2 = new BigDecimal(312.55);
        return n1.subtract(n2).setScale(2, 6).floatValue();
    }

    /**
     * Multiplies 10 through 29 in int. The true product is far above Integer.MAX_VALUE; the int
     * overflows at 18, which throws ArithmeticException.
     */
    public int productCascade() {
        // Trace: 10 * 11 * ... * 17 = 980179200, still below 2147483647, but times 18 it would be
        // 17643225600, so multiplyExact throws and the return is never reached.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same loop as productCascade, so it also throws ArithmeticException at i = 18 and never
     * returns.
     */
    public int productRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productBand() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productStack() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productFold() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productBlock() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productSpan() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Runs ten empty iterations; it has no result and no side effect.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws at i = 18 like every product method here.
     */
    public int productSequence() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productTotal() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void stallLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The loop bound of 30 is never reached, because i = 18 already overflows.
     */
    public int productRun() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
