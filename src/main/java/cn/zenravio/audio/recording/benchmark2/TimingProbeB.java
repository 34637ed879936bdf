/*
 * Holds stateless public methods, each performing one fixed computation. These are a bounded
 * random int, a parsed constant timestamp, two-place BigDecimal results, the current Date, a
 * wall-clock comparison that prints a message, a checked exception rethrown unchecked, an
 * overflow-checked product and an empty loop. Identical bodies recur under numbered names. There
 * are no fields, so calls share nothing and may come in any order.
 */
package cn.zenravio.audio.recording.benchmark2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeB {
    /**
     * The result lies between 1 and 100000: a draw of 0.0 gives 1, and draws just under 1.0
     * truncate to 100000.
     */
    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float ratioDivide() {
        // Both operands come from double literals and carry their binary expansions; rounding the
        // quotient to two decimal places half-even absorbs that noise and gives 0.11.
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            // The literal matches the yyyy-MM-dd HH:mm:ss pattern, so the parse succeeds. getTime
            // gives epoch milliseconds for that wall time in the default time zone, and the long
            // is boxed into the Long result.
            time = (simpleDateFormat.parse("2010-12-11 12:12:21").getTime());
        } catch (ParseException exception) {
            // A failed parse is printed and swallowed, which leaves time at its initial 0.
            exception.printStackTrace();
        }
        return time;
    }

    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Returns a new Date on each call, so a caller can change it without affecting the result of
     * any other call.
     */
    public Date currentDate() {
        return new Date();
    }

    public Float differenceScaled() {
        // 12.33 minus 312.55 is about -300.22 before rounding; setScale(2, HALF_EVEN) cuts the
        // long binary-derived scale to two places, and floatValue yields the nearest float to
        // -300.22.
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float differenceScaled2() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Float differenceScaled3() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float ratioDivide2() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockOrder() {
        // The two later conditions each call currentTimeMillis again rather than reusing one
        // reading, so the branch taken reflects up to three different clock readings.
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Float differenceScaled4() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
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

    /**
     * Control never leaves normally: every call ends in a RuntimeException wrapping an Exception
     * whose message is "Failed".
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioDivide3() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public void checkClockOrder3() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Date currentDate4() {
        return new Date();
    }

    public Float differenceScaled5() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Float differenceScaled6() {
        return (new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)).floatValue();
    }

    public Date currentDate5() {
        return new Date();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioDivide4() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomNumber4() {
        return (int) (Math.random() * 100000 + 1);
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

    public void checkClockOrder5() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public Float ratioDivide5() {
        return (new BigDecimal(12.12)).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The loop body is empty and i is local, so the only work is ten increments and comparisons.
     */
    public void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange() {
        // The inputs are constant, so every call throws the same ArithmeticException. Overflow
        // begins when x reaches 18.
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    /**
     * The return is reached only if every multiplication stays within int range; with the fixed
     * range 10 to 29, the caller receives the ArithmeticException instead.
     */
    public int productRange2() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public void spinLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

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

    public int productRange4() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public void spinLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange5() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public int productRange6() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public void spinLoop6() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void spinLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productRange7() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            product = Math.multiplyExact(product, x);
        }
        return product;
    }

    public int productRange8() {
        int product = 1;
        for (int x = 10; x < 30; x++) {
            // The loop variable is also the factor, so changing its bounds changes both the number
            // of steps and the numbers multiplied; starting at 10 means 1 through 9 are not
            // included.
            product = Math.multiplyExact(product, x);
        }
        return product;
    }
}
