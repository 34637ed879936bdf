/*
 * Independent helpers with no fields or shared state, so none needs another to run first. They
 * print the direction of successive System.currentTimeMillis readings, or return a new Date for
 * the current moment or a random int in 1..100000. Others parse a fixed "yyyy-MM-dd HH:mm:ss" text
 * into epoch milliseconds, or return fixed BigDecimal quotients or differences rounded to two
 * places as Floats. The rest rethrow a checked exception as a RuntimeException or multiply 10
 * through 29 with overflow checks. Several methods share one body under different names, so a
 * change to one does not reach the others.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScratchHelper {
    public void throwWrapped() {
        try
        {
            // The checked Exception never leaves the method as itself. The catch turns it into an
            // unchecked RuntimeException, so callers need no throws clause and every call ends
            // with that exception.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float differenceToFloat() {
        // new BigDecimal(12.33) stores the double's exact binary value, not 12.33. Rounding the
        // difference to scale 2 still gives −300.22.
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime() {
        long timeInMillis = 0;
        // The input is a constant, so every call parses the same text and returns the same value
        // while the default time zone is unchanged.
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        Date d = null;

        // HH reads a 0–23 hour, and MM (month) and mm (minutes) must not be swapped. Parsing uses
        // the default time zone, so the millisecond result depends on the JVM's zone setting.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            // On ParseException the trace goes to standard error and the method returns the 0 it
            // started with.
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public Float differenceScaled() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        // HALF_EVEN sends exact ties to the even digit. The third decimal of this difference is
        // not a tie, so the result matches HALF_UP: −300.22.
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioToFloat() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        // 12.12 / 111.33 ≈ 0.10886. Scale 2 keeps two decimals, and since 0.00886 is above the
        // halfway point 0.005, the quotient rounds to 0.11.
        return b.floatValue();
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

    public Float differenceTotal() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceNet() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date clockDate() {
        // Returns a fresh Date holding the current time at the call, not a shared or cached
        // object.
        return new Date(); //获取当前日期时间
    }

    public Float ratioRounded() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float differenceBias() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentInstant() {
        return new Date(); //获取当前日期时间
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
            throw new Exception("Failed");
        }catch(Exception e){
            // The wrapper's getCause() yields the original Exception with message "Failed".
            throw new RuntimeException(e);
        }
    }

    public Date snapshotDate() {
        return new Date(); //获取当前日期时间
    }

    public Date epochDate() {
        return new Date(); //获取当前日期时间
    }

    public int productTail() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The int overflows at 18 (the exact product is about 2.4e25), which throws
            // ArithmeticException.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public Date nowDate() {
        return new Date(); //获取当前日期时间
    }

    public Float ratioScaled() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float differenceSpan() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceMargin() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwRaise() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public void checkClockMonotonic() {
        long timestamp = System.currentTimeMillis();

        // This reading and the one in the else-if are separate calls. The first branch is reached
        // only if the wall clock is set back between them.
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

    public int randomIndex() {
        // Math.random is in [0, 1), so the scaled value is in [1, 100001) and truncation gives 1
        // to 100000. For example, 0.25 maps to 25001.
        return (int)(Math.random()*100000+1);
    }

    public void throwRethrow() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public int randomValue() {
        return (int)(Math.random()*100000+1);
    }

    public void throwAbort() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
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

    public Float ratioTotal() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float ratioBase() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Date dateStamp() {
        return new Date(); //获取当前日期时间
    }

    public Date dateReference() {
        return new Date(); //获取当前日期时间
    }

    public Float differenceWide() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinRest() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same product of 10 through 29.
     */
    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Trace: 10·11·…·17 = 980179200 fits in an int, but times 18 gives 17643225600 >
            // 2147483647. multiplyExact throws at i = 18.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productSpan() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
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

    public int productChain() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    /**
     * Same product; throws ArithmeticException on every call.
     */
    public int productTailCount() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // No catch surrounds the loop, so the ArithmeticException from i = 18 propagates
            // straight to the caller.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public int productMidCount() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Replacing multiplyExact with * would not throw; the product would wrap modulo 2^32
            // instead.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinCycle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinEnd() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinShort() {
        for (int i = 0; i < 10; i++) {

        }
    }
}
