/*
 * Collects stateless public methods that each compute one fixed thing and return it, print it or
 * throw. They produce clock comparisons printed to standard output, always-failing calls that wrap
 * a checked exception, empty loops, random ints from 1 to 100000, two-place BigDecimal results,
 * the current Date, an overflow-checked product and a parsed constant timestamp. Bodies repeat
 * verbatim under numbered names. Without fields, the methods share no state and need no call
 * order.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeC {
    public void checkClockOrder() {
        // current is the reference reading; the if and the else-if each take a fresh reading to
        // compare against it, so a tick between them can send control to the last branch.
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * The try block exists only to throw; the catch takes that Exception and throws a
     * RuntimeException with it as cause, so every call ends abnormally.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty passes; nothing is read or written apart from the loop counter.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void checkClockOrder2() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public int randomNumber() {
        // Yields an int from 1 to 100000; no seed is set here, so the values differ from run to
        // run.
        return (int) (Math.random() * 100000 + 1);
    }

    public Float differenceScaled() {
        // Both operands are built from doubles, so the raw difference has many decimal digits;
        // setScale with HALF_EVEN brings it to -300.22 before float conversion.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public int productRange() {
        // Multiplying by x from 10 to 29 goes past int range at x = 18, where 980,179,200 × 18 =
        // 17,643,225,600, which throws ArithmeticException.
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    /**
     * The no-argument Date constructor takes System.currentTimeMillis at construction.
     */
    public Date currentDate() {
        return new Date();
    }

    public int productRange2() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public Float differenceScaled2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Float ratioDivide() {
        // Passing scale 2 and a rounding mode makes divide round the quotient, about 0.10887, to
        // 0.11 rather than look for an exact decimal result.
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceScaled3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioDivide2() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioDivide3() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime() {
        // SimpleDateFormat keeps mutable parse state, and here each call builds its own instance.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            // Only ParseException is caught; in that case the method returns 0 instead of a parsed
            // time.
            exception.printStackTrace();
        }
        return time;
    }

    public void checkClockOrder3() {
        // System.currentTimeMillis follows the wall clock, so if the system time is set back
        // between reads, a later reading can be smaller and the first message is printed.
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Long parseFixedTime2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public void checkClockOrder4() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Float ratioDivide4() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioDivide5() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void checkClockOrder5() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Float ratioDivide6() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockOrder6() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float ratioDivide7() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockOrder7() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Overflow is detected, not wrapped: multiplyExact throws rather than return a wrapped result,
     * so product never holds a wrapped value.
     */
    public int productRange3() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public void spinLoop4() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public Float differenceScaled4() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int randomNumber4() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseFixedTime3() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // getTime converts the parsed Date to epoch milliseconds; the same input parses every
            // time, but the number changes with the default time zone.
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return time;
    }

    public Date currentDate4() {
        return new Date();
    }

    /**
     * The wrapping RuntimeException takes its message from the cause's toString, so that message
     * contains the exception class name and "Failed".
     */
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int productRange4() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    /**
     * Computes the same two-place quotient again; each call builds new BigDecimal objects, so
     * nothing is cached between calls.
     */
    public Float ratioDivide8() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns a boxed Float of about -300.22; a float holds only about seven significant digits,
     * so the value is the nearest representable float, not exactly -300.22.
     */
    public Float differenceScaled5() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }
}
