/*
 * Independent helpers with no fields. Most return a fresh value: a current Date, a random int from
 * 1 to 100000, or a Float from one of two fixed BigDecimal calculations rounded to two places.
 * Others return epoch milliseconds parsed from one fixed date-time text or an overflow-checked
 * product of 10 through 29. The rest print a wall-clock direction verdict, loop ten times doing
 * nothing, or always throw a wrapped exception. Several methods pass their result through a named
 * local before returning it, which does not change it. No method depends on another or on earlier
 * calls.
 */
package cn.zenravio.audio.recording.calc;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils2
{

    public Date currentDate(){
        // Each call creates a new Date holding the current time in milliseconds; the local holds
        // that same object, which is returned as is.
        Date date = new Date();
        return date;
    }

    public void checkClockMonotonic(){
        // First sample; the conditions below each call currentTimeMillis anew instead of comparing
        // one later sample.
        long nowLow = System.currentTimeMillis();
        // True only if the wall clock moved backwards between the reads, as currentTimeMillis is
        // not monotonic.
        if(System.currentTimeMillis() < nowLow){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == nowLow){
            // The fresh reading fell in the same millisecond as the first.
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float subtractAmounts(){
        // The float from floatValue is autoboxed into the Float local; the BigDecimal(double)
        // operands hold exact binary values, and setScale(2, HALF_EVEN) rounds their difference,
        // about -300.22, to exactly -300.22.
        Float tt = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Long parseFixedTimestamp()
    {
        Long  time = null;
        // A local formatter per call is never shared between threads; parsing uses the default
        // time zone, so the result changes with the JVM zone.
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The text fits yyyy-MM-dd HH:mm:ss, so parsing normally succeeds and getTime yields
            // epoch milliseconds.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure the trace is printed and 0L is returned in place of a time.
            time = 0L;
        }
        return time;
    }

    public int randomNumber(){
        // Cast truncation of a value in [1, 100001) gives 1 to 100000; for instance 0.5 maps to
        // 50001.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Date currentDateTime(){
        Date date = new Date();
        return date;
    }

    public Date currentInstant(){
        Date date = new Date();
        return date;
    }

    public int randomSeed(){
        // Same 1 to 100000 range as randomNumber.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public int randomCounter(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float divideAmounts(){
        // Divides at scale 2 with HALF_EVEN: the quotient of the two exact double values, about
        // 0.10887, becomes 0.11, then a boxed float.
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Float subtractTotals(){
        // Same -300.22 as subtractAmounts.
        Float tt = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public int randomValue(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public void checkClockStable(){
        long nowLow = System.currentTimeMillis();
        // Same three-way clock comparison as checkClockMonotonic.
        if(System.currentTimeMillis() < nowLow){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == nowLow){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomIndex(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float subtractFigures(){
        // -300.22 again.
        Float tt = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Date currentTime(){
        Date date = new Date();
        return date;
    }

    public int randomKey(){
        // Another 1 to 100000 draw.
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public void verifyClockOrder(){
        long nowLow = System.currentTimeMillis();
        if(System.currentTimeMillis() < nowLow){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == nowLow){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public Float ratioQuotient(){
        // 0.11, like divideAmounts.
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Float ratioValue(){
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Long parseStartTime()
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

    public Long parseEndTime()
    {
        Long  time = null;
        SimpleDateFormat ddf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same fixed timestamp and 0L fallback as parseFixedTimestamp.
            time = ddf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            time = 0L;
        }
        return time;
    }

    public void failWithRuntime(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        // The try always throws, so cause holds the Exception("Failed") by this point; wrapping it
        // unchecked avoids a throws clause, and the method never returns normally.
        throw new RuntimeException(cause);

    }

    public Float quotientAmount(){
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public Float differenceAmount(){
        // Same -300.22 result as subtractAmounts.
        Float tt = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public void checkClockDrift(){
        long t1 = System.currentTimeMillis();
        // Same clock comparison as checkClockMonotonic, with t1 as the reference.
        if(System.currentTimeMillis() < t1){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == t1){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomSuffix(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float differenceTotal(){
        Float tt = new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public void throwWrapped(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        // Always throws, as failWithRuntime does.
        throw new RuntimeException(cause);

    }

    public void checkClockAdvance(){
        long earlier = System.currentTimeMillis();
        if(System.currentTimeMillis() < earlier){
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == earlier){
            System.out.println("Time stood still!");
        } else{
            System.out.println("Ok, time still moving forward");
        }

    }

    public int randomToken(){
        return (int) (Math.random() * (100000 - 1 + 1) + 1);
    }

    public Float quotientTotal(){
        // 0.11 as a Float, as in divideAmounts.
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public void raiseFailure(){
        Exception cause = null;
        try{
            throw new Exception("Failed");
        } catch(Exception ex){
            cause = ex;
        }
        throw new RuntimeException(cause);

    }

    public Float quotientResult(){
        Float tt = new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
        return tt;
    }

    public void idleLoop(){
        // The empty body means the ten iterations have no effect.
        for(int idleCounterAlpha = 0; idleCounterAlpha < 10; idleCounterAlpha ++){
            // no meaningful work
        }

    }

    public int productRange(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            // multiplyExact raises ArithmeticException on int overflow: 10 x ... x 17 = 980179200
            // fits, but times 18 gives 17643225600, beyond Integer.MAX_VALUE, so the loop stops
            // there by exception and nothing is returned.
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public int productSpan(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public int productOfRange(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            // Overflows at factor 18 like productRange.
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public int productSequence(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public void spinWait(){
        for(int spinCounterAlpha = 0; spinCounterAlpha < 10; spinCounterAlpha ++){
            // no meaningful work
        }

    }

    public int productTerms(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            // Same loop, so ArithmeticException at factor 18.
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public int productValues(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public void pauseLoop(){
        for(int pauseCounterAlpha = 0; pauseCounterAlpha < 10; pauseCounterAlpha ++){
            // no meaningful work
        }

    }

    public int productFactors(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            // Throws at factor 18 as productRange does.
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }

    public void waitLoop(){
        // No effect, like idleLoop.
        for(int waitCounterAlpha = 0; waitCounterAlpha < 10; waitCounterAlpha ++){
            // no meaningful work
        }

    }

    public int productSeries(){
        int productX = 1;
        for(int indexProduct = 10; indexProduct < 30; ++indexProduct){
            // Same overflow-checked product, throwing at factor 18.
            productX = Math.multiplyExact(productX, indexProduct);
        }
        return productX;
    }
}
