/*
 * Repeats the stateless helper shapes of the other calc classes: fixed BigDecimal arithmetic
 * rounded to a Float, random ints in a fixed range, parsing one constant timestamp to millis,
 * fresh Date objects, clock-order printouts, empty loops, an overflow-checked product, and methods
 * that only throw. Nothing is stored between calls and no method depends on another, so no call
 * order is required. Many names here lead to bodies identical to each other, such as the group
 * that all return the same rounded quotient.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DemoUtils {
    public void idleStep() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Returns a new Date on each call, holding the current time to the millisecond.
     */
    public Date currentInstant() {
        Date date = new Date();
        return date;
    
	}
    /**
     * The double constructor takes each operand's exact binary value. Dividing to scale 2 with
     * rounding mode 6, which is half-even, turns about 0.10887 into 0.11, and the float is then
     * boxed into a Float that is never null.
     */
    public Float fractionValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * s holds the first reading, and each branch test reads the clock again, so the comparisons do
     * not all see one moment; only one line prints per call.
     */
    public void checkClockOrder() {
        long s = System.currentTimeMillis();
        if (System.currentTimeMillis() < s) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == s) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    /**
     * Yields 1..100000: a draw just under 1.0 gives about 100000.99, which the cast truncates to
     * 100000, while 0.0 gives 1.
     */
    public int randomKey() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public Float quotientRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public Float quotientValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public Date currentDay() {
        Date date = new Date();
        return date;
    
	}
    public int randomCode() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    /**
     * The pattern fields match the constant text position for position, and the parse uses the
     * default time zone, so the returned epoch millis follow the JVM's settings.
     */
    public Long parseFixedEpoch() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              // Only a ParseException is caught; it is printed to standard error, and 0 is
              // returned in place of a parsed time.
              e.printStackTrace();
          }
          return now;
	}
    public Float ratioValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * Throws on every call: the checked Exception is wrapped as the cause of a RuntimeException,
     * and nothing is printed or logged first.
     */
    public void throwLoggedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Long parseFixedDate() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              e.printStackTrace();
          }
          return now;
	}
    public void throwCheckedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    /**
     * Subtracting 312.55 from 12.33 gives about -300.22 once setScale rounds half-even to two
     * places, so the Float is negative.
     */
    public Float netDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public int productRangeD() {
          int result = 1;
          // With no parameters, every call ends the same way. The int overflows at 18, which
          // throws ArithmeticException.
          for (int i = 10; i < 30; i++) {
              // The running product reaches 980179200 at i = 17; multiplyExact then needs
              // 17643225600, past Integer.MAX_VALUE, so the loop never finishes normally.
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    /**
     * Prints exactly one status line to standard output; because x is compared against fresh
     * reads, the clock's movement between reads decides which branch runs.
     */
    public void verifyClock() {
        long x = System.currentTimeMillis();
        if (System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public Float scaledRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public void idlePause() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Draws a new value from Math.random() on each call, so results within 1..100000 repeat only
     * by chance.
     */
    public int randomSeed() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public Float divideValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public int randomToken() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void throwChainedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public void testClock() {
        long c = System.currentTimeMillis();
        if (System.currentTimeMillis() < c) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == c) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public void idleWait() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Computes the same rounded difference as netDifference, about -300.22.
     */
    public Float offsetValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void throwNestedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public int randomInt() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public Float residualRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * Returns the same value of about -300.22 as offsetValue, since the operands, scale and
     * rounding mode match.
     */
    public Float deltaValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public Float differenceValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public int productRangeC() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public void idleHold() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public Float subtractValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void idleTick() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * A fresh SimpleDateFormat per call keeps no formatter state between calls, and the result
     * matches parseFixedEpoch under the same time zone.
     */
    public Long parseFixedMillis() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              e.printStackTrace();
          }
          return now;
	}
    public void idleIdle() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public int productRangeA() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public Float shareValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public void idleRest() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public Float fractionRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * Like productRangeD, it ends in ArithmeticException once the factor 18 is reached.
     */
    public int productRangeE() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public int productRangeF() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public Long parseFixedTime() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              e.printStackTrace();
          }
          return now;
	}
    public void idleYield() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Identical to productRangeA: twenty factors, 10 through 29, are planned, but only those up to
     * 17 multiply without overflow.
     */
    public int productRangeB() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
}
