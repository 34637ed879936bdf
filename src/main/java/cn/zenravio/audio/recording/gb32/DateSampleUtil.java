/*
 * Stateless helpers with no parameters and no fields, so calls share nothing and need no
 * particular order. The methods fall into groups with identical bodies: fixed BigDecimal
 * arithmetic rounded to two places and returned as Float, parsing one fixed date-time string to
 * epoch milliseconds, comparing two clock readings and printing the outcome, drawing a random int,
 * creating the current Date, throwing a wrapped exception, idle loops, and multiplying a fixed int
 * range. Parse results depend on the JVM's default time zone.
 */
package cn.zenravio.audio.recording.gb32;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSampleUtil {

    public void throwFailure() {
        // The checked Exception is thrown and caught within this method, so every call ends by
        // throwing a RuntimeException whose cause is that Exception; the method never returns
        // normally, and callers need no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float computeRatio() {
        // The double constructor takes the exact binary value of each literal, which is close to
        // but not exactly 12.12 or 111.33; dividing to scale 2 with half-even rounding absorbs
        // that, since the quotient is about 0.1089 and rounds up to 0.11, which floatValue then
        // turns into the nearest float.
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimestamp() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        // A new formatter per call keeps SimpleDateFormat's mutable parsing state inside this
        // call, so no instance is shared between threads; it uses the default time zone and
        // locale, so the same string yields different milliseconds on JVMs set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            // HH is the 0 to 23 hour field, so 12:12:21 is read as just after midday local time,
            // and getTime turns that into milliseconds since the epoch in UTC.
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The stack trace goes to standard error and nothing is rethrown, so control falls
            // through to return the initial 0.
            e.printStackTrace();
        }
        return time;
    }

    public Long parseFixedMillis() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void throwFailureAlt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Long parseFixedInstant() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void throwFailureWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * The clock is read once for start and once more, and both tests compare that second
     * reading.
     */
    public void checkClockProgress() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        // Only a backward step of the wall clock between the two reads, such as a change to the
        // system time, reaches this branch, since currentTimeMillis is not monotonic.
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate() {
        // Each call builds a new mutable Date set to the current time in milliseconds, so a caller
        // that changes the returned object affects no other call.
        return new Date();
    }

    public void checkClockStill() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeFraction() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedEpoch() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Date currentTimestamp() {
        return new Date();
    }

    public Date currentInstant() {
        return new Date();
    }

    public Float computeProportion() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedDateTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void checkClockForward() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentMoment() {
        return new Date();
    }

    public int randomInt() {
        // Math.random returns a value in [0, 1), so the product lies in [0, 100000); adding 1 and
        // truncating with the int cast gives 1 through 100000, for example 0.5 gives 50001 and 0.0
        // gives 1.
        return (int)(Math.random()*100000+1);
    }

    public Date currentTime() {
        return new Date();
    }

    public Long parseFixedTime() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Long parseFixedValue() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Long parseFixedMoment() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Long parseFixedStamp() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Date currentDateTime() {
        return new Date();
    }

    public Long parseFixedPoint() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void throwFailureChecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void verifyClockDirection() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            // everything is normal
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Long parseFixedSample() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new  BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference() {
        // The exact binary values of 12.33 and 312.55 differ by about -300.22 with many further
        // digits; setScale(2) with half-even rounding brings this to -300.22, far from any halfway
        // point, and floatValue then gives the nearest float, which is close to but not exactly
        // -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSeed() {
        // Math.random draws from one generator shared across the JVM, so this value cannot be
        // reproduced from a seed and each call advances that shared sequence.
        return (int)(Math.random()*100000+1);
    }

    public void throwFailureRethrown() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public void throwFailureUnchecked() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Date currentSnapshot() {
        return new Date();
    }

    public Date currentStamp() {
        return new Date();
    }

    public Long parseFixedReference() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public Long parseFixedMark() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Long time = 0L;
        try {
            time = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void idleCycleA() {
        // The counter is local and the body empty, so the method has no effect beyond ten
        // iterations, which the JIT compiler may remove altogether.
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public void idleCycleB() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    /**
     * Multiplies 10 through 29 in int arithmetic and throws ArithmeticException if the product
     * overflows int. There is no input, so every call has the same outcome.
     */
    public int multiplyRangeA() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public int multiplyRangeB() {
        int prod = 1;
        // The running product is 980179200 after k = 17; times 18 that is 17643225600, above
        // Integer.MAX_VALUE of 2147483647, so multiplyExact throws ArithmeticException on that
        // step and the return below is never reached.
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public int multiplyRangeC() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

    public void idleCycleC() {
        for (int i = 0; i < 10; ++i) {
            // no-op
        }

    }

    public int multiplyRangeD() {
        int prod = 1;
        for (int k = 10; k < 30; ++k) {
            // Plain * in place of multiplyExact would wrap silently on overflow and return a wrong
            // product instead of throwing.
            prod = Math.multiplyExact(prod, k);
        }
        return prod;
    }

}
