/*
 * Collects independent demo methods with no fields or shared state, so any of them can be called
 * in any order without affecting the others. The same few method bodies repeat under different
 * names. They compare clock readings and print one of three messages, return random ints from 1 to
 * 100000, and return BigDecimal subtraction or division results as a Float. Others parse a fixed
 * timestamp literal to epoch milliseconds, return a fresh Date, throw a RuntimeException wrapping
 * a checked Exception, multiply 10 through 29 until Math.multiplyExact throws, or run empty
 * ten-step loops.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiscDemoA {
    /**
     * Takes one clock reading into first, then calls System.currentTimeMillis() again in each
     * condition, so the equality test compares against a third reading. The first branch prints
     * only if the system wall clock was set back between reads. If the millisecond ticks between
     * the second and third reads, the else message prints.
     */
    public void checkClockOrder() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Math.random() is in [0, 1), so the scaled value lies in [1, 100001) and intValue truncates
     * it to 1..100000 inclusive; for example 0.123456 gives 12346.6, returned as 12346.
     */
    public int randomIndex() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * new BigDecimal(double) keeps the exact binary value of each literal, which differs slightly
     * from the decimal digits written here.
     */
    public Float subtractAmounts() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        // The exact difference is about -300.22 followed by a long tail of digits; setScale(2, 6)
        // rounds it to two places with mode 6 (ROUND_HALF_EVEN), giving -300.22, and floatValue
        // narrows that to the nearest float.
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public int randomCount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * The literal matches the pattern, so the catch does not run for this input. The millisecond
     * result depends on the JVM default time zone, which SimpleDateFormat uses to interpret the
     * fields.
     */
    public Long parseFixedDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            // The exception is only printed, so ms keeps its initial 0 and that is returned.
            e.printStackTrace();
        }
        return ms;
    }
    /**
     * Each call builds a new Date holding the current time, so callers can mutate the result
     * without affecting other callers.
     */
    public Date currentDate() {
        Date now = new Date();

        return now;
    }
    /**
     * The checked Exception is caught at once and rethrown as the cause of an unchecked
     * RuntimeException, so no throws clause is needed and the method never returns normally.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Date nowStamp() {
        Date now = new Date();

        return now;
    }
    /**
     * Same three-reading comparison as checkClockOrder.
     */
    public void checkClockTicks() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public Date createTimestamp() {
        Date now = new Date();

        return now;
    }
    public void checkClockSkew() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomAmount() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public int randomSample() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Float subtractFigures() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    /**
     * divide(divisor, 2, 6) sets scale 2 with half-even rounding directly: 12.12 / 111.33 is about
     * 0.10887, which rounds to 0.11 before being narrowed to Float.
     */
    public Float divideShares() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    /**
     * Like throwWrappedFailure; getCause() on the thrown exception returns the "Failed" Exception.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Date newDateValue() {
        Date now = new Date();

        return now;
    }
    public void logClockDrift() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void logClockStatus() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float divideQuotients() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public void compareClockReadings() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same computation as subtractAmounts, returning about -300.22.
     */
    public Float subtractTotals() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public void reportClockChange() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomNumber() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void reportTimeOrder() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public int randomValue() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * Same parse as parseFixedDate, with the result varying by default time zone.
     */
    public Long parseSampleDate() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
    public void throwChained() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Date currentInstant() {
        Date now = new Date();

        return now;
    }
    public void escalateFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float divideValues() {BigDecimal firstValue = new BigDecimal(12.12);
        BigDecimal secondValue = new BigDecimal(111.33);
        Float res = firstValue.divide(secondValue,2, 6).floatValue();
        return res;
    }
    public int factorialTo29() {
        int result = 1;
        // Passes the int range at i = 18 (980,179,200 × 18 = 17,643,225,600), which throws
        // ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Partial products run 110, 1320, 17160, 240240, 3603600, 57657600 and 980179200
            // before the step that throws, so the return is never reached.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
    public Date freshDate() {
        Date now = new Date();

        return now;
    }
    public int randomTicket() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    /**
     * A new SimpleDateFormat is built on every call, so no formatter instance is shared between
     * calls.
     */
    public Long readDateLiteral() {
        String time = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   //这个是你要转成后的时间的格式
        long ms = 0;
        try {
            ms = sdf.parse(time).getTime();    //用date的Parse方法将其解析为Date类型,在用getTime方法转化为毫秒数
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ms;
    }
    public int randomSeed() {
        Double random = Math.random() * 100000 + 1;
        return random.intValue();
    }
    public Date freshInstant() {
        Date now = new Date();

        return now;
    }
    public Float subtractBalances() {BigDecimal firstValue = new BigDecimal(12.33);
        BigDecimal secondValue = new BigDecimal(312.55);
        Float res = firstValue.subtract(secondValue).setScale(2, 6).floatValue();
        return res;
    }
    public void verifyClockMonotonic() {
        long first = System.currentTimeMillis();
        if (System.currentTimeMillis() < first) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == first) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Same loop as factorialTo29, so it throws ArithmeticException at i = 18 instead of returning.
     */
    public int productOfRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
    /**
     * The body is empty and i is local, so the ten iterations have no observable effect.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
    public int multiplyRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
    public int rangeProductOf() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
    /**
     * Same empty loop as spinLoop.
     */
    public void tickLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
