/*
 * Groups stateless public methods that each run one small, fixed computation and then return its
 * result, print a message or throw. The computations are bounded random ints, wall-clock reads,
 * parsing of a constant timestamp, two-place BigDecimal arithmetic, wrapping of a checked
 * exception, an overflow-checked product and an empty loop. Each computation appears several times
 * under numbered names with identical bodies. The class has no fields, so the methods share no
 * state, can be called in any order and do not call one another.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeA {
    /**
     * Math.random returns a double in [0, 1), so scaling by 100000 gives [0, 100000) and adding 1
     * gives [1, 100001). The int cast then truncates, giving 1 to 100000 inclusive; for example,
     * 0.999995 becomes 100000.5 and then 100000.
     */
    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void checkClockOrder() {
        // The clock is read three times: here, and once in each condition, so the else-if compares
        // a later reading than the if does. With current at 1000, a second read of 1000 fails the
        // first test, and a third read of 1001 fails the equality, which prints the forward
        // message.
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Long parseFixedTime() {
        // SimpleDateFormat parses in the JVM's default time zone, so the millisecond value depends
        // on that setting; a new formatter is built on each call, so no instance is shared between
        // calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            // On a parse failure the trace goes to standard error and time keeps its initial 0, so
            // the caller gets 0, the epoch, with no exception.
            exception.printStackTrace();
        }
        return time;
    }

    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void checkClockOrder2() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Always throws: the checked Exception is caught at once and rethrown as the cause of a
     * RuntimeException, so no throws clause is needed and callers reach the original message
     * through getCause().
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new Date holding the current time to the millisecond.
     */
    public Date currentDate() {
        return new Date();
    }

    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float ratioDivide() {
        // new BigDecimal(double) keeps the exact binary value of each literal, which differs
        // slightly from the written decimal. Dividing at scale 2 with half-even rounding turns
        // about 0.10887 into 0.11, which floatValue returns as the nearest float.
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public Float differenceScaled() {
        // The subtraction gives roughly -300.22 with many trailing binary-derived digits. setScale
        // is given a rounding mode because without one it throws ArithmeticException whenever
        // digits must be dropped; the value rounds to -300.22 before conversion to float.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public void spinLoop2() {
        // Runs ten empty iterations and returns nothing, so it has no observable effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float ratioDivide2() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public Long parseFixedTime3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float differenceScaled2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float ratioDivide3() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber4() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Date currentDate5() {
        return new Date();
    }

    public int randomNumber5() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * The int product overflows. After 17 it is 980,179,200, and times 18 it becomes
     * 17,643,225,600, past Integer.MAX_VALUE, which throws ArithmeticException.
     */
    public int productRange2() {
        // The product starts at 1, the identity for multiplication.
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public Long parseFixedTime4() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public void checkClockOrder3() {
        long current = System.currentTimeMillis();
        // If the clock only moves forward, equality here means all three reads fell within the
        // same millisecond.
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Float ratioDivide4() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime5() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public Float differenceScaled3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float differenceScaled4() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float differenceScaled5() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void checkClockOrder4() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void checkClockOrder5() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float differenceScaled6() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange() {
        int product = 1;
        // Math.multiplyExact is used instead of * so that leaving int range throws rather than
        // wrapping silently to a wrong value; with these fixed bounds the loop never runs to
        // completion.
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop8() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange3() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public int productRange4() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            // Each step multiplies the running product by x, so before step x it holds the product
            // of 10 through x - 1.
            product = Math.multiplyExact(product, x);
        }
        return product;
    }
}
