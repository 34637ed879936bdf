/*
 * Offers independent workload methods with no fields or parameters, so results depend only on
 * literals, the clock, Math.random and the default time zone, and calls may happen in any order.
 * They cover fixed-timestamp parsing to epoch milliseconds, clock-direction checks that print a
 * message, BigDecimal division and subtraction rounded to two places, random ints from 1 to
 * 100000, new Dates, checked exceptions rethrown as RuntimeException, overflow-checked products of
 * 10 through 29, and empty loops. Each clock check reads the clock exactly twice and compares that
 * one pair.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkloadSampler {

  public Long parseSampleStamp() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // This stays 0L if parse throws; the error is printed, not propagated, so 0L is the failure
    // result.
    Long time = 0L;
    try {
      // The pattern has no zone, so the text is taken as local time in the JVM default zone and
      // the millisecond value returned depends on that setting.
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public Long parseSampleTime() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public void rethrowAsRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // The new RuntimeException keeps the checked Exception as its cause. The catch is needed
      // because a checked Exception cannot leave a method that declares no throws clause.
      throw new RuntimeException(e);
    }
  }

  public void checkClockDirection() {
    long start = System.currentTimeMillis();
    // This second reading is taken right after the first. Both tests use this one value, so
    // exactly one of the three messages is printed for a single pair of readings.
    long later = System.currentTimeMillis();
    // This is smaller only if the wall clock was set back between the two calls.
    if (later < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    // This is equal when both reads fall in the same millisecond; otherwise later is greater and
    // the method falls through.
    if (later == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public int randomSampleValue() {
    // The range is 1..100000: Math.random() below 1.0 keeps the sum under 100001, and the cast
    // drops the fraction. For example, 0.123456 gives 12346.
    return (int)(Math.random() * 100000 + 1);
  }

  public void throwAndWrap() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Long parseSampleMillis() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = format.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public void traceClockChange() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    if (later < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (later == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Float quotientSample() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    // Scale 2 with HALF_EVEN turns the quotient of about 0.1089 into 0.11; without a scale, divide
    // would throw for this non-terminating quotient.
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float differenceSample() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    // The subtraction is exact and the rounding comes after it, so the value is -300.22 at scale 2
    // before floatValue converts it.
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void logClockState() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    if (later < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (later == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public void throwWrapped() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date nowDate() {
    // Returns a new Date holding the current time at the moment of the call.
    return new Date();
  }

  public int randomIndex() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Float computeQuotient() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void printTimeStatus() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    if (later < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (later == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Float computeDifference() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Date newDateValue() {
    return new Date();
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

  public int randomSelection() {
    return (int)(Math.random() * 100000 + 1);
  }

  public void wrapAndThrow() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Date createDate() {
    return new Date();
  }

  public Float divideAmounts() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public int pickRandomValue() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Date freshDate() {
    return new Date();
  }

  public Date currentDate() {
    return new Date();
  }

  public void reportClockProgress() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    if (later < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (later == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Date makeTimestamp() {
    return new Date();
  }

  public void failWithRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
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

  public Float ratioSample() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float subtractAmounts() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float divideRatio() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Date currentDateValue() {
    return new Date();
  }

  public void failAndWrap() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public int productSequence() {
    int total = 1;
    // The total starts at 1, so the first step yields 10. After i = 17 the total is 980179200, and
    // multiplying by 18 exceeds Integer.MAX_VALUE, so multiplyExact throws ArithmeticException and
    // nothing is returned.
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int multiplyRange() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int productRange() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int rangeProduct() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int multiplyValues() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int rangeTotal() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public void emptyLoop() {
    // The body is the empty statement: ten counter steps and no other effect.
    for (int i = 0; i < 10; i++) ;
  }

  public int computeRangeProduct() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int multiplyTenToTwentyNine() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      // This hits the same overflow at i = 18 as the other range products, so ArithmeticException
      // propagates to the caller.
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public void idleLoop() {
    for (int i = 0; i < 10; i++) ;
  }

  public void spinLoop() {
    // The loop ends after i reaches 10 without changing any state.
    for (int i = 0; i < 10; i++) ;
  }
}
