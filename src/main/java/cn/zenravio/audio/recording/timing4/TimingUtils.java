/*
 * Provides self-contained instance methods that share no fields and call nothing in the class, so
 * each result depends only on its own body, the clock or the random source. They return fresh Date
 * objects and random ints from 1 to 100000, round BigDecimal subtraction and division of fixed
 * operands to two decimals, parse a fixed timestamp to epoch milliseconds, and print the outcome
 * of comparing clock readings. The throwWrapped methods always throw, and the productRange methods
 * throw ArithmeticException when the product overflows int.
 */
package cn.zenravio.audio.recording.timing4;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingUtils {

    /**
     * Each double literal becomes its exact binary value, off by a tiny amount, but the difference
     * stays well within 0.005 of -300.22, so rounding at scale 2 gives -300.22 and the float
     * nearest it is returned.
     */
    public Float subtractDecimals1() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    /**
     * Math.random() is in [0, 1), so multiplying by 100000 and adding 1 gives [1, 100001), and the
     * cast truncates to 1 through 100000; for instance 0.25 becomes 25001.
     */
    public int randomInt1() {
        int abc = (int) (Math.random() * (100000) + 1);
        return abc;
    }

    /**
     * Each condition reads the clock again, so the equality check uses a reading taken after start
     * and after the first comparison. Going backwards requires the system clock to be moved back
     * between reads; equal readings in the same millisecond select the middle message, and any
     * later reading the last.
     */
    public void checkClock1() {
        long start = System.currentTimeMillis();
        if(System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public void checkClock2 ()
    {
        long _startCurrentTime = System . currentTimeMillis ( );
        if ( System . currentTimeMillis ( ) < _startCurrentTime )
        System . out . println ( "Time travelling, woo hoo!");
        else if ( System . currentTimeMillis ( ) == _startCurrentTime )
        System . out . println ( "Time stood still!");
        else
        System . out . println ( "Ok, time still moving forward" );
    }

    /**
     * A new Date carrying the current time is allocated per call, so callers never share one
     * instance.
     */
    public Date currentDate1() {
        return new Date();
    }
    public void checkClock3() {
        long currentSystemTime = System.currentTimeMillis();

        if(System.currentTimeMillis() < currentSystemTime)
            System.out.println("Time travelling, woo hoo!");

        else if(System.currentTimeMillis() == currentSystemTime)
            System.out.println("Time stood still!");

        else System.out.println("Ok, time still moving forward");
    }

    /**
     * 12.12 divided by 111.33 is about 0.1089, so two decimals give 0.11; supplying scale and
     * rounding mode stops divide from throwing on the endless decimal expansion.
     */
    public Float divideDecimals1() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Catches its own checked "Failed" Exception and rethrows it as a RuntimeException's cause, so
     * every call ends with that unchecked exception.
     */
    public void throwWrapped1() {
        try {
            throw new Exception("Failed");
        } catch(Exception localException) {
            throw new RuntimeException(localException);
        }
    }
    public int randomInt2 () {
        // generate a random integer from 1-100,000
        int randomInt = (int) (Math.random() * (100000) + 1);
        return randomInt;
       }

    public void throwWrapped2() {
        try {
            throw new Exception("Failed");
        } catch(Exception localException) {
            throw new RuntimeException(localException);
        }
    }
    /**
     * Reads the constant timestamp in the JVM default time zone, so the millisecond value depends
     * on that setting; the formatter is created per call, since SimpleDateFormat is not
     * thread-safe.
     */
    public Long parseFixedDate1() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // The failure is only printed; lastClock stays 0, and 0 is returned to the caller.
            e.printStackTrace();
        }
        return lastClock;
    }
    public void checkClock4() {
        long currentTime = System.currentTimeMillis();
        if(System.currentTimeMillis() < currentTime)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == currentTime)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }
    public Float subtractDecimals2() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2,BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public Date currentDate2() {

        return new Date();
    }

    public int randomInt3() {

        // generate a random integer from 1-100,000
        int randomInt = (int) (Math.random() * (100000) + 1);
        return randomInt;
    }

    /**
     * Same three-way comparison as checkClock1, printing a single line.
     */
    public void checkClock5() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");

    }

    public
    Float subtractDecimals3() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }
    public Date currentDate3() {
        return new Date();
    }
    public int randomInt4 () {
        // generate a random integer from 1-100,000
        int randomInt = (int) (Math.random() * (100000) + 1);
        return randomInt;
    }
    /**
     * Same as parseFixedDate1: zone-dependent milliseconds, or 0 on failure.
     */
    public Long parseFixedDate2() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dateFormat.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
    }
    public Date currentDate4() {
        return new Date();
    }
    public Float subtractDecimals4() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float divideDecimals2() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public void checkClock7() {
        long _start = System.currentTimeMillis();
        if(System.currentTimeMillis() < _start)
            System.out.println("Time travelling, woo hoo!");

        else if(System.currentTimeMillis() == _start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }
    public int randomInt5 () {
        // generate a random integer from 1-100,000
        int randomInt = (int) (Math.random() * (100000) + 1);
        return randomInt;
    }
    /**
     * Same division as divideDecimals1, returning the float nearest 0.11.
     */
    public Float divideDecimals3() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public Float divideDecimals4() {
        return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractDecimals5() {
        return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2,
                BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    public void checkClock8() {
        long startClock = System.currentTimeMillis();
        if(System.currentTimeMillis() < startClock)
            System.out.println("Time travelling, woo hoo!");
        else if(System.currentTimeMillis() == startClock)
            System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }
    public Float subtractDecimals6() {
        return new BigDecimal(12.33).subtract(new
                BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Behaves exactly like parseFixedDate1.
     */
    public Long parseFixedDate3() {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dt.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
    }
    public Date currentDate5() {
        return new Date();
    }

    public Long parseFixedDate4() {
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lastClock = 0;
        try {
            lastClock = dt.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lastClock;
       }

    /**
     * Returns another new Date at the current time.
     */
    public Date currentDate6() {
        return new Date();
    }


    public Date currentDate7() {
        return new Date();
    }

    public Date currentDate8() {
        return new Date();
    }
    /**
     * Like throwWrapped1, it always throws the wrapped exception.
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch(Exception localException) {
            throw new RuntimeException(localException);
        }
    }

    public int productRange1() {
        // Multiplies 10 through 29, twenty factors. 10·…·17 is 980179200, and the factor 18
        // already passes Integer.MAX_VALUE, which throws ArithmeticException.
        int p = 1;
        for (int i = 10; i < 30; i++) {
            // multiplyExact throws ArithmeticException on overflow rather than wrapping, so the
            // loop ends by throwing at 18 and the return is never reached.
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public
    int productRange2() {
        int p = 1;
        for (int i = 10; i < 30; i++) {
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    public int productRange3() {
        int p = 1;
        for (int i = 10; i < 30; i++) {
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Overflows at the factor 18 exactly like productRange1 and throws ArithmeticException.
     */
    public int productRange4() {
        int p = 1;
        for (int i = 10; i < 30; i++) {
            p = Math.multiplyExact(p, i);
        }
        return p;
    }

    /**
     * Loops i from 0 to 9 around an empty statement, with no effect a caller can see.
     */
    public void emptyLoop1() {

        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public
    void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    /**
     * Ten empty iterations, the same as emptyLoop1.
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

}
