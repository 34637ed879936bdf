/*
 * Provides the same kinds of helpers, with no parameters and no fields, as the other calc classes,
 * with a larger share of methods that only throw. Each method computes from literals,
 * Math.random() or the system clock, so results never depend on earlier calls and no call order is
 * needed. The arithmetic helpers round fixed BigDecimal values to two places and box a Float. The
 * time helpers either parse one constant text with SimpleDateFormat or wrap the current instant in
 * a Date, and the clock checks print one of three lines.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Throws a RuntimeException on every call; its cause is a checked Exception with message
     * Failed, so the caller reaches the inner exception through getCause().
     */
    public void throwNestedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public void idlePause() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void idleSpin() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * With scale 2 and rounding mode 6 (half-even), 12.12 divided by 111.33, about 0.10887,
     * becomes 0.11. The exact binary values from the double constructor don't change that digit.
     */
    public Float ratioValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * h is the first clock read. The if and else-if each call currentTimeMillis again, so each
     * test may see a later value than h, and one of the three lines prints according to those
     * reads.
     */
    public void verifyClock() {
        long h = System.currentTimeMillis();
        if (System.currentTimeMillis() < h) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == h) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public Float fractionValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public void logClockState() {
        long q = System.currentTimeMillis();
        if (System.currentTimeMillis() < q) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == q) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    /**
     * Returns a newly built Date for the current millisecond; the caller owns it, and changing it
     * affects no later call.
     */
    public Date currentMoment() {
              Date date = new Date();
              return date;
	}
    public Date currentInstant() {
              Date date = new Date();
              return date;
	}
    public void idleYield() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Reads currentTimeMillis up to three times, with the stored v serving only as the baseline,
     * and the message goes to standard output rather than a logger.
     */
    public void checkClockOrder() {
        long v = System.currentTimeMillis();
        if (System.currentTimeMillis() < v) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == v) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public void idleRest() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void throwChainedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    /**
     * 12.33 minus 312.55, rounded half-even at scale 2, is -300.22, which is converted to the
     * nearest float and boxed.
     */
    public Float residualValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void idleHold() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    /**
     * Catches its own checked Exception and rethrows it wrapped, so control never returns normally
     * to the caller.
     */
    public void throwFatalError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Date currentTimestamp() {
              Date date = new Date();
              return date;
	}
    public Float deltaValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public Date currentDay() {
              Date date = new Date();
              return date;
	}
    public Float subtractValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    /**
     * No loop or second attempt runs; the wrapped RuntimeException escapes on every call.
     */
    public void throwRetryError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Float scaledDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void testClock() {
        long j = System.currentTimeMillis();
        if (System.currentTimeMillis() < j) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == j) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public void idleStep() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void throwStackError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public void throwAbortError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    /**
     * Same inputs, scale and half-even rounding as ratioValue, so it returns 0.11.
     */
    public Float divideValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public Date currentDateTime() {
              Date date = new Date();
              return date;
	}
    public Float netDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    /**
     * Truncating (Math.random() * 100000.0 + 1.0) gives integers 1..100000; for example, a draw of
     * 0.123456 gives 12346.6, which is cast to 12346.
     */
    public int randomToken() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public Float quotientValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public Float offsetValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    /**
     * The constant text parses under the pattern in the default time zone, and the millis come
     * back boxed as a Long that is never null.
     */
    public Long parseFixedEpoch() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              // If parse threw a ParseException, the trace is printed and the initial 0 is
              // returned, which looks the same as a parsed epoch value of 0.
              e.printStackTrace();
          }
          return now;
	}
    public void idleIdle() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public int randomKey() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void throwCheckedError() {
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
    /**
     * Builds its own SimpleDateFormat on each call, so no formatter instance is shared between
     * calls or threads.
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
    public void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public int randomSeed() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    /**
     * Like randomToken, it returns 1..100000 from a fresh Math.random() draw.
     */
    public int randomInt() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Float differenceValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public int productRangeA() {
          int result = 1;
          // There is no input, so every call ends the same way. The int product overflows at 18,
          // which throws ArithmeticException.
          for (int i = 10; i < 30; i++) {
              // Worked trace: 10·11 = 110, ×12 = 1320, ×13 = 17160, ×14 = 240240, ×15 = 3603600,
              // ×16 = 57657600, ×17 = 980179200, and ×18 exceeds 2147483647.
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    /**
     * Shares productRangeA's loop, so it also fails at factor 18 and never returns a value.
     */
    public int productRangeB() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    /**
     * Same fixed range and overflow point as productRangeA and productRangeB.
     */
    public int productRangeC() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
}
