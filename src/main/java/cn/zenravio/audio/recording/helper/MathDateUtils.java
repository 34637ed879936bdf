/*
 * Holds helpers that take no arguments and work only from constants, the system clock or
 * Math.random. They compute an int product of 10 through 29, a random int from 1 to 100000, a
 * two-place BigDecimal difference and quotient returned as Float, and epoch milliseconds from
 * parsing a fixed timestamp. Others print the outcome of comparing clock readings, throw a wrapped
 * exception, or count a local variable to ten. The class has no fields, so the methods share no
 * state and need no call order. Many bodies appear several times under suffixed names (Second,
 * Third and so on), so a change to one behaviour must be repeated in every copy to stay
 * consistent.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MathDateUtils {

  /**
   * Multiplies the integers 10 through 29 in int arithmetic and returns the result; current starts
   * at 10 and the loop stops before 30, so it runs 20 times.
   */
  public int productOfRange() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        // Int multiplication wraps without any error: the running product is 980179200 after
        // factor 17, and multiplying by 18 goes past Integer.MAX_VALUE, so from then on only the
        // low 32 bits of the true product are kept.
        product *= current;
        current++;
    }
    return product;
  }
  /**
   * Returns a pseudo-random int from 1 to 100000 inclusive, drawn from the generator behind
   * Math.random.
   */
  public int randomInRange() {
    // Math.random gives [0, 1), which is scaled to [0, 100000) and shifted to [1, 100001); the
    // cast truncates toward zero, so a draw of 0.5 becomes 50001 and only draws just under 1 give
    // 100000.
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Same 20-factor loop and same wrapped int result as productOfRange.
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
  /**
   * Never returns normally: it throws a checked Exception with the message Failed, catches it at
   * once and rethrows, so every call ends in a RuntimeException.
   */
  public void throwWrappedFailure() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        // Wrapping spares the method a throws clause, and callers reach the original Exception
        // through getCause().
        throw new RuntimeException(e);
    }
  }
  /**
   * Returns 12.33 minus 312.55 rounded to two decimals and boxed as a Float, which is -300.22 to
   * float precision.
   */
  public Float computeDifference() {
    // The double constructor keeps the exact binary value of each literal, a long decimal
    // expansion close to but not equal to the written number, so the raw difference carries many
    // digits.
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    // Half-even rounding to scale 2 brings that expansion back to -300.22; floatValue then gives
    // the nearest float, not an exact decimal.
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Another copy of productOfRange; it returns the same wrapped value on every call.
   */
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
   * Parses a fixed timestamp string into epoch milliseconds and returns 0 when parsing fails.
   */
  public Long parseFixedDate() {
    String date = "2010-12-11 12:12:21";
    // A new formatter on each call means no formatter instance is shared between calls. It uses
    // the JVM default time zone and locale, so machines set to different zones return different
    // milliseconds for the same text.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    long dateTime = 0;
    try {
        dateTime = simpleDateFormat.parse(date).getTime();
    } catch (ParseException e) {
        // The parse error is only printed, and dateTime keeps its starting 0, so a failed parse
        // returns the same value as the epoch instant.
        e.printStackTrace();
    }
    // The primitive is autoboxed to Long, so the result is never null.
    return dateTime;
  }
  /**
   * Counts a local variable from 0 to 10 and discards it; the method returns nothing and changes
   * no state.
   */
  public void idleLoop() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Same ten-step local count as idleLoop, with no visible effect.
   */
  public void idleLoopSecond() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Copy of productOfRange: same factors 10 to 29, and the same wraparound from factor 18.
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
  /**
   * Prints one of three messages by comparing a first clock reading with later ones.
   */
  public void checkClockMonotonic() {
    long currentMillis = System.currentTimeMillis();
    // Each condition calls currentTimeMillis again, so this test uses a second reading and the
    // else-if a third. currentTimeMillis is wall-clock time and can step backward when the system
    // clock is adjusted, which is what this branch detects.
    if (System.currentTimeMillis() < currentMillis) {
        System.out.println("Time travelling, woo hoo!");
    } else if (System.currentTimeMillis() == currentMillis) {
        // Taken when the third reading falls in the same millisecond as the first, which is common
        // when the calls run quickly.
        System.out.println("Time stood still!");
    } else {
        // Every third reading that differs from the first lands here, including one below it if
        // the clock stepped back after the second reading.
        System.out.println("Ok, time still moving forward");
    }
  }
  /**
   * Same 1 to 100000 range as randomInRange; successive calls draw from the same generator.
   */
  public int randomInRangeSecond() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Copy of checkClockMonotonic, with the same three readings and messages.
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
  public int randomInRangeThird() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Returns the same wrapped product as the other productOfRange copies.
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
  public int randomInRangeFourth() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Ten-step local count with no effect, as in idleLoop.
   */
  public void idleLoopThird() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Divides 12.12 by 111.33, keeping exactly two decimal places with half-even rounding, and
   * returns the result as a Float.
   */
  public Float computeRatio() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    // Passing a scale fixes the quotient at two places, so a non-terminating expansion cannot
    // raise ArithmeticException; 12.12 / 111.33 is about 0.1089, which rounds to 0.11.
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Third copy of the clock comparison; which message prints depends on the timing of each call.
   */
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
  public int randomInRangeFifth() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Always throws like throwWrappedFailure, with the checked Exception as cause.
   */
  public void throwWrappedFailureSecond() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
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
   * Same -300.22 result as computeDifference.
   */
  public Float computeDifferenceSecond() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeDifferenceThird() {
    BigDecimal bigDecimal = new BigDecimal(12.33);
    BigDecimal bigDecimal1 = new BigDecimal(312.55);
    BigDecimal result = bigDecimal.subtract(bigDecimal1);
    result = result.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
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
  public Float computeRatioThird() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  public Float computeRatioFourth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Same fixed parse as parseFixedDate, with its result in the default zone and 0 on failure.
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
  public int randomInRangeSixth() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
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
  public int randomInRangeSeventh() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  public int randomInRangeEighth() {
    int random = (int) (Math.random() * 100000 + 1);
    return random;
  }
  /**
   * Copy of the clock comparison; its else branch also catches a backward step after the second
   * reading.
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
  public void throwWrappedFailureThird() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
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
  public Float computeRatioFifth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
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
  public Float computeRatioSixth() {
    BigDecimal bigDecimal = new BigDecimal(12.12);
    BigDecimal bigDecimal1 = new BigDecimal(111.33);
    BigDecimal result = bigDecimal.divide(bigDecimal1, 2, BigDecimal.ROUND_HALF_EVEN);
    return Float.valueOf(result.floatValue());
  }
  /**
   * Wrapped-exception copy; callers get an unchecked exception on every call.
   */
  public void throwWrappedFailureFourth() {
    try {
        throw new Exception("Failed");
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }
  public void idleLoopFourth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  /**
   * Product copy; because int wraps, the result is fixed but is not the true product of 10 through
   * 29.
   */
  public int productOfRangeSixth() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  public int productOfRangeSeventh() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
  public void idleLoopFifth() {
    int loops = 0;
    while (loops < 10) {
        loops++;
    }
  }
  public int productOfRangeEighth() {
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
  /**
   * Last product copy, with the same bounds 10 and 30 and the same result as the rest.
   */
  public int productOfRangeNinth() {
    int product = 1;
    int current = 10;
    while (current < 30) {
        product *= current;
        current++;
    }
    return product;
  }
}
