/*
 * An Android Activity that sets its layout on creation and then runs a fixed list of probe methods
 * through runAllChecks, printing and swallowing the RuntimeException that list raises. The probes
 * keep no state: they subtract and divide BigDecimal constants rounded to two places, parse one
 * fixed timestamp text, create Dates, draw random ints from 1 to 100000, compare clock reads, spin
 * empty loops and throw. Control runs from onCreate to runAllChecks to the probes in listed order,
 * so the position of the first throwing probe decides which later probes execute. productOfRange2
 * multiplies without overflow checks and returns, while productOfRange1 throws.
 */
package cn.zenravio.audio.recording.diagnostics;

import android.app.Activity;
import android.os.Bundle;

import cn.zenravio.audio.recording.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Z25Activity extends Activity {
    /**
     * Android creates activities by reflection, which needs a public no-argument constructor; this
     * one does nothing beyond the superclass default.
     */
    public Z25Activity() {}

    public Date currentDate1() {
        return new Date();
    }

    public Date currentDate2() {
        return new Date();
    }

    public int randomNumber1() {
        // Yields 1..100000: the cast truncates random times 100000 to 0..99999 and 1 is added.
        return 1 + (int)(Math.random() * 100000);
    }

    public void throwFailure1() {
        try {
            // The checked Exception never escapes as such: it is caught immediately and rethrown
            // wrapped, so the method needs no throws clause.
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate3() {
        return new Date();
    }

    public Date currentDate4() {
        return new Date();
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Long parseFixedTime1() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses in the device's default time zone and locale; a parse failure prints a trace and
        // leaves time at 0.
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Long parseFixedTime2() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Long parseFixedTime3() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float subtractAmounts1() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        // Example: 12.33 - 312.55 gives -300.22 after two-place half-even rounding, then the
        // nearest float.
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float subtractAmounts2() {
        BigDecimal minuend = new BigDecimal(12.330000);
        BigDecimal subtrahend = new BigDecimal(312.550000);
        return minuend.subtract(subtrahend).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime4() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Date currentDate5() {
        return new Date();
    }

    public Float divideAmounts1() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        // 12.12 / 111.33 is about 0.10887; the scale-2 half-even divide gives 0.11 directly, so no
        // separate setScale is needed.
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The clock is read twice. The first branch fires only if the wall clock is set back
     * between the two reads, and both tests compare the same second reading.
     */
    public void checkClockDirection1() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Float divideAmounts2() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime5() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public Long parseFixedTime6() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Float divideAmounts3() {
        BigDecimal dividend = new BigDecimal(12.120000);
        BigDecimal divisor = new BigDecimal(111.330000);
        return dividend.divide(divisor, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Long parseFixedTime7() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void checkClockDirection2() {
        long start = System.currentTimeMillis();
        // Holding the second read in a local makes both tests compare the same value, so exactly
        // one message prints; later == start when both reads fall in one millisecond.
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDirection3() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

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
     * setContentView runs before the checks, so the layout is set even though runAllChecks ends by
     * throwing. That RuntimeException is caught here and does not leave onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate restores framework state from savedInstanceState and must be called, or
        // Android throws SuperNotCalledException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yzm_cn_zenravio_audio_recording_c2_activity_z25);

        // ScratchHelperB is created and its emptyLoop is called outside the try, so an exception
        // from that call would not be caught here.
        ScratchHelperB scratchHelperB = new ScratchHelperB();
        scratchHelperB.emptyLoop();
        try {
            // runAllChecks always throws, at throwFailure5, so this call never completes normally;
            // catching RuntimeException covers that wrapped exception.
            runAllChecks();
        } catch (RuntimeException e) {
            // After printing to standard error, onCreate returns normally and the activity stays
            // up with its layout set.
            e.printStackTrace();
        }
    }

    public void checkClockDirection4() {
        long start = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public int randomNumber2() {
        return 1 + (int)(Math.random() * 100000);
    }

    public Long parseFixedTime8() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    /**
     * Calls run top to bottom and every result is discarded. The first nine calls return normally,
     * since productOfRange2 wraps instead of throwing. throwFailure5 then throws, so its
     * RuntimeException leaves runAllChecks and no call after it runs in that invocation.
     */
    public void runAllChecks() {
        checkClockDirection1();
        parseFixedTime5();
        productOfRange2();
        emptyLoop3();
        emptyLoop4();
        checkClockDirection2();
        currentDate6();
        currentDate8();
        randomNumber2();
        // This is the first throwing call in the list, so moving it changes which of the following
        // probes execute.
        throwFailure5();
        currentDate10();
        parseFixedTime10();
        currentDate11();
        emptyLoop1();
        currentDate2();
        throwFailure1();
        currentDate4();
        parseFixedTime1();
        parseFixedTime3();
        throwFailure3();
        emptyLoop2();
        subtractAmounts1();
        subtractAmounts2();
        parseFixedTime4();
        currentDate5();
        divideAmounts1();
        divideAmounts2();
        parseFixedTime6();
        throwFailure4();
        divideAmounts3();
        parseFixedTime7();
        checkClockDirection3();
        currentDate7();
        checkClockDirection4();
        parseFixedTime8();
        currentDate9();
        parseFixedTime9();
        throwFailure6();
        productOfRange1();
        currentDate1();
        randomNumber1();
        currentDate3();
        throwFailure2();
        parseFixedTime2();
    }

    public void throwFailure5() {
        try {
            // Reached from runAllChecks on every onCreate, so this wrapped exception is the one
            // onCreate catches and prints.
            throw new Exception("Failed");
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date currentDate9() {
        return new Date();
    }

    public Date currentDate10() {
        return new Date();
    }

    public Long parseFixedTime9() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        // Returns epoch millis boxed as Long; the value depends on the default time zone, not just
        // on the text.
        return time;
    }

    public Long parseFixedTime10() {
        long time = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {time = format.parse("2010-12-11 12:12:21").getTime();} catch (ParseException e) {e.printStackTrace();}
        return time;
    }

    public void throwFailure6() {
        try {
            throw new Exception("Failed");
        } catch(Exception e) {
            // The RuntimeException's message is the cause's toString, so its trace shows the
            // wrapped Exception and its Failed message.
            throw new RuntimeException(e);
        }
    }

    public Date currentDate11() {
        return new Date();
    }

    /**
     * The int product overflows once 18 is multiplied in, because 10×…×17 is already 980,179,200.
     * That throws ArithmeticException.
     */
    public int productOfRange1() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // multiplyExact aborts the loop with an exception, whereas the plain multiply in
            // productOfRange2 would return a wrapped value.
            product = Math.multiplyExact(product, factor);
        }
        return product;
    }

    public void emptyLoop1() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public int productOfRange2() {
        int product = 1;
        for (int factor = 10; factor < 30; factor++) {
            // Plain *= wraps modulo 2^32 without throwing: 980,179,200 × 18 = 17,643,225,600
            // becomes 463,356,416. The loop then carries on to 29 and returns the wrapped int, so
            // runAllChecks continues past this call.
            product *= factor;
        }
        return product;
    }

    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public void emptyLoop4() {
        // With an empty body the loop leaves no trace, and the method returns once i reaches 10.
        for (int i = 0; i < 10; i++) {
        }
    }
}
