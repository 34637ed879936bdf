/*
 * Provides stateless helpers with no fields, arranged as repeated groups of identical methods, so
 * no method depends on another being called first. Groups cover fresh current Dates, a fixed
 * two-place BigDecimal quotient or difference returned as a Float, random ints, an int product
 * over a fixed range, unconditional wrapped exceptions, empty ten-step loops, parsing of one fixed
 * date-time literal into epoch milliseconds, and a printed comparison of clock reads.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedValueUtil {
    /**
     * A new Date per call carries the clock reading taken when it was built.
     */
    public Date getMixedInstant() {
        Date date = new Date();
        return date;
    }

    public Float computeQuotientValue() {
        // Two-place HALF_EVEN division of roughly 0.10887 yields 0.11; leaving out the scale would
        // let divide throw ArithmeticException for a non-terminating quotient.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getMixedDate() {
        Date date = new Date();
        return date;
    }

    /**
     * Throws on every path: the checked Exception is caught right away and rethrown wrapped, so
     * the method needs no throws clause.
     */
    public void throwMixedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getMixedDifference() {
        // Each operand is the exact binary value of its double literal, so the raw difference
        // carries many digits; rounding to scale 2 gives -300.22 before conversion to float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseMixedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomMixedValue() {
        // Returns 1 to 100000 inclusive by scaling [0, 1) by 100000, adding 1 and truncating, e.g.
        // 0.0 gives 1.
        return (int) (Math.random() * 100000 + 1);
    }

    public int productOfMixedRange() {
        int a = 10;
        int b = 30;
        int re = 1;
        // Loop covers i = 10 through 29, b excluded; the int product overflows at i = 18 and keeps
        // wrapping, so the return is the true product reduced modulo 2^32 as a signed int.
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void signalMixedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomMixedCode() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int multiplyMixedRange() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void idleMixedCycles() {
        // The empty body means ten iterations with nothing read or written outside the loop
        // counter.
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomMixedIndex() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatioFloat() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void pauseMixedCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float getRatioValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getMixedNow() {
        Date date = new Date();
        return date;
    }

    public Long getMixedEpoch() {
        // Parsing depends on the default time zone, so the same literal can give different
        // milliseconds on differently configured JVMs; the formatter is local and not shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // After a ParseException the stack trace is printed and the preset 0L is returned
            // instead of failing.
            e.printStackTrace();
        }
        return l;
    }

    public int drawMixedRandom() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int mixedRangeProduct() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public Float getDivisionValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long getMixedTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public int rollMixedNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void checkMixedClock() {
        // Boxes the first reading; the following tests each call currentTimeMillis again and unbox
        // nowTime for a value comparison.
        Long nowTime = System.currentTimeMillis();
        // A backward wall-clock change between reads is what makes this true.
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            // Printed when the re-read clock matches nowTime to the millisecond.
            System.out.println("Time stood still!");
        } else {
            // Reached when the later read is not equal to nowTime, normally because time advanced.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getRatioFloat() {
        // Same 0.11 quotient as computeQuotientValue.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long getMixedMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Date getMixedToday() {
        Date date = new Date();
        return date;
    }

    public Long getMixedFixedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Repeats checkMixedClock: three clock reads, one printed line, no return value.
     */
    public void verifyMixedClock() {
        Long nowTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < nowTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == nowTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getMixedDelta() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long getMixedStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long l = 0L;
        try {
            l = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

    public Float computeRatioValue() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextMixedNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int pickMixedNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float getMixedRemainder() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 20-factor loop as productOfMixedRange, returning the same wrapped int.
     */
    public int mixedFactorRun() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public void burnMixedCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int mixedSpanProduct() {
        int a = 10;
        int b = 30;
        int re = 1;
        for (int i = a; i < b; i++) {
            re = re * i;
        }
        return re;
    }

    public Date getMixedLive() {
        Date date = new Date();
        return date;
    }

    public void runMixedCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float getMixedSubtracted() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date getMixedSystem() {
        Date date = new Date();
        return date;
    }

    public Float getRatioResult() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Like throwMixedFailure, callers catching RuntimeException can reach the original through
     * getCause().
     */
    public void triggerMixedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatioSample() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinMixedCycles() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
