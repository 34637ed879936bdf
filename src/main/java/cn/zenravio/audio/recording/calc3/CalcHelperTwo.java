/*
 * Independent methods that each compute or report one value, with no fields, so no state links one
 * call to another and no call order matters. They fall into groups: parsing a constant date-time
 * string, returning a new Date, giving two-place BigDecimal differences and quotients as Float,
 * multiplying 10 through 29 with overflow checks, drawing a random int, printing the outcome of
 * clock comparisons, wrapping a checked exception, and looping with an empty body. Methods sharing
 * a base name repeat the same body. Every computeRangeProduct throws ArithmeticException and every
 * throwWrappedFailure throws RuntimeException.
 */
package cn.zenravio.audio.recording.calc3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CalcHelperTwo {

    /**
     * Allocates a new Date at the current millisecond, so each caller gets its own mutable
     * instance.
     */
    public Date getCurrentDate1() {
        Date date = new Date();
        return date;
    }

    public Float computeDifference1() {
        // new BigDecimal(double) takes each literal's exact binary value rather than its decimal
        // text.
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        // Rounding half-even to scale 2 yields -300.22, and floatValue returns the nearest float.
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int nextRandomValue1() {
        // Math.random() is in [0, 1), so the sum is in [1, 100001) and the cast truncates it to
        // 1..100000. For example, 0.75 gives 75001.
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Parses the constant with a new formatter in the JVM default time zone, so the epoch value
     * depends on that zone.
     */
    public Long getFixedTimestamp1() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            // A ParseException is printed, not rethrown; date stays null and the caller gets 0.
            e.printStackTrace();
        }
        return date != null ? date.getTime() : 0;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate2() {
        Date date = new Date();
        return date;
    }

    /**
     * The loop runs for i = 10..29, and the int product overflows at i = 18, which throws
     * ArithmeticException.
     */
    public int computeRangeProduct1() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // 10 × … × 17 = 980,179,200, and × 18 = 17,643,225,600 exceeds 2,147,483,647;
            // multiplyExact throws here.
            res = Math.multiplyExact(res, i);
        }
        // Never reached; the loop throws first.
        return res;
    }

    /**
     * Wraps the checked Exception as the cause of a RuntimeException, so every call throws.
     */
    public void throwWrappedFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same product as computeRangeProduct1.
     */
    public int computeRangeProduct2() {
        int res = 1;
        for(int i=10;i<30;i++) {
            // Throws on the ninth pass, when i = 18.
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate3() {
        Date date = new Date();
        return date;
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
     * Same range, 1..100000; never 0.
     */
    public int nextRandomValue2() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Reads the wall clock into start; later reads are compared with it, and a clock set back
     * selects the first branch.
     */
    public void logTimeComparison1() {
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
     * Fresh Date per call.
     */
    public Date getCurrentDate4() {
        Date date = new Date();
        return date;
    }

    /**
     * Largest possible value is 100000 because the cast truncates.
     */
    public int nextRandomValue3() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Same clock comparison; prints exactly one line.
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
     * 12.12 / 111.33 ≈ 0.10887, which rounds to 0.11 at scale 2.
     */
    public Float computeQuotient1() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same clock comparison.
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
     * Always throws RuntimeException.
     */
    public void throwWrappedFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate5() {
        Date date = new Date();
        return date;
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
     * Same quotient: 0.11.
     */
    public Float computeQuotient2() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same fixed parse; returns 0 on failure.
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
     * Same parse; depends on the time zone.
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
     * Ten empty passes; no effect.
     */
    public void runEmptyLoop1() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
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
     * Same fixed parse.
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
     * Same clock comparison; returns nothing.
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
     * Same quotient.
     */
    public Float computeQuotient3() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same quotient.
     */
    public Float computeQuotient4() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * Same difference.
     */
    public Float computeDifference3() {
        BigDecimal decimal1 = new BigDecimal(12.33);
        BigDecimal decimal2 = new BigDecimal(312.55);
        decimal1 = decimal1.subtract(decimal2);
        return decimal1.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same quotient.
     */
    public Float computeQuotient5() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same quotient.
     */
    public Float computeQuotient6() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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
     * Same random range.
     */
    public int nextRandomValue4() {
        int randomValue = (int) (Math.random() * 100000 + 1);
        return randomValue;
    }

    /**
     * Same clock comparison.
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

    /**
     * Empty loop.
     */
    public void runEmptyLoop2() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Empty loop.
     */
    public void runEmptyLoop3() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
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
     * Empty loop.
     */
    public void runEmptyLoop4() {
        for(int i=0;i<10;i++) {
            // empty_loop
        }
        return;
    }

    /**
     * Overflows and throws at i = 18.
     */
    public int computeRangeProduct4() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate6() {
        Date date = new Date();
        return date;
    }

    /**
     * Fresh Date per call.
     */
    public Date getCurrentDate7() {
        Date date = new Date();
        return date;
    }

    /**
     * Same quotient.
     */
    public Float computeQuotient7() {
        BigDecimal oneData = new BigDecimal(12.12);
        BigDecimal twoData = new BigDecimal(111.33);
        // 保留2位小数，银行家舍入相除
        return oneData.divide(twoData, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Same checked product; it always throws.
     */
    public int computeRangeProduct3() {
        int res = 1;
        for(int i=10;i<30;i++) {
            res = Math.multiplyExact(res, i);
        }
        return res;
    }
}
