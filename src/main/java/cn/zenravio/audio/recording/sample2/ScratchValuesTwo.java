/*
 * Provides parameterless sample routines with no shared fields: a fixed date-time text parsed to
 * epoch milliseconds, BigDecimal ratios and differences rounded to two places, new Date objects,
 * random ints, clock-order checks that print a line, exceptions rethrown wrapped, an int product
 * guarded by multiplyExact, and empty loops. Each call stands alone, so order does not matter, and
 * many methods repeat another's body exactly under a different name.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchValuesTwo {

    public Float differenceValue() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        // Both operands hold the exact binary expansions of their literals; setScale(2, HALF_EVEN)
        // rounds their difference to -300.22 before floatValue narrows it.
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        // A scale and rounding mode are required here, since 12.12 / 111.33 does not terminate;
        // the quotient, about 0.10887, rounds HALF_EVEN to 0.11.
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            // Rethrowing as RuntimeException keeps the checked exception out of the signature; the
            // caller always gets an unchecked exception whose cause says "Failed".
            throw new RuntimeException(e);
        }
    }

    public void failWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime() {
        String t = "2010-12-11 12:12:21";
        // Pattern and literal match, so parsing succeeds, but the JVM default time zone decides
        // the instant: 1292069541000 under UTC, less in zones ahead of UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            // The fallback keeps time at 0, so a failed parse returns the epoch itself.
            e.printStackTrace();
        }
        return time;
    }

    public Date nowDate() {
        // New mutable Date set to the current time on every call.
        return (new Date());
    }

    public void reportClockOrder() {
        // Kept as the reference reading; the two conditions below each take a newer one.
        long currentTs = System.currentTimeMillis();
        // Only a backward wall-clock adjustment between reads makes the later value smaller.
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Word-for-word copy of reportClockOrder.
     */
    public void verifyClockMonotonic() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long loadFixedTime() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Same division as divideRatio; returns the float nearest 0.11.
     */
    public Float quotientRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another wrap-and-rethrow that never returns normally.
     */
    public void abortWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt() {
        // Math.random() is below 1.0, so the scaled value stays under 100000 and the +1 before
        // truncation gives 1 to 100000; 0.25 gives 25001.
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float computeRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void rethrowWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same 1 to 100000 range as randomInt.
     */
    public int nextRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Like computeRatio, rounds 12.12 / 111.33 to 0.11; reciprocalRatio, ratioOfValues and
     * fractionRatio repeat it.
     */
    public Float quotientValue() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int pickRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float reciprocalRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Fixed-date parse copy with the same time-zone dependence.
     */
    public Long fixedEpochMillis() {
        String t = "2010-12-11 12:12:21";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = sdf.parse(t).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void logClockOrder() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int drawRandomInt() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Same wrap-and-throw as throwWrapped.
     */
    public void wrapFailure() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date systemDate() {
        return (new Date());
    }

    public void checkClockMonotonic() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Another copy of the three-way clock check.
     */
    public void clockOrderCheck() {
        long currentTs = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomSample() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float ratioOfValues() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 1 to 100000 draw as randomInt.
     */
    public int randomSpan() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float subtractValues() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomRoll() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Float fractionRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseWrapped() {
        try {
            throw (new Exception("Failed"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate() {
        return (new Date());
    }

    public int randomIndex() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    public Date currentTimestampDate() {
        return (new Date());
    }

    public Date todayDate() {
        return (new Date());
    }

    public int randomDraw() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Same -300.22 subtraction as differenceValue.
     */
    public Float computeDifference() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float diffValue() {
        BigDecimal a2 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        return a2.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Another 1 to 100000 draw from the shared Math.random generator.
     */
    public int randomNumber() {
        int b = (int) (Math.random() * 100000.0 + 1.0);
        return b;
    }

    /**
     * Ten empty iterations that compute and return nothing.
     */
    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange() {
        int y = 1;
        // Twenty factors, 10 through 29; the int product overflows at 18, which throws
        // ArithmeticException.
        for (int j = 10; j < 30; j++) {
            // The running product reaches 980179200 after 17; multiplying by 18 would need
            // 17643225600, beyond int range, so multiplyExact throws.
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    /**
     * Same empty loop as idleLoop.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same loop as productRange, so it throws ArithmeticException rather than returning.
     */
    public int factorialRange() {
        int y = 1;
        for (int j = 10; j < 30; j++) {
            y = Math.multiplyExact(y, j);
        }
        return y;
    }

    public void noopLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Another empty ten-step loop with no effect.
     */
    public void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

}
