/*
 * Stateless, parameterless helpers that each produce a value on their own: the current time as a
 * Date, BigDecimal arithmetic on constant operands rounded to two places and boxed as Float,
 * pseudo-random ints, a constant date-time string parsed to epoch milliseconds, and a printed
 * comparison of clock readings. Some methods always end by throwing instead of returning. The
 * class has no fields, so no method depends on another or on call order. Many bodies are exact
 * copies under different names, so a change to one leaves its copies unchanged.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateMathHelper {
    /**
     * Each call builds a new Date from the system clock at millisecond precision, so two calls in
     * a row can differ.
     */
    public Date currentDateTime() {

        return new Date();

    }

    /**
     * This method never returns normally. The checked Exception is caught at once and rethrown as
     * an unchecked RuntimeException with the original as its cause, so callers need no throws
     * clause but always receive that RuntimeException.
     */
    public void throwWrappedFailure() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value of each literal, so both operands carry
     * long fractions. Dividing to scale 2 with half-even rounding turns 12.12 / 111.33 ≈ 0.1089
     * into 0.11, and floatValue boxes the nearest float to 0.11.
     */
    public Float divideRatio() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * 12.33 − 312.55 is about −300.22 plus binary noise from the double constructor. setScale(2)
     * with half-even rounding trims it to exactly −300.22 before the float conversion, and the
     * constant operands make every call return the same value.
     */
    public Float subtractAmount() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentDate() {

        return new Date();

    }

    /**
     * This has the same body as divideRatio, so it returns the same rounded quotient 0.11.
     */
    public Float divideQuotient() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * Math.random() lies in [0, 1), so the product lies in [0, 100000). Adding 1 and truncating
     * toward zero gives 1 through 100000 inclusive; for example, 0.999995 gives 99999.5 + 1 =
     * 100000.5, which casts to 100000.
     */
    public int randomInt() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Float divideValue() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Float subtractValue() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomIndex() {

        return (int) (Math.random() * 100000 + 1);

    }

    /**
     * Each condition reads the clock again, so the second test compares a newer reading with
     * startTime than the first test did. The first message prints only if the wall clock moves
     * backwards between reads, and the second only if the later read falls in the same
     * millisecond.
     */
    public void checkClockDrift() {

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

    public Float divideResult() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void checkClockOrder() {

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

    public int randomNumber() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Date currentTime() {

        return new Date();

    }

    public Float subtractResult() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public Date currentInstant() {

        return new Date();

    }

    /**
     * As in throwWrappedFailure, the caller always receives a RuntimeException whose cause is the
     * checked Exception with message "Failed".
     */
    public void failAndRethrow() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public void checkClockSkew() {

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

    /**
     * Multiplies the 20 factors 10 through 29 in int arithmetic. The exact product is far above
     * Integer.MAX_VALUE, so the int overflows at 18, which throws ArithmeticException.
     */
    public int accumulateProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public Float subtractTotal() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomSample() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Float subtractOffset() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * SimpleDateFormat reads the fixed string in the JVM default time zone, so the returned
     * milliseconds differ between machines set to different zones; HH takes a 24-hour value.
     */
    public Long parseTimestamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public void throwRuntimeError() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public Long parseDateMillis() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public int randomCount() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Long parseFixedTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Float subtractBalance() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void throwWrapped() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    /**
     * After multiplying 10 through 17 the product is 980179200. The factor 18 would make
     * 17643225600, above 2147483647, so multiplyExact throws and the return line is never reached.
     */
    public int factorialProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    /**
     * The loop body is empty, so the method only counts j from 0 to 9 and returns with no other
     * effect.
     */
    public void loopNoop() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productOfRange() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public int productSequence() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void idleLoop() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productTotal() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public int multiplyRange() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void spinLoop() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * This uses the same constant bounds as the other product methods, so every call fails at the
     * same step with ArithmeticException.
     */
    public int computeProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public int foldProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void pauseLoop() {

        for(int j=0;j<10;j++) {
        }

    }

    public void waitLoop() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * Like the other loop methods, ten empty iterations leave no state behind.
     */
    public void tickLoop() {

        for(int j=0;j<10;j++) {
        }

    }

    public int runProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public int cumulativeProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    /**
     * Overflow is detected rather than wrapped, so no truncated int ever escapes this method.
     */
    public int fullProduct() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

}
