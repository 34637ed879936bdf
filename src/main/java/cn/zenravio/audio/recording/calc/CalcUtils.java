/*
 * Offers stateless helpers that take no parameters: the class has no fields, and no method calls
 * another, so calls may come in any order. The bodies fall into a few repeated shapes: rounding a
 * quotient or difference of fixed BigDecimal constants to a Float, drawing a pseudo-random int,
 * parsing a constant timestamp text to epoch millis, returning a new Date, printing how clock
 * readings compare, running an empty counted loop, forming an overflow-checked product over a
 * fixed int range, and throwing a wrapped exception. Many methods under different names share one
 * body word for word, so editing one copy leaves its twins unchanged.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcUtils {
    /**
     * SimpleDateFormat reads the constant text in the JVM's default time zone, so the millis
     * returned differ from one zone setting to another. The long is boxed on return, so the Long
     * is never null.
     */
    public Long parseFixedTime() {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          long now = 0;
          try {
              now = sdf.parse("2010-12-11 12:12:21").getTime();
          } catch (ParseException e) {
              // A ParseException prints its trace to standard error and is swallowed, which leaves
              // now at 0 as the result.
              e.printStackTrace();
          }
          return now;
	}
    /**
     * Math.random() lies in [0, 1), so times 100000 plus 1 lies in [1, 100001), and the int cast
     * truncates that to 1..100000; a draw of 0.5 gives 50001.
     */
    public int randomSeed() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void idleHold() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public int productRangeD() {
          int result = 1;
          // There are no inputs, so every call ends the same way. The int overflows at 18, which
          // throws ArithmeticException.
          for (int i = 10; i < 30; i++) {
              // Traced: the product through i = 17 is 980179200, and times 18 it would be
              // 17643225600, above Integer.MAX_VALUE of 2147483647, so the return below is never
              // reached.
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public Float fractionValue() {
        // new BigDecimal(double) keeps the exact binary value of the double rather than the short
        // decimal literal, so both operands carry long tails of digits.
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        // The arguments 2 and 6 are the scale and BigDecimal's half-even rounding mode: about
        // 0.10887 rounds to 0.11 before floatValue narrows it.
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * Same fixed loop as productRangeD, so it too stops with ArithmeticException when the running
     * 980179200 meets the factor 18.
     */
    public int productRangeB() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    /**
     * The added 1.0 lifts the smallest possible result from 0 to 1; the largest is 100000.
     */
    public int randomNonce() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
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
    public int randomSalt() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    /**
     * The clock is read once into a, then read again inside each test, so the else-if compares a
     * newer reading than the if did; only one of the three messages goes to standard output per
     * call.
     */
    public void verifyClock() {
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public void checkClockOrder() {
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == a) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    /**
     * Each call builds a fresh Date set to the construction time in milliseconds, so no two calls
     * return the same instance.
     */
    public Date currentTimestamp() {
              Date date = new Date();
              return date;
	}
    public Date currentDateTime() {
              Date date = new Date();
              return date;
	}
    public void printClockStatus() {
        long b = System.currentTimeMillis();
        if (System.currentTimeMillis() < b) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == b) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public void idleTick() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public int randomIndex() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    /**
     * Always throws: the checked Exception with message Failed is caught at once and rethrown as
     * the cause of a RuntimeException, so callers need no throws clause.
     */
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Float ratioValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    /**
     * 12.33 minus 312.55 comes to about -300.22; setScale(2, 6) rounds the binary-derived tail
     * half-even to two places before the float conversion.
     */
    public Float subtractValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public Date currentMoment() {
        Date date = new Date();
        return date;
    
	}
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    
	}
    public Float divideValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public void logClockState() {
        long d = System.currentTimeMillis();
        if (System.currentTimeMillis() < d) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == d) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public int randomToken() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void reportClock() {
        long e = System.currentTimeMillis();
        if (System.currentTimeMillis() < e) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == e) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public Float scaledDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void idlePause() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void testClock() {
        long f = System.currentTimeMillis();
        if (System.currentTimeMillis() < f) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == f) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    
	}
    public Date currentInstant() {
        Date date = new Date();
        return date;
    
	}
    public Date currentDay() {
        Date date = new Date();
        return date;
    
	}
    public int productRangeC() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    public void idleYield() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void idleStep() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public void idleSpin() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public Float quotientRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
    public int randomCode() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public int randomInt() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public Date currentDate() {
        Date date = new Date();
        return date;
    
	}
    public Float netDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public void idleRest() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public int randomKey() {
          int key;
          key = (int) (Math.random() * 100000.0 + 1.0);
          return key;
	}
    public void idleWait() {
        for (int i = 0; i < 10; i++) {
            
        }
    
	}
    public Float differenceValue() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55);
        float val = b1.subtract(b2).setScale(2, 6).floatValue();
        return val;
    
	}
    public int productRangeE() {
          int result = 1;
          for (int i = 10; i < 30; i++) {
              result = Math.multiplyExact(result, i);
          }
          return result;
	}
    /**
     * Shares fractionValue's computation, so it returns the same 0.11 as a Float on every call.
     */
    public Float quotientValue() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33);
        float val = b1.divide(b2, 2, 6).floatValue();
        return val;
    
	}
}
