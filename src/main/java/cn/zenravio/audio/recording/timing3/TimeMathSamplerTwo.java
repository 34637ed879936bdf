/*
 * Holds stateless utility methods that compute results from constants or the system clock. These
 * cover fixed-literal epoch milliseconds, random ints from 1 to 100000, current Date objects, and
 * two-decimal BigDecimal arithmetic returned as Float. Others rethrow a checked exception
 * unchecked, print a clock comparison to standard output and compute an int product checked for
 * overflow. With no fields, calls share no state and need no order. Several methods occur many
 * times under suffixed names with identical bodies, so each copy must be kept in step by hand.
 */
package cn.zenravio.audio.recording.timing3;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathSamplerTwo {
    

                /**
                 * Yields −300.22f: the exact difference of the two binary doubles is rounded to
                 * two places with HALF_EVEN, then narrowed to float.
                 */
                public Float subtractDifference() {
                    // The double constructor brings in the binary expansion of 12.33, not the
                    // decimal 12.33 exactly.
                    BigDecimal bdNum = new BigDecimal(12.33);
                    BigDecimal bdOther = new BigDecimal(312.55);
                    return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                }
                

public Float subtractDifferenceB() {
                    BigDecimal bdNum = new BigDecimal(12.33);
                    BigDecimal bdOther = new BigDecimal(312.55);
                    return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                }
                

/**
 * Returns the literal's instant in epoch milliseconds, read in the default time zone. A
 * ParseException is printed and the method returns 0.
 */
public Long parseFixedTimeMillis() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        long longTime = 0;
        try {
            date = sdf.parse("2010-12-11 12:12:21");
            // getTime gives milliseconds since the epoch in UTC, whatever zone the parse used.
            longTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }


/**
 * Output lies in 1..100000 inclusive; for example, a draw of 0.99999 gives 99999.0 + 1 = 100000.0,
 * cast to 100000.
 */
public int randomIntOne() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

                public Float subtractDifferenceC() {
                    BigDecimal bdNum = new BigDecimal(12.33);
                    BigDecimal bdOther = new BigDecimal(312.55);
                    return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                }
                
  
/**
 * The try block only throws. The catch converts the checked Exception to an unchecked one so no
 * throws clause is needed, keeping the cause for getCause().
 */
public void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

                public Float subtractDifferenceD() {
                    BigDecimal bdNum = new BigDecimal(12.33);
                    BigDecimal bdOther = new BigDecimal(312.55);
                    return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                }
                

public void idleLoopOne() {
        for (int i=0; i<10; i++) {

        }
    }


/**
 * New Date per call, holding the current time in milliseconds.
 */
public Date currentDate() {
        return new Date();
    }

 
public void idleLoopTwo() {
        for (int i=0; i<10; i++) {

        }
    }


public int randomIntTwo() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

                public Float subtractDifferenceE() {
                    BigDecimal bdNum = new BigDecimal(12.33);
                    BigDecimal bdOther = new BigDecimal(312.55);
                    return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                }
                
 
public Date currentDateTime() {
        return new Date();
    }

 
public int randomIntThree() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

 
/**
 * Factors run from 10 to 29. multiplyExact throws ArithmeticException when the running product
 * passes the int range, which happens at i = 18 (980179200 × 18 = 17643225600).
 */
public int productOfRangeC() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public Float divideRatio() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        // 12.12 / 111.33 ≈ 0.10887 becomes 0.11 at scale 2 under HALF_EVEN; the float result is
        // 0.11f.
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }
    

public Date currentTimestamp() {
        return new Date();
    }


public void throwWrappedFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public int productOfRangeD() {
            int result = 1;
            for (int i = 10; i < 30; i++) {
                // Each call repeats the whole loop from 1, so the exception comes at the same step
                // every time.
                result = Math.multiplyExact(result, i);
            }
            return result;
        }
        
 
public Date currentDateValue() {
        return new Date();
    }

 
public void idleLoopThree() {
        for (int i=0; i<10; i++) {

        }
    }
    

public void throwWrappedFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

                /**
                 * Same as parseFixedTimeMillis; the hard-coded literal makes the return value
                 * depend only on the default time zone.
                 */
                public Long parseFixedTimeMillisB() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    long longTime = 0;
                    try {
                        // Each call constructs its own formatter above, so parse works on state no
                        // other call holds.
                        date = sdf.parse("2010-12-11 12:12:21");
                        longTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return longTime;
                }
                
    
