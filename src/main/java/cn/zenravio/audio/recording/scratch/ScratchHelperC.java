/*
 * Holds argument-free methods, each computing one fixed thing, with several bodies repeated under
 * numbered names. The kinds are: BigDecimal arithmetic on constant operands rounded to two places
 * and returned as Float, random ints, new Date objects, a constant date-time string parsed to
 * epoch milliseconds, a printed clock comparison, a checked exception turned unchecked, empty
 * counting loops, and an overflow-checked product. There are no fields, so each call stands alone
 * and the order of calls does not matter.
 */
package cn.zenravio.audio.recording.scratch;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelperC {

    public Float divideFloat1() {
        // Dividing to two places with HALF_EVEN turns about 0.1089 into 0.11. The given scale
        // stops divide from throwing on a non-terminating quotient.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideFloat2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwWrapped1() {
        try {
            // A checked Exception is thrown and caught within the same method.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Rethrown as a RuntimeException with the original as its cause. Every call ends here.
            throw new RuntimeException(e);
        }
    }

    public Date currentDate1() {
        // A new mutable Date is made on each call, set to the current time in milliseconds.
        return new Date();
    }

    public Long parseTimestamp1() {
        // 0L is the value returned if the parse below fails.
        Long timestamp = 0L;
        // A new formatter is created per call, so no parse state carries over between calls. The
        // pattern uses HH for hours 0 to 23, and the parse uses the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse("2010-12-11 12:12:21");
            // Converts the parsed local date-time to milliseconds since the epoch in UTC.
            timestamp = parse.getTime();
        } catch (ParseException e) {
            // Only prints the failure. Execution then falls through to return 0L.
            e.printStackTrace();
        }
        return timestamp;
    }

    public Date currentDate2() {
        return new Date();
    }

    public Date currentDate3() {
        return new Date();
    }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractFloat1() {
        // Subtracts first and then rounds the difference to two decimals, giving about -300.22
        // before the float conversion.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClock1() {
        long t = System.currentTimeMillis();
        // t comes from the first read, and each condition makes a new read. A system clock set
        // back between reads can send control to the first branch.
        if (System.currentTimeMillis() < t) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t) {
            System.out.println("Time stood still!");
        } else {
            // Taken when the third reading differs from t in either direction, since the
            // earlier-than case is not checked again here.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideFloat3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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


    public int randomInt1() {
        // Returns an int in 1 to 100000 inclusive. Truncating the value in [1, 100001) drops the
        // fraction, so 100001 cannot occur.
        return (int) (Math.random() * 100000 + 1);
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

    public Date currentDate4() {
        return new Date();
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

    public int randomInt2() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date currentDate5() {
        return new Date();
    }

    public Float divideFloat4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFloat2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseTimestamp4() {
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

    public Long parseTimestamp5() {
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

    public Date currentDate6() {
        return new Date();
    }

    public Long parseTimestamp6() {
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

    public Float divideFloat5() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFloat3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public Float divideFloat6() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractFloat4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Long parseTimestamp7() {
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

    public int productRange1() {
        // Starts at 1 and multiplies in 10, 11 and so on up to 29 with overflow checking.
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // The loop multiplies the 20 values from 10 to 29. The int product exceeds
            // Integer.MAX_VALUE at n = 18 (980179200 × 18), which throws ArithmeticException.
            product = Math.multiplyExact(product, n);
        }
        // Not reached for this range, because multiplyExact throws before the loop completes.
        return product;
    }

    public void emptyLoop1() {
        // Runs ten empty iterations with no result and no state change.
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange2() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            // Throws ArithmeticException at n = 18 just as productRange1 does, because the range
            // and the starting value are the same.
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop2() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public void emptyLoop3() {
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
            product = Math.multiplyExact(product, n);
        }
        return product;
    }

    public void emptyLoop4() {
        for (int counter = 0; counter < 10; counter++) {
        }
    }

    public int productRange5() {
        int product = 1;
        for (int n = 10; n < 30; n++) {
            product = Math.multiplyExact(product, n);
        }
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

    public int productRange6() {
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

    public void emptyLoop8() {
        // Ten empty iterations, from counter = 0 to counter = 9.
        for (int counter = 0; counter < 10; counter++) {
        }
    }
}
