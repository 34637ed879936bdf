/*
 * Provides independent helpers with no fields and no shared state. They do decimal division and
 * subtraction rounded to two places and returned as Float, parse a fixed date-time text to epoch
 * milliseconds, draw random ints, multiply 10 through 29 with overflow checks, wrap a checked
 * exception, return the current Date, and run empty loops. The clock comparisons here call
 * currentTimeMillis inside each branch test, so one call can take up to three separate clock
 * reads. Each kind appears under several numbered names with identical bodies.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathProbe {
    /**
     * Always throws. The caught checked Exception becomes the cause of a new RuntimeException, so
     * the method declares nothing and callers see only the unchecked type.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractScaledOne() {
        // Builds both values from doubles, subtracts, then rounds half-even to scale 2. Traced:
        // 12.33 - 312.55 gives about -300.22 plus tiny binary residue, which setScale trims to
        // -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void compareClockOne() {
        long atStart = System.currentTimeMillis();
        // Each test reads the clock again. If the clock moves on between the first and second
        // test, both fail, and "moving forward" prints even when the first later read equalled
        // atStart.
        if (System.currentTimeMillis() < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float divideScaledOne() {
        // Divides to scale 2 with half-even rounding. 12.12 / 111.33 is about 0.10887, so the
        // result is about 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateOne() {
        // Returns a new Date for the current moment on every call.
        return new Date();
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public Long parseFixedTimeOne() {
        long time = 0;
        // The formatter is a local built per call, so no instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // The pattern carries no zone, so the JVM's default time zone decides which instant
            // the text names.
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            // After a ParseException only a stack trace is printed, and the method returns the
            // initial 0.
            e.printStackTrace();
        }

        return time;
    }

    public Long parseFixedTimeTwo() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public Float divideScaledTwo() {
        // Same quotient as divideScaledOne.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideScaledThree() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productRangeOne() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks each step. The product reaches 980179200 after i = 17, and
            // multiplying by 18 overflows int, so ArithmeticException ends the call.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int randomNumberOne() {
        // Maps Math.random()'s [0, 1) onto 1 to 100000 inclusive: scale by 100000, add 1, then
        // truncate with the cast.
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractScaledTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTimeThree() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimeFour() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public Float divideScaledFour() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumberTwo() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractScaledThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomNumberThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideScaledFive() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void compareClockTwo() {
        long atStart = System.currentTimeMillis();
        // Like compareClockOne, it reads the clock anew in each test, so the two tests can see
        // different values.
        if (System.currentTimeMillis() < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void throwFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimeFive() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public void compareClockThree() {
        long atStart = System.currentTimeMillis();
        if (System.currentTimeMillis() < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float subtractScaledFour() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productRangeFour() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoopTwo() {
        // Ten empty passes; nothing is returned or changed.
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRangeFive() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void throwFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void emptyLoopFour() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same overflow as productRangeOne: ArithmeticException at i = 18.
     */
    public int productRangeSix() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public Float divideScaledSix() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productRangeSeven() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void compareClockFour() {
        long atStart = System.currentTimeMillis();
        // Up to three clock reads per call: atStart plus one for each test reached.
        if (System.currentTimeMillis() < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float divideScaledSeven() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateThree() {
        // A distinct new Date per call, as with currentDateOne.
        return new Date();
    }

    public int productRangeEight() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productRangeNine() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Stops with ArithmeticException before the loop completes, as in the other productRange
     * methods.
     */
    public int productRangeTwo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoopOne() {
        // Empty ten-pass loop with no result.
        for (int i = 0; i < 10; i++) {
        }
    }
}
