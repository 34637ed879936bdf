/*
 * Provides argument-free helpers that either return fixed computed values or act on the clock and
 * standard output. They compute a BigDecimal quotient and difference rounded to two places and
 * returned as Float, epoch milliseconds from parsing a constant timestamp, new Date objects, a
 * random int from 1 to 100000 and an int product of 10 through 29 that wraps. Others print clock
 * comparisons, always throw a wrapped exception, or count to ten with no effect. With no fields,
 * nothing carries over between calls and no call order is required. Most behaviours exist as
 * several identically bodied copies with suffixed names, which must all be edited together.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtils {
  /**
   * Every call throws: a checked Exception with the message Failed is raised and caught at once,
   * then rethrown inside a RuntimeException.
   */
  public void throwWrappedFailure() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        // The unchecked wrapper lets the method omit a throws clause, and the original stays
        // reachable through getCause().
        throw new RuntimeException(e);
    }
  }
  /**
   * Returns 12.12 divided by 111.33 at two decimals with half-even rounding, 0.11 as a Float.
   */
  public Float computeRatio() {
    // The double constructor carries the binary approximation of each literal, so the operands are
    // slightly off from 12.12 and 111.33. The fixed scale in divide keeps the result at two places
    // anyway.
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    // About 0.1089 before rounding; scale 2 with half-even gives 0.11, and fixing the scale
    // prevents ArithmeticException from a non-terminating expansion.
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Parses a constant yyyy-MM-dd HH:mm:ss timestamp and returns epoch milliseconds, or 0 on
   * failure.
   */
  public Long parseFixedDate() {
    String date = "2010-12-11 12:12:21";
    // A formatter is built per call, and its default time zone decides which instant the text
    // names, so results differ across zone settings.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long dateTime = 0;
    try {
        dateTime = simpleDateFormat.parse(date).getTime();
    } catch (ParseException e) {
        // Printing the trace does not stop the method; dateTime stays 0 and is returned, which
        // matches the epoch value.
        e.printStackTrace();
    }
    return dateTime;
  }
  /**
   * Same default-zone parse and 0 fallback as parseFixedDate.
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
   * Same 0.11 quotient as computeRatio.
   */
  public Float computeRatioSecond() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Takes one clock reading, then compares fresh readings against it and prints the outcome.
   */
  public void checkClockMonotonic() {
    long currentMillis = System.currentTimeMillis();
    // This test uses a second currentTimeMillis call; wall-clock time can go backward when the
    // system clock is set back, and that is the only case that lands here.
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        // A third call is made here, so the equality compares the first and third readings, not
        // the second.
        System.out.println("Time stood still!");
    } else {
        // Covers every third reading other than the first, including one earlier than it if the
        // clock stepped back after the second call.
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Copy of checkClockMonotonic, with the same readings and messages.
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
   * Returns 12.33 minus 312.55, rounded half-even to two places, as the Float nearest -300.22.
   */
  public Float computeDifference() {
    // The double literals enter BigDecimal with their full binary expansions, so the raw
    // difference has many decimals until setScale trims it.
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    // Scale 2 with half-even rounding yields -300.22; floatValue cannot hold it exactly and gives
    // the nearest float.
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same always-throwing wrapper as throwWrappedFailure.
   */
  public void throwWrappedFailureSecond() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
  /**
   * Returns a new mutable Date set to the current wall-clock millisecond.
   */
  public Date currentDate() {
    return new Date();
  }
  /**
   * Same -300.22 as computeDifference.
   */
  public Float computeDifferenceSecond() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same fixed parse: milliseconds in the default zone, or 0 if parsing throws.
   */
  public Long parseFixedDateThird() {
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
  public Float computeDifferenceThird() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Another current-time Date; calls in the same millisecond give equal values.
   */
  public Date currentDateSecond() {
    return new Date();
  }
  public Date currentDateThird() {
    return new Date();
  }
  public Date currentDateFourth() {
    return new Date();
  }
  /**
   * Clock check copy; which message appears depends on timing at each call.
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
  public Float computeDifferenceFourth() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Parse copy, with results that depend on the default time zone.
   */
  public Long parseFixedDateFourth() {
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
  public Date currentDateFifth() {
    return new Date();
  }
  /**
   * Copy of the three-reading clock check.
   */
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
  public Long parseFixedDateFifth() {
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
   * Quotient copy returning 0.11.
   */
  public Float computeRatioThird() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeDifferenceFifth() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Counts a local variable to ten and discards it; nothing is returned or changed.
   */
  public void idleLoop() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Multiplies 10 through 29 as ints; the product is 980179200 after 17 and wraps once 18 is
   * applied, so the returned value is the wrapped one.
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
  public Float computeRatioFourth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Always ends in a RuntimeException wrapping a checked Exception with the message Failed.
   */
  public void throwWrappedFailureThird() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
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
  public void idleLoopSecond() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public Float computeRatioFifth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Eighth clock check copy; its else branch also covers a backward step after the second reading.
   */
  public void checkClockMonotonicEighth() {
    long currentMillis = System.currentTimeMillis();
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        System.out.println("Time stood still!");
    } else {
        System.out.println("Ok, time still moving forward");
    }
  }
  public void idleLoopThird() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public void idleLoopFourth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Parse copy: a new formatter per call, default zone and locale, and 0 after printing an error.
   */
  public Long parseFixedDateSixth() {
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
  public Long parseFixedDateSeventh() {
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
   * Same scale-2 half-even division as computeRatio.
   */
  public Float computeRatioSixth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Long parseFixedDateEighth() {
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
   * Wrapped-exception copy; callers should expect an unchecked exception every time.
   */
  public void throwWrappedFailureFourth() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
  /**
   * Math.random() lies in [0, 1), so times 100000 plus 1, truncated by the cast, gives 1 to
   * 100000; a draw of 0.99999 returns 99999 + 1 = 100000.
   */
  public int randomInRange() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Returns the product of 10 through 29 computed in int; the loop runs 20 times and the value
   * wraps from factor 18 on.
   */
  public int productOfRange() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  /**
   * Same wrapped product as productOfRange.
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
   * Last product copy, with the same bounds and the same result.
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
}
