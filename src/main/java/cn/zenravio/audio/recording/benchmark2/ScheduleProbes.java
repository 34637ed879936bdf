/*
 * Holds independent probe methods with no fields, so no call depends on an earlier one. The
 * methods fall into repeated kinds: two-place BigDecimal subtraction and division returned as
 * Float, clock comparisons that print to System.out, random ints in 1..100000, default-zone
 * parsing of a fixed timestamp text, checked exceptions rethrown as RuntimeException, an int
 * product of 10..29 that overflows, empty loops and new Date objects. Each result is a return
 * value, a thrown exception or a printed line.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleProbes {

    public void checkTimeOrder() {
        // Only the first read is kept; both conditions below read the clock again, so they compare
        // startTime with two separate later readings.
        long startTime = System.currentTimeMillis();
        // True only if the system clock was set back between the two reads, since
        // currentTimeMillis follows wall time.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getDifference() {
        // Both operands enter as exact binary values of doubles; the difference is rounded
        // HALF_EVEN to two places, -300.22, then narrowed to float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextRandomInt() {
        // r in [0, 1) maps to [1, 100001) and truncates to 1..100000; r = 0.99999 gives 100000.
        return (int) (1 + Math.random() * 100000);

    }

    public void checkClockOrder() {
        // Same comparison as checkTimeOrder, printing one of three messages.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getQuotient() {
        // The local quotient holds the dividend 12.12, taken from a double with its exact binary
        // value.
        final BigDecimal quotient = new BigDecimal(12.12);
        // With scale 2 and HALF_EVEN the division cannot throw on a non-terminating result; about
        // 0.1089 becomes 0.11.
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getDifferenceB() {
        // Same rounded difference as getDifference.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The int product of 10..29 overflows at 18, which throws ArithmeticException.
     */
    public int productOfRange() {
        int result = 1;
        // The running product is 980179200 after i = 17; multiplying by 18 would give 17643225600,
        // above 2147483647, so the loop never finishes.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeB() {
        // Same checked product as productOfRange, throwing at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeC() {
        // Same product; plain * would wrap instead, while multiplyExact throws.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int nextRandomIntB() {
        // Same 1..100000 mapping as nextRandomInt.
        return (int) (1 + Math.random() * 100000);

    }

    public Long parseReferenceTime() {
        // Parsed in the JVM default time zone, so the millisecond result shifts with that zone;
        // the formatter is created per call and not shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // On failure the trace goes to standard error and control falls through to return 0L.
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrapped() {
        try {
            // Thrown and caught here, then rethrown wrapped, so every call ends with an unchecked
            // exception whose cause is this checked one.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinWait() {
        // Empty loop body over ten steps; nothing is computed or returned.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void spinWaitB() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public int productOfRangeD() {
        // Same product, failing with ArithmeticException at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinWaitC() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public Long parseReferenceStamp() {
        // Same default-zone parse as parseReferenceTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getQuotientB() {
        // Same two-place division, 0.11.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate() {
        // A new Date holding the allocation time in milliseconds, distinct on every call.
        return new Date();
    }

    public Long parseReferenceEpoch() {
        // Same parse and 0L fallback as parseReferenceTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Date currentDateB() {
        return new Date();
    }

    public Float getQuotientC() {
        // Same quotient, 12.12 over 111.33 rounded to 0.11.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getDifferenceC() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextRandomIntC() {
        // Same range, 1 to 100000 inclusive.
        return (int) (1 + Math.random() * 100000);

    }

    public Float getQuotientD() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getDifferenceD() {
        // Same difference, about -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientE() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceMillis() {
        // Same default-zone parse of the fixed text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getDifferenceE() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientF() {
        // Same rounded quotient as getQuotient.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceInstant() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedB() {
        try {
            // Same wrapping as throwWrapped; the caller always receives the RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getQuotientG() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWaitD() {
        // Same empty ten-step loop as spinWait.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void throwWrappedC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceF() {
        // Same rounded difference, -300.22 before narrowing to float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientH() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWaitE() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void throwWrappedD() {
        try {
            // Always throws a RuntimeException with the checked Exception as cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceG() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getQuotientI() {
        // Same two-place quotient, 0.11.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceValue() {
        // Same parse; equal to the other parseReference results under one default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void throwWrappedF() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float getDifferenceH() {
        // Same rounded difference as getDifference.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRangeE() {
        // Same product of 10..29, throwing ArithmeticException at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