public int productOfRangeE() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // After i = 16 the product is 57657600; two more steps push it past 2147483647.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
    

public void idleLoopFour() {
        for (int i=0; i<10; i++) {

        }
    }

                public Long parseFixedTimeMillisC() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    long longTime = 0;
                    try {
                        date = sdf.parse("2010-12-11 12:12:21");
                        longTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return longTime;
                }
                

                public Long parseFixedTimeMillisD() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    long longTime = 0;
                    try {
                        date = sdf.parse("2010-12-11 12:12:21");
                        longTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return longTime;
                }
                

public void idleLoopFive() {
        for (int i=0; i<10; i++) {

        }
    }


public int randomIntFour() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

 
public void throwWrappedFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping keeps the original Exception reachable through getCause() on the thrown
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

 
public Float divideRatioB() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        // Same operands, scale and rounding as divideRatio, so the same 0.11f.
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

 
public Float divideRatioC() {
        BigDecimal bdNum = new BigDecimal(12.12);
        BigDecimal bdOther = new BigDecimal(111.33);
        return bdNum.divide(bdOther, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    public int productOfRangeF() {
            int result = 1;
            for (int i = 10; i < 30; i++) {
                result = Math.multiplyExact(result, i);
            }
            return result;
        }
        
 
public Date currentDateTimeB() {
        return new Date();
    }
    

public int randomIntFive() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }


    public int productOfRangeG() {
            int result = 1;
            for (int i = 10; i < 30; i++) {
                // The ArithmeticException from multiplyExact passes up unchanged; nothing here
                // catches it.
                result = Math.multiplyExact(result, i);
            }
            return result;
        }
        

public void idleLoopSix() {
        for (int i=0; i<10; i++) {

        }
    }
                

                public Long parseFixedTimeMillisE() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    long longTime = 0;
                    try {
                        date = sdf.parse("2010-12-11 12:12:21");
                        longTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return longTime;
                }
                

                public Long parseFixedTimeMillisF() {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = null;
                    long longTime = 0;
                    try {
                        date = sdf.parse("2010-12-11 12:12:21");
                        longTime = date.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return longTime;
                }
                

                    /**
                     * The same −300.22f as subtractDifference; the indentation differs but the
                     * body is identical.
                     */
                    public Float subtractDifferenceF() {
                        BigDecimal bdNum = new BigDecimal(12.33);
                        BigDecimal bdOther = new BigDecimal(312.55);
                        return bdNum.subtract(bdOther).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
                    }
                    

    /**
     * Takes one stored reading, then up to two fresh ones; the printed line depends on whether the
     * clock moved between them.
     */
    public void checkClockProgress() {
            long startTime = System.currentTimeMillis();
            // The wall clock can be adjusted backwards, so a later reading may be smaller than
            // startTime.
            if (System.currentTimeMillis() < startTime) {
                System.out.println("Time travelling, woo hoo!");
            } else if (System.currentTimeMillis() == startTime) {
                System.out.println("Time stood still!");
            } else {
                System.out.println("Ok, time still moving forward");
            }
    }
    
    
 
public void throwWrappedFailureE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

 
public int randomIntSix() {
        return (int) (Math.random() * 100000.0 + 1.0);
    }

 
public int randomIntSeven() {
        // The cast truncates rather than rounds: a draw of 0.543219 gives 54321.9 + 1 = 54322.9,
        // which becomes 54322.
        return (int) (Math.random() * 100000.0 + 1.0);
    }


/**
 * The loop runs from 10 up to 29, since 30 is excluded, starting from 1. The product overflows int
 * at 18, which throws ArithmeticException.
 */
public int productOfRange() {
        // Starting value 1, so the product is 10 after the first step.
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // The check runs on every step; factors 10 through 17 multiply to 980179200, still
            // inside int.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }


public int productOfRangeB() {
        int result = 1;
        for (int i = 10; i < 30; i++) {
            // Same result as productOfRange: the loop stops by exception at i = 18 rather than
            // finishing.
            result = Math.multiplyExact(result, i);
        }
        return result;
    }
        
}
