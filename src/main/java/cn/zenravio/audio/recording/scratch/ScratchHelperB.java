/*
 * Holds independent, argument-free methods, several with the same body under different numbers.
 * They return BigDecimal results of fixed constants as Float, random ints in a fixed range, fresh
 * Date objects, or epoch milliseconds parsed from a constant string. Others print a clock
 * comparison, rethrow a checked exception as unchecked, spin an empty loop, or multiply a range of
 * ints with overflow checking. The class has no fields, so calls share no state.
 */
package cn.zenravio.audio.recording.scratch;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperB {
    public int randomInt1() {
        // The result runs from 1 to 100000. For example, Math.random() = 0.99999 gives 99999.0 + 1
        // = 100000.0, which the cast turns into 100000.
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate1() {
        // Returns a new Date on each call, holding the time at the moment of construction.
        return new Date();
    }

    public Float subtractFloat1() {
        // 12.33 minus 312.55 is about -300.22. HALF_EVEN rounding to two places fixes that value
        // before it is converted to float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseTimestamp1() {
        Long timestamp = 0L;
        // The parse uses the JVM default time zone and locale, so the same text can give different
        // milliseconds on differently configured machines.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            // getTime counts milliseconds since the epoch in UTC, reached from the local time that
            // was parsed.
            timestamp = parse.getTime();
        } catch (ParseException e) {
            // The exception is printed and not rethrown, so the method returns 0L on failure.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float divideFloat1() {
        // The scale of 2 and the rounding mode keep divide from throwing when the quotient does
        // not terminate. About 0.1089 rounds to 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }


    public Float subtractFloat2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideFloat2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractFloat3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFloat4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped1() {
        try {
            // Every call ends in the unchecked throw below, so the method never returns normally.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping lets a checked exception leave a method that declares none, while getCause
            // still returns the original.
            throw new RuntimeException(e);
        }
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }


    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Long parseTimestamp2() {
        Long timestamp = 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            timestamp = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float subtractFloat5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float divideFloat3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseTimestamp3() {
        Long timestamp = 0L;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            timestamp = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void checkClock1() {
        long t = System.currentTimeMillis();
        // The second and third clock reads are separate calls, so the branch taken depends on
        // timing between reads, not on one stored value.
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            // Printed when the third reading still falls in the same millisecond as t.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public void checkClock2() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate5() {
        return new Date();
    }


    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }





    public void checkClock3() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public int productRange1() {
        // Multiplies the integers from 10 to 29 into an int, starting from 1.
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // Overflows int once n reaches 18, where the product so far is 980179200. That throws
            // ArithmeticException.
            product = Math.multiplyExact(product, n);
        }
        // Reached only if no multiplication overflows. For 10 to 29 the step at n = 18 throws
        // first.
        return product;
    }

    public int productRange2() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop1() {
        // Ten iterations with an empty body and no result.
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange3() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop2() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }


    public int productRange4() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public int productRange5() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public int productRange6() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop3() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange7() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public int productRange8() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public int productRange9() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop4() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop5() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop6() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop7() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange10() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // multiplyExact throws instead of wrapping around, so no silently wrong product is
            // returned.
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public int productRange11() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // Same range and same overflow behaviour as productRange1.
            product = Math.multiplyExact(product, n);
        }
        return product;
    }
}
