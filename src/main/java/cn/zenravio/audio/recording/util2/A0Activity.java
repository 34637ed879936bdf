/*
 * Runs a fixed batch of small computations when the activity is created. onCreate inflates the
 * layout, runs an A0Companion, then calls runAllChecks, which calls each helper in a fixed order
 * and discards every result. The helpers take no parameters and share no fields. Each builds its
 * values from literals, the system clock or Math.random. Their only visible effects are lines
 * printed to System.out and stack traces from caught exceptions. All of this runs synchronously
 * inside onCreate, so onCreate does not return until the whole batch has run.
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
 * The class declares no fields, so its methods do not affect one another and can be called in any
 * order.
 */
public class A0Activity extends Activity {
    /**
     * Android creates activities through a public no-argument constructor, and this one adds
     * nothing to Activity's own construction.
     */
    public A0Activity() {}

    /** Unnecessary validator/sanity check */
    public void checkClockOrder4() {
        // Two back-to-back wall-clock reads usually fall in the same millisecond, so the "stood
        // still" branch is the common result. later can be smaller only if the system clock is set
        // back between the two reads.
        long a1 = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        // The < and == checks compare a1 against the same later reading.
        if (later < a1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == a1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Useless random generator */
    public int randomInt2() {
        // Math.random() is in [0, 1), so times 100000 plus 1 lies in [1, 100001), and the cast
        // truncates that to 1..100000. For example, 0.999999 gives 99999.9 + 1 = 100000.9, which
        // casts to 100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate4() {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe. It
        // parses in the device's default time zone, so the millisecond result depends on that
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and 0L is returned in place of a time.
            e.printStackTrace();
            return 0L;
        }
        // getTime() gives milliseconds since the Unix epoch, autoboxed into the Long return type.
        return date.getTime();
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals5() {
        // new BigDecimal(double) keeps the exact binary value of the double, so bd1 and bd2 are
        // very close to 12.33 and 312.55 but not exactly equal to them.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        // The raw difference lies within a tiny fraction of -300.22. setScale(2, ROUND_HALF_EVEN)
        // rounds it to exactly -300.22, and floatValue returns the nearest float, which is then
        // autoboxed.
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Return current date-time unnecessarily */
    public Date currentDate() {
        // Each call builds a new Date holding the current time to the millisecond, so successive
        // calls may differ.
        return new Date();
    }

    /** Return current date-time unnecessarily */
    public Date currentDate4() {
        // Returns a fresh Date at the moment of the call, the same as currentDate.
        return new Date();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped2() {
        try {
            // The checked Exception is caught at once and rethrown as the cause of a
            // RuntimeException. Every call therefore ends in an unchecked exception whose
            // getCause() carries the message "Failed", and callers need no throws clause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate6() {
        // Same parse as parseFixedDate4. It returns the same value on every call as long as the
        // default time zone stays unchanged.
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
    public int randomInt3() {
        // Same 1..100000 range as randomInt2. Each call draws independently from the generator
        // behind Math.random.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Always throws a wrapped exception */
    public void throwWrapped3() {
        // Always ends in a RuntimeException. runAllChecks wraps each call in a try, so the batch
        // carries on.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals3() {
        // Same arithmetic as subtractDecimals5, returning -300.22 as a Float.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals4() {
        // Returns -300.22 as a Float, like the other subtractDecimals methods.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped4() {
        // Throws on every call, like throwWrapped2.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Unnecessary validator/sanity check */
    public void checkClockOrder2() {
        // Same two clock reads as checkClockOrder4.
        long a1 = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        // Exactly one of the three messages is printed per call.
        if (later < a1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (later == a1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals() {
        // 12.12 / 111.33 is about 0.1089, and scale 2 with ROUND_HALF_EVEN rounds it to 0.11.
        // Because the scale is given, a non-terminating quotient cannot make the division throw
        // ArithmeticException, as divide(BigDecimal) alone would.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Return current date-time unnecessarily */
    public Date currentDate2() {
        // A new Date for the current instant.
        return new Date();
    }

    /** Unnecessary decimal shuffling */
    public Float subtractDecimals() {
        // Gives -300.22 after rounding to two places.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary validator/sanity check */
    public void checkClockOrder3() {
        // Two clock reads compared in sequence; the outcome depends only on timing.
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

    /** Unnecessary validator/sanity check */
    public void checkClockOrder() {
        // System.out on Android normally goes to logcat, so these messages show up there, not in
        // the UI.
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
    public Float subtractDecimals2() {
        // Same -300.22 result as subtractDecimals.
        BigDecimal bd1 = new BigDecimal(12.33);
        BigDecimal bd2 = new BigDecimal(312.55);
        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary decimal shuffling */
    public Float divideDecimals2() {
        // Returns 0.11 as a Float, as divideDecimals does.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate() {
        // Parses the same fixed timestamp in the default zone, or returns 0L on failure.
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

    /** Unnecessary decimal shuffling */
    public Float divideDecimals3() {
        // Rounds the same quotient to 0.11.
        BigDecimal bd1 = new BigDecimal(12.12);
        BigDecimal bd2 = new BigDecimal(111.33);
        return bd1.divide(bd2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate2() {
        // Another independent formatter and parse of the same literal.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: Activity checks that it was called and throws
        // SuperNotCalledException otherwise.
        super.onCreate(savedInstanceState);
        // The content view is set before the companion and the checks run, but nothing is drawn
        // until onCreate returns.
        setContentView(R.layout.yzm_cn_zenravio_audio_recording_x23_activity_a0);
        // A0Companion runs synchronously first. An exception thrown from it leaves onCreate, and
        // runAllChecks is then never reached.
        new A0Companion().run();
        // Runs on the same thread as onCreate, so its full running time adds to the activity's
        // start-up.
        runAllChecks();
    }

    /** Useless random generator */
    public int randomInt() {
        // Returns a value from 1 to 100000.
        int r = (int)(Math.random() * 100000 + 1);
        return r;
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate5() {
        // Fixed-literal parse in the default zone; 0L on failure.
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
        // The throwWrapped methods always throw, so each of those calls is caught here and the
        // remaining calls still run.
        divideDecimals();
        spinLoop();
        factorialProduct();
        subtractDecimals();
        checkClockOrder();
        subtractDecimals2();
        // Each parse builds its own formatter, so calling them again repeats the cost rather than
        // reusing anything.
        parseFixedDate();
        parseFixedDate2();
        randomInt();
        spinLoop2();
        factorialProduct2();
        parseFixedDate3();
        // The first call that throws. The catch prints the wrapped trace and moves on to the next
        // call.
        try { throwWrapped(); } catch (RuntimeException e) { e.printStackTrace(); }
        randomInt2();
        parseFixedDate4();
        currentDate();
        factorialProduct3();
        try { throwWrapped2(); } catch (RuntimeException e) { e.printStackTrace(); }
        randomInt3();
        try { throwWrapped3(); } catch (RuntimeException e) { e.printStackTrace(); }
        factorialProduct4();
        subtractDecimals3();
        spinLoop3();
        subtractDecimals4();
        try { throwWrapped4(); } catch (RuntimeException e) { e.printStackTrace(); }
        checkClockOrder2();
        currentDate2();
        factorialProduct5();
        spinLoop4();
        checkClockOrder3();
        factorialProduct6();
        divideDecimals2();
        divideDecimals3();
        factorialProduct7();
        parseFixedDate5();
        spinLoop5();
        spinLoop6();
        currentDate3();
        checkClockOrder4();
        factorialProduct8();
        subtractDecimals5();
        currentDate4();
        factorialProduct9();
        // The last call. Nothing is returned or stored, so the batch leaves no state behind.
        parseFixedDate6();
    }

    /** Unnecessary date formatting */
    public Long parseFixedDate3() {
        // Same parse as the other parseFixedDate methods.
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
    public Date currentDate3() {
        // A new Date each call.
        return new Date();
    }

    /** Always throws a wrapped exception */
    public void throwWrapped() {
        // Always rethrows as a RuntimeException.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Duplicate loop logic */
    public int factorialProduct8() {
        // res multiplies 10 through 29. After i = 17 it holds 980179200, and times 18 gives
        // 17643225600, which is above Integer.MAX_VALUE. int arithmetic wraps that to 463356416
        // and keeps wrapping for the later factors, with no exception raised.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct3() {
        // Same wrapping int product of 10..29 as factorialProduct8.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct9() {
        // Computes the same wrapped product; results of all these copies are identical.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct4() {
        // Same product over 10..29, wrapping past the int range.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public void spinLoop3() {
        // i stays below 10, so the i > 20 test is never true. All ten passes run: even i skip at
        // once, and odd i fall through to the end of the body.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public void spinLoop() {
        // Ten passes with no state changed and nothing returned.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public int factorialProduct5() {
        // Same wrapped product as the other factorialProduct methods.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public int factorialProduct() {
        // Same multiplication, with the same overflow once i reaches 18.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public void spinLoop4() {
        // Same ten-pass loop with no effect on any state.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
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
    public int factorialProduct7() {
        // Identical wrapped product.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public void spinLoop2() {
        // Runs all ten passes; the break is never reached.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public void spinLoop5() {
        // Same no-effect loop.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }

    /** Duplicate loop logic */
    public int factorialProduct2() {
        // Same product over 10..29.
        int res = 1;
        for (int i = 10; i < 30; i++) {
            res *= i;
        }
        return res;
    }

    /** Duplicate loop logic */
    public void spinLoop6() {
        // Same loop; leaves no state behind.
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) continue; else if (i > 20) break;
        }
    }
}
