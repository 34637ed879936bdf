/*
 * Field-free helpers that do not depend on one another, so no call order is needed. Clock checks
 * read System.currentTimeMillis several times and print which way time moved. Date helpers return
 * a new Date for now, and parse helpers turn the constant "2010-12-11 12:12:21" into epoch
 * milliseconds in the default time zone. Numeric helpers return one of three things: a fixed
 * BigDecimal quotient or difference rounded to two places as a Float, a random int from 1 to
 * 100000, or a product of 10 through 29 that overflows. The throw helpers always end in a
 * RuntimeException wrapping a checked one.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomMathHelper {
    public void spinBriefly() {
        // The saved value is compared with two fresh readings, one per condition, so the less-than
        // and equality tests see different clock values.
        long timestamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < timestamp) {
            // Taken only when the wall clock moves backwards between reads, since
            // currentTimeMillis reflects system time, which can be adjusted.
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDate() {
        // Each call allocates a distinct Date set to the current time in milliseconds. Changing
        // one returned Date does not affect another.
        return new Date(); //获取当前日期时间
    }

    public int randomIndex() {
        // At the bounds, Math.random() = 0 gives (int)1.0 = 1. A value just under 1 gives just
        // under 100001, which truncates to 100000.
        return (int)(Math.random()*100000+1);
    }

    public Date newDate() {
        return new Date(); //获取当前日期时间
    }

    public Float ratioToFloat() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        // 12.12 / 111.33 is about 0.10886. At scale 2 the dropped part 0.00886 is more than half
        // of 0.01, so HALF_EVEN rounds up to 0.11.
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float ratioPlain() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public void throwWrapped() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            // getCause() on the thrown RuntimeException returns the local Exception. The wrapper's
            // message is "java.lang.Exception: Failed".
            throw new RuntimeException(e);
        }
    }

    public Float ratioRounded() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Long parseFixedTime() {
        long timeInMillis = 0;
        // The text is fixed, so only the JVM default time zone can change the returned
        // milliseconds between runs.
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        // The pattern matches the text field by field: yyyy-MM-dd for the date and HH:mm:ss for a
        // 24-hour time. The formatter is local, so no instance is shared between calls.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed to standard error and the initial 0 is
            // returned.
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public Long parseSampleTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public Long parseBaseTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public void throwFailure() {
        try
        {
            // Same pattern as throwWrapped: the method cannot complete normally, so every call
            // site receives the unchecked exception.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Long parseReferenceTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public void throwRaise() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float ratioTotal() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public void throwAbort() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float ratioBase() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public void checkClockOrder() {
        long timestamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceToFloat() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        // 12.33 − 312.55 is −300.22. setScale(2, HALF_EVEN) fixes two decimals, trimming the
        // binary noise that new BigDecimal(double) carries into the difference.
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber() {
        return (int)(Math.random()*100000+1);
    }

    public int productChain() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The int overflows at 18 (the product is about 2.4e25), which throws
            // ArithmeticException.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public Date epochDate() {
        // Built with new Date(), so it holds the moment of the call rather than a fixed instant.
        return new Date(); //获取当前日期时间
    }

    public Float ratioSpan() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float differenceNet() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomSeed() {
        return (int)(Math.random()*100000+1);
    }

    public Float ratioMargin() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Date nowInstant() {
        return new Date(); //获取当前日期时间
    }

    public Date currentInstant() {
        return new Date(); //获取当前日期时间
    }

    public int productTail() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Trace: the running product reaches 980179200 after i = 17. Multiplying by 18 would
            // give 17643225600, beyond Integer.MAX_VALUE, so ArithmeticException is thrown there.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productMid() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks every step, so the loop stops with ArithmeticException at i =
            // 18 instead of producing a wrapped value.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void checkClockFlow() {
        long timestamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int productEnd() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Even a long could not hold the result: 10 through 29 multiply to about 2.4e25, far
            // above Long.MAX_VALUE (about 9.2e18).
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinShort() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinEnd() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public Float ratioWide() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float ratioTail() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float ratioAll() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        // The divisor is a nonzero constant, so divide cannot fail on zero. Because a scale and
        // rounding mode are given, a quotient that does not terminate, like this one, does not
        // throw.
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public void verifyClockDrift() {
        long timestamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomOffset() {
        return (int)(Math.random()*100000+1);
    }

    public Long parseRoundTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public void spinCycle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int randomValue() {
        return (int)(Math.random()*100000+1);
    }

    /**
     * Same product of 10 through 29.
     */
    public int productSpan() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Overflow comes at the ninth factor, 18, so only the first eight multiplications
            // complete.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productFold() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinTail() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }
}
