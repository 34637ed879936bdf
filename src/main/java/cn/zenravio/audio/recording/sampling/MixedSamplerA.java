/*
 * Collects independent helper methods with no fields, so no state is shared and calls may come in
 * any order. The clock checks read System.currentTimeMillis and print which of three comparisons
 * held. The BigDecimal helpers start from double constants, round to two decimals and return a
 * boxed Float. The parsers turn one fixed date-time literal into epoch milliseconds, and the rest
 * return the current Date or a random int, throw a wrapped exception, multiply an int range with
 * overflow checks, or run an empty loop. Numbered variants behave like the unnumbered method of
 * the same name.
 */
package cn.zenravio.audio.recording.sampling;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MixedSamplerA {

    /**
     * Takes one baseline reading and compares fresh readings against it; the else-if reads the
     * clock again, so the two tests can see different values. Example: baseline 1000, first fresh
     * read 1000 (not less), second fresh read 1001 (not equal), so the last message prints.
     */
    public void checkClockDirection() {

        long current_time = System.currentTimeMillis();;

        // True only if the wall clock went backwards after the baseline read; a steady or
        // advancing clock falls through.
        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            // Reached when the first fresh reading was not below the baseline and the second one
            // differed from it.
            System.out.println("Ok, time still moving forward");
        }
    }


    public void checkClockDirection2() {

        long current_time = System.currentTimeMillis();;

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * The text is constant, so the returned milliseconds vary only with the JVM default time zone
     * that SimpleDateFormat applies to zone-less input.
     */
    public Long parseFixedTime() {
        // A new formatter per call keeps SimpleDateFormat's mutable parse state from being shared
        // between callers.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the stack trace goes to standard error and the method returns 0L
            // instead of throwing.
            time = 0L;
        }
        return time;
    }


    /**
     * Divides 12.12 by 111.33: the quotient is about 0.1089, and HALF_EVEN at scale 2 rounds it to
     * 0.11, returned as the float nearest 0.11. Every call returns that same value.
     */
    public Float divideRatio() {
        double a = 12.12;
        double b = 111.33;
        // The double constructor keeps each constant's exact binary value rather than its decimal
        // text, so b1 and b2 differ slightly from 12.12 and 111.33; the difference lies far below
        // the second decimal place.
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        // Passing a scale makes divide round rather than throw ArithmeticException for a quotient
        // with no finite decimal expansion.
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockDirection3() {

        long current_time = System.currentTimeMillis();;

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Computes 12.33 minus 312.55; setScale(2, HALF_EVEN) trims the binary noise from the double
     * constructors to -300.22, and floatValue gives the nearest float to that.
     */
    public Float subtractDifference() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockDirection4() {

        long current_time = System.currentTimeMillis();;

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public Float subtractDifference2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Same clock check; each call prints exactly one of the three messages and returns nothing.
     */
    public void checkClockDirection5() {

        long current_time = System.currentTimeMillis();;

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public void checkClockDirection6() {

        long current_time = System.currentTimeMillis();;

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Each call allocates a new Date set to the current time in milliseconds, so a caller may
     * mutate it without affecting other calls.
     */
    public Date currentDate() {
        return new Date();
    }


    public Float divideRatio2() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public void checkClockDirection7() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public Float divideRatio3() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Long parseFixedTime2() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }


    public Date currentDate2() {
        return new Date();
    }


    /**
     * Clock check copy; the second comparison again takes its own reading.
     */
    public void checkClockDirection8() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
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


    public Date currentDate3() {
        return new Date();
    }


    public Long parseFixedTime3() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }


    public Date currentDate4() {
        return new Date();
    }


    /**
     * Math.random returns r in [0, 1), so 100000 * r + 1 lies in [1, 100001) and the int cast
     * truncates it to 1 through 100000 inclusive; for r = 0.5 the result is 50001.
     */
    public int randomNumber() {
        return (int) (100000 * Math.random() + 1);
    }


    public void checkClockDirection9() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Always ends in a RuntimeException whose cause is an Exception with message "Failed", so no
     * throws clause is needed and callers handle it as an unchecked exception.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps the checked exception as the cause, reachable through getCause.
            throw new RuntimeException(e);
        }
    }


    public void checkClockDirection10() {

        long current_time = System.currentTimeMillis();

        if(System.currentTimeMillis() < current_time)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == current_time)
            System.out.println("Time stood still!");
        else {
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Fixed-literal parse copy, with its own formatter and the same 0L fallback.
     */
    public Long parseFixedTime4() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time;
        try {
            time = df.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }


    public Float subtractDifference3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float divideRatio5() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float subtractDifference4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Constant subtraction, same Float as subtractDifference.
     */
    public Float subtractDifference5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Date currentDate5() {
        return new Date();
    }


    public Float divideRatio6() {
        double a = 12.12;
        double b = 111.33;
        BigDecimal b1 = new BigDecimal(a);
        BigDecimal b2 = new BigDecimal(b);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float subtractDifference6() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
                .setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Date currentDate6() {
        return new Date();
    }


    /**
     * Multiplies 10 through 29 with overflow checks: the product reaches 980179200 after i = 17,
     * and times 18 it would be 17643225600, above Integer.MAX_VALUE 2147483647, so
     * Math.multiplyExact throws ArithmeticException at that step instead of wrapping.
     */
    public int productRange() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }


    /**
     * Same checked product of 10 to 29, ending the same way at i = 18.
     */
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


    /**
     * Ten iterations with an empty body, i from 0 to 9; no state is read or written and nothing is
     * printed.
     */
    public void emptyLoop() {
        for (int i = 0; i < 10; i++) {}
    }


    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {}
    }


    public int productRange4() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }


    public int productRange5() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }


    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {}
    }


    public int productRange6() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }


    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {}
    }


    /**
     * Checked-product copy; starting at 10 makes the full product 29!/9!, outside the int range.
     */
    public int productRange7() {
        int product = 1;
        for(int i=10; i<30; i++)
            product = Math.multiplyExact(product, i);
        return product;
    }


    /**
     * Empty-loop copy with no effect outside the method.
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {}
    }


}
