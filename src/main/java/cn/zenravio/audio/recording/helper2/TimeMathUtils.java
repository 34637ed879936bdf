/*
 * Independent, fieldless methods, so results depend only on the clock, Math.random and the default
 * time zone, never on earlier calls. Each method does one of a few things: returns a new Date,
 * parses a fixed timestamp to epoch milliseconds, draws an int from 1 to 100000, computes a fixed
 * BigDecimal difference or quotient rounded HALF_EVEN to two places, rethrows a checked exception
 * as a RuntimeException, prints the result of comparing clock reads, or multiplies a fixed run of
 * ints under overflow checking. Many bodies are exact copies under different names.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtils {
    public Date currentDate() {
        // New Date holding the call-time instant to the millisecond.
        return new Date();
    }

    public Long parseReferenceTime() {
        // A local formatter per call means no SimpleDateFormat is shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Parsed in the JVM default time zone, so the millisecond result varies with that
            // setting.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure path prints the trace and falls through, so 0L is returned.
            e.printStackTrace();
        }
        return temp;
    }

    public int randomIndex() {
        // Math.random() × 100000 + 1 lies in [1, 100001), and the cast truncates it to 1 to 100000
        // inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeRatio() {
        // Scale 2 with HALF_EVEN lets divide finish a non-terminating quotient: 12.12 / 111.33 ≈
        // 0.1089, which becomes 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping lets the method throw without declaring the checked Exception, which
            // remains reachable through getCause().
            throw new RuntimeException(e);
        }
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeDifference() {
        // The exact binary values of both doubles differ by about -300.22 with trailing digits;
        // setScale(2, HALF_EVEN) leaves -300.22.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date systemDate() {
        return new Date();
    }

    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Same wrap as throwWrapped.
            throw new RuntimeException(e);
        }
    }

    public Long parseReferenceMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse and 0L fallback as parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void spinCountOne() {
        // Ten empty iterations with no effect.
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Date nowDate() {
        return new Date();
    }

    public Long parseReferenceEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public Float computeDelta() {
        // Same result as computeDifference: -300.22.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSample() {
        // Range 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeQuotient() {
        // Same division as computeRatio.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float computeShare() {
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float computeOffset() {
        // Same subtraction as computeDifference.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always throws a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public void verifyClockOrder() {
        long startTime = System.currentTimeMillis();
        // A smaller second read means the wall clock was set back between reads. The equality test
        // reads the clock a third time instead of reusing the second read.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date creationDate() {
        return new Date();
    }

    public Date snapshotDate() {
        return new Date();
    }

    public void verifyClockStep() {
        // Same clock comparison as verifyClockOrder.
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomNumber() {
        // Same range as randomIndex.
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomValue() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date timestampNow() {
        return new Date();
    }

    public void verifyClockFlow() {
        long startTime = System.currentTimeMillis();
        // Prints exactly one of the three lines, as in verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseReferenceStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public Date freshDate() {
        return new Date();
    }

    public int randomCount() {
        // Range 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float computeFraction() {
        // Same division as computeRatio, giving 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void spinCountTwo() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void spinCountThree() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productOfRange() {
        // Starting at 1 makes the first step yield 10; the product reaches 980179200 after 17 and
        // first overflows when multiplied by 18.
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // The product 10 × 11 × … × 29 is far above Integer.MAX_VALUE. The int overflows at
            // 18, which throws ArithmeticException.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public int randomAmount() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinCountFour() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productOfSpan() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Same loop as productOfRange, so it throws ArithmeticException at idx 18.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public Long parseReferenceValue() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime, depending on the default time zone.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void spinCountFive() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Date todayDate() {
        // New Date per call.
        return new Date();
    }

    public int productOfSeries() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Throws at idx 18, like productOfRange.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public void verifyClockSequence() {
        long startTime = System.currentTimeMillis();
        // Same three-way clock check as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomDraw() {
        // Range 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinCountSix() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int productOfSequence() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Same overflow at idx 18 as productOfRange.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public Float computeProportion() {
        // Same division as computeRatio.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }
}
