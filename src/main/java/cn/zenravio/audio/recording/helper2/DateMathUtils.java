/*
 * Stateless helper methods with no fields, so each call stands alone and call order does not
 * matter. The methods compute fixed two-place BigDecimal results as Float, draw ints in a fixed
 * range from Math.random, multiply a fixed run of ints under overflow checking, compare
 * consecutive wall-clock reads and print one line, convert a fixed timestamp string to epoch
 * milliseconds, rethrow a checked exception as unchecked, and return new Date objects. Many
 * methods share an identical body and differ only in name.
 */
package cn.zenravio.audio.recording.helper2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathUtils {
    public Float computeDeltaOne() {
        // Both literals enter BigDecimal as exact binary doubles, so the difference has many
        // trailing digits. Rounding to scale 2 with HALF_EVEN leaves -300.22, which is then
        // narrowed to float.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinCountOne() {
        // Runs ten empty iterations; no value or state results.
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Date currentDate() {
        // A new Date captured at call time, to the millisecond.
        return new Date();
    }

    public Float computeDeltaTwo() {
        // Same subtraction and rounding as computeDeltaOne: -300.22.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceTime() {
        // Constructed per call, so concurrent callers never share this non-thread-safe formatter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // The pattern is interpreted in the default time zone, so the same text gives
            // different millisecond values under different zones.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On failure temp stays 0 and 0L is returned after the trace is printed to standard
            // error.
            e.printStackTrace();
        }
        return temp;
    }

    public void spinCountTwo() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public int randomIndex() {
        // (0 to just under 1) × 100000 + 1, truncated by the cast, gives 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomSample() {
        // Same range as randomIndex.
        return (int) (Math.random() * 100000 + 1);
    }

    public void spinCountThree() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The unchecked wrapper removes the need for a throws clause; getCause() returns the
            // original Exception.
            throw new RuntimeException(e);
        }
    }

    public Float computeRatio() {
        // divide with scale 2 and HALF_EVEN keeps the non-terminating quotient from throwing:
        // 12.12 / 111.33 ≈ 0.1089, which rounds to 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Long parseReferenceMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same parse as parseReferenceTime, with the same 0L fallback.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public Long parseReferenceEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Depends on the default time zone, as in parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public int randomNumber() {
        // Range 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseReferenceStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Same formatter-per-call parse as parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void spinCountFour() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always throws; the Exception is kept as the cause.
            throw new RuntimeException(e);
        }
    }

    public Float computeQuotient() {
        // Same division as computeRatio, giving 0.11.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date todayInstant() {
        // New Date per call.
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

    public void verifyClockOrder() {
        long startTime = System.currentTimeMillis();
        // Wall-clock time can step back if the system clock is adjusted, which is the only way the
        // first message prints. Each condition reads the clock again, so equality is tested
        // against a fresh third read.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void verifyClockStep() {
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

    public Float computeDeltaThree() {
        // Same as computeDeltaOne: -300.22.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeShareAlt() {
        // Same division as computeRatio.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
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

    public void verifyClockSequence() {
        long startTime = System.currentTimeMillis();
        // Same clock comparison as verifyClockOrder.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeDeltaFour() {
        // Same result as computeDeltaOne.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinCountFive() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Long parseReferenceValue() {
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

    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always ends with a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public Date creationDate() {
        // New Date per call.
        return new Date();
    }

    public Float computeFraction() {
        // Same division as computeRatio, rounded HALF_EVEN to two places.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float computeDeltaFive() {
        // Same result as computeDeltaOne.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55))).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseReferenceDate() {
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

    public Date snapshotDate() {
        // New Date per call, like currentDate.
        return new Date();
    }

    public void spinCountSix() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void throwWrappedAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Same wrap as throwWrapped.
            throw new RuntimeException(e);
        }
    }

    public Long parseReferenceInstant() {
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

    public void spinCountSeven() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public Date nowDate() {
        // New Date per call.
        return new Date();
    }

    public Long parseReferenceSpan() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long temp = 0;
        try {
            // Returns 0L if parsing fails, as in parseReferenceTime.
            temp = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public void raiseWrappedAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Throws a RuntimeException caused by the Exception Failed.
            throw new RuntimeException(e);
        }
    }

    public Float computeProportion() {
        // Same division as computeRatio.
        return (new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void signalWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Same wrap as throwWrapped.
            throw new RuntimeException(e);
        }
    }

    public int productOfRange() {
        // Twenty factors, 10 through 29, are multiplied into an int. The true product overflows
        // int at 18, which throws ArithmeticException.
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Partial products: 10·11·…·17 = 980179200 still fits, but × 18 gives 17643225600,
            // above 2147483647, so multiplyExact throws instead of wrapping to a wrong value.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }

    public int productOfSpan() {
        int result = 1;
        for (int idx = 10; idx < 30; idx++) {
            // Same loop as productOfRange, so it throws at idx 18 as well.
            result = Math.multiplyExact(result, idx);
        }
        return result;
    }
}
