/*
 * Collects stateless demonstration routines with no fields: fixed BigDecimal differences and
 * quotients rounded to two places and returned as Float, fresh Date objects for the current
 * moment, epoch milliseconds parsed from one constant date-time string, random ints from 1 to
 * 100000, clock-ordering checks that print one of three lines to standard output, methods that
 * always throw an unchecked exception, empty ten-pass loops, and an overflow-checked product of 10
 * through 29. No method calls another or touches shared state, so calls need no order. Many
 * methods repeat another's body under a new name, so an edit to one leaves its twins unchanged.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数学和时间
 */
public class MathTimeHelperOne {
    /**
     * Divides 12.12 by 111.33 at scale 2 with HALF_EVEN rounding, then narrows to float. The exact
     * quotient is about 0.1089, so it rounds to 0.11 and every call returns 0.11f.
     */
    public Float computeQuotient(){
        // new BigDecimal(double) keeps the exact binary value of each literal, which is slightly
        // off the decimal text. That error sits far below the second decimal and cannot change the
        // rounded result.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The checked Exception is caught at once and rethrown inside a RuntimeException. Every call
     * therefore throws an unchecked exception whose cause has the message Failed, and callers need
     * no throws clause.
     */
    public void raiseError(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call builds a separate mutable Date set to the current wall-clock time in epoch
     * milliseconds.
     */
    public Date currentDate(){
        return new Date();
    }

    /**
     * 检查时钟顺序方向
     */
    public void checkClockDirection(){
        // Stores one reading of the wall-clock millisecond timer. That clock can move backwards
        // when the system time is adjusted, which is the case the first branch reports.
        long myTime = System.currentTimeMillis();
        // Every condition reads the clock again, so the equality test sees a third reading. A
        // value equal to myTime here may have advanced by the next test, sending control to the
        // last branch.
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Subtracts 312.55 from 12.33, giving about -300.22 with a long binary tail from the double
     * constructors. setScale(2, HALF_EVEN) trims it to -300.22, which is returned as the nearest
     * float.
     */
    public Float computeDifference(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseFault(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The pattern carries no zone, so the JVM default time zone decides the epoch milliseconds
     * parsed from the constant string. Machines in different zones return different numbers.
     */
    public Long parseFixedTimestamp(){
        // SimpleDateFormat holds mutable parse state, so one is built for each call rather than
        // shared.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if parse throws, so a failed parse shows up as a 0 return rather than an
        // exception.
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The ParseException is only printed to standard error, and control falls through to
            // return the default.
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public void raiseBreak(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void compareClockTicks(){
        long myTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void raiseCrash(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeRatio(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 探测时钟顺序
     */
    public void probeClockOrder(){
        long myTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Long parseSampleTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Date latestDate(){
        return new Date();
    }

    public Long parseBaseTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Long parseEpochTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Date todayDate(){
        return new Date();
    }

    public Long parseReferenceTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * Math.random lies in [0, 1), so times 100000 plus 1 lies in [1, 100001). The int cast
     * truncates this to 1 through 100000; for example, 0.5 gives 50001 and 0.999999 gives 100000.
     */
    public int randomInt(){
        return (int)(Math.random()*100000+1);
    }

    public Float computeGap(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same 1 through 100000 range as randomInt, drawn from the shared Math.random generator.
     */
    public int randomValue(){
        return (int)(Math.random()*100000+1);
    }

    public Float computeFraction(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseAbort(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseStop(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date instantNow(){
        return new Date();
    }

    public Float computeShare(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date timestampNow(){
        return new Date();
    }

    public void inspectClockSkew(){
        long myTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date dateSnapshot(){
        return new Date();
    }

    /**
     * Another copy of the constant-string parse, whose result follows the default time zone.
     */
    public Long parseDemoTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Float computeDivided(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseRefStamp(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Long parseAnchorTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }

    public Float computeSpread(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Ten empty passes that change no state and produce no value or output.
     */
    public void idleLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public int productOfRange(){
        // Multiplies 10 through 29. The int overflows once b reaches 18, since 980,179,200 × 18
        // exceeds 2,147,483,647, which throws ArithmeticException.
        int a = 1;
        for (int b=10;b<30;b++){
            a = Math.multiplyExact(a, b);
        }
        return a;
    }

    public void pauseLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Math.multiplyExact makes the loop throw ArithmeticException at b = 18. A plain * would
     * instead wrap around and return a wrong int without warning.
     */
    public int rangeProduct(){
        int a = 1;
        for (int b=10;b<30;b++){
            a = Math.multiplyExact(a, b);
        }
        return a;
    }

    public void waitLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public int multiplyRange(){
        int a = 1;
        for (int b=10;b<30;b++){
            a = Math.multiplyExact(a, b);
        }
        return a;
    }

    public void spinLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public void tickLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public void delayLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Multiplies rather than sums, and overflows at b = 18 the same way.
     */
    public int accumulateRange(){
        int a = 1;
        for (int b=10;b<30;b++){
            a = Math.multiplyExact(a, b);
        }
        return a;
    }

    public void cycleLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Another empty ten-pass loop with no effect.
     */
    public void churnLoop(){
        for (int c = 0;c<10;c++){

        }
    }

}
