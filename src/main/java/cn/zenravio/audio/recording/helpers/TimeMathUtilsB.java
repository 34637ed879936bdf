/*
 * Holds more stateless, argument-free helpers with no fields, so nothing is shared between calls
 * and no call order matters. Many methods repeat one another under different names: clock-reading
 * checks that print one of three messages, fixed-scale BigDecimal ratios and differences returned
 * as Float, epoch milliseconds from a fixed literal parsed in the default time zone, random ints
 * from 1 to 100000, new Date instances, a wrapped checked exception, empty ten-step loops and an
 * int product that throws on overflow.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilsB {

    public void checkClockOrderB(){
        // start is read once and every later comparison reads the clock anew, so the equality test
        // can see a different value from the one first checked against start.
        long start = System.currentTimeMillis();
        // True only if the wall clock moved backwards between the two reads, such as after a
        // system time change.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float ratioValueB() {
        // new BigDecimal(12.12) and new BigDecimal(111.33) hold the exact binary values of those
        // doubles, not the decimal text.
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        // Scale 2 with HALF_EVEN: the quotient is about 0.10886, and its third decimal 8 rounds it
        // up to 0.11; the fixed scale also means a non-terminating quotient cannot make divide
        // throw.
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public Long parseSampleTimeE() {
        // The pattern uses HH, so hours are read on the 24-hour clock; the resulting instant
        // depends on the JVM default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            // On ParseException the trace goes to standard error and the method returns 0L instead
            // of a time.
            e.printStackTrace();
        }
        return timeVal;
    }

    public Float ratioValueC() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        // Same binary-exact inputs and scale as ratioValueB, so the result is 0.11.
        return divide.floatValue();
    }

    public int randomIndexB(){
        // Truncating [1, 100001) gives 1..100000; for example Math.random() = 0.5 gives 0.5 *
        // 100000 + 1 = 50001.
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void spinTenTimesB(){
        // Empty loop: ten iterations with no result and no side effect.
        for(int i = 0; i < 10; i++){
        }
    }

    public void spinTenTimesC(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Float differenceValueB() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        // Subtraction without a MathContext is exact, so only the setScale below introduces
        // rounding.
        BigDecimal subtract=num3.subtract(num4);
        // HALF_EVEN to two places yields -300.22.
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public Float differenceValueC() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public Date freshDateB() {
        // A new Date for the moment of the call, separate from any earlier one.
        return new Date();
    }

    public Float differenceValueD() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public void failWithWrappedB(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Always reached, so the method always throws RuntimeException with the original
            // Exception as its cause.
            throw new RuntimeException(e);
        }
    }

    public Date freshDateC() {
        return new Date();
    }

    public Date freshDateD() {
        return new Date();
    }

    public void spinTenTimesD(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Float ratioValueD() {
        BigDecimal num1=new BigDecimal(12.12);
        BigDecimal num2=new BigDecimal(111.33);
        BigDecimal divide=num1.divide(num2,2,BigDecimal.ROUND_HALF_EVEN);
        return divide.floatValue();
    }

    public int productRangeH(){
        int result = 1;
        // 20 factors, 10 through 29, multiplied in int. The running product is 980179200 after 17
        // and overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; ++i) {
            // Once multiplyExact throws at i = 18, neither the rest of the loop nor the return
            // runs.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkClockOrderC(){
        long start = System.currentTimeMillis();
        // Three separate clock reads as in checkClockOrderB, so start, the first check and the
        // second check may all differ.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOrderD(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomValueB(){
        // Same formula as randomIndexB, giving an int from 1 to 100000.
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public Float differenceRoundedB() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public Float differenceRoundedC() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public Long parseSampleTimeF() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long timeVal = 0L;
        try {
            Date dat = sdf.parse("2010-12-11 12:12:21");
            timeVal = dat.getTime();
        } catch (ParseException e) {
            // A failed parse is only logged, so callers cannot tell 0L from a real time except by
            // value.
            e.printStackTrace();
        }
        return timeVal;
    }

    public int productRangeI(){
        int result = 1;
        // Pre-increment in the update does not change the order: factors still run 10, 11, ...,
        // and the call throws at 18.
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public Date freshDateE() {
        return new Date();
    }

    public int productRangeJ(){
        int result = 1;
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void spinTenTimesE(){
        for(int i = 0; i < 10; i++){
        }
    }

    public Float differenceScaledB() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // Converts the rounded -300.22 to the nearest float.
        return subtract.floatValue();
    }

    public int productRangeK(){
        int result = 1;
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void checkClockDirectionB(){
        long start = System.currentTimeMillis();
        // Each branch test reads the clock again, so the printed message reflects up to three
        // readings.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float differenceFloatB() {
        BigDecimal num3=new BigDecimal(12.33);
        BigDecimal num4=new BigDecimal(312.55);
        BigDecimal subtract=num3.subtract(num4);
        subtract = subtract.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return subtract.floatValue();
    }

    public void spinTenTimesF(){
        for(int i = 0; i < 10; i++){
        }
    }

    public void spinTenTimesG(){
        for(int i = 0; i < 10; i++){
        }
    }

    public void inspectClockB(){
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithRuntimeB(){
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Converts the checked exception to an unchecked one on every call.
            throw new RuntimeException(e);
        }
    }

    public void spinTenTimesH(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int randomCountB(){
        // Int from 1 to 100000; the +1 keeps 0 out of the range.
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public void spinTenTimesI(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int productRangeL(){
        int result = 1;
        for (int i = 10; i < 30; ++i) {
            // The running product is 980179200 at i = 17, and multiplying by 18 gives 17643225600,
            // past Integer.MAX_VALUE, so multiplyExact throws.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public int productRangeM(){
        int result = 1;
        for (int i = 10; i < 30; ++i) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }

    public void verifyClockOrderB(){
        long start = System.currentTimeMillis();
        // Prints exactly one of the three messages per call, chosen by successive clock reads.
        if(System.currentTimeMillis() < start ){
            System.out.println("Time travelling, woo hoo!");
        }else if( System.currentTimeMillis() == start ){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date newDateB() {
        // Current wall-clock time to the millisecond in a new Date.
        return new Date();
    }

    public Date newDateC() {
        return new Date();
    }

    public void spinTenTimesJ(){
        for(int i = 0; i < 10; i++){
        }
    }

    public int randomPickB(){
        return (int)(Math.random()*(100000-1+1)+1);
    }

    public int randomSeedB(){
        // Truncating cast keeps the result in 1..100000; Math.random() = 0.25 gives 25001.
        return (int)(Math.random()*(100000-1+1)+1);
    }
}
