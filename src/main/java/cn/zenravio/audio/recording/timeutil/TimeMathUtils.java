/*
 * Stateless helpers with no fields and no parameters. They draw random ints in 1..100000, compare
 * wall-clock readings and print the outcome, parse a fixed timestamp literal into epoch
 * milliseconds, return a new current Date, do fixed BigDecimal division and subtraction rounded to
 * two places, wrap a checked exception, and multiply 10 through 29 exactly in an int. Calls share
 * nothing, so their order is free. Each numerically suffixed method has the same body as its
 * unsuffixed counterpart.
 */
package cn.zenravio.audio.recording.timeutil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtils {
    /**
     * The scaled value lies in [1, 100001), and the int cast truncates toward zero, so results run
     * from 1 to 100000 inclusive. For example, Math.random() returning 0.25 gives 25001.
     */
    public int randomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * start is compared with fresh currentTimeMillis calls, one per condition, so each test reads
     * the clock separately. Within the same millisecond the middle message prints. The first
     * branch only fires if the system clock is set back between reads.
     */
    public void checkClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The fixed literal is parsed with a 24-hour pattern in the JVM's default time zone, so the
     * epoch milliseconds vary with that zone. On ParseException the trace is printed and t stays
     * 0, which is boxed and returned.
     */
    public Long parseFixedDate() {
        // Created per call because SimpleDateFormat carries mutable parse state.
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
     * Each call gives a new Date stamped with the current epoch milliseconds; no instance is
     * shared between callers.
     */
    public Date currentDate() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as parseFixedDate.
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
     * new BigDecimal(double) takes the exact binary value of each literal, so the operands are not
     * exactly 12.12 and 111.33. The quotient, about 0.1089, rounds HALF_EVEN at scale 2 to 0.11
     * before becoming a float.
     */
    public Float divideRatio() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        // With a scale and rounding mode given, divide rounds a non-terminating quotient instead
        // of throwing ArithmeticException.
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Every call throws: the checked Exception "Failed" becomes the cause of a RuntimeException,
     * so callers need not declare it.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same as divideRatio.
     */
    public Float divideRatio2() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * 12.33 minus 312.55 is about -300.22, plus tiny binary error from the double literals.
     * setScale(2, HALF_EVEN) rounds that away, and floatValue returns the nearest float to
     * -300.22.
     */
    public Float subtractValues() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * Same clock comparison as checkClock.
     */
    public void checkClock2() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as divideRatio: 0.11 as a float.
     */
    public Float divideRatio3() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * Same as parseFixedDate.
     */
    public Long parseFixedDate5() {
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
    public Long parseFixedDate6() {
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
     * Same range as randomNumber.
     */
    public int randomNumber2() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate7() {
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
     * Same as divideRatio.
     */
    public Float divideRatio5() {
        BigDecimal bd = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate2() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate3() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate4() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as currentDate.
     */
    public Date currentDate5() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as checkClock.
     */
    public void checkClock3() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber4() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate8() {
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
    public Float subtractValues2() {
        BigDecimal bd = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same as throwWrapped.
     */
    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception ie) {
            throw new RuntimeException(ie);
        }
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber5() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as checkClock.
     */
    public void checkClock4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as randomNumber.
     */
    public int randomNumber6() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate9() {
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
    public Date currentDate6() {
        Date dt = new Date();
        return dt;
    }

    /**
     * Same as parseFixedDate.
     */
    public Long parseFixedDate10() {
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
    public Long parseFixedDate11() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            t = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    public void loopNoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Multiplies the twenty integers 10 through 29 in int arithmetic. The true product is far past
     * the int range; the int overflows at 18, which throws ArithmeticException.
     */
    public int productRange() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            // Trace: the product reaches 980,179,200 after j = 17. Multiplying by 18 would give
            // 17,643,225,600, above 2,147,483,647, so multiplyExact throws before the loop can
            // finish.
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same loop as productRange, so it throws at j = 18.
     */
    public int productRange2() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }

    /**
     * Same as productRange.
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

    /**
     * Same as productRange; like the others, it never reaches its return.
     */
    public int productRange7() {
        int i = 1;
        for (int j = 10; j < 30; j++) {
            i = Math.multiplyExact(j, i);
        }
        return i;
    }
}
