/*
 * Collects independent, stateless utility methods that each compute a fixed or time-based value.
 * They cover current dates, bounded random integers, a parsed constant timestamp, two-decimal
 * BigDecimal subtraction and division, a clock comparison printed to standard output, a fixed
 * integer product and empty loops. The class has no fields, so nothing is shared between calls and
 * no call order is required. Each method whose name ends in a digit repeats the body of the
 * same-named method without the digit and returns the same kind of result.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyHelperOne {
	
	/**
	 * A new Date is created on every call, so each caller gets its own mutable object set to the
	 * current time at millisecond resolution.
	 */
	public Date currentDate() {
		return new Date();
	}

	/**
	 * Never returns normally: every call ends in a RuntimeException.
	 */
	public void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			// Wrapping the checked Exception keeps the signature free of a throws clause; callers
			// can still reach the message "Failed" through getCause().
			throw new RuntimeException(e);
		}
	}

	/**
	 * Math.random() lies in [0, 1), so the product lies in [0, 100000). Adding 1 before the cast
	 * truncates the result to an int from 1 to 100000 inclusive; for example, 0.5 gives 50001.0,
	 * which becomes 50001.
	 */
	public int randomNumber() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	/**
	 * Returns the epoch milliseconds of a fixed date-time string. The string is read in the JVM
	 * default time zone, so the number differs between machines set to different zones.
	 */
	public Long parseTimestamp() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		// A fresh formatter per call means no SimpleDateFormat instance, which holds mutable parse
		// state, is ever shared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			// On a parse failure the stack trace goes to standard error, and the method still
			// returns the initial 0 instead of throwing.
			e.printStackTrace();
		}

		return timestamp;
	}

	public Float subtractAmounts() {
		// The double constructor keeps the exact binary value of each literal, so the raw
		// difference carries many decimal digits until it is rounded below.
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		// Rounding to scale 2 with HALF_EVEN turns 12.33 - 312.55 into -300.22, which is then
		// narrowed to the nearest float.
		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Prints one of three messages depending on how a first clock reading compares with later
	 * ones; nothing is returned.
	 */
	public void checkClockDirection() {
		long timestamp1 = System.currentTimeMillis();
		// Each condition calls currentTimeMillis again, so the two tests compare timestamp1
		// against different instants. The first branch can fire only if the wall clock moves
		// backward between reads.
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Float divideRatio() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		// Without a scale the quotient would not terminate and divide would throw
		// ArithmeticException. With scale 2 and HALF_EVEN, 12.12 / 111.33 ≈ 0.1089 rounds to 0.11.
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Same arithmetic as subtractAmounts; every numbered subtractAmounts here returns -300.22 as a
	 * float.
	 */
	public Float subtractAmounts2() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float subtractAmounts3() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float subtractAmounts4() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Behaves like parseTimestamp, including the 0 result when parsing fails.
	 */
	public Long parseTimestamp2() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timestamp;
	}

	/**
	 * Like throwFailure, it always throws a RuntimeException whose cause carries the message
	 * "Failed".
	 */
	public void throwFailure2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float subtractAmounts5() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float subtractAmounts6() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date currentDate2() {
		return new Date();
	}

	public Float subtractAmounts7() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Returns a value from 1 to 100000, drawn independently of the other random methods.
	 */
	public int randomNumber2() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public Date currentDate3() {
		return new Date();
	}

	public Float subtractAmounts8() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public int randomNumber3() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public Date currentDate4() {
		return new Date();
	}

	/**
	 * Repeats the three-way check of checkClockDirection, with a fresh clock read in each
	 * condition.
	 */
	public void checkClockDirection2() {
		long timestamp1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Long parseTimestamp3() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timestamp;
	}

	public void throwFailure3() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns 0.11, just as divideRatio does.
	 */
	public Float divideRatio2() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void checkClockDirection3() {
		long timestamp1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Long parseTimestamp4() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timestamp;
	}

	public Float subtractAmounts9() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public int randomNumber4() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public void checkClockDirection4() {
		long timestamp1 = System.currentTimeMillis();
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public int randomNumber5() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public int randomNumber6() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public void throwFailure4() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int randomNumber7() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	/**
	 * Counts i from 0 to 9 with an empty body; it produces no result and changes no state.
	 */
	public void emptyLoop() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Multiplies the integers 10 through 29 into an int; the loop stops when i reaches 30.
	 */
	public int productRange() {
		int result = 1;
		int i;
		for (i = 10; i < 30; i++) {
			// int multiplication wraps instead of failing. The product is 980179200 after i = 17,
			// and multiplying by 18 gives 17643225600, which exceeds the int range. From that step
			// on, the value kept is the low 32 bits of the true product, read as a signed int.
			result = result * i; 
		}
		return result;
	}

	public void emptyLoop2() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Same product as productRange with renamed locals, so it returns the same wrapped value.
	 */
	public int productRange2() {
		int result2 = 1;
		int i2;
		for (i2 = 10; i2 < 30; i2++) {
			result2 = result2 * i2; 
		}
		return result2;
	}

	public void emptyLoop3() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop4() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public int productRange3() {
		int result3 = 1;
		int i3;
		for (i3 = 10; i3 < 30; i3++) {
			result3 = result3 * i3; 
		}
		return result3;
	}

	public int productRange4() {
		int result4 = 1;
		int i4;
		for (i4 = 10; i4 < 30; i4++) {
			result4 = result4 * i4; 
		}
		return result4;
	}

	public int productRange5() {
		int result5 = 1;
		int i5;
		for (i5 = 10; i5 < 30; i5++) {
			result5 = result5 * i5; 
		}
		return result5;
	}

	public void emptyLoop5() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop6() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Returns the same wrapped product as productRange.
	 */
	public int productRange6() {
		int result6 = 1;
		int i6;
		for (i6 = 10; i6 < 30; i6++) {
			result6 = result6 * i6; 
		}
		return result6;
	}

}
