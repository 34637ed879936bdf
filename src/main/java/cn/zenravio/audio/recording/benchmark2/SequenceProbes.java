/*
 * Holds independent probe methods with no fields and no required call order. The bodies repeat a
 * few kinds under many names: empty counting loops, default-zone parsing of one fixed timestamp
 * text to epoch milliseconds, two-place BigDecimal subtraction and division returned as Float,
 * checked exceptions rethrown as RuntimeException, random ints in 1..100000, an int product of
 * 10..29 checked with Math.multiplyExact, clock comparisons printed to System.out and new Date
 * objects. Each result is a return value, a thrown exception or a printed line.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SequenceProbes {

    public void spinWait() {
        // numLoops is local and the body is empty, so the method only counts i from 0 to 9 and
        // returns with no effect.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public Long parseReferenceTime() {
        // SimpleDateFormat parses in the JVM default time zone, so the returned milliseconds vary
        // with that zone; a formatter per call keeps this mutable object unshared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse("2010-12-11 12:12:21");
            return date.getTime();
        } catch (ParseException e) {
            // The stack trace goes to standard error and control falls through to the 0L return.
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getDifference() {
        // Each double operand becomes its exact binary value; the difference rounds HALF_EVEN to
        // -300.22 before floatValue narrows it.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWaitB() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void spinWaitC() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void throwWrapped() {
        try {
            // Thrown and caught in the same method, then rethrown as a RuntimeException with this
            // as cause, so every call ends unchecked and needs no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int nextRandomInt() {
        // r in [0, 1) gives 1 + r * 100000 in [1, 100001), truncated to 1..100000; r = 0.25 gives
        // 25001.
        return (int) (1 + Math.random() * 100000);

    }

    public void throwWrappedB() {
        try {
            // Same wrapping as throwWrapped.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public Float getDifferenceB() {
        // Same rounded difference, about -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWaitD() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public Float getQuotient() {
        // The local quotient holds the dividend 12.12, taken from a double with its exact binary
        // expansion.
        final BigDecimal quotient = new BigDecimal(12.12);
        // Passing scale 2 and HALF_EVEN keeps divide from throwing on the non-terminating result;
        // about 0.1089 becomes 0.11.
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWaitE() {
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public void throwWrappedC() {
        try {
            // Always ends in a RuntimeException carrying the checked Exception.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public Float getQuotientB() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The multiplication runs over i = 10..29 in int arithmetic. The int overflows at 18, which
     * throws ArithmeticException.
     */
    public int productOfRange() {
        int result = 1;
        // After i = 17 the product is 980179200; times 18 is 17643225600, above 2147483647, so
        // multiplyExact throws before any later i is used.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkTimeOrder() {
        // Only this first read is kept; each condition below reads the clock again, so the two
        // tests compare against different readings.
        long startTime = System.currentTimeMillis();
        // Can only hold if the system clock is set back between reads, since currentTimeMillis
        // follows wall time.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwWrappedD() {
        try {
            // Same wrap as throwWrapped; callers always see the RuntimeException.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int nextRandomIntB() {
        // Same 1..100000 range as nextRandomInt.
        return (int) (1 + Math.random() * 100000);

    }

    public int productOfRangeB() {
        // Same product, throwing ArithmeticException at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkClockOrder() {
        // Same three-way clock comparison as checkTimeOrder.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float getDifferenceC() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientC() {
        // Same two-place quotient, 0.11.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientD() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getDifferenceD() {
        // Same rounded difference as getDifference.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientE() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextRandomIntC() {
        // Same mapping to 1..100000.
        return (int) (1 + Math.random() * 100000);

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

    public Date currentDate() {
        // A new Date set to the current time in milliseconds, never shared between calls.
        return new Date();
    }

    public int productOfRangeC() {
        // Same checked product of 10..29, failing at i = 18.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Float getQuotientF() {
        final BigDecimal quotient = new BigDecimal(12.12);
        // Same quotient, 12.12 over 111.33 rounded to 0.11.
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRangeD() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeE() {
        int result = 1;
        // Same product; multiplyExact throws where plain * would wrap.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Float getQuotientG() {
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkTimeStill() {
        // Same clock test, printing one of three messages.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateB() {
        // Fresh Date per call, like currentDate.
        return new Date();
    }

    public int nextRandomIntD() {
        return (int) (1 + Math.random() * 100000);

    }

    public void spinWaitF() {
        // Same empty ten-step loop as spinWait.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public int nextRandomIntE() {
        return (int) (1 + Math.random() * 100000);

    }

    public int productOfRangeF() {
        int result = 1;
        // Same product, throwing at i = 18 with no int returned.
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productOfRangeG() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinWaitG() {
        // Empty loop, no result or side effect.
        int numLoops = 10;
        for (int i = 0; i < numLoops; i++) {
        }
    }

    public int nextRandomIntF() {
        // Same 1..100000 range.
        return (int) (1 + Math.random() * 100000);

    }

    public Float getQuotientH() {
        // Same rounded quotient, 0.11.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getQuotientI() {
        // Same two-place division as getQuotient.
        final BigDecimal quotient = new BigDecimal(12.12);
        return quotient.divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
