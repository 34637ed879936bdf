/*
 * Provides independent no-argument helpers that share no fields. They turn a fixed timestamp
 * literal into epoch milliseconds, return random ints from 1 to 100000, and round fixed BigDecimal
 * differences and quotients to two places before returning them as Float. Others stamp the current
 * Date, print how successive clock readings compare, throw a RuntimeException wrapping a checked
 * one, or run fixed int loops. None of the methods calls another.
 */
package cn.zenravio.audio.recording.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleValueProbe {

  
  /**
   * new BigDecimal(double) keeps each literal's exact binary value. The difference of about
   * -300.22 is rounded to two places with ROUND_HALF_EVEN to -300.22, then converted to the
   * nearest float.
   */
  public Float subtractPrices() {
    BigDecimal b1 = new BigDecimal(12.33);
      BigDecimal b2 = new BigDecimal(312.55);
      float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
      return v;
  }
  
  /**
   * Math.random() is in [0, 1), so after scaling by 100000, adding 1 and truncating, the result is
   * 1 to 100000 inclusive.
   */
  public int randomNumber() {
    return (int) (Math.random() * 100000 + 1);
  }
  
  /**
   * 12.12 / 111.33 is about 0.1089, which rounds to 0.11 at scale 2 with ROUND_HALF_EVEN. Without
   * the scale argument, divide would throw ArithmeticException for this non-terminating quotient.
   */
  public Float divideRates() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }
  
  public int randomValue() {
    return (int) (Math.random() * 100000 + 1);
  }
  
  /**
   * The pattern has no zone field, so the literal is read in the JVM default time zone and the
   * millisecond result depends on it.
   */
  public Long parseStartTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Stays 0L if parse throws, so a failed parse returns 0L after the stack trace is printed.
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  public int randomIndex() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Long parseEndTime() {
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
   * Never returns normally: the checked Exception is wrapped in a RuntimeException, so callers
   * need not declare it and can read "Failed" through getCause().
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

  public int randomToken() {
    return (int) (Math.random() * 100000 + 1);
  }

  public void raiseFailureThree() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Prints one message and returns nothing. The wall clock behind System.currentTimeMillis can be
   * set back, which the first branch reports.
   */
  public void checkClockOrder() {
    long start = System.currentTimeMillis();
    
    // Every condition reads the clock afresh, so the equality test compares start with a different
    // reading than the less-than test.
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * Each call creates a new Date for the current moment.
   */
  public Date currentDateStamp() {
    return new Date();
  }

  /**
   * Returns the same epoch milliseconds as parseStartTime under the same default time zone.
   */
  public Long parseLogTime() {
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

  public Float subtractTotals() {
    BigDecimal b1 = new BigDecimal(12.33);
      BigDecimal b2 = new BigDecimal(312.55);
      float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
      return v;
  }

  public Date currentDateWindow() {
    return new Date();
  }

  /**
   * Multiplies 10 through 29 with Math.multiplyExact, which throws ArithmeticException on int
   * overflow. The product is 980179200 after 17, and times 18 it exceeds Integer.MAX_VALUE, so the
   * method throws before the return.
   */
  public int productOfSequence() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public int randomCode() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Throws a RuntimeException wrapping an Exception with the message "Failed".
   */
  public void raiseFailureFour() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public int randomSeed() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Date currentDateSnapshot() {
    return new Date();
  }

  public void checkClockSkew() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Date currentDateRecord() {
    return new Date();
  }

  /**
   * Throws ArithmeticException at i = 18, like productOfSequence.
   */
  public int productOfBlock() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public int randomKey() {
    return (int) (Math.random() * 100000 + 1);
  }

  public int productOfRun() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  /**
   * Returns 0.11, the two-place HALF_EVEN quotient of 12.12 and 111.33.
   */
  public Float divideShares() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Gives the same -300.22 float as subtractPrices.
   */
  public Float subtractMargins() {
    BigDecimal b1 = new BigDecimal(12.33);
      BigDecimal b2 = new BigDecimal(312.55);
      float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
      return v;
  }

  public void raiseFailureFive() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Float divideRatios() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Long parseUpdateTime() {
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
   * Builds a local formatter per call and falls back to 0L if parsing fails.
   */
  public Long parseDeleteTime() {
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

  public void raiseFailureSix() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Same three-way comparison as checkClockOrder, re-reading the clock in each condition.
   */
  public void checkClockDrift() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Date currentDateMark() {
    return new Date();
  }

  /**
   * Draws independently on each call, so repeated values in 1 to 100000 are possible.
   */
  public int randomTicket() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Float divideYields() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Same 10-to-29 product, so it throws ArithmeticException when multiplying by 18.
   */
  public int productOfChain() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public void checkClockJitter() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Long parseExpireTime() {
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

  public void checkClockStep() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * The empty loop body only counts a local from 0 to 9, leaving nothing changed for the caller.
   */
  public void spinCounter() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  public int productOfRange() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  public int productOfSpan() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  /**
   * Overflows int at i = 18, so Math.multiplyExact throws ArithmeticException instead of the
   * method returning a product.
   */
  public int productOfSeries() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  /**
   * Like spinCounter, it runs ten empty iterations and returns.
   */
  public void spinIdle() {
    for (int i = 0; i < 10; i++){
       
    }
  }
}
