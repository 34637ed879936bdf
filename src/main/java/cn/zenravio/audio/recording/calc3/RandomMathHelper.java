/*
 * Stateless helpers with no parameters and no fields, each producing its value independently:
 * BigDecimal differences and quotients of constant operands rounded to two decimals and boxed as
 * Float, pseudo-random ints, the current time, and a constant date-time string parsed to epoch
 * milliseconds. Other methods always end in a thrown exception or run empty loops. Because nothing
 * is shared, methods can be called in any order. Many bodies are duplicates under different names
 * and must be edited one by one.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RandomMathHelper {
    /**
     * The double literals enter BigDecimal with their full binary expansions. Their difference of
     * about −300.22 is rounded half-even to scale 2, giving exactly −300.22, which is then
     * converted to the nearest float.
     */
    public Float subtractGap() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * The pattern is parsed against the JVM default time zone, so the same string yields different
     * epoch milliseconds under different zone settings.
     */
    public Long parseStamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    /**
     * A new Date is built from the current wall clock on every call.
     */
    public Date currentDay() {

        return new Date();

    }

    /**
     * The method always throws. The checked Exception becomes the cause of an unchecked
     * RuntimeException, so callers must catch RuntimeException to recover.
     */
    public void throwFault() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    /**
     * The scaled value lies in [0, 100000); adding 1 and truncating gives an int from 1 to 100000.
     * For example, 0.00001 gives 1.0 + 1 = 2.0, which casts to 2.
     */
    public int randomValue() {

        return (int) (Math.random() * 100000 + 1);

    }

    /**
     * Dividing to scale 2 with half-even rounding turns 12.12 / 111.33 ≈ 0.1089 into 0.11, so
     * every call returns the float nearest 0.11.
     */
    public Float divideFraction() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float divideAmount() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractMargin() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractRemainder() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void throwError() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    /**
     * startTime and each comparison use separate clock reads. The "equal" branch is reached only
     * when the second read still shows the same millisecond, and the first branch only if the wall
     * clock is set back in between.
     */
    public void checkTimeFlow() {

        long startTime =  System.currentTimeMillis();
        if(System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        }
        else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        }
        else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float divideShare() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void throwCascade() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public Long parseInstant() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Float divideTotal() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomSeed() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Float divideBase() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * This returns the same constant-string result as parseStamp, including 0 when parsing fails.
     */
    public Long parseCheckpoint() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public void failHard() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public void failSoft() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public int randomTicket() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Float subtractSum() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Long parseTimeStamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Float subtractShift() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractDelta() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractNet() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomBatch() {

        return (int) (Math.random() * 100000 + 1);

    }

    /**
     * Callers always receive a RuntimeException carrying the "Failed" exception as its cause;
     * there is no normal return.
     */
    public void throwRaw() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public Float subtractFinal() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomPick() {

        return (int) (Math.random() * 100000 + 1);

    }

    public int productOne() {

        // The product of 10..29 overflows int at 18, which throws ArithmeticException.
        // The result is fixed because the loop bounds are constants.
        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    /**
     * The running product reaches 980179200 at the factor 17. Multiplying by 18 needs 17643225600,
     * more than 2147483647, so multiplyExact throws ArithmeticException before result can be
     * returned.
     */
    public int productRange() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    /**
     * The empty loop counts j from 0 to 9 and changes nothing.
     */
    public void loopIdle() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productSpan() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopTick() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productBase() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopWait() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * The bounds are constants, so every call fails at the same multiplication with the same
     * exception.
     */
    public int productSeries() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public int productFold() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopSpin() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productAccum() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopPause() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopHold() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * multiplyExact makes overflow an exception rather than a silent wrap, so no partial product
     * ever reaches the caller.
     */
    public int productCascade() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopStep() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * This has the same ten empty iterations as the other loop methods and no effect on state.
     */
    public void loopBreak() {

        for(int j=0;j<10;j++) {
        }

    }

}
