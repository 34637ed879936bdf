/*
 * Runs a fixed batch of self-contained computations when the activity is created. onCreate sets
 * the layout, runs an Ab26Companion, then calls runAllChecks, which calls each helper in a fixed
 * order and ignores every result. The methods take no parameters and the class has no fields.
 * Values come only from literals, the system clock and Math.random. Every exception thrown in the
 * batch is caught and dropped without output, so the only visible output is the clock messages
 * printed to System.out.
 */
package cn.zenravio.audio.recording.util2;

import android.app.Activity;
import android.os.Bundle;

import cn.zenravio.audio.recording.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields, so the methods do not interact and need no call order.
 */
public class Ab26Activity extends Activity {
    /**
     * The public no-argument constructor lets the framework create the activity; it does nothing
     * extra.
     */
    public Ab26Activity() {}

    /** Return current date-time unnecessarily */
    public Date currentDate5() {
        return new Date();
    }

    /** Unnecessary validator/sanity check */
    public void checkClockOrder3() {
        // Two immediate reads of the wall clock. Equal values are the usual case, and later is
        // smaller only if the clock is set back in between.
        long a1 = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        // The < and == tests compare a1 with the same later reading.
        if (later < a1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == a1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals2() {
        // 12.12 / 111.33 ≈ 0.1089, rounded to scale 2 with ROUND_HALF_EVEN gives 0.11. The
        // explicit scale stops a non-terminating quotient from throwing.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals() {
        // new BigDecimal(double) takes the double's exact binary value, so the operands are only
        // near 12.33 and 312.55.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        // The difference is within a tiny fraction of -300.22, and setScale(2) rounds it to
        // exactly -300.22 before floatValue.
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate3() {
        // A fresh formatter per call; parsing uses the default time zone, so the result varies
        // with that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            // On a parse failure, the trace is printed and 0L is returned.
            e.printStackTrace();
            return 0L;
        }
        // Milliseconds since the epoch, boxed to Long.
        return date.getTime();
    }

    /** Useless random generator */
    public int randomInt6() {
        // (int)(random * 100000 + 1) truncates a value in [1, 100001), so the result is 1..100000.
        // For example, 0.5 gives 50001.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Useless random generator */
    public int randomInt2() {
        // Same 1..100000 range.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals2() {
        // Returns -300.22 as a Float.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped() {
        try {
            // The checked Exception is caught at once and wrapped as the cause of a
            // RuntimeException. Every call ends with that unchecked exception carrying the message
            // "Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals3() {
        // Same 0.11 result as divideDecimals2.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Useless random generator */
    public int randomInt3() {
        // Independent draw in 1..100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals4() {
        // Returns 0.11.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals5() {
        // Returns 0.11, as the other divideDecimals methods do.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped2() {
        try {
            // Always throws; runAllChecks catches it.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Return current date-time unnecessarily */
    public Date currentDate4() {
        // A new Date at the call time.
        return new Date();
    }

    /** Return current date-time unnecessarily */
    public Date currentDate() {
        // Current instant as a new Date.
        return new Date();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate4() {
        // Same fixed-literal parse, dependent on the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /** Return current date-time unnecessarily */
    public Date currentDate2() {
        // Fresh Date each call.
        return new Date();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate5() {
        // Parse of the fixed timestamp; 0L if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /** Unnecessary validator/sanity check */
    public void checkClockOrder() {
        // System.out output on Android normally lands in logcat.
        long a1 = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < a1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == a1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals6() {
        // Quotient rounded to two places: 0.11.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate() {
        // Builds its own formatter, so there is no shared state between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped3() {
        // Rethrows as an unchecked exception on every call.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Useless random generator */
    public int randomInt4() {
        // Value in 1..100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Return current date-time unnecessarily */
    public Date currentDate3() {
        // New Date per call.
        return new Date();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped4() {
        try {
            // Always throws a RuntimeException wrapping "Failed".
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals() {
        // 12.12 / 111.33 at scale 2, half-even: 0.11.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate, and skipping it makes the framework throw
        // SuperNotCalledException.
        super.onCreate(savedInstanceState);
        // The view is set before any other work, though it is not shown until onCreate returns.
        setContentView(R.layout.yzm_cn_zenravio_audio_recording_x23_activity_ab26);
        // The companion runs synchronously first. If it throws, onCreate exits and runAllChecks
        // never runs.
        new Ab26Companion().run();
        // Runs on the same thread, so the batch adds directly to start-up time.
        runAllChecks();
    }

    /** Unnecessary validator/sanity check */
    public void checkClockOrder2() {
        // One message is printed per call, chosen by how the two readings compare.
        long a1 = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < a1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == a1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate6() {
        // Same parse; the result is stable while the default zone is unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /** Runs every filler method */
    public void runAllChecks() {
        // throwWrapped() and its copies always throw, so each call is caught and the calls after it
        // still run.
        currentDate();
        factorialProduct();
        currentDate2();
        checkClockOrder();
        parseFixedDate();
        factorialProduct2();
        currentDate3();
        divideDecimals();
        checkClockOrder2();
        factorialProduct3();
        randomInt();
        parseFixedDate2();
        factorialProduct4();
        factorialProduct5();
        spinLoop();
        divideDecimals2();
        parseFixedDate3();
        randomInt2();
        // The exception is dropped with no log, so a failure here leaves no trace at all.
        try { throwWrapped(); } catch (RuntimeException ignored) { }
        divideDecimals3();
        randomInt3();
        spinLoop2();
        divideDecimals4();
        divideDecimals5();
        try { throwWrapped2(); } catch (RuntimeException ignored) { }
        currentDate4();
        parseFixedDate4();
        factorialProduct6();
        parseFixedDate5();
        divideDecimals6();
        try { throwWrapped3(); } catch (RuntimeException ignored) { }
        randomInt4();
        try { throwWrapped4(); } catch (RuntimeException ignored) { }
        factorialProduct7();
        parseFixedDate6();
        // throwWrapped5 throws like the others, and its catch drops the exception the same way.
        try { throwWrapped5(); } catch (RuntimeException ignored) { }
        factorialProduct8();
        randomInt5();
        currentDate5();
        factorialProduct9();
        checkClockOrder3();
        subtractDecimals();
        randomInt6();
        // The final call. No value is kept, so the batch leaves no state.
        subtractDecimals2();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped5() {
        // Every call ends in a RuntimeException whose cause has the message "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Useless random generator */
    public int randomInt() {
        // Result in 1..100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate2() {
        // Formatter built per call; 0L on parse failure.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /** Useless random generator */
    public int randomInt5() {
        // Another independent draw in 1..100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Duplicate loop logic */
    public int factorialProduct5() {
        // res multiplies 10 through 29. At i = 17 it is 980179200, and times 18 it would be
        // 17643225600, above Integer.MAX_VALUE. int arithmetic wraps that to 463356416 and keeps
        // wrapping, with no exception.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct9() {
        // Same wrapping product as factorialProduct5.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public void spinLoop() {
        // i never exceeds 9, so the i > 20 break is never taken. The loop makes ten passes and
        // changes nothing.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public void spinLoop2() {
        // Ten passes with no effect.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public int factorialProduct() {
        // Same wrapped product of 10..29.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct6() {
        // Identical result to factorialProduct.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct2() {
        // Same overflowing multiplication.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct7() {
        // Same product, wrapping from i = 18 on.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct3() {
        // Identical wrapped value.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct8() {
        // Same computation as the other copies.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct4() {
        // Same product over 10..29.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }
}
