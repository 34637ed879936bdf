/*
 * Supplies argument-free helpers built from constants, Math.random and the system clock. They
 * return a wrapped int product of 10 through 29, a random int from 1 to 100000, two-place
 * BigDecimal results returned as Float, epoch milliseconds from a fixed timestamp, and new Date
 * objects for the current time. Others print clock comparisons, throw a wrapped exception or run
 * an empty count. No fields exist, so the calls are independent and may come in any order. Many
 * bodies are repeated under suffixed names, so each behaviour lives in several copies that must be
 * changed together.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomTimeUtils {
  /**
   * Returns the int product of 10 through 29, with current running from 10 up to but not including
   * 30.
   */
  public int productOfRange() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        // The product passes Integer.MAX_VALUE when factor 18 multiplies 980179200, and int
        // arithmetic then keeps only the low 32 bits, so the returned value is fixed but wrapped.
        product *= current;
        current++;
    }
    return product;
  }
  /**
   * Subtracts 312.55 from 12.33 with BigDecimal and returns -300.22 as a Float.
   */
  public Float computeDifference() {
    // Building from a double keeps its exact binary expansion rather than the written decimal,
    // which is why a rounding step follows the subtraction.
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    // Half-even rounding at scale 2 turns the long difference into -300.22 before the float
    // conversion.
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Returns 12.12 / 111.33 at two decimals using half-even rounding, which is 0.11 as a Float.
   */
  public Float computeRatio() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    // The quotient is about 0.1089; with scale 2 the third digit 8 rounds the result up to 0.11,
    // and giving a scale avoids ArithmeticException on a non-terminating result.
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Returns a new Date holding the current wall-clock time to the millisecond; each call gives a
   * separate mutable instance.
   */
  public Date currentDate() {
    return new Date();
  }
  /**
   * Same two-place quotient 0.11 as computeRatio.
   */
  public Float computeRatioSecond() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same rounded -300.22 as computeDifference.
   */
  public Float computeDifferenceSecond() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeRatioThird() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Parses a constant timestamp with the pattern yyyy-MM-dd HH:mm:ss and returns its milliseconds
   * since the epoch.
   */
  public Long parseFixedDate() {
    String date = "2010-12-11 12:12:21";
    // The formatter is created per call and reads the JVM default time zone, so the returned
    // instant moves when the default zone changes.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long dateTime = 0;
    try {
        dateTime = simpleDateFormat.parse(date).getTime();
    } catch (ParseException e) {
        // On a ParseException the trace is printed and execution continues, leaving dateTime at 0,
        // which is returned.
        e.printStackTrace();
    }
    return dateTime;
  }
  public Float computeRatioFourth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeRatioFifth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Another current-time Date; two calls can return equal times if they fall in the same
   * millisecond.
   */
  public Date currentDateSecond() {
    return new Date();
  }
  /**
   * Returns 1 to 100000 inclusive: Math.random() * 100000 lies in [0, 100000), adding 1 and
   * truncating gives 1 up to 100000, so a draw of 0.25 returns 25001.
   */
  public int randomInRange() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Prints which way the clock seems to move between a first reading and the readings taken inside
   * the conditions.
   */
  public void checkClockMonotonic() {
    long currentMillis = System.currentTimeMillis();
    // This condition takes a second reading; only a backward adjustment of the wall clock can make
    // it smaller than the first.
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        // Reached by any third reading that differs from the first, even one below it after a late
        // backward step.
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Copy of productOfRange, with the same bounds and wrapped result.
   */
  public int productOfRangeSecond() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  public Float computeDifferenceThird() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same three clock readings and messages as checkClockMonotonic.
   */
  public void checkClockMonotonicSecond() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public int productOfRangeThird() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  /**
   * Same 1 to 100000 draw as randomInRange.
   */
  public int randomInRangeSecond() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  public void checkClockMonotonicThird() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Same parse as parseFixedDate: default-zone milliseconds, or 0 after printing a parse error.
   */
  public Long parseFixedDateSecond() {
    String date = "2010-12-11 12:12:21";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long dateTime = 0;
    try {
        dateTime = simpleDateFormat.parse(date).getTime();
    } catch (ParseException e) {
        e.printStackTrace();
    }
    return dateTime;
  }
  /**
   * Throws and catches a checked Exception with the message Failed, then rethrows it wrapped, so
   * every call ends in a RuntimeException whose cause is that Exception.
   */
  public void throwWrappedFailure() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
  public Float computeRatioSixth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Increments a local counter ten times and returns nothing, leaving no trace outside the method.
   */
  public void idleLoop() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public int randomInRangeThird() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  public void idleLoopSecond() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Product copy whose int result has already wrapped by factor 18.
   */
  public int productOfRangeFourth() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  public Float computeRatioSeventh() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public int randomInRangeFourth() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  public void idleLoopThird() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Clock comparison copy; output varies with timing on every call.
   */
  public void checkClockMonotonicFourth() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * New Date for the current moment, independent of the other copies.
   */
  public Date currentDateThird() {
    return new Date();
  }
  public Date currentDateFourth() {
    return new Date();
  }
  public void idleLoopFourth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public void checkClockMonotonicFifth() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Division copy: 12.12 / 111.33 at scale 2 with half-even rounding gives 0.11.
   */
  public Float computeRatioEighth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public void idleLoopFifth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public Float computeRatioNinth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same wrapped product of 10 through 29.
   */
  public int productOfRangeFifth() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  public void idleLoopSixth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public int productOfRangeSixth() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  /**
   * Copy of the three-reading clock check.
   */
  public void checkClockMonotonicSixth() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Same -300.22 difference as the other computeDifference copies.
   */
  public Float computeDifferenceFourth() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeRatioTenth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Clock check copy; the equal case needs the first and third readings in the same millisecond.
   */
  public void checkClockMonotonicSeventh() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Ten-step count with no result, as in idleLoop.
   */
  public void idleLoopSeventh() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Returns a fresh current-time Date, like currentDate.
   */
  public Date currentDateFifth() {
    return new Date();
  }
}
