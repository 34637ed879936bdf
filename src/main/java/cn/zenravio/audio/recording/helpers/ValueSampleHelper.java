/*
 * Groups standalone sample routines with no fields or shared state, so the methods can run in any
 * order. Most compute fixed numbers: two-place half-even BigDecimal differences and quotients
 * converted to float, and an int product whose overflow check raises. Others draw a pseudo-random
 * int, parse a fixed timestamp in the default zone, return the current Date, print a clock-order
 * message or throw a wrapped exception. Numbered variants repeat the same bodies.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueSampleHelper {

    /**
     * Both operands come from the exact binary values of the double literals, so their raw
     * difference is about -300.2200000000000113 rather than exactly -300.22.
     */
    public Float computeDifference1() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        // Half-even rounding to scale 2 gives -300.22, and floatValue returns the float closest to
        // it.
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Wraps a checked Exception in RuntimeException so the method needs no throws clause. It never
     * completes normally, and "Failed" is carried by the cause.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Same rounded difference, giving the float nearest -300.22.
     */
    public Float computeDifference2() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * The scaled Math.random value lies in [1, 100001) and is truncated by the cast, so results
     * span 1 to 100000; for example, 0.25 gives 25001.
     */
    public int randomInt1() {
      return (int)(Math.random() * 100000 + 1);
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
     * Gives the float nearest -300.22.
     */
    public Float computeDifference5() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt2() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Uses the JVM default time zone because none is set, so the returned epoch milliseconds
     * depend on that zone.
     */
    public Long getParsedTimestamp1() {
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = parser.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A failed parse prints its trace and leaves 0, so the caller receives 0L and no
            // exception.
            e.printStackTrace();
        }
    return timestamp;
  }

    /**
     * Dividing the exact double values gives about 0.10886, which rounds half-even at two places
     * to 0.11 and becomes the nearest float.
     */
    public Float computeQuotient1() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        // The explicit scale keeps divide from throwing for a quotient that does not terminate.
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Always throws RuntimeException with the "Failed" Exception as its cause.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Same rounded division, giving 0.11f.
     */
    public Float computeQuotient2() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt3() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * The product of 10 through 17 is 980179200. Multiplying by 18 gives 17643225600, above
     * Integer.MAX_VALUE, so the method throws ArithmeticException at that step.
     */
    public int productOfRange1() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact raises on overflow instead of producing a wrapped int.
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * The loop has an empty body and changes nothing.
     */
    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a separate Date instance for the moment of the call.
     */
    public Date currentDate1() {
      return new Date();
  }

    /**
     * Rounded division, giving 0.11f.
     */
    public Float computeQuotient3() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Rounded division, giving 0.11f.
     */
    public Float computeQuotient4() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt4() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Throws ArithmeticException at i = 18 like productOfRange1.
     */
    public int productOfRange2() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Default-zone parse, with 0 on failure.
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
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt5() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Stores one clock reading and compares it with later reads. The wall clock can be set back,
     * which makes the first branch possible.
     */
    public void logTimeDirection1() {
        long currentTime = System.currentTimeMillis();

        // Each condition reads the clock again, so the two tests use different readings; equality
        // needs the third read to match the first.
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
     * Checked product that overflows at the factor 18.
     */
    public int productOfRange3() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Same clock comparison as logTimeDirection1.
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
     * Rounded division, giving 0.11f.
     */
    public Float computeQuotient5() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Returns 1 to 100000 inclusive.
     */
    public int randomInt6() {
      return (int)(Math.random() * 100000 + 1);
  }

    /**
     * Always throws the wrapped exception.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Default-zone parse, with 0 on failure.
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
     * Default-zone parse, with 0 on failure.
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
     * Gives the float nearest -300.22.
     */
    public Float computeDifference6() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Rounded division, giving 0.11f.
     */
    public Float computeQuotient6() {
        BigDecimal number1 = new BigDecimal(12.12);
        BigDecimal number2 = new BigDecimal(111.33);
        float result;
        result = number1.divide(number2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }

    /**
     * Always throws the wrapped exception.
     */
    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Always throws the wrapped exception.
     */
    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
  }

    /**
     * Throws ArithmeticException once the product passes int range.
     */
    public int productOfRange4() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Default-zone parse, with 0 on failure.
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
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Empty loop body.
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Returns a new Date for the current time.
     */
    public Date currentDate2() {
      return new Date();
  }

    /**
     * Checked product that throws at i = 18.
     */
    public int productOfRange5() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
    return product;
  }

    /**
     * Same three-way clock check.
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
     * Same three-way clock check.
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
     * Default-zone parse, with 0 on failure.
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
     * Returns a new Date for the current time.
     */
    public Date currentDate3() {
      return new Date();
  }

    /**
     * Rounds the difference half-even to -300.22 and converts it to float.
     */
    public Float computeDifference7() {
        BigDecimal number1 = new BigDecimal(12.33);
        BigDecimal number2 = new BigDecimal(312.55);
        float result;
        result = number1.subtract(number2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    return result;
  }
}
