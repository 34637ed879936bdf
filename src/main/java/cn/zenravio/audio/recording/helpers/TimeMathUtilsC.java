/*
 * Provides another set of independent, argument-free helpers with no fields, so each call is
 * self-contained. The methods repeat a handful of shapes under different names: random ints from 1
 * to 100000, new Date instances for the current time, BigDecimal ratio and difference results
 * rounded to two decimals and returned as Float, epoch milliseconds from a fixed literal parsed in
 * the default time zone, a checked exception rethrown as RuntimeException, empty loops,
 * clock-reading checks that print a message, and an int product of 10 through 29 that throws on
 * overflow.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilsC {

    public int randomIndexD(){
        // Math.random() in [0, 1) scaled by 100000 and shifted by 1 lies in [1, 100001); the cast
        // truncates it to 1..100000, e.g. 0.00001 gives 2.
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public Date currentDateB() {
        // Each call returns a new Date set to the current time.
        return new Date();
    }

    public Float ratioValueE() {
        // The double constructor keeps the binary value of 12.12, not the exact decimal, which is
        // why the quotient is rounded to a fixed scale.
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        // About 0.10886 rounded HALF_EVEN to two places is 0.11, then converted to the nearest
        // float.
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public int randomIndexE(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void spinTenTimesK(){
        // The loop body is empty; ten iterations change nothing.
        for(int i = 0; i < 10; i++){
        }
    }

    public Long parseSampleTimeG() {
        // Parsing uses the JVM default time zone, so the returned milliseconds shift with the zone
        // setting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            // The exception is printed and swallowed, leaving timeVal at 0L.
            e.printStackTrace();
        }
        return timeVal;
    }

    public Float differenceValueE() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        // The exact BigDecimal subtraction keeps every digit of both binary values.
        BigDecimal subtract=num3.subtract(num4);
        // HALF_EVEN at scale 2 rounds the difference to -300.22.
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public int productRangeN(){
        int result = 1;
        // Int product of 10 through 29. It exceeds Integer.MAX_VALUE once i reaches 18 (980179200
        // * 18), which throws ArithmeticException.
        for (int i = 10; i < 30; i++) {
            // Each step is checked, so there is no silent wraparound; the method ends by exception
            // instead of returning.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkClockOrderE(){
        long start = System.currentTimeMillis();
        // True only if the wall clock went back between this read and start.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceValueF() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // Nearest float to -300.22.
        return subtract.floatValue();
    }

    public Long parseSampleTimeH() {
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

    public Float ratioValueF() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        // Quotient rounded to 0.11 at scale 2.
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Float differenceValueG() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public int randomIndexF(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public int productRangeO(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Throws ArithmeticException once i reaches 18, as in productRangeN.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeP(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeQ(){
        int result = 1;
        // ++i and i++ give the same loop here; the call still throws at i = 18.
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Date currentDateC() {
        // Fresh Date holding the time of this call.
        return new Date();
    }

    public int productRangeR(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeS(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Float differenceRoundedD() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public void spinTenTimesL(){
        for(int i = 0; i < 10; i++){
        }
    }

    public void spinTenTimesM(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int randomCountC(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void failWithWrappedC(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The RuntimeException carries the caught Exception as its cause, so callers can
            // recover the Failed message through getCause.
            throw new RuntimeException(e);
        }
    }

    public void failWithRuntimeC(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseSampleTimeI() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            // Parses the same fixed literal in the default zone; returns 0L only if parsing fails.
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeVal;
    }

    public void spinTenTimesN(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Date currentDateD() {
        return new Date();
    }

    public Date currentDateE() {
        return new Date();
    }

    public Long parseSampleTimeJ() {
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

    public Float ratioValueG() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public int productRangeT(){
        int result = 1;
        for (int i = 10; i < 30; ++i) {
            // 20 factors from 10 to 29; the product passes Integer.MAX_VALUE at 18, so
            // multiplyExact throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int randomValueC(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public int productRangeU(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void inspectClockC(){
        long start = System.currentTimeMillis();
        // The comparisons use fresh clock reads, so the reading tested for equality is not the one
        // tested against start first.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithWrappedD(){
        try {
            throw new Exception("Failed");
        } catch (java.lang.Exception e) {
            // java.lang.Exception is the same type as Exception, so this behaves like
            // failWithWrappedC and always throws.
            throw new RuntimeException(e);
        }
    }

    public void failWithRuntimeD(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void spinTenTimesO(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Date currentDateF() {
        // New Date per call; callers may change it freely.
        return new Date();
    }

    public int productRangeV(){
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinTenTimesP(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Float differenceFloatC() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public Float ratioValueH() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        // Scale 2 with HALF_EVEN gives 0.11 for 12.12 / 111.33.
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Date currentDateG() {
        return new Date();
    }

    public void spinTenTimesQ(){
        // Empty ten-step loop with no result.
        for(int i = 0; i < 10; i++){
        }
    }
}
