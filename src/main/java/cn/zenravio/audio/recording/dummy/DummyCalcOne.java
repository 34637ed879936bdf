/*
 * Groups stateless methods, many of which repeat one body under different names. They do
 * BigDecimal subtraction and division on fixed operands, rounded to two places and returned as
 * Float; draw random ints from Math.random; parse a constant timestamp text into epoch
 * milliseconds; compare clock readings and print a message; form int products that overflow; run
 * empty counting loops; build a current-time Date; and throw. The class has no fields, so calls
 * share no state and can run in any order. Apart from parseFixedDate6 and parseFixedDate8, which
 * return another parse method's result, no method calls another.
 */
package cn.zenravio.audio.recording.dummy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyCalcOne {
    /**
     * Reads the clock up to three times: once for the reference, again in the first test, and
     * again in the else-if, so the two tests compare different readings. currentTimeMillis is
     * wall-clock time, so a backward system clock change between reads takes the first branch. A
     * later read in the same millisecond takes the second branch, and any later millisecond takes
     * the third.
     */
    public void checkClockDirection1() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The double constructor keeps the exact binary value of each literal rather than its decimal
     * text, so the operands carry small tails that setScale(2, HALF_EVEN) removes. Worked: 12.33 -
     * 312.55 = -300.22, which floatValue turns into the nearest float.
     */
    public Float computeDifference1() {
        BigDecimal offset = new BigDecimal(12.33);
        BigDecimal delta = new BigDecimal(312.55);
        return offset.subtract(delta).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Division goes straight to scale 2 with half-even rounding. Worked: 12.12 / 111.33 =
     * 0.10886..., which rounds to 0.11 and is then converted to Float.
     */
    public Float computeQuotient1() {
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.random() lies in [0, 1), so the scaled value lies in [1, 100001), and the cast
     * truncates toward zero, giving 1 to 100000 inclusive. Example: 0.5 gives 50001.0, returned as
     * 50001.
     */
    public int randomNumber1() {
        double numb = Math.random() * 100000 + 1;
        return (int) numb;
    }

    /**
     * Same range, 1 to 100000, computed in a single expression.
     */
    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * A new SimpleDateFormat per call means no formatter state is shared between callers. The
     * pattern carries no zone, so the text is read in the JVM default time zone and the returned
     * milliseconds change with that setting.
     */
    public Long parseFixedDate1() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // A ParseException is printed to standard error and turned into 0L, so callers get a
            // value instead of an exception.
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    /**
     * Same three-read comparison as checkClockDirection1; which message prints depends on the
     * later reads, not on one snapshot.
     */
    public void checkClockDirection2() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns 1 to 100000 inclusive, derived as in randomNumber1.
     */
    public int randomNumber3() {
        double numb = Math.random() * 100000 + 1;
        return (int) numb;
    }

    /**
     * Repeats parseFixedDate1: a fresh formatter, the default time zone, and 0L when parsing
     * fails.
     */
    public Long parseFixedDate2() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    /**
     * Worked: 0.10886... rounds half-even at two places to 0.11, returned as Float.
     */
    public Float computeQuotient2() {
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal denominator = new BigDecimal(111.33);
        return numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws on every call: the checked Exception with message "Failed" becomes the cause of a
     * RuntimeException, which lets the method declare no throws clause.
     */
    public void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gives the same milliseconds on each call while the default time zone stays the same.
     */
    public Long parseFixedDate3() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    public int productOfRange1() {
        // Multiplies 10 through 29 in int arithmetic. The product of 10 to 17 is 980179200 and
        // still fits. Multiplying by 18 passes Integer.MAX_VALUE, which throws ArithmeticException.
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        // Reached only if no multiplyExact call overflows, which for the bounds 10 to 29 does not
        // happen.
        return prod;
    }

    /**
     * Ten empty iterations; nothing outside the loop counter changes.
     */
    public void idleLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop4() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    /**
     * Throws like productOfRange1: 980179200 × 18 = 17643225600, which is above Integer.MAX_VALUE,
     * 2147483647.
     */
    public int productOfRange2() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    /**
     * Using multiplyExact rather than * makes the overflow raise ArithmeticException instead of
     * returning a wrapped int.
     */
    public int productOfRange3() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public void idleLoop5() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop6() {
        // Counts a local from 0 up to 10 with a while loop; the final value is dropped on return.
        int counter = 0;
        while (counter < 10) {
            counter++;
        }
    }

    public void idleLoop7() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange6() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public int productOfRange4() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    public int productOfRange5() {
        int prod = 1;
        for (int i = 10; i < 30; i++) {
            prod = Math.multiplyExact(prod, i);
        }
        return prod;
    }

    /**
     * Gives -300.22 as a Float, the same as computeDifference1.
     */
    public Float computeDifference2() {
        BigDecimal first = new BigDecimal(12.33);
        BigDecimal second = new BigDecimal(312.55);
        return first.subtract(second).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference3() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Gives 1 to 100000 inclusive; a draw of 0.999995 gives 100000.5, truncated to 100000.
     */
    public int randomNumber4() {
        double randomNo = Math.random() * 100000 + 1;
        return (int) randomNo;
    }

    /**
     * Returns a new mutable Date set to the time of construction; each call yields a separate
     * object, so callers can change theirs without affecting others.
     */
    public Date currentDate1() {
        Date now = new Date();
        return now;
    }

    public Float computeDifference4() {
        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeQuotient3() {
        BigDecimal n = new BigDecimal(12.12);
        BigDecimal d = new BigDecimal(111.33);
        return n.divide(d, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Output depends on the second and third clock reads, as in checkClockDirection1.
     */
    public void checkClockDirection3() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float computeQuotient4() {
        BigDecimal p = new BigDecimal(12.12);
        BigDecimal s = new BigDecimal(111.33);
        return p.divide(s, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection4() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Wraps a checked Exception in RuntimeException and throws it; no path returns normally.
     */
    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeQuotient5() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDifference5() {
        BigDecimal x = new BigDecimal(12.33);
        BigDecimal y = new BigDecimal(312.55);
        return x.subtract(y).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection5() {
        long reference = System.currentTimeMillis();
        if (System.currentTimeMillis() < reference) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == reference) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same parse and 0L fallback as parseFixedDate1; parseFixedDate8 returns this method's result.
     */
    public Long parseFixedDate4() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    public Long parseFixedDate5() {
        long result;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = formatter.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            result = 0L;
        }
        return result;
    }

    /**
     * Returns parseFixedDate7's result, so it shares that method's time-zone dependence and 0L
     * fallback.
     */
    public Long parseFixedDate6() {
        return parseFixedDate7();
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeQuotient6() {
        BigDecimal n = new BigDecimal(12.12);
        BigDecimal d = new BigDecimal(111.33);
        return n.divide(d, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * parseFixedDate6 returns this method's result, so edits here change both.
     */
    public Long parseFixedDate7() {
        long ret;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ret = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            ret = 0L;
        }
        return ret;
    }

    public Float computeQuotient7() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Returns parseFixedDate4's result unchanged.
     */
    public Long parseFixedDate8() {
        return parseFixedDate4();
    }
}
