/*
 * Holds independent sample computations that take no arguments and share no state. They cover
 * parsing a fixed timestamp string to epoch milliseconds, taking the current time as a Date, and
 * dividing or subtracting BigDecimal constants rounded to two places. Others draw a random int,
 * wrap a checked exception, multiply 10 through 29 with overflow checks, count through empty
 * loops, or print how clock readings compare. There are no fields, so the methods can be called in
 * any order on any instance. Many methods repeat another method's body exactly under a numbered
 * name.
 */
package cn.zenravio.audio.recording.samples3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleDataA {

    public Long parseTestTime() {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls. It parses in the JVM's default time zone, so the returned millisecond
        // count depends on that zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if parse throws, so callers get 0 when the string does not match the pattern.
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Date currentDate() {
        // Captures the current time, to the millisecond, in a new mutable Date on every call.
        return new Date();
    }

    public Float divideRatio() {
        // The double constructor keeps the exact binary value of each literal. Dividing at scale 2
        // with half-even rounding gives roughly 0.10887, which rounds to 0.11 and is returned as
        // the float nearest 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt() {
        // Math.random() lies in [0, 1), so the scaled value lies in [1, 100001) and the cast
        // truncates it to 1..100000. For example, a draw of 0.5 gives 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatioTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractRatio() {
        // The exact difference of the two binary values is about -300.22 with a long tail of
        // digits. setScale(2) with half-even rounding trims it to -300.22 before the float
        // conversion.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseTestTimeTwo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Float subtractRatioTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractRatioThree() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void logTimeDirection() {
        // The if reads the clock again and the else-if reads it a third time, so each test
        // compares a different reading with startTime.
        long startTime = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, which can be set back, so the first branch can
        // run. A read in the same millisecond as startTime leads to the second message.
        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float subtractRatioFour() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public void throwWrapped() {
        try {
            // The checked Exception is thrown and caught in the same block, so the method needs no
            // throws clause. It always ends in a RuntimeException whose cause carries the message
            // Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntTwo() {
        // Same range as randomInt: a draw just below 1.0 gives 100000.999, which truncates to
        // 100000, the largest possible result.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractRatioFive() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void emptyLoop() {
        // The semicolon is the whole loop body, so i only counts from 0 to 9 and the method has no
        // other effect.
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) ;
    }

    public int productRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Overflows at i = 18: 980,179,200 × 18 exceeds the int maximum of 2,147,483,647, and
            // that throws ArithmeticException.
            result = Math.multiplyExact(result, i);
        }
        // Not reached with these bounds, since the multiply at i = 18 throws before the loop can
        // finish.
        return result;
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) ;
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractRatioSix() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatioThree() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseTestTimeThree() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Date currentDateThree() {
        return new Date();
    }

    public Date currentDateFour() {
        return new Date();
    }

    public int randomIntFour() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDateFive() {
        return new Date();
    }

    public void throwWrappedSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseTestTimeFour() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Date currentDateSix() {
        return new Date();
    }

    public int productRangeTwo() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // This is the same checked multiply as productRange, so this method also stops with
            // ArithmeticException when the product passes the int maximum at i = 18.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Date currentDateSeven() {
        return new Date();
    }

    public Long parseTestTimeFive() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public void emptyLoopFour() {
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopFive() {
        for (int i = 0; i < 10; i++) ;
    }

    public Long parseTestTimeSix() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Float divideRatioFour() {
        // The divisor is nonzero and a rounding mode is given, so divide does not throw here even
        // though the quotient never terminates.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productRangeThree() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int randomIntFive() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomIntSix() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractRatioSeven() {
        // A float keeps about seven significant digits, so the scaled value -300.22 comes back as
        // the nearest float, not as an exact decimal.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
