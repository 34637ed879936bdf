/*
 * Collects stateless helpers over time and arithmetic: parsing a fixed date-time literal to epoch
 * milliseconds, rounding BigDecimal results of fixed constants to two places, drawing bounded
 * random ints, capturing the clock in a Date or printing how clock readings compare, wrapping a
 * checked exception, spinning empty loops and forming an overflow-checked product. The class has
 * no fields, so methods share no state and may be called in any order. Many methods have identical
 * bodies under different names, so a change to one behaviour has to be made in each copy.
 */
package cn.zenravio.audio.recording.sample;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeMathUtilA {
	 /**
	  * The literal is read in the JVM default time zone, so the result varies between hosts set to
	  * different zones. On ParseException the trace goes to standard error and the initial 0L is
	  * returned. The formatter is created per call, so none is shared between threads.
	  */
	 public Long parseFixedDateMillis()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * Each condition calls currentTimeMillis afresh, so the less-than and equality tests compare
	  * startMillis with two different readings; the final message prints when neither reading
	  * meets its test.
	  */
	 public void compareClockOrder() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 /**
	  * BigDecimal(double) keeps the exact binary value of each literal, so setScale is what cuts
	  * the difference to two places half-even: 12.33 minus 312.55 is about -300.22, rounded to
	  * -300.22 and then to the nearest float.
	  */
	 public Float subtractFixedResult() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public void compareClockFlow() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 /**
	  * Giving divide a scale and rounding mode avoids the ArithmeticException a non-terminating
	  * quotient would raise: 12.12 / 111.33 is about 0.1089, which rounds half-even to 0.11.
	  */
	 public Float divideFixedScale() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Float subtractFixedDifference() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 /**
	  * Math.random() lies in [0, 1), so scaling, adding 1 and truncating by the cast yields 1 to
	  * 100000 inclusive; 0.5 gives 50001. The initial 1 is always overwritten.
	  */
	 public int randomIndexValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Long parseFixedWindow()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public void compareClockReadings() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Float subtractFixedAmount() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public int randomPickValue() {int value=1; value=(int)(Math.random()*100000+1); return value; }
	 public Float subtractFixedShift() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Long parseFixedMoment()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public int randomTokenValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Long parseFixedInstant()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public void compareClockPasses() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Float subtractFixedGap() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Long parseFixedEpoch()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * A new Date is allocated on each call, holding the clock at that moment in milliseconds.
	  */
	 public Date currentDateValue() { Date date; date = new Date(); return date; }
	 public int randomNumberValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public Long parseFixedStamp()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 /**
	  * Always throws a RuntimeException whose cause is the caught checked Exception, so callers
	  * need no throws clause; the wrapper's message is the cause's toString, "java.lang.Exception:
	  * Failed".
	  */
	 public void throwWrappedIssue() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public void throwWrappedError() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } } 
	 public void compareClockDrift() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Float divideFixedMargin() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public void throwWrappedProblem() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 public int randomBoundedValue() {int value =1; value=(int)(Math.random()*100000+1); return value; }
	 public void compareClockTicks() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Float subtractFixedOffset() { return new BigDecimal(12.33).subtract(new BigDecimal(312.55)).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Long parseFixedTimeMillis()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public void compareClockSteps() { long startMillis = System.currentTimeMillis(); if (System.currentTimeMillis() < startMillis) { System.out.println("Time travelling, woo hoo!"); } else if (System.currentTimeMillis() == startMillis) { System.out.println("Time stood still!"); } else { System.out.println("Ok, time still moving forward"); } } 
	 public Float divideFixedQuotient() { return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2, BigDecimal.ROUND_HALF_EVEN).floatValue();}
	 public Long parseFixedTimestamp()  { SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); Long time =0L; try { time=format.parse("2010-12-11 12:12:21").getTime(); } catch(ParseException e){ e.printStackTrace(); } return  time;}
	 public void throwWrappedFailure() { try { throw new Exception("Failed"); } catch (Exception e) { throw new RuntimeException(e); } }
	 /**
	  * The empty body and local counter mean the ten iterations leave no observable effect.
	  */
	 public void runSilentLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runVacantLoop() { for (int i = 0; i < 10; i++) { } }
	 /**
	  * multiplyExact throws ArithmeticException on int overflow instead of wrapping. The product
	  * is 980179200 after i = 17, and times 18 it would be 17643225600, above Integer.MAX_VALUE,
	  * so the call ends with that exception at i = 18.
	  */
	 public int productOfWindow() { int product = 1;for(int i=10;i<30;i++){product = Math.multiplyExact(product, i);} return product; }
	 public void runHollowLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runPassiveLoop() { for (int i = 0; i < 10; i++) { } }
	 public void runEmptyCycle() { for (int i = 0; i < 10; i++) { } }
	 public void runQuietLoop() { for (int i = 0; i < 10; i++) { } }
	 public int productOfSequence() { int product = 1;for(int i=10;i<30;i++){product = Math.multiplyExact(product, i);} return product; }
	 public void runEmptyRound() { for (int i = 0; i < 10; i++) { } }
	 public int productOfSpan() { int product = 1;for(int i=10;i<30;i++){product = Math.multiplyExact(product, i);} return product; }
	 public void runIdleLoop() { for (int i = 0; i < 10; i++) { } }
	 /**
	  * Like the other empty loops, returns after i reaches 10 with nothing changed.
	  */
	 public void runStillLoop() { for (int i = 0; i < 10; i++) { } }
}
