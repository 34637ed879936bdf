/*
 * Provides stateless methods that each yield a constant or time-dependent value, with no fields
 * and therefore no shared state or required call order. The values are random ints in a fixed
 * range, new Date instances, a constant date-time string parsed to epoch milliseconds, BigDecimal
 * subtraction and division rounded to two places, a printed clock comparison, an int product that
 * overflows, and loops that do nothing. Each variant with a numeric suffix has the same body as
 * its unsuffixed namesake.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyHelperTwo {
	
	/**
	 * Scales Math.random() to [0, 100000), shifts it by 1 and truncates, so results run from 1 to
	 * 100000. A draw of 0.25 gives 25001.
	 */
	public int randomNumber() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	/**
	 * Allocates a fresh Date each time, so callers never share one instance.
	 */
	public Date currentDate() {
		return new Date();
	}

	/**
	 * No call returns normally.
	 */
	public void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			// The original Exception becomes the cause of the unchecked RuntimeException that
			// leaves the method.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Yields the epoch milliseconds of the constant string, interpreted in the JVM default time
	 * zone.
	 */
	public Long parseTimestamp() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		// The formatter is local, so concurrent calls never touch the same SimpleDateFormat.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			// Failure is reported only on standard error; the caller receives 0 and cannot tell it
			// from a real result.
			e.printStackTrace();
		}

		return timestamp;
	}

	/**
	 * Prints whether the clock appeared to go back, stay still, or move forward between readings.
	 */
	public void checkClockDirection() {
		long timestamp1 = System.currentTimeMillis();
		// A new reading is taken in each condition rather than a single one being stored. A
		// backward result needs the wall clock to be reset between the calls.
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Float subtractAmounts() {
		// The operands come from double literals, so each holds the nearest binary fraction rather
		// than the exact decimal.
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		// setScale(2, HALF_EVEN) rounds the long binary-derived difference to -300.22, and
		// floatValue returns the nearest float.
		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Divides 12.12 by 111.33.
	 */
	public Float divideRatio() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		// Scale 2 with HALF_EVEN makes the non-terminating quotient 0.1088… round up to 0.11.
		// Dropping the scale would make divide throw ArithmeticException.
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void throwFailure2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Separate draw from 1 to 100000, as in randomNumber.
	 */
	public int randomNumber2() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public Float divideRatio2() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Returns a new Date for the current instant, like currentDate.
	 */
	public Date currentDate2() {
		return new Date();
	}

	public Date currentDate3() {
		return new Date();
	}

	public Float subtractAmounts2() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date currentDate4() {
		return new Date();
	}

	/**
	 * Same parse as parseTimestamp, with 0 returned on failure.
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

	public Float divideRatio3() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date currentDate5() {
		return new Date();
	}

	public int randomNumber3() {
		return (int) (Math.random() * 100000.0 + 1.0);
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

	/**
	 * Throws the wrapped "Failed" exception, as throwFailure does.
	 */
	public void throwFailure3() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	public Float divideRatio4() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Long parseTimestamp5() {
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

	public Long parseTimestamp6() {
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

	public Float divideRatio5() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float divideRatio6() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Returns -300.22 as a float, as subtractAmounts does.
	 */
	public Float subtractAmounts3() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void throwFailure4() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float subtractAmounts4() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Same three-way check as checkClockDirection, with separate reads per condition.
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

	public int randomNumber4() {
		return (int) (Math.random() * 100000.0 + 1.0);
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

	/**
	 * Returns 0.11, matching divideRatio.
	 */
	public Float divideRatio7() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Starts at 1 and multiplies in 10 through 29; the loop stops once i reaches 30.
	 */
	public int productRange() {
		int result = 1;
		int i;
		for (i = 10; i < 30; i++) {
			// int overflow wraps silently. After i = 17 the product is 980179200, and times 18 it
			// would be 17643225600, past the int maximum of 2147483647. From there the result is
			// the true product truncated to 32 bits.
			result = result * i; 
		}
		return result;
	}

	/**
	 * Ten iterations with an empty body; there is no result and no side effect.
	 */
	public void emptyLoop() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Same wrapped product as productRange.
	 */
	public int productRange2() {
		int result2 = 1;
		int i2;
		for (i2 = 10; i2 < 30; i2++) {
			result2 = result2 * i2; 
		}
		return result2;
	}

	public int productRange3() {
		int result3 = 1;
		int i3;
		for (i3 = 10; i3 < 30; i3++) {
			result3 = result3 * i3; 
		}
		return result3;
	}

	public void emptyLoop2() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop3() {
		
		for (int i = 0; i < 10; i++) {
		}
	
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

	public void emptyLoop4() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop5() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public int productRange6() {
		int result6 = 1;
		int i6;
		for (i6 = 10; i6 < 30; i6++) {
			result6 = result6 * i6; 
		}
		return result6;
	}

	public void emptyLoop6() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Like every emptyLoop here, it only advances a local counter to 10.
	 */
	public void emptyLoop7() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

}
