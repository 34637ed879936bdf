/*
 * Produces small values from fixed constants, the clock and a random source, using only local
 * variables, so no state is shared and calls may come in any order. The methods fall into repeated
 * kinds: two-decimal BigDecimal results returned as Float, a random int, the current Date, a fixed
 * date string parsed to epoch milliseconds, printed clock comparisons, a checked exception
 * rethrown unchecked, an overflowing int product and empty loops. Each numbered variant repeats
 * the body of its unnumbered counterpart, so a change to one kind has to be copied into every
 * variant to keep them alike.
 */
package cn.zenravio.audio.recording.probe;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockCheck {

    /**
     * new BigDecimal(double) keeps each literal's exact binary value, so the raw difference can
     * run past two decimals. setScale(2, HALF_EVEN) rounds it to -300.22; setScale without a
     * rounding mode would throw ArithmeticException instead.
     */
    public Float getDifference() {
        BigDecimal b1 = new BigDecimal(12.33);
        BigDecimal b2 = new BigDecimal(312.55d);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * The try block always throws, so the method only ends by throwing a RuntimeException whose
     * cause is the Exception with message Failed. Callers need no throws clause.
     */
    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwWrapped2() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void throwWrapped3() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void throwWrapped4() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Math.random() lies in [0, 1), so the product lies in [0, 100000) and adding 1 gives [1,
     * 100001). The cast truncates, so results run from 1 to 100000: for example, 0.999995 gives
     * 100000.5, which truncates to 100000.
     */
    public int getRandomNumber() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * 12.12 / 111.33 is about 0.1089, and divide rounds it half-even to 0.11. The scale and mode
     * are needed because divide without them throws when the exact quotient has no finite decimal
     * form.
     */
    public Float getRatio() {
        BigDecimal b1 = new BigDecimal(12.12);
        BigDecimal b2 = new BigDecimal(111.33d);
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    public Float getRatio2() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void throwWrapped5() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public int getRandomNumber2() { return (int) (Math.random() * 100000 + 1); }

    /**
     * Each comparison reads the clock afresh instead of reusing one reading. currentTimeMillis
     * follows the wall clock, so the first message needs the clock to be set back between reads.
     * The second message appears when the next read falls in the same millisecond as start.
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

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Parses a fixed literal in the JVM's default time zone, so hosts in different zones get
     * different milliseconds. The formatter is local, so its mutable parse state is never shared.
     * A ParseException yields 0L after a trace on stderr.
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

    public void logClockState2() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getDifference2() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference3() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void throwWrapped6() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void logClockState3() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public Float getDifference4() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getDifference5() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public void logClockState4() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public int getRandomNumber3() { return (int) (Math.random() * 100000 + 1); }

    public void throwWrapped7() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public Float getDifference6() { BigDecimal b1 = new BigDecimal(12.33); BigDecimal b2 = new BigDecimal(312.55d); return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Date getCurrentDate2() { return new Date(); }

    public Date getCurrentDate3() { return new Date(); }

    public Long getFixedTimestamp2() { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); try { return sdf.parse("2010-12-11 12:12:21").getTime(); } catch (ParseException e) { e.printStackTrace(); } return 0L; }

    public Date getCurrentDate4() { return new Date(); }

    public void logClockState5() { long start = System.currentTimeMillis(); if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == start) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }

    public void throwWrapped8() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Scale 2 is given inside divide, so the quotient is rounded once, straight to 0.11, with no
     * separate setScale step as in getDifference.
     */
    public Float getRatio3() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public Float getRatio4() { BigDecimal b1 = new BigDecimal(12.12); BigDecimal b2 = new BigDecimal(111.33d); return b1.divide(b2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue(); }

    public int getRandomNumber4() { return (int) (Math.random() * 100000 + 1); }

    public void throwWrapped9() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    public void throwWrapped10() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }

    /**
     * Both the parsed value and the 0L fallback are autoboxed, so the returned Long is never null.
     */
    public Long getFixedTimestamp3() { SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); try { return sdf.parse("2010-12-11 12:12:21").getTime(); } catch (ParseException e) { e.printStackTrace(); } return 0L; }

    /**
     * Product of 10 to 29 overflows int at 18, which throws ArithmeticException.
     */
    public int getProductOfRange() {
        // Trace: after i = 17, res is 980179200. Multiplying by 18 gives 17643225600, above
        // Integer.MAX_VALUE of 2147483647, so multiplyExact throws and the return is never
        // reached.
        int res = 1;
        for (int i = 10; i < 30; i++)
            res = Math.multiplyExact(res, i);
        return res;
    }

    public void runEmptyLoop() {
        for (int i = 0; i < 10; i++) {
            // empty loop body
        }
    }

    public void runEmptyLoop2() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange2() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop3() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange3() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public int getProductOfRange4() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    public void runEmptyLoop4() { for (int i = 0; i < 10; i++) { } }

    public int getProductOfRange5() { int res = 1; for (int i = 10; i < 30; i++) res = Math.multiplyExact(res, i); return res; }

    /**
     * This is the last empty-loop copy. i is local to the loop, so nothing is left behind after
     * the call.
     */
    public void runEmptyLoop5() { for (int i = 0; i < 10; i++) { } }
}
