/*
 * Stateless helpers with no parameters and no fields, each producing its result alone. Some print
 * one of three messages by comparing successive reads of the system clock. Others parse a constant
 * date-time string to epoch milliseconds, draw pseudo-random ints, or do BigDecimal arithmetic on
 * constants rounded to two places. The rest always throw or run empty loops. Nothing is shared, so
 * call order does not matter. Many methods are identical copies under different names, and the
 * clock and parse families appear several times each.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TimeCheckHelper {
    /**
     * The clock is read once into startTime and then again in each condition, so the branches test
     * different instants. The backwards branch runs only if the wall clock is adjusted between
     * reads. The "still" branch needs the second read to fall in the same millisecond. Otherwise
     * the last branch prints.
     */
    public void checkClockStep() {

        long startTime =  System.currentTimeMillis();
        // currentTimeMillis follows the wall clock, which can be set back, so this comparison can
        // be true.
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

    public void checkClockTick() {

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
     * The thrown checked Exception is caught immediately and wrapped, so this method always ends
     * with a RuntimeException whose cause has the message "Failed".
     */
    public void throwAndWrap() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    /**
     * The format uses the JVM default time zone and 24-hour HH, so the milliseconds returned for
     * the fixed string depend on the machine's zone setting.
     */
    public Long parseDateOne() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Long parseDateTwo() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Long parseDateThree() {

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
     * Math.random() in [0, 1) scaled by 100000 and shifted by 1 truncates to an int from 1 to
     * 100000 inclusive; for example, 0.5 gives 50001.
     */
    public int randomDraw() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Long parseDateFour() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public void checkClockPhase() {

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
     * Both doubles enter BigDecimal with their exact binary values. The difference of about
     * −300.22 is rounded half-even to two places, giving −300.22, and boxed as the nearest Float.
     */
    public Float subtractPortion() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public int randomToken() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Long parseDateFive() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public int randomBase() {

        return (int) (Math.random() * 100000 + 1);

    }

    public void throwCause() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public int randomRoll() {

        return (int) (Math.random() * 100000 + 1);

    }

    public Long parseDateSix() {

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
     * This behaves like throwAndWrap: no normal return, only a RuntimeException wrapping the
     * "Failed" exception.
     */
    public void failFast() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public void failLoud() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public void checkClockFlow() {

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
     * The result range is 1 to 100000, the same as every other random method here, because each
     * uses the same scale and offset.
     */
    public int randomGuess() {

        return (int) (Math.random() * 100000 + 1);

    }

    public void checkClockLag() {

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

    public void checkClockJitter() {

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
     * This has the same body as parseDateOne, so it returns the same milliseconds under the same
     * default zone, or 0 on failure.
     */
    public Long parseDateSeven() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Long parseDateEight() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public void throwFailure() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public int productGrow() {

        // Int multiplications over 10..29. The exact product exceeds the int range, so the int
        // overflows at 18, which throws ArithmeticException.
        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public Long parseDateNine() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
            times = sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    public Long parseDateTen() {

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
     * 12.12 / 111.33 ≈ 0.1089 is rounded half-even at scale 2 to 0.11, which every call returns as
     * a Float.
     */
    public Float divideOffset() {

        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,  BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    public void throwIssue() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public void throwProblem() {

        try {

            throw new Exception("Failed");

        } catch (Exception e) {

            throw new RuntimeException(e);

        }
    }

    public Float subtractLeft() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

    /**
     * The body of the loop is empty, so ten iterations pass with no effect.
     */
    public void loopRest() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * The product 10 × 11 × … × 17 is 980179200. The next factor, 18, would give 17643225600,
     * beyond 2147483647, so multiplyExact throws and nothing is returned.
     */
    public int productChain() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopBeat() {

        for(int j=0;j<10;j++) {
        }

    }

    public int productLink() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    public void loopIdle() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * Like the other loop methods, this counts j from 0 to 9 and leaves no state behind.
     */
    public void loopCheck() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopFlow() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopGap() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopWait() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopNext() {

        for(int j=0;j<10;j++) {
        }

    }

    public void loopLap() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * The constant bounds make this fail identically on every call; overflow surfaces as
     * ArithmeticException instead of a wrapped value.
     */
    public int productTail() {

        int result = 1;
        for(int i=10;i<30;i++) {
            result = Math.multiplyExact(result, i) ;
        }
        return result;

    }

    /**
     * The loop has no body, so returning is the only observable result.
     */
    public void loopLast() {

        for(int j=0;j<10;j++) {
        }

    }

    /**
     * The result is fixed at the float nearest −300.22, because both operands are constants and
     * scale 2 with half-even rounding removes the binary noise of the double constructor.
     */
    public Float subtractRight() {

        return  new BigDecimal(12.33 ).subtract(new BigDecimal(312.55)).setScale(2 , BigDecimal.ROUND_HALF_EVEN).floatValue();

    }

}
