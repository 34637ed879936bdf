/*
 * Stateless helpers with no fields. Each method builds a fresh value, prints which way the wall
 * clock moved, runs an empty loop, or throws. The values are a current Date, a random int, a fixed
 * BigDecimal quotient or difference rounded to two places and returned as Float, a parsed fixed
 * timestamp, or a product over 10 to 29. No method calls another, so call order never matters.
 * Many bodies repeat under other names, so editing one leaves its twins unchanged.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper
{

    public int randomAmount(){
        // Math.random() lies in [0, 1), so times 100000 plus 1 lies in [1, 100001), and the int
        // cast truncates that to 1 through 100000 inclusive; for example 0.999999 gives 100000.9,
        // cast to 100000.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public void checkClockOrder(){
        // This first reading is the reference; each branch condition below calls currentTimeMillis
        // again, so the two comparisons test two different later readings against it.
        long previousSample = System.currentTimeMillis();
        // currentTimeMillis follows the system wall clock and is not monotonic, so a smaller later
        // reading means the clock was set back between the calls.
        if(System.currentTimeMillis() < previousSample){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == previousSample){
            // Reached when the second later reading falls in the same millisecond as the
            // reference; otherwise the else branch reports forward movement.
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public void throwWrapped(){
        // The try always throws, so the catch always replaces this null.
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception t){
            cause = t;
        }
        // Wrapping the checked Exception in RuntimeException lets the method throw without a
        // throws clause; getCause() on what callers catch returns the Exception with message
        // "Failed", and the method never returns normally.
        throw new RuntimeException(cause);

    }

    public Date currentDate(){
        return new Date();
    }

    public Date currentDateTime(){
        return new Date();
    }

    public Float quotientAmount(){
        // new BigDecimal(double) holds the exact binary value of each double rather than the
        // decimal literal; divide at scale 2 with HALF_EVEN rounds the quotient, about 0.10887, to
        // 0.11, and floatValue gives the float nearest 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float subtractAmounts(){
        // The exact double values differ by about -300.22 plus a tiny binary error; setScale(2,
        // HALF_EVEN) rounds that error away to -300.22 before the float conversion.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection(){
        long first = System.currentTimeMillis();
        if(System.currentTimeMillis() < first){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == first){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float subtractTotals(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomCounter(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public void raiseFailure(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        throw new RuntimeException(cause);

    }

    public int productRange(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // multiplyExact throws ArithmeticException instead of wrapping around: the product
            // reaches 980179200 after factor 17, and times 18 gives 17643225600, over
            // Integer.MAX_VALUE, so the call throws there and the return is never reached.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public Float quotientResult(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void failWithRuntime(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        throw new RuntimeException(cause);

    }

    public int productSpan(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // Same loop as productRange, so it throws ArithmeticException at factor 18.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public void idleLoop(){
        // Ten empty iterations with no side effect; the method returns with nothing changed.
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public Date currentInstant(){
        // Each call allocates a new mutable Date set to the current time in milliseconds, so a
        // caller changing its Date does not affect any other result.
        return new Date();
    }

    public Long parseFixedTimestamp()
    {
        Long  time = null;
        // SimpleDateFormat keeps mutable state while parsing, and a local instance per call is
        // never shared between threads; it parses in the JVM default time zone, so the epoch
        // milliseconds returned vary with that zone.
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The literal fits the pattern yyyy-MM-dd HH:mm:ss, so parse normally succeeds and
            // getTime gives milliseconds since the epoch.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On ParseException the trace goes to standard error and the method returns 0L instead
            // of throwing.
            time = 0L;
        }
        return time;
    }

    public Date currentTime(){
        return new Date();
    }

    public Float ratioAmount(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public Date currentStamp(){
        return new Date();
    }

    public void verifyClockStable(){
        long referencePoint = System.currentTimeMillis();
        // Another copy of the checkClockOrder comparison.
        if(System.currentTimeMillis() < referencePoint){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == referencePoint){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomIndex(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float ratioValue(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceAmount(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceTotal(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void throwRuntimeError(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception t){
            cause = t;
        }
        // Always throws a RuntimeException wrapping the caught Exception("Failed").
        throw new RuntimeException(cause);

    }

    public Date currentSnapshot(){
        return new Date();
    }

    public Date currentMoment(){
        return new Date();
    }

    public Float quotientTotal(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void spinWait(){
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public void checkClockAdvance(){
        long windowStartTime = System.currentTimeMillis();
        if(System.currentTimeMillis() < windowStartTime){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == windowStartTime){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public void checkClockDrift(){
        long snapshotStart = System.currentTimeMillis();
        if(System.currentTimeMillis() < snapshotStart){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == snapshotStart){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Same loop as productRange, so it throws the same ArithmeticException.
     */
    public int productTerms(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public int randomToken(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float ratioTotal(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void pauseLoop(){
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public Float ratioSum(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseWrapped(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        throw new RuntimeException(cause);

    }

    public Long parseStartTime()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same parse as parseFixedTimestamp: the result depends on the default time zone, and
            // failure returns 0L.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public int productValues(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public int productFactors(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // Same overflow at factor 18 as productRange.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public Date currentWindow(){
        return new Date();
    }

    public Float ratioSeries(){
        // Same 0.11 quotient as quotientAmount.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
}
