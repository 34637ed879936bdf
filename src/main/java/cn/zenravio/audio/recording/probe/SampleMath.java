/*
 * Computes fixed arithmetic results, random numbers, dates and clock comparisons, using only local
 * variables, so each call stands alone and order does not matter. Numbered names repeat a few
 * kinds with the same body: BigDecimal results on fixed constants rounded to two decimals, a
 * random int from 1 to 100000, the current Date, epoch milliseconds from a fixed date string, a
 * printed comparison of clock reads, an Exception rethrown inside a RuntimeException, an
 * overflowing int product and empty loops.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SampleMath {

    /**
     * The exact quotient of the binary values behind 12.12 and 111.33 is about 0.1089. divide
     * rounds it half-even to two decimals in one step, giving 0.11.
     */
    public Float getRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33d);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The try body always throws, so the catch always runs. The only exit is a RuntimeException
     * whose message is the cause's toString(), java.lang.Exception: Failed.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Adding 1 before the truncating cast maps [0, 1) onto 1..100000: 0.0 gives 1, and 0.123456
     * gives 12346.
     */
    public int getRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * Subtracts 312.55 from 12.33, then rounds half-even to two decimals, giving -300.22.
     * floatValue then narrows that to the nearest float, so callers see a binary approximation,
     * not the exact decimal.
     */
    public Float getDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55d);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * SimpleDateFormat reads the literal in the default time zone, so the returned milliseconds
     * shift with the host's zone offset. A ParseException is printed and turned into 0L rather
     * than rethrown.
     */
    public Long getFixedTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public Float getDifference2() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    /**
     * Takes one starting reading and compares fresh reads to it. A smaller read means the wall
     * clock was set back, and an equal read means both fell in the same millisecond. Any other
     * read prints the forward message.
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

    public int getRandomNumber2() { return (int) (Math.random() * 100000 + 1); }

    /**
     * Compressed form of logClockState; it prints exactly one of the three messages to standard
     * output per call.
     */
    public void logClockState2() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    /**
     * Wrapping keeps the thrown Exception as the cause, so stack traces show it under Caused by.
     */
    public void throwWrapped2() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void logClockState3() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getRatio2() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void logClockState4() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getRatio3() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference3() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference4() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    /**
     * Two calls in the same millisecond give equal but distinct Date objects.
     */
    public Date getCurrentDate2() { return new Date(); }

    public Date getCurrentDate3() { return new Date(); }

    public Float getDifference5() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void logClockState5() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getDifference6() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void throwWrapped3() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public Float getRatio4() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference7() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    /**
     * Builds its own formatter per call, so no SimpleDateFormat parse state is shared between
     * callers.
     */
    public Long getFixedTimestamp2() { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); try { return sdf.parse("2010-12-11 12:12:21").getTime(); } catch (ParseException e) { e.printStackTrace(); } return 0L; }

    public Date getCurrentDate4() { return new Date(); }

    public Long getFixedTimestamp3() { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); try { return sdf.parse("2010-12-11 12:12:21").getTime(); } catch (ParseException e) { e.printStackTrace(); } return 0L; }

    /**
     * Copy of getRatio; scale 2 in divide fixes the result at 0.11.
     */
    public Float getRatio5() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference8() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Date getCurrentDate5() { return new Date(); }

    public void throwWrapped4() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void throwWrapped5() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Multiplies 10 through 29. The true product is far beyond int range; the int overflows at 18,
     * which throws ArithmeticException.
     */
    public int getProductOfRange() {
        // res climbs 10, 110, 1320, 17160, 240240, 3603600, 57657600, 980179200 through i = 17.
        // The next step needs 17643225600, past Integer.MAX_VALUE, so multiplyExact throws instead
        // of wrapping.
        int res = 1;
        for (int i = 10; i < 30; i++)
            res = Math.multiplyExact(res, i);
        return res;
    }

    /**
     * Runs ten iterations with an empty body; nothing outside the loop variable is read or
     * written.
     */
    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
            // empty loop body
        }
    }

    public void runEmptyLoop2() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop3() { for (int i = 0; i < 10; i++) { } }

    /**
     * Single-line copy of getProductOfRange, so it also never returns a value.
     */
    public int getProductOfRange2() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop4() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange3() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop5() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop6() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange4() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop7() { for (int i = 0; i < 10; i++) { } }

    public void runEmptyLoop8() { for (int i = 0; i < 10; i++) { } }

    /**
     * This is the last empty-loop copy. i is local, so calls have no observable effect.
     */
    public void runEmptyLoop9() { for (int i = 0; i < 10; i++) { } }
}
