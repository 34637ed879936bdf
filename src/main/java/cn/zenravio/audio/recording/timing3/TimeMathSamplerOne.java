/*
 * Collects small, independent methods that produce values from fixed inputs or from the clock.
 * They return a parsed epoch-millisecond time, pseudo-random ints in a fixed range, the current
 * Date, two-decimal BigDecimal results converted to Float, a checked exception rethrown unchecked,
 * a three-way clock comparison and an overflow-checked int product. The class has no fields, so
 * calls share no state and can come in any order. Many methods appear again under lettered or
 * numbered names with identical bodies, so a change made to one copy does not reach the others.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamplerOne {
    

/**
 * Returns the epoch milliseconds of the fixed literal below. SimpleDateFormat reads that literal
 * in the JVM's default time zone, so the same code returns different numbers under different zone
 * settings.
 */
public Long parseFixedTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        // Stays 0 if parse throws a ParseException, so a failed parse returns 0 instead of an
        // exception.
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


/**
 * Math.random() lies in [0, 1), and times 100000 plus 1 gives [1, 100001). The int cast truncates,
 * so results run from 1 to 100000; for example, 0.4 gives 40000.0 + 1 = 40001.
 */
public int randomIntOne() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


/**
 * Each call allocates a new Date set to the clock time of the call, at millisecond precision.
 */
public Date currentDate() {
        return new Date();
    }


public Float divideRatio() {
        // new BigDecimal(double) keeps the double's exact binary value, which for 12.12 has many
        // more digits than the literal shows. The two-decimal rounding below absorbs that
        // difference.
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        // 12.12 / 111.33 is about 0.10887; at scale 2 with HALF_EVEN that rounds to 0.11, returned
        // as 0.11f. The divisor is a nonzero constant, so divide cannot throw for division by
        // zero.
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

  
/**
 * Always throws. The checked Exception is wrapped in a RuntimeException, so the method needs no
 * throws clause and callers reach the original through getCause().
 */
public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public Float subtractDifference() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22. setScale(2, HALF_EVEN) cuts the long exact difference of the
        // two binary values back to two decimals, giving −300.22f.
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


public void checkClockProgress() {
        long startTime = System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so this branch is
        // reachable.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

   
public void checkClockDirection() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public Date currentDateTime() {
        return new Date();
    }


public Date currentTimestamp() {
        return new Date();
    }


public Float divideRatioB() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


/**
 * Range 1 to 100000, like randomIntOne; calls draw independently, so repeats are possible.
 */
public int randomIntTwo() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

 
public Date currentDateValue() {
        return new Date();
    }


public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public Float subtractDifferenceB() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


public void throwWrappedFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public Float divideRatioC() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


public void checkClockProgressB() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


public void throwWrappedFailureE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public void checkClockDirectionB() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


public Float subtractDifferenceC() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


public Float subtractDifferenceD() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

 
/**
 * Copy of parseFixedTimeMillis, with the same default-zone dependence and 0 when the parse fails.
 */
public Long parseFixedTimeMillisB() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


public Float subtractDifferenceE() {
        BigDecimal bdNum = new BigDecimal(12.33);
        BigDecimal bdOther = new BigDecimal(312.55);
        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
 
public Long parseFixedTimeMillisC() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

/**
 * The + 1.0 shifts the lower bound from 0 to 1; without it, a draw below 0.00001 would yield 0.
 */
public int randomIntThree() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


public Date currentDateTimeB() {
        return new Date();
    }


public int randomIntFour() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


public int randomIntFive() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


public Date currentDateTimeC() {
        return new Date();
    }

 
public Date currentDateTimeD() {
        return new Date();
    }


/**
 * Multiplies the 20 integers 10 through 29. The exact product (29!/9!) is far beyond int range;
 * the int overflows at 18, which throws ArithmeticException.
 */
public int productOfRange() {
        // Starting at 1 makes the first step give 10.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws rather than wrapping. After i = 17 result is 980179200, and
            // 980179200 × 18 = 17643225600 exceeds Integer.MAX_VALUE, 2147483647.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

 
/**
 * Same int product as productOfRange.
 */
public int productOfRangeB() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // The exception leaves the loop at i = 18, so the call ends in ArithmeticException
            // instead of a return.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public void idleLoopOne() {
        for (int i=0; i<10; i++) {

        }
    }


public void idleLoopTwo() {
        for (int i=0; i<10; i++) {

        }
    }


public int productOfRangeC() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // A plain * here would wrap silently to a wrong int; multiplyExact turns the same
            // overflow at i = 18 into an ArithmeticException.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public void idleLoopThree() {
        for (int i=0; i<10; i++) {

        }
    }


public int productOfRangeD() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public void idleLoopFour() {
        for (int i=0; i<10; i++) {

        }
    }


public void idleLoopFive() {
        for (int i=0; i<10; i++) {

        }
    }


public int productOfRangeE() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public void idleLoopSix() {
        for (int i=0; i<10; i++) {

        }
    }


public void idleLoopSeven() {
        for (int i=0; i<10; i++) {

        }
    }


public void idleLoopEight() {
        for (int i=0; i<10; i++) {

        }
    }


public int productOfRangeF() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Values 10 through 29 are 20 factors, and the overflow on the ninth one, 18, stops
            // the loop.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
