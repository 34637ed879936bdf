/*
 * Holds fixed, argument-free probes, each kind copied under numbered names with identical bodies:
 * a checked exception rethrown as unchecked, three-way clock comparisons printed to the console,
 * BigDecimal subtraction and division rounded to two places, a timestamp parsed in the default
 * time zone, new Date and Math.random values, a product over a fixed int range, and an empty loop.
 * There are no fields, so the methods share no instance state and impose no call order.
 */
package cn.zenravio.audio.recording.probes;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProbeSetTwo {

    /**
     * Every call throws. The checked Exception is caught by the surrounding catch and handed to
     * RuntimeException as its cause, whose message then reads as the cause's toString, so callers
     * need not declare or catch a checked type.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reports whether the clock appeared to go back, stand still or advance by printing one line;
     * nothing is returned.
     */
    public void checkClockMonotonic() {
        long theBeginning = System.currentTimeMillis();
        // The start and this comparison use separate reads, and the else-if reads a third time, so
        // the equality branch runs only when that third read matches the start; because
        // currentTimeMillis is wall-clock time, a system clock change can make a later read
        // smaller.
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic2() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic3() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic4() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic5() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Builds each operand from a double, so its exact value is the binary approximation of the
     * literal; subtracting and rounding to two places with HALF_EVEN gives -300.22, which
     * floatValue turns into the nearest float.
     */
    public Float computeDifference() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference2() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference3() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference4() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Scale 2 with HALF_EVEN rounding keeps divide from throwing on a non-terminating quotient;
     * 12.12 / 111.33 is near 0.10886, so the result is 0.11.
     */
    public Float computeQuotient5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient7() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns the epoch milliseconds of a fixed local date-time read with a 24-hour pattern; the
     * default time zone decides the instant, so the number changes with the JVM's zone setting.
     */
    public Long parseFixedTimestamp() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if parsing fails, and that 0 is what the method returns.
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The exception is printed to standard error and not rethrown.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp2() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp3() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp4() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp5() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Long parseFixedTimestamp6() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Identical to parseFixedTimestamp, including the 0 result on failure.
     */
    public Long parseFixedTimestamp7() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    /**
     * Returns a new Date at the current instant; separate calls give separate objects.
     */
    public Date currentDate() {
        return (new Date());
    }

    public Date currentDate2() {
        return (new Date());
    }

    public Date currentDate3() {
        return (new Date());
    }

    /**
     * The cast drops the fraction of 1 + 100000 * Math.random(), so results run from 1 to 100000;
     * for example r = 0.25 gives 25001.
     */
    public int randomNumber() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber2() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber3() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber4() {
        return (int) (1 + 100000 * Math.random());
    }

    public int randomNumber5() {
        return (int) (1 + 100000 * Math.random());
    }

    /**
     * Its loop multiplies ten through twenty-nine; the int product overflows once the factor 18 is
     * applied to 980179200, so the returned number is the true product modulo 2^32, read as a
     * signed int.
     */
    public int productOfRange2() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange3() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    /**
     * Only i changes, and it is local: the test i++ < 10 passes for i = 0 through 9 and fails at
     * 10, leaving i at 11.
     */
    public void spinEmptyLoop() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop2() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop3() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop4() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop5() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop6() {
        int i = 0;
        while (i++ < 10) ;
    }

    public void spinEmptyLoop7() {
        int i = 0;
        while (i++ < 10) ;
    }

    /**
     * Same factors as productOfRange2, so the same int results on every call.
     */
    public int productOfRange() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Throws a RuntimeException wrapping an Exception with message Failed, as every variant here
     * does.
     */
    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
