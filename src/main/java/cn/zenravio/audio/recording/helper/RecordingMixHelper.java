/*
 * Supplies argument-free helpers, each doing one of these: rounding a difference or quotient of
 * two decimal constants, multiplying 10 through 29 as ints, turning a constant date-time string
 * into epoch milliseconds, drawing a random int, returning the current Date, printing a report on
 * clock readings, throwing a wrapped exception, or running an empty ten-step loop. The class has
 * no fields, so calls share no state and need no order. Many methods repeat another method's body
 * under a different name and give the same result.
 */
package cn.zenravio.audio.recording.helper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

//公用各种
public class RecordingMixHelper {
    
	/**
	 * Takes one wall-clock reading, then makes two more calls to System.currentTimeMillis, one per
	 * test, so the less-than and equality checks see different readings. The first message appears
	 * only if the system clock is set back between calls, as currentTimeMillis is wall time, not a
	 * monotonic clock.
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
	/**
	 * Builds a new SimpleDateFormat per call, which parses in the JVM default time zone, so the
	 * result moves with that zone. Despite its name, second holds Date.getTime() milliseconds; if
	 * parsing throws, the trace goes to standard error and 0 comes back as a Long.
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
	public Date currentDate() {
        return new Date();
    }	    
	public void idleLoop() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	/**
	 * Multiplies b by each a from 10 through 29 in int arithmetic. At a = 18 the running product
	 * 980179200 times 18 is 17643225600, past Integer.MAX_VALUE, so from then on it wraps modulo
	 * 2^32 and the returned int is not the true product.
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
	 * new BigDecimal(double) keeps each literal's exact binary value, not the decimal as written,
	 * so the raw difference has extra digits; setScale with mode 6, ROUND_HALF_EVEN, rounds it to
	 * -300.22 before it becomes the nearest float.
	 */
	public Float differenceLevel() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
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
	public void idleCycle() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	/**
	 * Always throws: the checked Exception is caught at once and rethrown inside a
	 * RuntimeException, so no throws clause is needed and its message stays reachable through
	 * getCause().
	 */
	public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }	    
	public void idleWait() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	public Date currentTimestamp() {
        return new Date();
    }	    
	public void idlePass() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	public void failWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }	    
	public Date currentDateValue() {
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
	/**
	 * Divides to scale 2 with mode 6, ROUND_HALF_EVEN: 12.12 / 111.33 is about 0.10886, so the
	 * result is 0.11 before conversion to the nearest float.
	 */
	public Float quotient() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public void idleSpin() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	public Date currentInstant() {
        return new Date();
    }	    
	public Date currentTime() {
        return new Date();
    }	    
	/**
	 * Math.random() lies in [0, 1), so the expression lies in [1, 100001) and the cast truncates
	 * it to 1 through 100000; calls can repeat a value.
	 */
	public int randomId() {
        return (int) (100000 * Math.random() + 1);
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
	public int productOfSpan() {
        int a = 10;
        int b = 1;
        while (a < 30) {
            b = b * a;
            a++;
        }
        return b;
    }	    
	public Date currentEpochDate() {
        return new Date();
    }	    
	public Float quotientRounded() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public Float differenceMargin() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }	    
	public int randomCode() {
        return (int) (100000 * Math.random() + 1);
    }	    
	public Float quotientScaled() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public Float quotientValue() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public Float differenceGap() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }	    
	public void idleTick() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	public void idleBeat() {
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
	public Float differenceResult() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }	    
	public Float differenceOffset() {
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        return a.subtract(b).setScale(2, 6).floatValue();
    }	    
	public int randomToken() {
        return (int) (100000 * Math.random() + 1);
    }	    
	public void idleRun() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
	public Float quotientRatio() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public Date currentClockDate() {
        return new Date();
    }	    
	public Float quotientBase() {
        BigDecimal a = new BigDecimal(12.12);
        BigDecimal b = new BigDecimal(111.33);
        return a.divide(b, 2, 6).floatValue();
    }	    
	public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }	    
	public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }	    
	/**
	 * Like the other Date methods it allocates a new mutable Date, so two calls in the same
	 * millisecond give equal but separate objects.
	 */
	public Date currentSnapshot() {
        return new Date();
    }	    
	public void idleHold() {
        for(int i = 0; i < 10; i++){
            ;
        }
    }	    
}
