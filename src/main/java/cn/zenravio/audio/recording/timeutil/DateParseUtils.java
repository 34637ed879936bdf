/*
 * Stateless helpers with no fields and no arguments: BigDecimal arithmetic on fixed operands
 * rounded to two places, random ints in 1..100000, wall-clock comparisons printed to standard
 * output, parsing a fixed timestamp literal into epoch milliseconds, wrapping a checked exception
 * in an unchecked one, and an exact int product over 10..29. Nothing is shared between calls, so
 * they can be made in any order and from any thread. Each method with a numeric suffix has the
 * same body as the unsuffixed method of the same kind, so it behaves the same way.
 */
package cn.zenravio.audio.recording.timeutil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateParseUtils {
    /**
     * The double-argument BigDecimal constructor keeps the exact binary value of each literal, so
     * the operands differ very slightly from 12.12 and 111.33. The quotient is about 0.1089, which
     * rounds at scale 2 with HALF_EVEN to 0.11 and is then narrowed to the nearest float.
     */
    public Float divideRatio() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        // Because a scale and rounding mode are passed, divide rounds a non-terminating quotient
        // instead of throwing ArithmeticException.
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Math.random() lies in [0, 1), so scaling by 100000 and adding 1 gives [1, 100001), and the
     * int cast truncates that to 1..100000 inclusive; for example, 0.5 maps to 50001.
     */
    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Takes one clock reading and compares it with later ones. Each condition calls
     * currentTimeMillis again, so the two tests see different readings. If everything runs within
     * the same millisecond, the middle message prints. The first branch can only fire if the
     * system clock is set back between reads.
     */
    public void checkClock() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws a RuntimeException whose cause is the checked Exception with message "Failed",
     * so callers need no throws clause and the method never returns normally.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same wrapping as throwWrapped: the checked exception ends up as the cause of the unchecked
     * one.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * The difference is about -300.22 plus a tiny binary error from the double constructors.
     * setScale(2, HALF_EVEN) removes that error before the value becomes the nearest float to
     * -300.22.
     */
    public Float subtractValues() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same timing comparison as checkClock; which message prints depends only on the clock
     * readings.
     */
    public void checkClock2() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call builds a new Date holding the current epoch milliseconds, so callers never share a
     * mutable instance.
     */
    public Date currentDate() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same three-way clock comparison as checkClock.
     */
    public void checkClock3() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as currentDate: a fresh Date for the moment of the call.
     */
    public Date currentDate2() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same fixed division as divideRatio, yielding 0.11 as a float.
     */
    public Float divideRatio2() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as subtractValues, yielding -300.22 after rounding.
     */
    public Float subtractValues2() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio: 0.11 after HALF_EVEN rounding at scale 2.
     */
    public Float divideRatio3() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same range as randomNumber: 1..100000 inclusive.
     */
    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio4() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as checkClock.
     */
    public void checkClock4() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio5() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues3() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio6() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate3() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio7() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues4() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as randomNumber: truncating the cast keeps 100001 out of range.
     */
    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as throwWrapped; it always ends in a RuntimeException.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same as checkClock.
     */
    public void checkClock5() {
        long clockTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < clockTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == clockTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues5() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio8() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parses a fixed literal with a 24-hour pattern in the JVM's default time zone, so the
     * returned epoch milliseconds shift with that zone. If parsing fails, the stack trace is
     * printed and the initial 0 in t is returned, boxed into Long.
     */
    public Long parseFixedDate() {
        // SimpleDateFormat keeps mutable parsing state, so creating one per call avoids sharing an
        // instance across threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues6() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as subtractValues.
     */
    public Float subtractValues7() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio9() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber4() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate: the result depends on the default zone, and 0 is returned on a parse
     * failure.
     */
    public Long parseFixedDate2() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate3() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate4() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate4() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber5() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Multiplies 10 through 29 in int arithmetic. The int overflows at 18, which throws
     * ArithmeticException.
     */
    public int productRange() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            // Trace: at j = 17 the running product is 980,179,200. Times 18 that is
            // 17,643,225,600, beyond Integer.MAX_VALUE (2,147,483,647), so multiplyExact throws
            // and the return is never reached.
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same loop as productRange, so it throws at j = 18 instead of returning.
     */
    public int productRange2() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same as productRange; it never returns a value.
     */
    public int productRange3() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange4() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same as productRange.
     */
    public int productRange5() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
     */
    public int productRange6() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    public void loopNoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
