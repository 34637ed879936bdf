/*
 * Returns random ints, dates, parsed timestamps and rounded BigDecimal results, using only local
 * variables, so no state carries between calls and no call order is needed. Every kind appears
 * more than once under numbered names with an identical body: random ints, new Dates, a fixed date
 * string parsed to epoch milliseconds, two-decimal BigDecimal results as Float, a printed clock
 * comparison, a checked exception wrapped unchecked, an overflowing int product and empty loops.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ValueSampler {

    /**
     * Scaling by 100000 and adding 1 before the truncating cast yields 1 to 100000; for example,
     * 0.5 maps to 50001.
     */
    public int getRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Returns epoch milliseconds for the literal as read in the JVM's default time zone, so hosts
     * in different zones get different values. On a ParseException it prints the trace and returns
     * 0L.
     */
    public Long getFixedTimestamp() {
        // Created inside the method, so its mutable parse state is never shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Date getCurrentDate2() { return new Date(); }

    /**
     * The double constructors take the exact binary values of 12.33 and 312.55, so the raw
     * difference may run past two decimals. Half-even setScale(2) brings it to -300.22.
     */
    public Float getDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55d);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                .floatValue();
    }

    public Date getCurrentDate3() { return new Date(); }

    /**
     * currentTimeMillis tracks the wall clock, so the first branch fires only if the clock is set
     * back after start is read. The middle branch fires when the next read lands in the same
     * millisecond as start.
     */
    public void logClockState() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public void logClockState2() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    /**
     * The catch wraps the just-thrown checked Exception, so the only way out is an unchecked
     * RuntimeException carrying it as its cause.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 12.12 over 111.33 is about 0.1089; divide with scale 2 and HALF_EVEN gives 0.11 directly,
     * with no separate rounding step.
     */
    public Float getRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33d);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public int getRandomNumber2() { return (int) (Math.random() * 100000 + 1); }

    public Date getCurrentDate4() { return new Date(); }

    public void logClockState3() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public void throwWrapped2() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public Float getDifference2() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getRatio2() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public int getRandomNumber3() { return (int) (Math.random() * 100000 + 1); }

    /**
     * Each call allocates a new Date, so one caller mutating its instance does not affect
     * another's.
     */
    public Date getCurrentDate5() { return new Date(); }

    public int getRandomNumber4() { return (int) (Math.random() * 100000 + 1); }

    public int getRandomNumber5() { return (int) (Math.random() * 100000 + 1); }

    public void throwWrapped3() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public Date getCurrentDate6() { return new Date(); }

    public int getRandomNumber6() { return (int) (Math.random() * 100000 + 1); }

    public void logClockState4() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getRatio3() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference3() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    /**
     * Both the parsed value and 0L are autoboxed, so the returned Long is never null.
     */
    public Long getFixedTimestamp2() { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); try { return sdf.parse("2010-12-11 12:12:21").getTime(); } catch (ParseException e) { e.printStackTrace(); } return 0L; }

    public Float getRatio4() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Date getCurrentDate7() { return new Date(); }

    public Float getDifference4() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public int getRandomNumber7() { return (int) (Math.random() * 100000 + 1); }

    public void logClockState5() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Date getCurrentDate8() { return new Date(); }

    public Float getRatio5() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    /**
     * Never returns normally: res is 980179200 after i = 17, and 980179200 × 18 = 17643225600
     * exceeds Integer.MAX_VALUE, so multiplyExact throws.
     */
    public int getProductOfRange() {
        // 10 × 11 × … × 29 exceeds int range. The int overflows at 18, which throws
        // ArithmeticException.
        int res = 1;
        for (int i = 10; i < 30; i++)
            res = Math.multiplyExact(res, i);
        return res;
    }

    /**
     * Runs i from 0 to 9 and returns; the body is empty and nothing escapes the loop.
     */
    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
            // empty loop body
        }
    }

    public void runEmptyLoop2() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop3() { for (int i = 0; i < 10; i++) { } }

    /**
     * One-line copy of getProductOfRange; callers must expect ArithmeticException, since
     * multiplyExact throws rather than wraps.
     */
    public int getProductOfRange2() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop4() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange3() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public int getProductOfRange4() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop5() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop6() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop7() { for (int i = 0; i < 10; i++) { } }

    /**
     * Final empty-loop copy, with the same ten idle iterations as runEmptyLoop.
     */
    public void runEmptyLoop8() { for (int i = 0; i < 10; i++) { } }
}
