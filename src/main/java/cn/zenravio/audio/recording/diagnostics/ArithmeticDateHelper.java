/*
 * Holds small routines that stand alone and share no state: a random int in 1..100000, a checked
 * exception rethrown as a RuntimeException, two fixed BigDecimal calculations rounded to two
 * places and returned as Float, parsing a fixed date-time literal to epoch milliseconds, the
 * current Date, an int product of 10 through 29, and a counting loop with an empty body. Methods
 * that share a base name and differ only by a numeric suffix have identical bodies. The class has
 * no fields, so the methods can be called in any order, and each call builds its own objects.
 */
package cn.zenravio.audio.recording.diagnostics;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArithmeticDateHelper {
    /**
     * Math.random() returns a value in [0, 1). Scaling by 100000 and adding 1 gives [1, 100001),
     * and the int cast truncates, so results run from 1 to 100000 inclusive. For example, 0.5
     * gives 50001 and 0.999999 gives 100000.
     */
    public int randomInt() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Always throws. The checked Exception is caught at once and rethrown as the cause of an
     * unchecked RuntimeException, so callers need no throws clause and reach the "Failed" message
     * through getCause().
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The BigDecimal(double) constructor keeps the exact binary value of each literal, so the
     * result is set by the explicit scale of 2 with half-even rounding. About 0.1089 rounds to
     * 0.11, which is then returned as the nearest float.
     */
    public Float divideRatio() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    /**
     * Parses in the JVM default time zone, so the same literal yields different epoch milliseconds
     * on machines set to different zones. Each call creates its own SimpleDateFormat, and
     * SimpleDateFormat instances are not thread-safe when shared.
     */
    public Long parseTimestamp() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = "2010-12-11 12:12:21";
        long date = 0;
        try {
            date = sf.parse(dateStr).getTime();
        } catch (ParseException e) {
            // On a ParseException the trace goes to standard error and the initial 0 is returned
            // instead of an exception.
            e.printStackTrace();
        }
        return date;
    }

    public Float divideRatio2() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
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

    public Float divideRatio3() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    /**
     * 12.33 minus 312.55 is -300.22. Because the operands come from doubles they carry long
     * scales, so setScale(2, HALF_EVEN) trims the difference to two places before floatValue
     * returns roughly -300.22f.
     */
    public Float subtractDelta() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Each call returns a new Date holding the clock reading, in milliseconds, at construction.
     */
    public Date currentDate() {
        return new Date();
    }

    public Float subtractDelta2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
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

    public Float subtractDelta3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float subtractDelta4() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Same wrapping as throwFailure: the RuntimeException thrown here has the checked Exception as
     * its cause, so callers that catch only Exception subclasses other than RuntimeException will
     * not intercept it.
     */
    public void throwFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float subtractDelta5() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float subtractDelta6() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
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

    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Multiplies 10 through 29. The product passes Integer.MAX_VALUE once 18 is multiplied in
     * (17643225600), so the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange2() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException on overflow, whereas a plain * would wrap
            // silently to a wrong value.
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void loopTen2() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public Float divideRatio4() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float subtractDelta7() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractDelta8() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The partial product over 10..17 is 980179200, which still fits below Integer.MAX_VALUE
     * (2147483647). The next factor, 18, makes multiplyExact throw.
     */
    public int productRange3() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    public Float subtractDelta9() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Float divideRatio5() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int productRange4() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    /**
     * Math.random draws from one generator shared across the JVM, so calls to the randomInt copies
     * consume the same sequence rather than separate streams.
     */
    public int randomInt6() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatio6() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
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
     * The float conversion keeps about seven significant digits, so -300.22 comes back as the
     * nearest float rather than as an exact decimal.
     */
    public Float subtractDelta10() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    /**
     * Nothing is cached: every call builds a formatter and parses again, and it returns a boxed
     * Long made from the primitive result.
     */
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

    public int randomInt7() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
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

    public void loopTen() {
        for (int todo = 0; todo < 10; todo++) {

        }
    }

    public int productRange() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }

    /**
     * The ArithmeticException is unchecked and propagates straight to the caller, just as in
     * productRange2, so no int is handed back.
     */
    public int productRange5() {
        int numTimes = 1;
        for (int i = 10; i < 30; i++) {
            numTimes = Math.multiplyExact(numTimes, i);
        }
        return numTimes;
    }
}
