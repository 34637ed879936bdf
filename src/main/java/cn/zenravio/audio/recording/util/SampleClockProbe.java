/*
 * Collects independent no-argument helpers that share no fields and never call one another. Some
 * parse a fixed timestamp literal into epoch milliseconds. Some return random ints from 1 to
 * 100000, and some turn fixed BigDecimal arithmetic into a rounded Float. Others print a message
 * comparing System.currentTimeMillis readings, throw a wrapped exception, or run fixed int loops.
 * Each SimpleDateFormat is built inside its own method rather than kept in a field, so there is no
 * call order to respect.
 */
package cn.zenravio.audio.recording.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleClockProbe {

  /**
   * Parses the fixed literal with the pattern and returns its epoch milliseconds. The pattern has
   * no zone field, so the text is read in the JVM default time zone and the number differs between
   * hosts in different zones.
   */
  public Long parseCreateTime() {
    //注意：SimpleDateFormat构造函数的样式与日期字符串的样式必须相符
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Starts at 0 so that, if parse throws ParseException, the method prints the stack trace and
    // still returns 0L instead of null.
    Long time = 0L;
    try {
      time = simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return time;
  }

  /**
   * Math.random() lies in [0, 1), so the product lies in [0, 100000). Adding 1 and truncating
   * toward zero gives 1 to 100000 inclusive: 0.0 gives 1, and 0.999999 gives 100000.99, which
   * casts to 100000.
   */
  public int randomSample() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Prints one of three messages to standard output and returns nothing. System.currentTimeMillis
   * follows the wall clock, which can be set backwards, and that is the case the first branch
   * reports.
   */
  public void checkClockTick() {
    long start = System.currentTimeMillis();
    
    // Each condition calls System.currentTimeMillis again, so the equality test compares start
    // with a later reading than the one the first test used.
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  /**
   * new BigDecimal(double) keeps the exact binary value of each literal, which is only close to
   * 12.33 and 312.55. The difference is about -300.22, setScale(2, ROUND_HALF_EVEN) rounds it to
   * -300.22, and floatValue returns the nearest float, boxed as Float.
   */
  public Float subtractCosts() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Never returns normally: the checked Exception is caught at once and rethrown inside a
   * RuntimeException, so callers need no throws clause and reach the "Failed" message through
   * getCause().
   */
  public void raiseFailureOne() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns a new Date holding the time of the call; each call gives a separate instance.
   */
  public Date currentDateEntry() {
    return new Date();
  }

  public void checkClockPulse() {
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
   * Divides to scale 2 with ROUND_HALF_EVEN. 12.12 / 111.33 is about 0.1089, which rounds to 0.11.
   * Giving a scale also keeps divide from throwing ArithmeticException on this non-terminating
   * quotient.
   */
  public Float divideWeights() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public void checkClockBeat() {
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
   * Same pattern, literal and 0L fallback as parseCreateTime, so both return the same value under
   * one default time zone.
   */
  public Long parseModifyTime() {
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
   * Returns the same 0.11 as divideWeights, since the operands, scale and rounding mode match.
   */
  public Float divideScores() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  /**
   * Each call draws independently from Math.random(), so repeated calls can return the same value
   * in 1 to 100000.
   */
  public int randomOffset() {
    return (int) (Math.random() * 100000 + 1);
  }

  public int randomSlot() {
    return (int) (Math.random() * 100000 + 1);
  }

  public int randomLabel() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Yields the same epoch milliseconds as the other parse methods here, or 0L if parsing fails.
   */
  public Long parseAccessTime() {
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

  public void checkClockPhase() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Long parseSyncTime() {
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

  public void checkClockCycle() {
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
   * Throws a RuntimeException whose cause is an Exception with the message "Failed".
   */
  public void raiseFailureTwo() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public int randomMarker() {
    return (int) (Math.random() * 100000 + 1);
  }

  /**
   * Gives -300.22 as a float by the same exact-double subtraction and two-place HALF_EVEN rounding
   * as subtractCosts.
   */
  public Float subtractFees() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Date currentDateLog() {
    return new Date();
  }

  public void raiseFailureThree() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Reads the literal in the default time zone, like every parse method in this class.
   */
  public Long parseBackupTime() {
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

  public void checkClockPeriod() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public int randomChannel() {
    return (int) (Math.random() * 100000 + 1);
  }

  public int randomFrame() {
    return (int) (Math.random() * 100000 + 1);
  }

  public void checkClockSpan() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public void checkClockLag() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public int randomTrack() {
    return (int) (Math.random() * 100000 + 1);
  }

  public Date currentDateTag() {
    return new Date();
  }

  public void checkClockLead() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public void checkClockGap() {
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
   * 12.12 / 111.33 rounded to two places gives 0.11, converted to float.
   */
  public Float divideLevels() {
    BigDecimal b1 = new BigDecimal(12.12);
    BigDecimal b2 = new BigDecimal(111.33);
    float v = b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public void checkClockShift() {
    long start = System.currentTimeMillis();
    
    if(System.currentTimeMillis()<start) {
    System.out.println("Time travelling, woo hoo!");
    } else if(System.currentTimeMillis()==start) {
    System.out.println("Time stood still!");
    } else {
    System.out.println("Ok, time still moving forward");
    }
  }

  public Float subtractBalances() {
    BigDecimal b1 = new BigDecimal(12.33);
    BigDecimal b2 = new BigDecimal(312.55);
    float v = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return v;
  }

  public Date currentDateNote() {
    return new Date();
  }

  /**
   * The loop body is empty, so the method only counts a local from 0 to 9 and changes nothing a
   * caller can see.
   */
  public void spinIdle() {
    for (int i = 0; i < 10; i++){
       
    }
  }

  /**
   * Multiplies 10 through 29 with Math.multiplyExact, which throws ArithmeticException on int
   * overflow. The product reaches 980179200 after multiplying by 17; times 18 that exceeds
   * Integer.MAX_VALUE (2147483647), so the call throws there and the return is never reached.
   */
  public int productOfFactors() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }

  /**
   * Same loop as productOfFactors, so it throws ArithmeticException at i = 18.
   */
  public int productOfTerms() {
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

  /**
   * Also throws ArithmeticException once the product of 10 through 17 is multiplied by 18.
   */
  public int productOfValues() {
    int r = 1;

    for (int i = 10; i < 30; i++) {
      r = Math.multiplyExact(r, i);

    }

    return r;
  }
}
