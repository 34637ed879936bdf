/*
 * Gathers stateless helpers, so calls share nothing and may run in any order. They cover
 * clock-direction checks, BigDecimal division and subtraction of double constants rounded to two
 * decimals and boxed as Float, and parsing of a constant date-time text into epoch milliseconds
 * with 0L on failure. The rest are current-Date and random-int sources, methods that always throw
 * a wrapped exception, checked int products over a fixed range, and empty loops. Each clock check
 * here reads the clock exactly twice and compares the saved pair; numbered copies behave like the
 * unnumbered method of the same name.
 */
package cn.zenravio.audio.recording.sampling;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSamplerC {

    /**
     * Math.random gives r in [0, 1), so 100000 * r + 1 is in [1, 100001) and the cast truncates to
     * 1 through 100000; r = 0.25 gives 25001.
     */
    public int randomNumber() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * 12.12 / 111.33 is about 0.1089, which HALF_EVEN at scale 2 rounds to 0.11; the result is the
     * float nearest 0.11 on every call.
     */
    public Float divideRatio() {
        double a = 12.12;
        double b = 111.33;
        // The double constructors keep the exact binary values of the constants, and the scale on
        // divide avoids the ArithmeticException an unscaled non-terminating quotient would raise.
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The difference of 12.33 and 312.55, rounded to scale 2 with HALF_EVEN, is -300.22 despite
     * the binary error of the double inputs.
     */
    public Float subtractDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideRatio2() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * New Date for the current instant on each call.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * current_time is read first, so with a forward-moving clock later is never smaller; a pair of
     * 1000 and 1000 prints the stood-still message, 1000 and 1001 the forward one, and exactly one
     * message prints.
     */
    public void checkClockDirection() {


        // Both comparisons use the same later reading.
        long current_time = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        // Only a backward wall-clock step between the two reads makes this true.
        if(later < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(later == current_time) {
            System.out.println("Time stood still!");
        } else {
            // Reached when later exceeds current_time.
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Every call throws: the checked Exception is caught at once and rethrown inside a
     * RuntimeException, which keeps it as the cause.
     */
    public void throwWrapped() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Date currentDate2() {
        return new Date();
    }

    public int randomNumber2() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * Parses a constant text with a per-call SimpleDateFormat in the JVM default time zone, so the
     * millisecond value depends on that zone.
     */
    public Long parseFixedTime() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            // The literal fits the pattern, so parse returns a Date; its getTime value goes
            // straight back from the try block.
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException is printed and turned into 0L instead of propagating.
            return 0L;
        }
    }

    public Long parseFixedTime2() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Long parseFixedTime3() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Long parseFixedTime4() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Same two-reading comparison as checkClockDirection.
     */
    public void checkClockDirection2() {


        long current_time = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if(later < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(later == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void throwWrapped2() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public int randomNumber3() {

        return (int) (100000 * Math.random() + 1);

    }

    public int randomNumber4() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * Random copy; range 1 to 100000.
     */
    public int randomNumber5() {

        return (int) (100000 * Math.random() + 1);

    }

    public void throwWrapped3() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public Float divideRatio3() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection3() {

        long current_time = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if(later < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(later == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Parse copy with the same 0L fallback.
     */
    public Long parseFixedTime5() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public void throwWrapped4() {

        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    public int randomNumber6() {

        return (int) (100000 * Math.random() + 1);

    }

    public Date currentDate3() {
        return new Date();
    }

    public Long parseFixedTime6() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public Date currentDate4() {
        return new Date();
    }

    public int randomNumber7() {

        return (int) (100000 * Math.random() + 1);

    }

    /**
     * Two-reading clock check copy.
     */
    public void checkClockDirection4() {


        long current_time = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if(later < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(later == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float divideRatio4() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection5() {


        long current_time = System.currentTimeMillis();
        long later = System.currentTimeMillis();

        if(later < current_time) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if(later == current_time) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Date currentDate5() {
        return new Date();
    }

    public Float divideRatio5() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate6() {
        return new Date();
    }

    /**
     * Ten iterations, i from 0 to 9, with an empty body; nothing observable happens.
     */
    public void emptyLoop() {

        for (int i=0; i < 10; i++) {

        }
    }

    /**
     * Multiplies 10 through 29 via Math.multiplyExact: the product is 980179200 after i = 17, and
     * times 18 it would exceed Integer.MAX_VALUE 2147483647, so ArithmeticException is thrown at
     * that step instead of a wrapped value being returned.
     */
    public int productRange() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public int productRange2() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public int productRange3() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public void emptyLoop2() {

        for (int i=0; i < 10; i++) {

        }
    }

    public int productRange4() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public void emptyLoop3() {

        for (int i=0; i < 10; i++) {

        }
    }

    public int productRange5() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

    public void emptyLoop4() {

        for (int i=0; i < 10; i++) {

        }
    }

    /**
     * Last checked-product copy, ending at i = 18 like productRange.
     */
    public int productRange6() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }

}
