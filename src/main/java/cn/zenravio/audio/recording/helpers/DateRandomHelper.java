/*
 * Holds independent, stateless sample routines. Each one builds a fixed value (a parsed epoch
 * timestamp, a rounded BigDecimal quotient or difference, a product over a fixed int range), draws
 * a pseudo-random int, reads the system clock, prints a message or throws a wrapped exception. The
 * class has no fields, so the methods share no state and need no call order, and every
 * SimpleDateFormat is a local of its own call. Many bodies repeat under numbered names, and their
 * results vary only with the clock, the JVM default time zone and Math.random.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, so one instance can serve every caller.
 */
public class DateRandomHelper {

    /**
     * Parses the fixed literal with a year-month-day, 24-hour pattern. No time zone is set on the
     * formatter, so it uses the JVM default zone, and the epoch milliseconds returned shift with
     * that setting.
     */
    public Long getParsedTimestamp1() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A parse failure only prints the trace and leaves the initial 0, so failure shows up
            // as 0L rather than as an exception.
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Takes one clock reading, then compares it with fresh reads. System.currentTimeMillis follows
     * the wall clock, which can be set back, so a later read may be smaller than an earlier one.
     */
    public void logTimeDirection1() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            // The else-if makes a third clock read, so this message appears only when that read
            // falls in the same millisecond tick as the first; any larger value goes to the else
            // branch.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * new BigDecimal(double) keeps the exact binary value of each literal, so the operands differ
     * very slightly from the decimal text.
     */
    public Float computeQuotient1() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        // Dividing to scale 2 with half-even rounding turns about 0.10886 into 0.11, and
        // floatValue returns the float nearest 0.11. Giving a scale avoids the ArithmeticException
        // that an exact divide throws for a quotient that does not terminate.
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Trace: 10×11×…×17 = 980179200, and times 18 gives 17643225600, above Integer.MAX_VALUE.
     * multiplyExact therefore throws ArithmeticException at i = 18, and the return is not reached.
     */
    public int productOfRange1() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact raises on overflow instead of wrapping to a wrong int as plain *
            // would.
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Math.random lies in [0, 1). Scaled by 100000 and shifted by 1 it lies in [1, 100001), and
     * the int cast truncates, so results run from 1 to 100000 inclusive; for example, 0.5 gives
     * 50001.
     */
    public int randomInt1() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Same three-way clock comparison as logTimeDirection1, printing exactly one message.
     */
    public void logTimeDirection2() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Draws independently from the shared Math.random generator, with the same 1 to 100000 range.
     */
    public int randomInt2() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Matches getParsedTimestamp1, including its dependence on the default zone and its 0
     * fallback.
     */
    public Long getParsedTimestamp2() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Same checked product, so it throws ArithmeticException when the factor reaches 18.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Repeats the clock comparison, with three separate clock reads per call.
     */
    public void logTimeDirection3() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Builds fresh operands on each call, and the result is always the float nearest 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Same scaled half-even division, giving 0.11f.
     */
    public Float computeQuotient3() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Same truncating scale-and-shift, giving 1 to 100000.
     */
    public int randomInt3() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Same clock comparison as the other logTimeDirection methods.
     */
    public void logTimeDirection4() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Identical division and rounding, giving 0.11f.
     */
    public Float computeQuotient4() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Range 1 to 100000 inclusive, as in randomInt1.
     */
    public int randomInt4() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Identical division, giving 0.11f.
     */
    public Float computeQuotient5() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * The Date captures the clock at construction, and each call returns a separate instance.
     */
    public Date currentDate1() {
      return new Date();
  }

    /**
     * Identical division, giving 0.11f.
     */
    public Float computeQuotient6() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Overflows at i = 18 like productOfRange1 and throws ArithmeticException.
     */
    public int productOfRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Returns a new Date stamped with the current time.
     */
    public Date currentDate2() {
      return new Date();
  }

    /**
     * Same three-way clock comparison.
     */
    public void logTimeDirection5() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Throws a checked Exception and rethrows it wrapped in an unchecked RuntimeException, so no
     * throws clause is needed. The method never completes normally, and the original "Failed"
     * exception travels as the cause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Same clock comparison with three reads.
     */
    public void logTimeDirection6() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Identical division, giving 0.11f.
     */
    public Float computeQuotient7() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Same default-zone parse, with 0 on failure.
     */
    public Long getParsedTimestamp3() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Same default-zone parse, with 0 on failure.
     */
    public Long getParsedTimestamp4() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Identical division, giving 0.11f.
     */
    public Float computeQuotient8() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Same three-way clock comparison.
     */
    public void logTimeDirection7() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Subtracts the exact binary values of the two literals. The raw difference is about
     * -300.2200000000000113, which setScale(2, HALF_EVEN) rounds to -300.22 before the conversion
     * to the nearest float.
     */
    public Float computeDifference1() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Same default-zone parse, with 0 on failure.
     */
    public Long getParsedTimestamp5() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * The loop body is empty, so the ten iterations change no state.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Always ends by throwing RuntimeException, with the "Failed" Exception as its cause.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Throws ArithmeticException at the factor 18, like the other range products.
     */
    public int productOfRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Returns 1 to 100000 via truncation.
     */
    public int randomInt5() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Ten empty iterations with no effect.
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same checked product, which overflows at i = 18.
     */
    public int productOfRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Same parse, returning 0 on ParseException.
     */
    public Long getParsedTimestamp6() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Empty loop body with no side effects.
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns 1 to 100000.
     */
    public int randomInt6() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Returns 1 to 100000.
     */
    public int randomInt7() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Rounds the difference to -300.22 and then converts it to float.
     */
    public Float computeDifference2() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Empty ten-step loop.
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same clock comparison.
     */
    public void logTimeDirection8() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

    /**
     * Returns 1 to 100000.
     */
    public int randomInt8() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Same clock comparison, with each branch chosen from separate clock reads.
     */
    public void logTimeDirection9() {
        long currentTime = System.currentTimeMillis();

        if (
            System.currentTimeMillis() < currentTime
        ) {
            System.out.println("Time travelling, woo hoo!");
        } else if (
                System.currentTimeMillis() == currentTime
        ) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
  }

}
