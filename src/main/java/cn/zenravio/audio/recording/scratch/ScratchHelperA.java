/*
 * Groups stateless methods that take no arguments and each run one fixed computation. Many methods
 * repeat the same body under different numbered names. The computations are BigDecimal subtraction
 * or division of two constants returned as a boxed Float, a random int, the current Date, a fixed
 * date-time string parsed to epoch milliseconds, successive clock readings compared with the
 * outcome printed, a checked exception rethrown unchecked, an empty ten-step loop, and an
 * overflow-checked int product. The class has no fields, so no method depends on another or on the
 * order of calls.
 */
package cn.zenravio.audio.recording.scratch;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperA {
    /**
     * Takes one clock reading as t. Each comparison below calls System.currentTimeMillis() again,
     * so the two branches test two different later readings against t.
     */
    public void checkClock1() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            // Reached only when the second reading is earlier than t, which currentTimeMillis
            // allows if the system time is set back between the calls.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            // Also reached when the third reading is earlier than t, because that case is not
            // tested again after the first branch.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractFloat1() {
        // The double constructor keeps each literal's exact binary value, so the raw difference is
        // very close to -300.22 but not exactly that. setScale(2, ROUND_HALF_EVEN) rounds it to
        // -300.22, and floatValue then gives the nearest float.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float subtractFloat2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentDate1() {
        // Each call builds a new mutable Date stamped with the current millisecond, so a caller
        // that changes it affects no other call's result.
        return new Date();
    }

    public int randomInt1() {
        // Math.random() lies in [0, 1), so the product lies in [0, 100000) and adding 1 gives [1,
        // 100001). The cast truncates toward zero, which gives 1 to 100000 inclusive. For example,
        // 0.5 gives 50001.
        return (int) (Math.random() * 100000 + 1);
    }

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Float subtractFloat3() {
        // Rounding is applied once, to the full-precision difference, not to each operand.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFloat4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Long parseTimestamp1() {
        // Starts at 0L so that a value is still returned when parsing fails.
        Long timestamp = 0L;
        // A new formatter is built on each call, so no parse state is kept between calls. It reads
        // the text in the JVM default time zone, so the returned milliseconds change with that
        // setting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            timestamp = parse.getTime();
        } catch (ParseException e) {
            // On a ParseException the stack trace goes to standard error and the method returns
            // the initial 0L.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Float divideFloat1() {
        // Giving divide a scale and a rounding mode produces a result even when the exact quotient
        // does not terminate. The one-argument divide would throw ArithmeticException in that
        // case. 12.12 / 111.33 is about 0.1089, which HALF_EVEN at two places rounds to 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped1() {
        try {
            // Throws a checked Exception and catches it at once, so the method needs no throws
            // clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            // The original exception is kept as the cause. Built from a cause alone, the
            // RuntimeException's message becomes the cause's toString, "java.lang.Exception:
            // Failed".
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

    public Float divideFloat2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public void checkClock4() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float subtractFloat5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float divideFloat3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClock5() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseTimestamp2() {
        Long timestamp = 0L;
        // HH is the 0–23 hour field, so the 12 in the input is read as noon.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            timestamp = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }



    public int randomInt3() {
        // The +1 is added before the cast, so 0 is never returned.
        return (int) (Math.random() * 100000 + 1);
    }



    public Float divideFloat4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Date currentDate2() {
        return new Date();
    }

    public int randomInt4() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
    }



    public Float divideFloat5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideFloat6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClock6() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }


    public void checkClock7() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }



    public int randomInt5() {
        return (int) (Math.random() * 100000 + 1);
    }

    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public void checkClock8() {
        long t = System.currentTimeMillis();
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void emptyLoop1() {
        // Counts from 0 to 9 with an empty body. The method returns nothing and changes no state.
        for (int counter = 0; counter < 10; counter++) {
        }
    }


    public void emptyLoop2() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }


    public void emptyLoop3() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop4() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange1() {
        int product = 1;
        // The product starts at 1, the multiplicative identity, before each n from 10 to 29 is
        // multiplied in.
        for (int n = 10; n < 30; n++) {
            // int multiplication overflows. After n = 17 the product is 980179200, and
            // multiplying by 18 passes Integer.MAX_VALUE, which throws ArithmeticException.
            product = Math.multiplyExact(product, n);
        }
        // Not reached for this range, because the loop ends by throwing at n = 18.
        return product;
    }


    public void emptyLoop5() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop6() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange2() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
        return product;
    }


    public void emptyLoop7() {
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

    public int productRange4() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // Same product as productRange1, so this call also ends in an ArithmeticException
            // rather than a return.
            product = Math.multiplyExact(product, n);
        }
        return product;
    }
}
