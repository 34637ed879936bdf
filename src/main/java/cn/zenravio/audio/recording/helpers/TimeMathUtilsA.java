/*
 * Groups stateless helpers that take no arguments and keep no fields, so each call stands alone
 * and calls can come in any order. The methods repeat a few shapes under different names: fresh
 * Date instances for the current time, epoch milliseconds parsed from one fixed date-time literal,
 * console messages from comparing clock readings, random ints from 1 to 100000, two-decimal
 * BigDecimal results returned as Float, a checked exception rethrown as RuntimeException, empty
 * ten-step loops, and an int product of 10 through 29 that throws on overflow.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilsA {

    /**
     * Each call allocates a new Date holding the current wall-clock time in milliseconds, so a
     * caller changing the returned object does not affect later calls.
     */
    public Date currentDate(){
        return new Date();
    }

    public Long parseSampleTimeA() {
        // SimpleDateFormat interprets the text in the JVM default time zone, so the same literal
        // yields different epoch milliseconds on machines set to different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 0L is returned only if parse throws ParseException, which is printed to standard error
        // and otherwise swallowed.
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeVal;
    }

    public void checkClockOrderA(){
        // Each condition below reads the clock again, so start is compared with a new reading
        // every time; the first branch needs the wall clock to be set back between the two reads.
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start ){
            // Reached when a third reading equals start; if the second reading equalled start but
            // the clock ticked before the third, the last message prints instead.
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date systemDate() {
        return new Date();
    }

    public int randomIndexA(){
        // Math.random() is in [0, 1); times 100000 (the count 100000 - 1 + 1) gives [0, 100000),
        // plus 1 gives [1, 100001), and the int cast truncates to 1..100000, e.g. 0.0 gives 1 and
        // 0.999999 gives 100000.
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public Date todayDate(){
        return new Date();
    }

    public Float differenceValueA() {
        // new BigDecimal(double) keeps the exact binary value of the double literal, not the
        // decimal text, so the difference carries far more than two decimal digits.
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        // Rounding to two places with HALF_EVEN turns the long exact difference into -300.22.
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue returns the nearest float to -300.22, which a float cannot hold exactly.
        return subtract.floatValue();
    }

    public int randomSeedA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void failWithWrappedA(){
        try {
            // The checked exception is caught at once and wrapped, so the method always ends with
            // a RuntimeException whose cause carries the message Failed, and callers need no
            // throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinTenTimesA(){
        // The body is empty; the loop only counts i from 0 to 10 and the method returns nothing.
        for(int i = 0; i < 10; i++){
        }
    }

    public int productRangeA(){
        int result = 1;
        // Multiplies 10 through 29 in int. The product reaches 980179200 after i = 17 and passes
        // Integer.MAX_VALUE at i = 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // multiplyExact checks every step, where plain * would wrap silently and return a
            // wrong value.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkClockDirectionA(){
        long start = System.currentTimeMillis();
        // Same three clock reads as checkClockOrderA written as a nested if, so it prints the same
        // messages under the same conditions.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else{
            if(System.currentTimeMillis() == start ){
                System.out.println("Time stood still!");
            }else{
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public int productRangeB(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Same product as productRangeA: 980179200 * 18 = 17643225600 exceeds
            // Integer.MAX_VALUE, so this call throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Date freshDate() {
        return new Date();
    }

    public Long parseSampleTimeB() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeVal;
    }

    public int randomCountA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public Long parseSampleTimeC() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeVal;
    }

    public void checkClockRateA(){
        long start = System.currentTimeMillis();
        // Reads the clock up to three times, like checkClockOrderA, so the two comparisons may use
        // different readings.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithRuntimeA(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float ratioValueA() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        // With scale 2 the quotient 0.10886... rounds HALF_EVEN to 0.11; giving a scale also keeps
        // divide from throwing when the exact quotient does not terminate.
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Float differenceRoundedA() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public int productRangeG(){
        int result = 1;
        // The ++i update behaves like i++ in a for header, so the loop and its ArithmeticException
        // at i = 18 match productRangeA.
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void countToTenA(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int productRangeC(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int randomValueA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public int randomNumberA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void compareClockTimesA(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceScaledA() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public int randomSampleA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public Date dateNow() {
        return new Date();
    }

    public Long parseSampleTimeD() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeVal;
    }

    public int randomAmountA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void inspectClockA(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else{
            // !(reading != start) is the same test as reading == start, applied to a third clock
            // reading.
            if(!( System.currentTimeMillis() != start )){
                System.out.println("Time stood still!");
            }else{
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public void logClockStatusA(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else{
            if( System.currentTimeMillis() == start ){
                System.out.println("Time stood still!");
            }else{
                System.out.println("Ok, time still moving forward");
            }
        }
    }

    public int randomPickA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void iterateTenA(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int productRangeD(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeE(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void loopTenA(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int randomDrawA(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void raiseFailureA(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureA(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always throws; the RuntimeException's message is the cause's toString,
            // java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    public Float differenceFloatA() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public void signalFailureA(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date newDate() {
        return new Date();
    }

    public int productRangeF(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException at i = 18 like the other productRange methods, so no
            // value is returned.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
}
