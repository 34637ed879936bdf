/*
 * Provides independent helpers with no fields, so calls share no state and need no order. They
 * wrap a checked exception, parse a fixed date-time text to epoch milliseconds in the default time
 * zone, draw random ints, compute two-place rounded decimal differences and quotients as Float,
 * compare clock reads, return the current Date, multiply 10 through 29 with overflow checks, and
 * run empty loops. Most kinds appear under several numbered names with identical bodies, while
 * compareClockOne appears once.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSampler {
    /**
     * Always throws a RuntimeException wrapping a checked Exception with the message "Failed", so
     * it never returns normally.
     */
    public void throwFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTimeOne() {
        long time = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            // Read in the JVM's default time zone because the pattern names none. Any
            // ParseException yields a printed trace and a return value of 0.
            Date d = sdf.parse("2010-12-11 12:12:21");
            time = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }

    public void throwFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomNumberOne() {
        // The cast truncates Math.random() * 100000 + 1, giving 1 to 100000 inclusive. For
        // example, 0.25 gives 25001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractScaledOne() {
        // Rounds the double-built difference half-even to scale 2, giving -300.22 before the Float
        // conversion.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void compareClockOne() {
        long atStart = System.currentTimeMillis();
        // The first test and the equality test each make their own clock read. If the clock ticks
        // between them, neither matches and the last line prints.
        if (System.currentTimeMillis() < atStart)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == atStart)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Date currentDateOne() {
        // A new Date for the current moment on each call.
        return new Date();
    }

    public void throwFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public void throwFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateThree() {
        return new Date();
    }

    public Float divideScaledOne() {
        // Scale-2 half-even division. 12.12 / 111.33 is about 0.10887, so the result is about
        // 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractScaledTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideScaledTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumberTwo() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateFour() {
        return new Date();
    }

    public Long parseFixedTimeTwo() {
        long time = 0;
        // Built per call, so no formatter is shared.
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

    public void throwFailureSix() {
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

    public Date currentDateFive() {
        return new Date();
    }

    public int productRangeThree() {
        // multiplyExact throws ArithmeticException at i = 18, where 980179200 times 18 exceeds
        // Integer.MAX_VALUE, so no value is returned.
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public Date currentDateSix() {
        return new Date();
    }

    public Date currentDateSeven() {
        return new Date();
    }

    public int randomNumberThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void emptyLoopFive() {
        // Ten passes with an empty body and no effect.
        for (int i = 0; i < 10; i++) {
        }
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

    public void throwFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateEight() {
        return new Date();
    }

    public int randomNumberFour() {
        return (int) (Math.random() * 100000 + 1);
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

    public void throwFailureEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractScaledThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float subtractScaledFour() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateNine() {
        return new Date();
    }

    public int randomNumberFive() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDateTen() {
        return new Date();
    }

    /**
     * Same text and pattern as parseFixedTimeOne, so in one time zone all six parse methods return
     * the same value.
     */
    public Long parseFixedTimeSix() {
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

    /**
     * Same overflowing product: the call ends with ArithmeticException at i = 18.
     */
    public int productRangeOne() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoopOne() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRangeTwo() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void emptyLoopSix() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoopSeven() {
        // Ten empty passes, like the other emptyLoop methods.
        for (int i = 0; i < 10; i++) {
        }
    }
}
