/*
 * Runs as an Android Activity that shows a layout and, on creation, runs a SampleDataC instance's
 * checks followed by its own runAllChecks sequence. It repeats the sample members of the other
 * classes: fixed-time parsing, current Dates, rounded BigDecimal ratios, random ints, wrapped
 * exceptions, products of 10 through 29 and empty loops. Its logTimeDirection variants read the
 * clock once into a local before comparing. runAllChecks makes these calls in a fixed order, and
 * throwWrappedTwo is the first call in that list that throws, so nothing listed after it runs.
 * onCreate catches that RuntimeException, and with no fields the members share no state.
 */
package cn.zenravio.audio.recording.samples3;

import android.app.Activity;
import android.os.Bundle;

import cn.zenravio.audio.recording.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Z25Activity extends Activity {

    /**
     * The framework creates activities through a public no-argument constructor, and this one adds
     * nothing beyond Activity's own setup.
     */
    public Z25Activity() {}

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping converts the checked Exception into an unchecked one, so callers such as
            // runAllChecks need no try block to compile.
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

    public Long parseTestTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Holds 0 until parse succeeds, so 0 is returned if the pattern and the string ever
        // disagree.
        Long parsedTime = 0L;
        try {
            parsedTime = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedTime;
    }

    public Date currentDate() {
        return new Date();
    }

    public Float divideRatio() {
        // The literals pass through double first, so each BigDecimal holds a long binary
        // expansion. The scale argument still fixes the quotient at two decimals: 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt() {
        // Truncation by the cast gives values from 1 to 100000, each about equally likely.
        return (int) (Math.random() * 100000 + 1);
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

    public void logTimeDirection() {
        long startTime = System.currentTimeMillis();
        // This is taken right after startTime, so the two reads usually fall in the same
        // millisecond. later can be smaller only if the wall clock is set back between them.
        long later = System.currentTimeMillis();

        // Both tests compare the same later reading. With millisecond resolution, equality is
        // common.
        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void logTimeDirectionTwo() {
        long startTime = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float subtractRatio() {
        // setScale rounds the exact difference of the two binary values to -300.22 before
        // floatValue narrows it.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void logTimeDirectionThree() {
        long startTime = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public void throwWrappedThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomIntTwo() {
        // Has the same formula as randomInt, so the range is 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomIntThree() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void logTimeDirectionFour() {
        long startTime = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Date currentDateTwo() {
        // Returns a separate Date each time. Two calls in the same millisecond give equal but
        // distinct objects.
        return new Date();
    }

    public Float divideRatioTwo() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDateThree() {
        return new Date();
    }

    public void throwWrappedFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void logTimeDirectionFive() {
        long startTime = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public Float divideRatioThree() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractRatioTwo() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    /**
     * Makes the calls in the listed order and discards every return value. productRangeFour and
     * productRangeSix use plain multiplication and return without throwing. throwWrappedTwo, the
     * fourteenth call, is the first that throws, so every later call, including the checked
     * products, is skipped. Before that point, logTimeDirectionFour, Five and Six each print one
     * line.
     */
    public void runAllChecks() {
        productRangeFour();
        logTimeDirectionFour();
        currentDateTwo();
        divideRatioTwo();
        emptyLoopSix();
        emptyLoopSeven();
        logTimeDirectionFive();
        subtractRatioTwo();
        parseTestTimeThree();
        currentDateFour();
        productRangeSix();
        randomIntFour();
        logTimeDirectionSix();
        // The RuntimeException from here ends the sequence. Moving productRange, Two, Three or
        // Five ahead of this call would end it with ArithmeticException instead, which onCreate
        // still catches because that is also a RuntimeException.
        throwWrappedTwo();
        productRange();
        emptyLoop();
        divideRatio();
        productRangeThree();
        logTimeDirection();
        logTimeDirectionTwo();
        emptyLoopTwo();
        subtractRatio();
        emptyLoopThree();
        logTimeDirectionThree();
        throwWrappedThree();
        randomIntTwo();
        randomIntThree();
        emptyLoopFour();
        productRangeFive();
        emptyLoopFive();
        currentDateThree();
        throwWrappedFour();
        divideRatioThree();
        emptyLoopEight();
        parseTestTimeFour();
        throwWrappedFive();
        throwWrappedSix();
        randomIntFive();
        throwWrapped();
        parseTestTime();
        currentDate();
        productRangeTwo();
        randomInt();
        parseTestTimeTwo();
    }

    public Date currentDateFour() {
        return new Date();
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

    public int randomIntFour() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomIntFive() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void logTimeDirectionSix() {
        long startTime = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        // later comes from a separate read after startTime, so equality means both reads fell in
        // the same millisecond.
        if (later < startTime)
            System.out.println("Time travelling, woo hoo!");
        else if (later == startTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public int productRange() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Overflow throws ArithmeticException. After i = 17 the result is 980,179,200, and
            // times 18 it exceeds 2,147,483,647.
            result = Math.multiplyExact(result, i);
        }
        // Not reached, because the multiply at i = 18 throws first. Any caller sees
        // ArithmeticException.
        return result;
    }

    public void emptyLoop() {
        for (int i = 0; i < 10; i++) ;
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

    public void emptyLoopTwo() {
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopThree() {
        for (int i = 0; i < 10; i++) ;
    }

    public int productRangeFour() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Plain *= does not check for overflow. From i = 18 the int wraps around without an
            // exception, and the method returns the low 32 bits of the full product.
            result *= i;
        }
        return result;
    }

    public void emptyLoopFour() {
        for (int i = 0; i < 10; i++) ;
    }

    public int productRangeFive() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void emptyLoopFive() {
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopSix() {
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopSeven() {
        for (int i = 0; i < 10; i++) ;
    }

    public void emptyLoopEight() {
        for (int i = 0; i < 10; i++) ;
    }

    public int productRangeSix() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // This is the same unchecked *= as productRangeFour, so runAllChecks gets past this
            // call without an exception and goes on to randomIntFour.
            result *= i;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires subclasses to call through to super.onCreate and throws otherwise, so
        // this stays the first statement.
        super.onCreate(savedInstanceState);
        // The layout is set before either check runs, so the view is already in place when they
        // start.
        setContentView(R.layout.yzm_cn_zenravio_audio_recording_v21_activity_z25);
        SampleDataC sampleDataC = new SampleDataC();
        // This call sits outside the try block below, so anything it throws is not caught here and
        // propagates out of onCreate.
        sampleDataC.runChecks();
        // runAllChecks always ends by throwing a RuntimeException, which is caught and logged here.
        try {
            runAllChecks();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
