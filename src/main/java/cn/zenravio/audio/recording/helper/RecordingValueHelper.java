/*
 * Gathers argument-free helpers whose results come from fixed inputs or the environment: rounded
 * BigDecimal quotients and differences of constant doubles, int products of 10 through 29, epoch
 * milliseconds parsed from a constant string, random ints, new Date objects, clock-reading reports
 * on the console, an always-thrown wrapped exception, and empty ten-step loops. There are no
 * fields, so no call depends on an earlier one. Several method names map to the same body, so, for
 * example, quotient and quotientOffset return the same float.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//数值等
public class RecordingValueHelper {
    
    /**
     * Counts i from 0 to 9 with an empty statement as body; it has no result and no side effect.
     */
    public void idleLoop() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    /**
     * Each pass multiplies before incrementing, so the factors are 10, 11, up to 29. The int
     * product passes Integer.MAX_VALUE when 980179200 is multiplied by 18, and the wrapped value
     * is what returns.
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
    /**
     * 12.12 / 111.33 is about 0.10886; scale 2 with mode 6, ROUND_HALF_EVEN, makes it 0.11, and
     * floatValue's nearest float is boxed into the Float result.
     */
    public Float quotient() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    /**
     * The formatter is lenient by default and reads the literal in the JVM default time zone;
     * Date.getTime() turns it into epoch milliseconds stored in second.
     */
    public Long parsedEpoch() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long second = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            second = date.getTime();
        } catch (ParseException e) {
            // On ParseException the trace is printed and second keeps its initial 0, which is
            // returned.
            e.printStackTrace();
        }
        return second;
    }
    public Float quotientRounded() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    /**
     * Three clock calls: one saved in now, one for the less-than test, one for the equality test,
     * so the branch chosen depends on when each read falls; output goes to System.out.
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
    public Float quotientScaled() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    /**
     * Scaling Math.random() by 100000, adding 1 and truncating gives an int from 1 through 100000.
     */
    public int randomId() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Float quotientValue() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    public Float quotientRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    /**
     * The BigDecimal(double) constructor takes each double's exact binary expansion; subtracting
     * and rounding half-even to two places gives -300.22, then floatValue converts.
     */
    public Float differenceLevel() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    /**
     * Returns a new Date for the current instant; the object is mutable and is not kept by this
     * class.
     */
    public Date currentDate() {
        return new Date();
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
    public Date currentTimestamp() {
        return new Date();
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
    public void idleStep() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public Float quotientBase() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    public Float quotientDelta() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    public int randomRange() {
        return (int) (100000 * Math.random() + 1);
    }    
    public int productOfSpan() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    public Date currentDateValue() {
        return new Date();
    }
    public int randomCode() {
        return (int) (100000 * Math.random() + 1);
    }    
    /**
     * Throws every time: the checked Exception is caught in the same block and rethrown as an
     * unchecked RuntimeException with it as cause.
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public int randomToken() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Date currentMoment() {
        return new Date();
    }
    public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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
    public int productOfSlice() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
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
    public int randomSeed() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Float differenceMargin() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public void idleWait() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    /**
     * Results are independent per call, so two randomIndex calls, or a call here and one to
     * randomId, can return equal values.
     */
    public int randomIndex() {
        return (int) (100000 * Math.random() + 1);
    }    
    public Float differenceGap() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }
    public Date currentInstant() {
        return new Date();
    }
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void idlePass() {
        for(int i = 0; i < 10; i++){
            ;
        }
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
    public void idleSpin() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }
    public Float quotientOffset() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }
    public int productOfWindow() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    public int productOfSeries() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    public int productOfBlock() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }
    /**
     * Parses the same constant as parsedEpoch and the other parsed methods, so within one JVM time
     * zone all of them return the same Long.
     */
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
}
