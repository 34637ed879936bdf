/*
 * Provides stateless demonstration methods, none of which reads a field or calls another. They
 * cover fixed BigDecimal subtractions and divisions rounded to two decimals as Float, current-time
 * Date objects, epoch milliseconds parsed from a single constant date-time string in the default
 * zone, random ints in 1 to 100000, three-way clock comparisons printed to standard output,
 * always-throwing methods, empty loops, and an overflow-checked product of 10 through 29. Because
 * every method stands alone, any can be called in any order, but duplicated bodies under different
 * names must be changed one by one.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数学和时间
 */
public class MathTimeHelperTwo {
    /**
     * Creates a new Date at the current wall-clock millisecond on every call.
     */
    public Date currentDate(){
        return new Date();
    }

    /**
     * The int cast truncates Math.random() * 100000 + 1, which lies in [1, 100001), so values run
     * 1 to 100000; for example, 0.75 yields 75001.
     */
    public int randomInt(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * 检查时钟顺序方向
     */
    public void checkClockDirection(){
        // Holds the first clock reading. The other two comparisons each take their own new
        // reading, so up to three reads decide which line prints.
        long myTime = System.currentTimeMillis();
        // A smaller later reading means the wall clock stepped back, as after a system time
        // adjustment.
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The difference of 12.33 and 312.55 is about -300.22 before rounding. setScale(2, HALF_EVEN)
     * removes the binary tail the double constructors add, giving -300.22f.
     */
    public Float computeDifference(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomValue(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * The checked Exception never leaves the method; it is rethrown as the cause of a
     * RuntimeException, so every call throws unchecked.
     */
    public void raiseError(){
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

    public Float computeGap(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    /**
     * The quotient 12.12 / 111.33, about 0.1089, rounds at two places with HALF_EVEN to 0.11 and
     * is narrowed to 0.11f. The inexact double inputs are too close to matter at that scale.
     */
    public Float computeQuotient(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomNumber(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * Without a zone in the pattern, the default time zone decides how the constant string maps to
     * epoch milliseconds.
     */
    public Long parseFixedTimestamp(){
        // SimpleDateFormat holds mutable parse state, so it is built fresh for each call instead
        // of being shared.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure is only printed to standard error, and the method then returns the
            // initial 0.
            e.printStackTrace();
        }
        return millionSeconds;
    }

    /**
     * Subtracts rather than takes a remainder, giving the same -300.22f as computeDifference.
     */
    public Float computeRemainder(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    /**
     * Throws the same wrapped Exception with message Failed as raiseError, on every call.
     */
    public void raiseSignal(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeSpread(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void raiseBreak(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeRatio(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int randomDraw(){
        return (int)(Math.random()*100000+1);
    }

    public void raiseCrash(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float computeOffset(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    /**
     * Same 1 to 100000 bounds as randomInt.
     */
    public int randomPick(){
        return (int)(Math.random()*100000+1);
    }

    public Float computeFraction(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeDelta(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float computeShare(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Prints one of the same three lines as checkClockDirection, depending on fresh clock reads.
     */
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

    public Date nowDate(){
        return new Date();
    }

    /**
     * Copy of the constant-string parse, so its value also depends on the default time zone.
     */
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

    public int randomSample(){
        return (int)(Math.random()*100000+1);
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

    public Float computeDivided(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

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

    public Float computeSplit(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date todayDate(){
        return new Date();
    }

    /**
     * Another division of 12.12 by 111.33, fixed at 0.11f.
     */
    public Float computeDivision(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int productOfRange(){
        // Ten through 29 is twenty factors. The running product passes the int maximum at b = 18,
        // since 17,643,225,600 exceeds 2,147,483,647. That throws ArithmeticException.
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    /**
     * Math.multiplyExact checks each step, so the loop throws at b = 18 instead of wrapping to a
     * wrong int.
     */
    public int rangeProduct(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    /**
     * Ten empty iterations with no effect on state or output.
     */
    public void idleLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public void pauseLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public void waitLoop(){
        for (int c = 0;c<10;c++){

        }
    }

    public int multiplyRange(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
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

    /**
     * Multiplies rather than sums: the same twenty factors overflow at b = 18.
     */
    public int accumulateRange(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    /**
     * Final empty loop, identical to idleLoop.
     */
    public void delayLoop(){
        for (int c = 0;c<10;c++){

        }
    }

}
