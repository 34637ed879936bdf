/*
 * Provides stateless helpers: the current Date, two-place BigDecimal results of fixed constants,
 * random ints from 1 to 100000, printed clock-order checks, a wrapped checked exception, a fixed
 * literal parsed to epoch milliseconds, empty loops and an overflow-checked product. Without
 * fields, calls share nothing and can run in any order, and many method bodies are exact
 * duplicates.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilC {
	 /**
	  * Returns a newly allocated Date set to the current time in milliseconds; no instance is
	  * reused between calls.
	  */
	 public Date currentDateValue() { Date date; date = new Date(); return date; }
	 /**
	  * Passing scale 2 with HALF_EVEN makes divide round instead of throw on a non-terminating
	  * quotient: 12.12 / 111.33 is roughly 0.1089, so 0.11 is returned as a float.
	  */
	 public Float divideFixedSplit() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * The clock is read twice. If the wall clock is moved back between reads the first
	  * branch runs, and equal readings in one millisecond select the second.
	  */
	 public void compareClockSteps() { long startMillis = System.currentTimeMillis(); long later = System.currentTimeMillis(); if (later < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (later == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Date currentDateSnapshot() { Date date; date = new Date(); return date; }
	 /**
	  * new BigDecimal(12.33) and new BigDecimal(312.55) carry the exact double values, not the
	  * decimal literals, so rounding to scale 2 is needed to land on -300.22; floatValue then
	  * gives the float nearest that.
	  */
	 public Float subtractFixedResult() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * Returns 1 through 100000: Math.random() times 100000 is below 100000, plus 1, truncated by
	  * the cast; 0.25 yields 25001.
	  */
	 public int randomCounter() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Float subtractFixedDifference() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedQuotient() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * Reads the clock into startMillis and later once each, then prints one message chosen by how
	  * later compares with startMillis.
	  */
	 public void compareClockFlow() { long startMillis = System.currentTimeMillis(); long later = System.currentTimeMillis(); if (later < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (later == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Date currentDateHolder() { Date date; date = new Date(); return date; }
	 public Date currentDateInstance() { Date date; date = new Date(); return date; }
	 public Float divideFixedBatch() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Date currentDateStamp() { Date date; date = new Date(); return date; }
	 public Float divideFixedScale() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Date currentDateMoment() { Date date; date = new Date(); return date; }
	 public void compareClockDrift() { long startMillis = System.currentTimeMillis(); long later = System.currentTimeMillis(); if (later < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (later == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public int randomIndexValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Float subtractFixedShift() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomTokenValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Float divideFixedPortion() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedMargin() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float subtractFixedAmount() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedRatio() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedSpan() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float subtractFixedOffset() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomNumberValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 /**
	  * Never returns normally: the thrown Exception is wrapped as the cause of a RuntimeException,
	  * whose own message becomes "java.lang.Exception: Failed".
	  */
	 public void throwWrappedProblem() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public Date currentDateShadow() { Date date; date = new Date(); return date; }
	 public Float divideFixedGap() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * Parses with a formatter built per call in the default time zone; if parsing fails, the
	  * stack trace is printed and 0L is returned.
	  */
	 public Long parseFixedEpoch()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * The loop counts i from 0 to 9 with an empty body and leaves no state behind.
	  */
	 public void runPassiveLoop() { for (int i = 0; i < 10; i++) { } }
	 /**
	  * multiplyExact stops the product from wrapping: after i = 17 it is 980179200, and times 18
	  * it exceeds Integer.MAX_VALUE, so an ArithmeticException ends every call.
	  */
	 public int productOfChain() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runSilentLoop() { for (int i = 0; i < 10; i++) { } }
	 public int productOfSequence() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runEmptyRound() { for (int i = 0; i < 10; i++) { } }
	 public void runEmptySpin() { for (int i = 0; i < 10; i++) { } }
	 public void runQuietLoop() { for (int i = 0; i < 10; i++) { } }
	 public int productOfRange() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runVacantLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runIdleLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runEmptyCycle() { for (int i = 0; i < 10; i++) { } }
	 public void runNullLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runHollowLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runBlankLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runStillLoop() { for (int i = 0; i < 10; i++) { } }
	 /**
	  * Same loop as productOfChain, so it throws the same ArithmeticException when i reaches 18.
	  */
	 public int productOfSpan() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
}
