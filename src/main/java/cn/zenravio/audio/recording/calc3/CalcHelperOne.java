/*
 * Stateless helper methods, each producing or reporting one value on its own: a parsed fixed
 * timestamp, the current Date, two-decimal BigDecimal results returned as Float, an int product of
 * 10 through 29, a random int, a printed clock comparison, a wrapped checked exception, and an
 * empty loop. The class has no fields, so methods share no state and may be called in any order.
 * Many methods repeat one body under different numbered names, so editing one copy leaves the
 * others unchanged. Every computeRangeProduct and throwWrappedFailure method ends by throwing; the
 * others return normally.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcHelperOne {

    /**
     * Builds a new SimpleDateFormat on each call and parses a constant, so the epoch milliseconds
     * depend on the JVM default time zone.
     */
    public Long getFixedTimestamp1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            // The ParseException is only printed to standard error; date stays null, so the method
            // returns 0 instead of throwing.
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Catches the checked Exception at once and rethrows it as the cause of a RuntimeException, so
     * every call throws unchecked and none returns.
     */
    public void throwWrappedFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call allocates a new mutable Date set to the current millisecond, so no instance is
     * shared between callers.
     */
    public Date getCurrentDate1() {
        Date date = new Date();
        return date;
    }

    /**
     * new BigDecimal(double) keeps each literal's exact binary value, so the raw difference
     * carries many digits near -300.22.
     */
    public Float computeDifference1() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        // Half-even rounding to scale 2 gives -300.22; floatValue then returns the float nearest
        // that value.
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same steps as computeDifference1; returns about -300.22.
     */
    public Float computeDifference2() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * start comes from the wall clock, which can be set back; that is the only way the first
     * branch runs.
     */
    public void logTimeComparison1() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            // Printed when the second read is later than start.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * New Date at the moment of the call.
     */
    public Date getCurrentDate2() {
        Date date = new Date();
        return date;
    }

    /**
     * The RuntimeException thrown from the catch block is the only way out.
     */
    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same parse as getFixedTimestamp1; a failure reaches the caller only as 0.
     */
    public Long getFixedTimestamp2() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Exact double operands, then half-even rounding to two places: about -300.22.
     */
    public Float computeDifference3() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Prints exactly one of three lines; which one depends only on clock timing.
     */
    public void logTimeComparison2() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-way clock comparison; it returns nothing.
     */
    public void logTimeComparison3() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same as logTimeComparison1; only the printed line shows the outcome.
     */
    public void logTimeComparison4() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Multiplies 10 through 29 in int arithmetic. At i=17 res is 980,179,200; multiplying by 18
     * passes Integer.MAX_VALUE, which throws ArithmeticException.
     */
    public int computeRangeProduct1() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // multiplyExact throws instead of wrapping: 980,179,200 × 18 = 17,643,225,600, which
            // is above 2,147,483,647.
            res = Math.multiplyExact(res, i);
        }
        // Not reached: the int overflows at 18, which throws ArithmeticException.
        return res;
    }

    /**
     * Always throws a RuntimeException whose cause has the message "Failed".
     */
    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Depends on the time zone; returns 0 if the parse fails.
     */
    public Long getFixedTimestamp3() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * 12.12 / 111.33 is about 0.10887, which rounds to 0.11 at scale 2. The binary error in the
     * double literals is far below that scale.
     */
    public Float computeQuotient1() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same int product as computeRangeProduct1.
     */
    public int computeRangeProduct2() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // The exception leaves the loop on its ninth pass, at i = 18, so the return is never
            // reached.
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Same division as computeQuotient1: 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock comparison; the result is printed, not returned.
     */
    public void logTimeComparison5() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same subtraction; about -300.22.
     */
    public Float computeDifference4() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Identical to computeDifference1.
     */
    public Float computeDifference5() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Epoch milliseconds of the fixed local date-time, or 0 if parsing fails.
     */
    public Long getFixedTimestamp4() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Same as computeDifference1.
     */
    public Float computeDifference6() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same three-way clock check.
     */
    public void logTimeComparison6() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int nextRandomValue1() {
        // Math.random() lies in [0, 1), so the sum lies in [1, 100001) and the cast truncates it
        // to 1..100000. For example, 0.5 gives 50001.
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Same range, 1 through 100000; never 0.
     */
    public int nextRandomValue2() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate3() {
        Date date = new Date();
        return date;
    }

    /**
     * Returns 1..100000; a draw of 0.0 gives exactly 1.
     */
    public int nextRandomValue3() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Same fixed-string parse, with 0 on failure.
     */
    public Long getFixedTimestamp5() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Same clock comparison as logTimeComparison1.
     */
    public void logTimeComparison7() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Compares two fresh clock reads with start and prints one line.
     */
    public void logTimeComparison8() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The truncating cast caps the result at 100000.
     */
    public int nextRandomValue4() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate4() {
        Date date = new Date();
        return date;
    }

    /**
     * Same computation as computeDifference1.
     */
    public Float computeDifference7() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same computation as computeDifference1.
     */
    public Float computeDifference8() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same division; 0.11.
     */
    public Float computeQuotient3() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate5() {
        Date date = new Date();
        return date;
    }

    /**
     * Throws ArithmeticException when i reaches 18, so it never returns.
     */
    public int computeRangeProduct5() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Same overflowing product; the call throws.
     */
    public int computeRangeProduct3() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Callers get ArithmeticException, never a value.
     */
    public int computeRangeProduct4() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Counts i from 0 to 9 with an empty body; nothing is computed or changed.
     */
    public void runEmptyLoop1() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Same empty ten-pass loop; it has no effect.
     */
    public void runEmptyLoop2() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * multiplyExact throws at i = 18.
     */
    public int computeRangeProduct6() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Empty ten-pass loop.
     */
    public void runEmptyLoop3() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Same empty loop; returns once i reaches 10.
     */
    public void runEmptyLoop4() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }
}
