/*
 * Self-contained utility methods with no fields and no shared state, so each call stands alone and
 * calls may come in any order. Each group parses a constant date-time string, returns a new Date,
 * rounds a BigDecimal difference or quotient to two places as a Float, multiplies 10 through 29 in
 * checked int arithmetic, draws a random int, prints the result of comparing clock reads, throws a
 * wrapped checked exception, or runs an empty loop. Methods with the same base name have identical
 * bodies. Every range product throws ArithmeticException and every throwWrappedFailure throws
 * RuntimeException.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcHelperThree {

    /**
     * Multiplies 10 up to 29 as int. The running product is 980,179,200 after i = 17 and exceeds
     * Integer.MAX_VALUE at i = 18, which throws ArithmeticException.
     */
    public int computeRangeProduct1() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // The product 10 × … × 17 = 980,179,200; multiplying by 18 gives 17,643,225,600, so
            // multiplyExact throws instead of wrapping.
            res = Math.multiplyExact(res, i);
        }
        // Not reached: the int overflows at 18, which throws ArithmeticException.
        return res;
    }

    /**
     * Compares later wall-clock reads with start and prints one line. Because the clock can be
     * adjusted, the first branch is possible.
     */
    public void logTimeComparison1() {
        long start = System.currentTimeMillis();
        // Each condition makes its own clock read, so the two tests may see different
        // milliseconds.
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same product as computeRangeProduct1.
     */
    public int computeRangeProduct2() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // The ArithmeticException leaves on the ninth pass (i = 18), before the return.
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * A new formatter per call parses the constant in the JVM default time zone, so the result
     * varies with that zone.
     */
    public Long getFixedTimestamp1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            // On failure the trace goes to standard error and the method falls through to return
            // 0.
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    public int nextRandomValue1() {
        // Math.random() is in [0, 1), so the value before the cast is in [1, 100001); truncation
        // yields 1..100000. For example, 0.25 gives 25001.
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Always throws ArithmeticException at i = 18.
     */
    public int computeRangeProduct3() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * New mutable Date holding the current millisecond.
     */
    public Date getCurrentDate1() {
        Date date = new Date();
        return date;
    }

    /**
     * Same overflowing product; no value is ever returned.
     */
    public int computeRangeProduct4() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Same draw: an int from 1 to 100000.
     */
    public int nextRandomValue2() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    public Float computeDifference1() {
        // The double constructor keeps the exact binary values, so the operands are not exactly
        // 12.33 and 312.55.
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        // Half-even rounding at scale 2 reduces the difference to -300.22 before conversion to
        // float.
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 12.12 / 111.33 ≈ 0.10887; at scale 2 this rounds up to 0.11.
     */
    public Float computeQuotient1() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The checked Exception becomes the cause of a RuntimeException, so callers need no throws
     * clause but always get an exception.
     */
    public void throwWrappedFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns 1..100000; never 0.
     */
    public int nextRandomValue3() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Ten empty passes; no observable effect.
     */
    public void runEmptyLoop1() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Same as computeDifference1: about -300.22.
     */
    public Float computeDifference2() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same fixed parse, with 0 on failure.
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
     * Same fixed parse; depends on the time zone.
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
     * Same range, 1..100000.
     */
    public int nextRandomValue4() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Throws at i = 18.
     */
    public int computeRangeProduct5() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * New Date per call.
     */
    public Date getCurrentDate2() {
        Date date = new Date();
        return date;
    }

    /**
     * Always throws a RuntimeException wrapping "Failed".
     */
    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same difference, rounded half-even.
     */
    public Float computeDifference3() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same difference; about -300.22.
     */
    public Float computeDifference4() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same checked product; overflows at 18.
     */
    public int computeRangeProduct6() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Same random range.
     */
    public int nextRandomValue5() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Epoch milliseconds for the constant, or 0.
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
     * Same difference computation.
     */
    public Float computeDifference5() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Never returns normally.
     */
    public void throwWrappedFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same overflowing product.
     */
    public int computeRangeProduct7() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Same quotient: 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same random range.
     */
    public int nextRandomValue6() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Empty loop; does nothing.
     */
    public void runEmptyLoop2() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Same fixed parse.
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
     * Fresh Date.
     */
    public Date getCurrentDate3() {
        Date date = new Date();
        return date;
    }

    /**
     * Same overflowing product.
     */
    public int computeRangeProduct8() {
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
     * Prints one of three lines from clock timing.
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
     * Same fixed parse.
     */
    public Long getFixedTimestamp6() {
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
     * Empty loop.
     */
    public void runEmptyLoop4() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Always throws.
     */
    public void throwWrappedFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same clock comparison; returns nothing.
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
     * Same difference.
     */
    public Float computeDifference6() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same quotient.
     */
    public Float computeQuotient3() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same random range.
     */
    public int nextRandomValue7() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Same clock comparison.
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
     * Empty loop; returns after i reaches 10.
     */
    public void runEmptyLoop5() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }
}
