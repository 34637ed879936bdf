/*
 * Holds field-free demonstration routines that share no state and need no call order. They cover
 * constant BigDecimal differences and quotients rounded to two places and returned as Float, new
 * Date objects for the present moment, epoch milliseconds parsed from one constant date-time
 * string, random ints from 1 to 100000, clock checks that print one of three messages, methods
 * that always throw an unchecked exception, empty ten-pass loops, and an overflow-checked product
 * of 10 through 29. Several methods named compute run empty loops or the product, so read bodies
 * rather than names. Many bodies are exact copies, so each copy must be edited on its own.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数学和时间
 */
public class MathTimeHelperThree {
    /**
     * Returns a new mutable Date holding the current wall-clock time; no instance is reused
     * between calls.
     */
    public Date currentDate(){
        return new Date();
    }

    /**
     * Math.random gives [0, 1), and scaling by 100000 then adding 1 gives [1, 100001). The cast
     * truncates, so results run 1 to 100000; for example, 0.25 maps to 25001.
     */
    public int randomInt(){
        return (int)(Math.random()*100000+1);
    }

    public Date nowDate(){
        return new Date();
    }

    /**
     * Wraps a freshly thrown checked Exception in RuntimeException, so each call ends in an
     * unchecked throw carrying the cause message Failed.
     */
    public void raiseError(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomValue(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * 检查时钟顺序方向
     */
    public void checkClockDirection(){
        // Takes one millisecond reading to compare against later reads. The wall clock can step
        // backwards after a system time change.
        long myTime = System.currentTimeMillis();
        // Each test calls currentTimeMillis afresh, so the equality test uses a later reading than
        // this one. A reading that matched myTime here can move past it by then.
        if (System.currentTimeMillis() < myTime){
            System.out.println("Time travelling, woo hoo!");
        }else if (System.currentTimeMillis() == myTime){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomNumber(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * 12.12 / 111.33 is about 0.1089, which rounds at scale 2 with HALF_EVEN to 0.11 and is
     * returned as 0.11f. The double-built operands carry tiny binary errors well below that scale.
     */
    public Float computeQuotient(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The pattern has no zone field, so the default JVM time zone fixes the milliseconds returned
     * for the constant string.
     */
    public Long parseFixedTimestamp(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Keeps 0 when parsing throws. The exception is only printed, so callers see 0 instead of
        // an error.
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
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

    public void raiseFault(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public int randomDraw(){
        return (int)(Math.random()*100000+1);
    }

    public Date todayDate(){
        return new Date();
    }

    public void raiseBreak(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseCrash(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 12.33 minus 312.55 is about -300.22 plus a binary tail from the double constructors;
     * rounding to scale 2 yields -300.22f.
     */
    public Float computeDifference(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date instantNow(){
        return new Date();
    }

    public int randomPick(){
        return (int)(Math.random()*100000+1);
    }

    /**
     * Same three-way check as checkClockDirection, with a fresh clock read in each condition.
     */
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

    public Float computeGap(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

    public Float computeRatio(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33),2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date dateSnapshot(){
        return new Date();
    }

    public Float computeSpread(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Like raiseError, this has no path that returns normally.
     */
    public void raiseAbort(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    /**
     * Same 1 to 100000 range as randomInt.
     */
    public int randomSample(){
        return (int)(Math.random()*100000+1);
    }

    public void raiseStop(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date dateStamp(){
        return new Date();
    }

    public int computeSubtotal(){
        // Multiplies 10 through 29, not a sum. The int product overflows at b = 18, past
        // 2,147,483,647, which throws ArithmeticException.
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    /**
     * Ten empty iterations; nothing is computed despite the method name.
     */
    public void computeRest(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * multiplyExact throws ArithmeticException once the product of 10 through 17 is multiplied by
     * 18. With a plain * the int would wrap silently.
     */
    public int computeExtra(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    public void computeStep(){
        for (int c = 0;c<10;c++){

        }
    }

    public int computeTotal(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    public void computeFinal(){
        for (int c = 0;c<10;c++){

        }
    }

    public void computeLast(){
        for (int c = 0;c<10;c++){

        }
    }

    public void computeChunk(){
        for (int c = 0;c<10;c++){

        }
    }

    public void computePart(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Multiplies, rather than adds, the same twenty factors, so it throws at b = 18 like
     * computeTotal.
     */
    public int computeSum(){
        int a = 1;
        for (int b=10;b<30;b++){
            a=Math.multiplyExact(a,b);
        }
        return a;
    }

    public void computeEnd(){
        for (int c = 0;c<10;c++){

        }
    }

    public void computeBatch(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Last of the empty ten-pass loops; it has no side effect.
     */
    public void computeBlock(){
        for (int c = 0;c<10;c++){

        }
    }

    /**
     * Repeats the constant-string parse, returning default-zone milliseconds or 0 if the parse
     * fails.
     */
    public Long parseLatestTime(){
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millionSeconds=0;
        try {
            millionSeconds=simpleDateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSeconds;
    }



}
