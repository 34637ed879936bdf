/*
 * Holds argument-free helpers that mix clock work with fixed arithmetic: several methods parse one
 * constant date-time string to epoch milliseconds, print how successive System.currentTimeMillis
 * readings compare, or return a new Date, while others round fixed BigDecimal differences and
 * quotients, multiply 10 through 29 as ints, draw a random int, throw a wrapped exception or run
 * an empty loop. With no fields, the methods share no state and can be called in any order. Most
 * bodies appear again under other names with identical results.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//时间相关
public class RecordingTimeHelper {
    
    /**
     * The cast truncates toward zero, so a Math.random() of 0.0 gives 1 and one just under 1.0
     * gives 100000; results across calls are not unique.
     */
    public int randomId() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Date currentDate() {
        return new Date();
    }
    /**
     * Both operands are built from double literals, so they hold binary approximations; half-even
     * rounding to two places (mode 6) hides that, giving -300.22, and floatValue then yields the
     * nearest float, which is not exactly -300.22 either.
     */
    public Float differenceFloat() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    /**
     * A fresh SimpleDateFormat per call means no formatter instance is shared between threads,
     * which matters because SimpleDateFormat keeps mutable parse state.
     */
    public Long parsedEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            // getTime() gives milliseconds since the epoch, so second holds milliseconds; the
            // value depends on the JVM default time zone used by the formatter.
            second = date.getTime();
        } catch (ParseException e) {
            // A failed parse is only printed to standard error; the method then returns the
            // initial 0, which a caller cannot tell apart from a real epoch-zero result.
            e.printStackTrace();
        }
        return second;
    }
    public int randomCode() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Float differenceRounded() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public Long parsedEpochMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    public Float differenceScaled() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public int randomToken() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Long parsedMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    public Long parsedTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    public Date currentTimestamp() {
        return new Date();
    }
    public Float differenceValue() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    /**
     * The first reading is saved in now; each test then calls System.currentTimeMillis again, so
     * up to three readings are taken. A reading equal to now, within the same millisecond, prints
     * the second message; a wall-clock step backwards between calls prints the first.
     */
    public void checkClock() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    public void checkClockStatus() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    public Float differenceBase() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public Float differenceTotal() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    /**
     * The throw and the catch sit in the same block, so control always reaches the
     * RuntimeException; callers see it with the checked exception, message "Failed", as its cause.
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void checkTimeFlow() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public int randomSeed() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Long parsedStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    /**
     * Loops while a < 30, so it multiplies 20 factors, 10 through 29. int overflows once b is
     * 980179200 and a is 18; Java wraps without an exception, so the method returns the same
     * wrapped value on each call.
     */
    public int productOfRange() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    public Long parsedInstant() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    public Float differenceDelta() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    /**
     * Ten iterations with an empty body: nothing is read, written or returned.
     */
    public void idleWait() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public int randomIndex() {
        return (int) (100000 * Math.random() + 1);
    }    
    /**
     * Wraps and rethrows like failFast; the wrapper's message is the cause's toString, since
     * RuntimeException(Throwable) copies it.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void checkClockMonotonic() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void rethrowFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public Float differenceAmount() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public void logClockState() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * divide with scale 2 and mode 6 rounds half-even, so about 0.10886 becomes 0.11; the operands
     * come from double literals, so the inputs are binary approximations of 12.12 and 111.33.
     */
    public Float quotient() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    public Float differenceResult() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public Float differenceReading() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public void verifyClock() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Writes its message with System.out.println and returns nothing, so its outcome is visible
     * only on standard output.
     */
    public void probeClock() {
        long now = System.currentTimeMillis();
        if(System.currentTimeMillis() < now) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == now){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }
    }
    public Long parsedMoment() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return second;
    }
    /**
     * Same formula as randomId; Math.random() draws from one generator shared across the JVM, so
     * calls here and elsewhere consume one sequence.
     */
    public int randomKey() {
        return (int) (100000 * Math.random() + 1);
    }    
    public void idleLoop() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public void idleCycle() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public int productOfSequence() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    public void idlePass() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public int productOfTens() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    /**
     * Returns the same wrapped int as productOfRange, because the bounds 10 and 30 are fixed and
     * int multiplication is deterministic.
     */
    public int productOfSpan() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
}
