/*
 * Field-free helpers whose methods each stand alone. Some return the current Date, a random int
 * from 1 to 100000, or a Float made from a fixed BigDecimal subtraction or division rounded to two
 * places. Others parse one fixed date-time string to epoch milliseconds or multiply the integers
 * 10 to 29 with overflow checking. The rest print a verdict on wall-clock direction, loop ten
 * times doing nothing, or always throw. Nothing is shared between calls and no method calls
 * another, so the order of calls has no effect.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeSupport
{

    public Float subtractAmounts(){
        // Both operands come from new BigDecimal(double), so they hold exact binary values; the
        // raw difference is about -300.22 with tiny error in far decimal places, and setScale(2,
        // HALF_EVEN) rounds it to exactly -300.22 before floatValue.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void checkClockDirection(){
        // Reference reading; the two conditions below each read the clock again rather than
        // reusing one later sample.
        long first = System.currentTimeMillis();
        // A later reading below the reference is only possible when the wall clock is adjusted
        // backwards, since currentTimeMillis is not monotonic.
        if(System.currentTimeMillis() < first){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == first){
            // Printed when the fresh reading lands in the same millisecond as the reference.
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public Date currentDate(){
        // A new Date each call, initialised to the current time in milliseconds; callers receive
        // separate mutable objects.
        return new Date();
    }

    public Date currentDateTime(){
        return new Date();
    }

    public int randomAmount(){
        // Math.random() is in [0, 1); scaled by 100000, shifted by 1 and truncated by the cast,
        // the result is 1 to 100000, e.g. 0.000005 gives 1.5, cast to 1.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float quotientAmount(){
        // Exact double values divided at scale 2 with HALF_EVEN: about 0.10887 rounds to 0.11,
        // then floatValue returns the float nearest 0.11.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentTime(){
        return new Date();
    }

    public void idleLoop(){
        // The body is empty, so the ten iterations have no observable effect.
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public int productRange(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // The product 10 x 11 x ... x 17 = 980179200 still fits in an int, but multiplying by
            // 18 gives 17643225600, over Integer.MAX_VALUE, so multiplyExact throws
            // ArithmeticException and the method never returns a value.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public void throwWrapped(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception t){
            cause = t;
        }
        // Reached on every call because the try always throws and the catch stores the exception;
        // the wrapper is unchecked, so no throws clause is needed, and its cause is the Exception
        // with message "Failed".
        throw new RuntimeException(cause);

    }

    public Long parseFixedTimestamp()
    {
        Long  time = null;
        // A local formatter per call is never shared between threads, which matters because
        // SimpleDateFormat keeps mutable state; it uses the default time zone, so the returned
        // millis depend on the JVM zone setting.
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A ParseException is printed to standard error and turned into 0L rather than
            // propagated.
            time = 0L;
        }
        return time;
    }

    public void spinWait(){
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public Float subtractTotals(){
        // Same -300.22 result as subtractAmounts.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentInstant(){
        return new Date();
    }

    public Float differenceAmount(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentSnapshot(){
        return new Date();
    }

    public Date currentMoment(){
        return new Date();
    }

    public void raiseFailure(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        // Always throws; see throwWrapped.
        throw new RuntimeException(cause);

    }

    public int randomNumber(){
        // Same 1 to 100000 range as randomAmount.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float differenceTotal(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void failWithRuntime(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        throw new RuntimeException(cause);

    }

    public Float ratioAmount(){
        // 0.11, as in quotientAmount.
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseStartTime()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same fixed parse as parseFixedTimestamp, with the same 0L fallback on failure.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public Float ratioValue(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentStamp(){
        return new Date();
    }

    public int productOfRange(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public Float subtractSeries(){
        // -300.22 again, computed as in subtractAmounts.
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float differenceSeries(){
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public void verifyClockStable(){
        long referencePoint = System.currentTimeMillis();
        // Same clock comparison as checkClockDirection.
        if(System.currentTimeMillis() < referencePoint){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == referencePoint){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomCounter(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float quotientTotal(){
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Date currentWindow(){
        return new Date();
    }

    public void raiseWrapped(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        // Unconditionally throws RuntimeException around the caught Exception.
        throw new RuntimeException(cause);

    }

    public int productTerms(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // Overflows at factor 18 like productRange, so ArithmeticException escapes.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public int randomToken(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public void restLoop(){
        // No work and no effect, like idleLoop.
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public void throwRuntimeError(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception t){
            cause = t;
        }
        throw new RuntimeException(cause);

    }

    public Long parseEndTime()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public Long parseWindowStart()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same timestamp and default-zone dependence as parseFixedTimestamp.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public int productValues(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public Long parseWindowEnd()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public Long parseWindowOffset()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public Long parseWindowSpan()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same fixed parse again, returning 0L only if parsing fails.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public void loopPlaceholder(){
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }

    public int productSpan(){
        int runningProduct = 1;
        for(int productStep = 10; productStep < 30; ++productStep){
            // Same overflow at factor 18 as productRange.
            runningProduct = Math.multiplyExact(runningProduct, productStep);
        }
        return runningProduct;
    }

    public void waitLoop(){
        // Empty body; the loop changes nothing.
        for(int i = 0; i < 10; i ++){
            // no meaningful work
        }

    }
}
