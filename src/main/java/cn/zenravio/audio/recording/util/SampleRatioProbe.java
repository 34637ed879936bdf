/*
 * Holds independent no-argument helpers with no fields. They parse a fixed timestamp literal into
 * epoch milliseconds, draw random ints from 1 to 100000, and round fixed BigDecimal sums and
 * quotients to two places before returning them as Float. They also compare two clock readings and
 * print the result, throw wrapped exceptions, and run fixed int loops. None of the methods calls
 * another, so they can run in any order.
 */
package cn.zenravio.audio.recording.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleRatioProbe {

  /**
   * Parses the literal in the JVM default time zone, since the pattern carries no zone. It returns
   * epoch milliseconds, or 0L after printing the stack trace if parse throws.
   */
  public Long parseOpenTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The 0L default is what the method returns when ParseException is caught, so callers never
    // get null.
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * (int)(Math.random() * 100000 + 1) truncates a value in [1, 100001), giving 1 to 100000
   * inclusive; for example 0.5 yields 50001.
   */
  public int randomSample() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * new BigDecimal(12.12) takes the exact binary double, not the decimal text. Dividing to scale 2
   * with ROUND_HALF_EVEN turns about 0.1089 into 0.11, and the explicit scale keeps divide from
   * throwing on the non-terminating quotient.
   */
  public Float divideWeights() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public int randomOffset() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Long parseCloseTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public Float divideScores() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public int randomSlot() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * 12.33 minus 312.55 is about -300.22, and setScale(2, ROUND_HALF_EVEN) rounds away the tiny
   * binary error before floatValue converts it.
   */
  public Float subtractCosts() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Always ends by throwing a RuntimeException that wraps a checked Exception with the message
   * "Failed"; the original is available through getCause().
   */
  public void raiseFailureOne() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void raiseFailureTwo() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public void raiseFailureThree() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads the clock once into start and once into later before comparing, so all three tests judge
   * the same pair of readings.
   */
  public void checkClockTick() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    
    // later can be below start only if the wall clock was set back between the two reads; equal
    // readings mean both fell in the same millisecond.
    if(later<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(later==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Float divideLevels() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public int randomLabel() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Same two-read comparison as checkClockTick, printing exactly one line to standard output.
   */
  public void checkClockPulse() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    
    if(later<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(later==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Returns the same epoch milliseconds as parseOpenTime for the same default time zone.
   */
  public Long parseSaveTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public Long parseLoadTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Same operands, scale and rounding mode as divideWeights, so it also returns 0.11.
   */
  public Float divideGains() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Float divideVolumes() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Each call builds its own SimpleDateFormat instance, so no formatter is shared between calls.
   */
  public Long parseFlushTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public int randomMarker() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Float subtractFees() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Float divideRanges() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public void checkClockBeat() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    
    if(later<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(later==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Returns a new Date set to the moment of the call.
   */
  public Date currentDateEntry() {
    return new Date();
  }

  public int randomChannel() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Float divideUnits() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public void checkClockPhase() {
    long start = System.currentTimeMillis();
    long later = System.currentTimeMillis();
    
    if(later<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(later==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public int randomFrame() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Returns -300.22 as a float, like subtractCosts.
   */
  public Float subtractBalances() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Float subtractCredits() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * The empty body leaves the method with no effect a caller can see beyond the time the ten
   * iterations take.
   */
  public void spinIdle() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  /**
   * Math.multiplyExact throws ArithmeticException on int overflow. Multiplying 10 through 17 gives
   * 980179200, and times 18 that is 17643225600, past Integer.MAX_VALUE, so the method throws and
   * never returns.
   */
  public int productOfFactors() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public void spinWait() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinPause() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinDelay() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinHold() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinRest() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinStall() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  /**
   * Same 10-to-29 product, so it throws ArithmeticException at i = 18.
   */
  public int productOfTerms() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public void spinLinger() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public void spinDwell() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public int productOfValues() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  /**
   * Same loop; it throws ArithmeticException at i = 18 rather than returning.
   */
  public int productOfLimits() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public void spinHalt() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  /**
   * Same loop; multiplying by 18 overflows int, so Math.multiplyExact throws ArithmeticException.
   */
  public int productOfBounds() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }
}
