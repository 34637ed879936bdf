/*
 * Gathers stand-alone sample computations that share no state: no method has parameters or touches
 * a field, so any of them can run alone, repeatedly and in any order. Each method returns a value
 * computed from literals, the clock or Math.random, prints a clock comparison, throws a wrapped
 * exception, or runs an empty loop. The BigDecimal methods yield 0.11 or -300.22 as Float, the
 * timestamp parsers return epoch milliseconds for one fixed text, and the product methods multiply
 * 10 through 29 under overflow checks.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedWorkloadSampler {

  public Float quotientSample() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    // The quotient is about 0.10887. HALF_EVEN to two places rounds it up to 0.11 because the
    // dropped digits exceed half a unit, so the even-neighbour tie rule never comes into play
    // here.
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void throwAndWrap() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      // Wrapping turns the checked Exception into an unchecked one whose cause holds the message
      // "Failed"; no path returns normally.
      throw new RuntimeException(e);
    }
  }

  public void clockStatus() {
    // This is the first reading. Both tests below call currentTimeMillis again instead of reusing
    // one later value, so up to three readings are taken.
    long start = System.currentTimeMillis();
    // currentTimeMillis tracks the wall clock, which can be set back, so this branch is taken only
    // if the clock moved back between the two reads.
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    // This compares a third reading with the first, so "Time stood still!" prints only when that
    // reading is in the same millisecond.
    if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Float differenceSample() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    // The result is -300.22 after rounding: the raw difference of the two double-built values
    // carries a tiny binary error, and setScale(2, HALF_EVEN) removes it.
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float divideValues() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public int randomSampleValue() {
    // The cast comes after adding 1, so values run from 1 (when Math.random() returns 0.0) up to
    // 100000 (when it is just below 1.0); 0 is never returned.
    return (int)(Math.random() * 100000 + 1);
  }

  public Float computeDelta() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float subtractAmounts() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public int randomIndex() {
    return (int)(Math.random() * 100000 + 1);
  }

  public int randomValue() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Float ratioSample() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Long parseStampValue() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // This holds 0L until parse succeeds, so a ParseException leaves the method returning 0L after
    // printing the stack trace.
    Long ms = 0L;
    try {
      // The text is parsed in the JVM default time zone because the pattern carries no zone, so
      // the same text maps to different epoch milliseconds under different zone settings.
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public Long parseFixedMillis() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public void rethrowAsRuntime() {
    try {
      throw new Exception("Failed");
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public int pickRandomValue() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Long parseSampleMillis() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public Float deltaValue() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Long parseTimeValue() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public int drawRandomValue() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Float subtractValues() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Long parseSampleTime() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public Float divideAmounts() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Float computeRatio() {
    BigDecimal a = new BigDecimal(12.12);
    BigDecimal b = new BigDecimal(111.33);
    return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public void checkClockOrder() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Float differenceValue() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public Long parseFixedStamp() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public Long parseSampleStamp() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  /**
   * Each call allocates a Date set to the current time in milliseconds.
   */
  public Date nowDate() {
    return new Date();
  }

  public void traceClockChange() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Date currentDateValue() {
    return new Date();
  }

  public int randomNumber() {
    return (int)(Math.random() * 100000 + 1);
  }

  public Long parseFixedDate() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public void logClockState() {
    long start = System.currentTimeMillis();
    if (System.currentTimeMillis() < start) {
      System.out.println("Time travelling, woo hoo!");
      return;
    }
    if (System.currentTimeMillis() == start) {
      System.out.println("Time stood still!");
      return;
    }
    System.out.println("Ok, time still moving forward");
  }

  public Long parseFixedTime() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long ms = 0L;
    try {
      ms = sdf.parse("2010-12-11 12:12:21").getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return ms;
  }

  public Date newDateInstance() {
    return new Date();
  }

  public Float computeDifference() {
    BigDecimal a = new BigDecimal(12.33);
    BigDecimal b = new BigDecimal(312.55);
    return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
  }

  public int multiplyRangeValues() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      // Overflow is checked on every step. The running total is 57657600 after i = 16 and
      // 980179200 after i = 17, and the next multiply by 18 passes Integer.MAX_VALUE, so
      // ArithmeticException ends the loop there.
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int productRangeValue() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int rangeProductValue() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public int computeRangeProduct() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public void noopLoop() {
    // The trailing semicolon is the whole loop body, so only the counter changes.
    for (int i = 0; i < 10; i++) ;
  }

  public int rangeProduct() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    // The loop is identical, so this method also throws ArithmeticException at i = 18 instead of
    // returning.
    return total;
  }

  public int productSequence() {
    int total = 1;
    for (int i = 10; i < 30; i++) {
      total = Math.multiplyExact(total, i);
    }
    return total;
  }

  public void idleSpin() {
    for (int i = 0; i < 10; i++) ;
  }

  public void emptySpin() {
    for (int i = 0; i < 10; i++) ;
  }

  public void emptyLoop() {
    // Like the other empty loops, this one runs ten iterations with no effect.
    for (int i = 0; i < 10; i++) ;
  }
}
