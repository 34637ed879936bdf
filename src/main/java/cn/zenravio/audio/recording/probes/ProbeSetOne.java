/*
 * Provides parameterless probes of basic Java behaviour, each kind repeated under numbered names
 * whose bodies are identical to the first: reading the wall clock, drawing a pseudo-random int,
 * multiplying a fixed int range, wrapping a checked exception, rounding BigDecimal subtraction and
 * division to two places, parsing a fixed timestamp, and an empty counting loop. The class has no
 * fields, so the methods share no instance state and need no call order. Only the clock,
 * Math.random, and the default time zone and locale used for parsing vary the outcomes.
 */
package cn.zenravio.audio.recording.probes;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProbeSetOne {

    /**
     * Returns a new Date holding the moment of the call in epoch milliseconds; each call builds
     * its own object, so a caller changing it does not affect later calls.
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

    public Date currentDate4() {
        return (new Date());
    }

    public Date currentDate5() {
        return (new Date());
    }

    public Date currentDate6() {
        return (new Date());
    }

    public Date currentDate7() {
        return (new Date());
    }

    /**
     * Yields an int from 1 to 100000 inclusive: Math.random() returns r in [0, 1), so 1 + 100000 *
     * r lies in [1, 100001) and the cast truncates toward zero; r = 0.5 gives 50001, and r just
     * below 1 gives 100000.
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
     * Multiplies the ints 10 through 29 in 32-bit arithmetic, which wraps without error: the
     * running product reaches 980179200 after the factor 17, and the factor 18 pushes it past
     * Integer.MAX_VALUE, so the result is only the low 32 bits of the true product.
     */
    public int productOfRange() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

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

    public int productOfRange4() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    public int productOfRange5() {
        int result = 1, i = 10;
        while (i < 30)
            result = result * (i++);
        return result;
    }

    /**
     * Always ends by throwing: the checked Exception raised in the try is caught at once and
     * rethrown as an unchecked RuntimeException, so no throws clause is needed; the original stays
     * reachable through getCause.
     */
    public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public void throwWrappedFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three lines by comparing a starting clock reading with later ones.
     * currentTimeMillis follows the wall clock, so a backward adjustment of the system time
     * between readings selects the first branch.
     */
    public void checkClockMonotonic() {
        long theBeginning = System.currentTimeMillis();
        // The else-if takes its own fresh reading rather than reusing this one, so if the
        // millisecond ticks between the two tests, control falls through to the last branch.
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

    public void checkClockMonotonic6() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic7() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockMonotonic8() {
        long theBeginning = System.currentTimeMillis();
        if (System.currentTimeMillis() < theBeginning) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == theBeginning) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeDifference() {
        // new BigDecimal(double) keeps the exact binary value of each literal, slightly off the
        // decimal written, so the raw difference has many digits near -300.22; setScale(2,
        // ROUND_HALF_EVEN) rounds it to -300.22 before floatValue takes the nearest float.
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference2() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference3() {
        return (new BigDecimal(12.33)).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a fixed local date-time with a 24-hour pattern into epoch milliseconds; the formatter
     * uses the JVM default time zone and locale, so machines set to different zones get different
     * numbers.
     */
    public Long parseFixedTimestamp() {
        SimpleDateFormat timestampParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = timestampParser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a ParseException the trace is printed and timestamp keeps its initial 0, which is
            // then returned like a parsed value.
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

    /**
     * Has no observable effect: the post-increment compares the old value, so the test runs 11
     * times for i = 0 through 10, the empty body runs 10 times, and i ends at 11 before being
     * discarded.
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

    public Float computeQuotient() {
        // The three-argument divide fixes the scale at 2; plain divide throws ArithmeticException
        // whenever the exact quotient has no terminating decimal expansion. The quotient is about
        // 0.1089, so the third digit 8 rounds it up to 0.11 before conversion to float.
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

    /**
     * Like computeQuotient, returns 0.11 narrowed to a Float.
     */
    public Float computeQuotient5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

}
