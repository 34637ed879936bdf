/*
 * Offers the same kinds of stateless helpers: a fixed literal parsed to epoch milliseconds,
 * two-place BigDecimal results of fixed constants, random ints from 1 to 100000, fresh Date
 * objects, a clock-order check, wrapped checked exceptions, empty loops and an overflow-checked
 * product. With no fields, no method depends on another or on call order, and many share an
 * identical body under different names.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilB {
	 /**
	  * Every currentDate method allocates its own Date, so mutating a returned value does not
	  * affect later results.
	  */
	 public Date currentDateValue() { Date date; date = new Date(); return date; }
	 /**
	  * A ParseException leaves 0L, the initial value, as the result after its trace is printed;
	  * success gives the literal's milliseconds in the default time zone.
	  */
	 public Long parseFixedDateMillis()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * The cast truncates toward zero, so a draw just below 1 gives 100000 and 0.0 gives 1; the
	  * range is 1 to 100000.
	  */
	 public int randomTokenCount() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Long parseFixedEpoch()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * The exception is thrown and caught in the same block, so the method never completes
	  * normally; callers see an unchecked RuntimeException carrying "Failed" in its cause.
	  */
	 public void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public Long parseFixedTimestamp()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public Date currentDateMoment() { Date date; date = new Date(); return date; }
	 public Date currentDateSnapshot() { Date date; date = new Date(); return date; }
	 /**
	  * Subtracting 312.55 from 12.33 gives a value near -300.22 carrying the long binary tails of
	  * both doubles; setScale(2, HALF_EVEN) rounds it to -300.22 before floatValue.
	  */
	 public Float subtractFixedGap() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomCounter() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 /**
	  * The scale argument keeps the quotient at two places: about 0.1089 becomes 0.11, and
	  * floatValue returns the closest float, not exactly 0.11.
	  */
	 public Float divideFixedScale() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * Both comparisons use the one value stored in later, so exactly one branch matches the pair;
	  * the first runs only if the wall clock is set back between the two reads.
	  */
	 public void compareClockPasses() { long startMillis = System.currentTimeMillis(); long later = System.currentTimeMillis(); if (later < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (later == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public void throwWrappedError() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } } 
	 public Date currentDateInstance() { Date date; date = new Date(); return date; }
	 public Float subtractFixedAmount() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public void throwWrappedIssue() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public Date currentDateHolder() { Date date = new Date(); return date; }
	 public Float subtractFixedOffset() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomIndexCount() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 /**
	  * Same rounding as divideFixedScale, so it also returns the float nearest 0.11.
	  */
	 public Float divideFixedMargin() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public void throwWrappedProblem() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public Float divideFixedSpan() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomNumberValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Float divideFixedPortion() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomIndexValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public int randomPickValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Float divideFixedBatch() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedQuotient() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float divideFixedRatio() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float subtractFixedDifference() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float subtractFixedShift() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Long parseFixedStamp()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public int randomBoundedValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Date currentDateStamp() { Date date; date = new Date(); return date; }
	 /**
	  * Math.multiplyExact raises ArithmeticException once the running product passes
	  * Integer.MAX_VALUE; 10 through 17 multiply to 980179200, and multiplying by 18 overflows, so
	  * no call returns a value.
	  */
	 public int productOfChain() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public int productOfSpan() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 /**
	  * Ten iterations with an empty body; nothing is read or written.
	  */
	 public void runIdleLoop() { for (int i = 0; i < 10; i++) { } }
	 public int productOfBatch() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runEmptyCycle() { for (int i = 0; i < 10; i++) { } }
	 public int productOfWindow() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public int productOfRange() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public int productOfSequence() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runSilentLoop() { for (int i = 0; i < 10; i++) { } }
	 public int productOfTotal() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
	 public void runQuietLoop() { for (int i = 0; i < 10; i++) { } }
	 /**
	  * Identical to the other productOf methods, so it ends with the same ArithmeticException at i
	  * = 18.
	  */
	 public int productOfStretch() { int product = 1;for(int i=10;i<30;i++){product=Math.multiplyExact(product, i);} return product; }
}
