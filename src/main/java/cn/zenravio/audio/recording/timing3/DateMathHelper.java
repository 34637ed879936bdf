/*
 * Stand-alone helpers with no fields, so the methods share no state and need no call order. Some
 * compare successive System.currentTimeMillis readings and print one message. Some return a new
 * Date for the current moment or a random int from 1 to 100000. Some parse one fixed "yyyy-MM-dd
 * HH:mm:ss" text into epoch milliseconds. Others round a fixed BigDecimal quotient or difference
 * to two places and return it as a Float, wrap a checked exception in a RuntimeException, or
 * multiply 10 through 29 with overflow checks, which throws. Many methods repeat one body under
 * different names.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathHelper {
    public void checkClockMonotonic() {
        // Only this first reading is kept. Each comparison below reads the clock again, so the
        // equality test compares a third reading with it, not the one the less-than test used.
        long timestamp = System.currentTimeMillis();

        // currentTimeMillis follows the wall clock, so a later reading can be smaller only if the
        // system time is set back between the two reads.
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
        // Math.random gives a double in [0, 1), so times 100000 plus 1 lies in [1, 100001), and
        // the cast truncates toward zero. The result runs from 1 to 100000: 0.5 maps to 50001 and
        // 0.99999 maps to 100000.
        return (int)(Math.random()*100000+1);
    }

    public Date currentDate() {
        return new Date(); //获取当前日期时间
    }

    public Long parseFixedTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        java.util.Date d = null;

        // HH is the 0–23 hour, MM the month and mm the minutes. Parsing uses the JVM default time
        // zone, so the same text yields different milliseconds on machines set to different zones.
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            // On failure the stack trace goes to standard error and the initial 0 is returned.
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public Date newDate() {
        return new Date(); //获取当前日期时间
    }

    public Long parseSampleTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        java.util.Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public void throwWrapped() {
        try
        {
            // The checked Exception is built and caught in the same method, then rethrown as the
            // cause of an unchecked RuntimeException. The method never returns normally, and
            // callers need no throws clause.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Long parseReferenceTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        java.util.Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public Date snapshotDate() {
        return new Date(); //获取当前日期时间
    }

    public int randomSeed() {
        return (int)(Math.random()*100000+1);
    }

    public int randomOffset() {
        return (int)(Math.random()*100000+1);
    }

    public void verifyClockOrder() {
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

    public void failFast() {
        try
        {
            // Because only a cause is passed, the RuntimeException's message is the cause's
            // toString(), "java.lang.Exception: Failed", and getCause() returns the original
            // Exception.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Date sysDate() {
        return new Date(); //获取当前日期时间
    }

    public Float ratioToFloat() {
        // new BigDecimal(double) keeps the exact binary value of 12.12, a long fraction slightly
        // off 12.12. Rounding to two places below hides that difference.
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        // Scale 2 with HALF_EVEN: 12.12 / 111.33 ≈ 0.10886, which rounds to 0.11. floatValue then
        // returns the float nearest 0.11.
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public void raiseFailure() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float differenceToFloat() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        // 12.33 − 312.55 = −300.22, up to the binary error of the double-built operands.
        // setScale(2, HALF_EVEN) cuts that error away to give −300.22 before the float conversion.
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomTicket() {
        return (int)(Math.random()*100000+1);
    }

    public Date clockDate() {
        return new Date(); //获取当前日期时间
    }

    public int randomNumber() {
        return (int)(Math.random()*100000+1);
    }

    public Date epochDate() {
        return new Date(); //获取当前日期时间
    }

    public void rethrowUnchecked() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float differenceRounded() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseError() {
        try
        {
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    public Float differenceScaled() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceTotal() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomValue() {
        return (int)(Math.random()*100000+1);
    }

    public Float differenceNet() {
        BigDecimal bdA = new BigDecimal(12.33);
        BigDecimal bdB = new BigDecimal(312.55);
        return bdA.subtract(bdB).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float ratioRounded() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        // HALF_EVEN differs from HALF_UP only at an exact tie in the third decimal. 0.10886 is not
        // a tie, so it rounds up to 0.11 under either mode.
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public Float ratioScaled() {
        BigDecimal bdA = new BigDecimal(12.12);
        BigDecimal bdB = new BigDecimal(111.33);
        BigDecimal b ;
        b = bdA.divide(bdB, 2, BigDecimal.ROUND_HALF_EVEN);
        return b.floatValue();
    }

    public int randomAmount() {
        return (int)(Math.random()*100000+1);
    }

    public Date currentInstant() {
        return new Date(); //获取当前日期时间
    }

    public void verifyClockFlow() {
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

    public Date nowInstant() {
        return new Date(); //获取当前日期时间
    }

    public Long parseBaseTime() {
        long timeInMillis = 0;
        String str_date = "2010-12-11 12:12:21";
        SimpleDateFormat formatter = null;
        java.util.Date d = null;

        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d = formatter.parse(str_date);
            timeInMillis = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMillis;
    }

    public void spinBriefly() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinCycle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void raiseFailureAlt() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinTail() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productOfRange() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // The true product is about 2.4e25, far beyond int; the int overflows at 18, which
            // throws ArithmeticException.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinMiddle() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public void spinEnd() {
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Same product as productOfRange.
     */
    public int productSpan() {
        int product = 1;
        for (int i = 10; i < 30; i++) {
            // Trace: after i = 17 the product is 980179200. Times 18 gives 17643225600, above
            // Integer.MAX_VALUE (2147483647), so multiplyExact throws and the return below is
            // never reached.
            product = Math.multiplyExact(product, i);
        }
        return product;
    }

    public void spinShort() {
        for (int i = 0; i < 10; i++) {

        }
    }

    public int productFold() {
        int product = 1;
        // multiplyExact throws on overflow; a plain * here would instead wrap to a modular int
        // result.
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

}
