/*
 * Provides self-contained sample methods with no fields, so nothing links one call to another and
 * the order of calls does not matter. They parse a fixed timestamp into epoch milliseconds, return
 * the current Date, and compute BigDecimal quotients and differences rounded to two decimals as
 * floats. Others return random ints from 1 to 100000, rethrow a checked exception wrapped in a
 * RuntimeException, and multiply 10 through 29 with overflow checks. The rest run empty counting
 * loops or print a message chosen by comparing clock readings. Numbered variants repeat the same
 * bodies.
 */
package cn.zenravio.audio.recording.samples3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleDataB {

    public Date currentDate() {
        // A new Date is made per call, so callers can change the returned object without affecting
        // any other call's result.
        return new Date();
    }

    public void throwWrapped() {
        try {
            // Always leaves by the catch: the rethrown RuntimeException wraps the original
            // Exception, so getCause() returns it with its message Failed.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomInt() {
        // Adding 1 before the cast shifts the range away from 0. A draw of 0 gives 1, and a draw
        // of 0.99999 gives 99999.
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseTestTime() {
        // The pattern uses HH, so hours are read on the 0–23 clock, and the lenient default
        // formatter would roll out-of-range fields over instead of rejecting them.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            // getTime turns the parsed Date into milliseconds since the epoch, which is autoboxed
            // into the Long.
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The ParseException is only printed, so the method returns the initial 0 rather than
            // throwing.
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Float divideRatio() {
        // With two decimal places and half-even rounding, the quotient of about 0.10887 rounds up
        // to 0.11 because the third digit is 8.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideRatioTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateTwo() {
        return new Date();
    }

    public int randomIntTwo() {
        // Each call draws independently from Math.random's shared generator, so two calls can
        // return the same value.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatioThree() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatioFour() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateThree() {
        return new Date();
    }

    public int randomIntThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseTestTimeTwo() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long parsedTime = 0L;
        try {
            // The literal fits the pattern exactly, so in practice the ParseException path is not
            // taken and the result is a real epoch time.
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public int productRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException on overflow at i = 18: 980,179,200 × 18 is past
            // 2,147,483,647.
            result = Math.multiplyExact(result, i);
        }
        // Not reached: the checked multiply throws before the loop completes, so callers of
        // productRange get an exception rather than a value.
        return result;
    }

    public Date currentDateFour() {
        return new Date();
    }

    public Float subtractRatio() {
        // The result is negative because 312.55 is subtracted from 12.33. Half-even rounding at
        // scale 2 keeps it at -300.22.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomIntFour() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntFive() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void emptyLoop() {
        // There is no body, so nothing observable happens apart from the ten increments of a local
        // counter.
        for (int i = 0; i < 10; i++) ;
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

    public Float divideRatioFive() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float subtractRatioTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatioSix() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) ;
    }

    public void logTimeDirection() {
        // The clock is read once here and then again inside each comparison below, so three
        // separate readings can take part.
        long startTime = System.currentTimeMillis();

        // The wall clock can move backwards when the system time is adjusted, which is the only
        // way the first message prints.
        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Date currentDateFive() {
        return new Date();
    }

    public void logTimeDirectionTwo() {
        // Has the same body as logTimeDirection, so it prints one of the same three messages.
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) ;
    }

    public int randomIntSix() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void emptyLoopFour() {
        for (int i = 0; i < 10; i++) ;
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

    public int productRangeSix() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // With these bounds, the product 10 × 11 × … × 17 = 980,179,200 is multiplied by 18,
            // which gives 17,643,225,600. That exceeds the int range, so multiplyExact throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Float divideRatioSeven() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrappedSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrappedSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntSeven() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float divideRatioEight() {
        // The double literals are not exact decimals, but the error is far below the second
        // decimal place, so the rounded result is still 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productRangeTwo() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeThree() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeFour() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Like the other products here, this uses multiplyExact, so it throws
            // ArithmeticException at i = 18 instead of returning a wrapped value.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeFive() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
