/*
 * Holds small workloads that use no fields and take no parameters, so calls need no setup and may
 * come in any order. Each method works from literals, the system clock or Math.random, then
 * returns, prints, throws or does nothing. The groups are BigDecimal division and subtraction
 * rounded to two places and returned as Float, parsing one fixed timestamp text to epoch
 * milliseconds, comparing clock readings and printing which way time moved, drawing a random int,
 * making a Date for now, wrapping a checked Exception, an overflow-checked product of 10 through
 * 29, and an empty loop.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MathWorkloadSampler {

  public Float divideValues() {
    // The double constructor keeps the exact binary value of the literal, which is close to 12.12
    // but not exactly 12.12. The scale-2 rounding below removes that difference from the result.
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    // The scale and rounding mode are required, because divide without them throws
    // ArithmeticException when the exact quotient has no finite decimal expansion. Here 12.12 /
    // 111.33 is about 0.1089, HALF_EVEN at scale 2 gives 0.11, and floatValue returns the float
    // nearest 0.11.
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void throwError() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // The checked Exception becomes the cause, so "Failed" is reachable through getCause(). The
      // method always ends by throwing and needs no throws clause.
      throw new RuntimeException(e);
    }
  }

  public void raiseWrapped() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Float quotientValue() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Date currentDateValue() {
    return new Date();
  }

  public Float ratioValue() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float subtractValues() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    // Rounding happens after the subtraction. 12.33 - 312.55 is -300.22 plus a tiny error from the
    // double constructors, and setScale(2, HALF_EVEN) gives exactly -300.22 before floatValue
    // converts it.
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void clockStatus() {
    long stepName = System.currentTimeMillis();
    // Each test makes its own currentTimeMillis call, so this test and the == test below compare
    // the first reading with two different later readings. A wall-clock adjustment between the
    // reads is what can make a later reading smaller.
    if (System.currentTimeMillis() < stepName) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    // This is equal only when the third reading lands in the same millisecond as the first; any
    // larger reading falls through to the last message.
    if (System.currentTimeMillis() == stepName) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public void reportClockDirection() {
    long stepName = System.currentTimeMillis();
    if (System.currentTimeMillis() < stepName) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == stepName) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Date nowValue() {
    return new Date();
  }

  public Date makeDate() {
    return new Date();
  }

  public void throwAsRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void wrapAndThrow() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Long parseFixedDate() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // This value is returned unchanged when parse throws; the ParseException is only printed to
    // standard error and is not rethrown.
    Long time = 0L;
    try {
      // The pattern has no zone field, so the text is read in the JVM default time zone and the
      // epoch milliseconds depend on that setting.
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public Float differenceValue() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float divideRatio() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float computeDifference() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float deltaSample() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void reportClockShift() {
    long stepName = System.currentTimeMillis();
    if (System.currentTimeMillis() < stepName) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == stepName) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Float divideAmounts() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public int randomValue() {
    // Math.random() is in [0, 1), so the expression is in [1, 100001) and the int cast truncates
    // it to 1..100000. For example, 0.5 gives 50001.
    return (int)(Math.random() * 100000 + 1);
  }

  public void failWithRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date freshDate() {
    return new Date();
  }

  public void logClockDirection() {
    long stepName = System.currentTimeMillis();
    if (System.currentTimeMillis() < stepName) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == stepName) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Date nowDate() {
    return new Date();
  }

  public void failAndWrap() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Long parseFixedStamp() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public Date newDateValue() {
    return new Date();
  }

  public void rethrowFailure() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void throwWrapped() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date createDate() {
    return new Date();
  }

  public int randomNumber() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Float computeQuotient() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void checkClockOrder() {
    long stepName = System.currentTimeMillis();
    if (System.currentTimeMillis() < stepName) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == stepName) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Long parseFixedMillis() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public int productRange() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      // multiplyExact throws ArithmeticException instead of wrapping. The product is 980179200
      // after i = 17, and 980179200 * 18 = 17643225600 exceeds Integer.MAX_VALUE, so the call
      // throws at i = 18 and the return is never reached.
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public void emptyLoop() {
    // The body is the empty statement, so the loop only counts i from 0 to 10 and leaves no result
    // or side effect.
    for (int i = 0; i < 10; i++) ;
  }

  public int multiplyRange() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public int rangeProduct() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public void idleLoop() {
    for (int i = 0; i < 10; i++) ;
  }

  public void spinLoop() {
    for (int i = 0; i < 10; i++) ;
  }

  public int computeRangeProduct() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public int productSequence() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public void noopLoop() {
    for (int i = 0; i < 10; i++) ;
  }

  public int rangeTotal() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      result = Math.multiplyExact(result, i);
    }
    return result;
  }

  public int multiplyValues() {
    int result = 1;
    for (int i = 10; i < 30; i++) {
      // This also throws at i = 18, like productRange, since the bounds and the starting value of
      // 1 are the same.
      result = Math.multiplyExact(result, i);
    }
    return result;
  }
}
