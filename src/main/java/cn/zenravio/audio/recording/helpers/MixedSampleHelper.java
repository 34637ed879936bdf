/*
 * Collects independent sample routines in a class with no fields. Each method recomputes its own
 * value from local objects: BigDecimal quotients and differences rounded half-even to two places,
 * a default-zone timestamp parse, an overflow-checked product, a pseudo-random int or a fresh
 * Date, or it prints a clock-order message or throws a wrapped exception. No method calls another
 * or relies on earlier calls, and numbered variants repeat the same body.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSampleHelper {

    /**
     * The BigDecimal(double) constructor keeps each literal's exact binary value, and dividing to
     * two places with half-even rounding gives 0.11, so the float returned is the one nearest
     * 0.11.
     */
    public Float computeQuotient1() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        // Supplying the scale keeps divide from throwing ArithmeticException on a quotient that
        // does not terminate.
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Each call builds a new Date holding the clock reading taken at construction.
     */
    public Date currentDate1() {
      return new Date();
  }

    /**
     * Same rounded division as computeQuotient1, giving 0.11f.
     */
    public Float computeQuotient2() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * The exact double values differ by about -300.2200000000000113.
     */
    public Float computeDifference1() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        // setScale(2, HALF_EVEN) rounds the difference to -300.22, and floatValue then gives the
        // nearest float.
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Compares one stored clock reading with later reads. The wall clock behind
     * System.currentTimeMillis can be adjusted backward, so the first branch is reachable.
     */
    public void logTimeDirection1() {
        long currentTime = System.currentTimeMillis();

        // Each condition calls the clock again, so the else-if compares a third reading rather
        // than the second.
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
     * Raises a checked Exception and wraps it as an unchecked RuntimeException. The method never
     * returns normally, and the message "Failed" stays on the cause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * The pattern uses HH for 0 to 23 hours. With no zone set, the formatter uses the JVM default,
     * so the millisecond value changes with that zone.
     */
    public Long getParsedTimestamp1() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On ParseException the trace is printed and 0 is returned, the value the local
            // started with.
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Same default-zone parse, returning 0 on failure.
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
     * Multiplies 10 through 29. The product reaches 980179200 after 17, and multiplying by 18
     * would give 17643225600, beyond int range, so multiplyExact throws ArithmeticException there.
     */
    public int productOfRange1() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The checked multiply throws on overflow instead of wrapping.
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Same three-way clock check as logTimeDirection1.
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
     * Always throws RuntimeException, with the "Failed" Exception as its cause.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Returns a fresh Date for the moment of the call.
     */
    public Date currentDate2() {
      return new Date();
  }

    /**
     * The loop body is empty, so ten iterations pass without effect.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same clock check, which prints one of three messages.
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
     * Empty ten-step loop.
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a new Date for the current time.
     */
    public Date currentDate3() {
      return new Date();
  }

    /**
     * Same clock comparison.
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
     * Returns a new Date for the current time.
     */
    public Date currentDate4() {
      return new Date();
  }

    /**
     * Difference rounded half-even to -300.22, then converted to float.
     */
    public Float computeDifference2() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Default-zone parse, with 0 on ParseException.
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
     * Same clock comparison with separate reads.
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
     * Gives the float nearest -300.22.
     */
    public Float computeDifference3() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Gives the float nearest -300.22.
     */
    public Float computeDifference4() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Throws the wrapped "Failed" exception on every call.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Overflow-checked product that throws ArithmeticException at the factor 18.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Empty loop with no effect.
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Math.random in [0, 1), scaled by 100000 plus 1 and truncated, gives 1 to 100000 inclusive;
     * for example, 0.99999 gives 99999 + 1 = 100000.
     */
    public int randomInt1() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Always throws RuntimeException wrapping the checked exception.
     */
    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Throws ArithmeticException when the running product passes Integer.MAX_VALUE at i = 18.
     */
    public int productOfRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Always throws RuntimeException wrapping the checked exception.
     */
    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Default-zone parse, with 0 on ParseException.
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
     * Same checked product, which overflows at i = 18.
     */
    public int productOfRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Same three-way clock check.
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
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt2() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Always throws the wrapped exception.
     */
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Returns a new Date for the current time.
     */
    public Date currentDate5() {
      return new Date();
  }

    /**
     * Rounded division giving 0.11f.
     */
    public Float computeQuotient3() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Default-zone parse, with 0 on ParseException.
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
     * Empty loop body.
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Empty loop body.
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt3() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Returns a new Date for the current time.
     */
    public Date currentDate6() {
      return new Date();
  }

    /**
     * Default-zone parse, with 0 on ParseException.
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
     * Always throws the wrapped exception.
     */
    public void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Returns a new Date for the current time.
     */
    public Date currentDate7() {
      return new Date();
  }

    /**
     * Gives the float nearest -300.22 after half-even rounding to two places.
     */
    public Float computeDifference5() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }
}
