/*
 * Gathers stateless methods that return fixed or current values, with no fields and no dependence
 * on call order. The values are a constant date-time string parsed to epoch milliseconds,
 * two-place BigDecimal arithmetic narrowed to Float, random ints, new Date objects, a clock check
 * that prints a message, an overflowing int product and loops with empty bodies. Methods named
 * with a trailing number run the same body as the base-named method, so they can be swapped for
 * one another without changing results.
 */
package cn.zenravio.audio.recording.sample2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DummyHelperThree {
	
	/**
	 * Parses a fixed "yyyy-MM-dd HH:mm:ss" string and returns its epoch milliseconds as a boxed
	 * Long. The result depends on the default time zone of the running JVM.
	 */
	public Long parseTimestamp() {
		Long timestamp = 0l;

		String sDate = "2010-12-11 12:12:21";
		// The pattern letters HH read a 24-hour clock, so "12:12:21" is taken as just past noon.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			timestamp = sdf.parse(sDate).getTime();
		} catch (ParseException e) {
			// A ParseException is printed to standard error and swallowed, leaving the returned
			// value at 0.
			e.printStackTrace();
		}

		return timestamp;
	}

	/**
	 * Every call throws: the checked Exception is caught at once and rethrown wrapped in an
	 * unchecked RuntimeException.
	 */
	public void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float subtractAmounts() {
		// Each operand holds the binary value of its double literal rather than the decimal text;
		// only the setScale call below brings the result back to two places.
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		// The exact difference lies within a rounding step of -300.22, so the HALF_EVEN rounding
		// yields -300.22 before floatValue narrows it.
		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Identical to parseTimestamp; it returns 0 if parsing fails.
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
	 * Every numbered currentDate variant likewise returns a new Date stamped with the time of that
	 * call.
	 */
	public Date currentDate() {
		return new Date();
	}

	public Date currentDate2() {
		return new Date();
	}

	public Date currentDate3() {
		return new Date();
	}

	public Date currentDate4() {
		return new Date();
	}

	public Date currentDate5() {
		return new Date();
	}

	/**
	 * Throws the same wrapped "Failed" exception as throwFailure.
	 */
	public void throwFailure2() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Date currentDate6() {
		return new Date();
	}

	/**
	 * Divides 12.12 by 111.33 at scale 2 with HALF_EVEN, giving 0.11. The explicit scale keeps
	 * divide from throwing on the non-terminating quotient.
	 */
	public Float divideRatio() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * All numbered parseTimestamp methods here give the same epoch value as parseTimestamp, or 0
	 * on a parse failure.
	 */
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

	public Float divideRatio2() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void throwFailure3() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The cast truncates toward zero, so the range is 1 to 100000. For example, Math.random() =
	 * 0.99999 gives 99999.0 + 1.0 = 100000.0, hence 100000.
	 */
	public int randomNumber() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	/**
	 * Compares one clock reading against later readings and prints the outcome.
	 */
	public void checkClockDirection() {
		long timestamp1 = System.currentTimeMillis();
		// The comparisons take separate currentTimeMillis readings, so "less than" needs the wall
		// clock to step back, and equality needs both reads to fall in the same millisecond.
		if (System.currentTimeMillis() < timestamp1)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == timestamp1)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * Same quotient and rounding as divideRatio, returning 0.11.
	 */
	public Float divideRatio3() {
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

	public Float divideRatio4() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float divideRatio5() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Same as subtractAmounts: it returns -300.22 narrowed to float.
	 */
	public Float subtractAmounts2() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float divideRatio6() {
		BigDecimal a = new BigDecimal(12.12);
		BigDecimal b = new BigDecimal(111.33);
		
		return a.divide(b, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void throwFailure4() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	public Float subtractAmounts3() {
		BigDecimal a = new BigDecimal(12.33);
		BigDecimal b = new BigDecimal(312.55);

		return a.subtract(b).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Independent draw from 1 to 100000, as in randomNumber.
	 */
	public int randomNumber2() {
		return (int) (Math.random() * 100000.0 + 1.0);
	}

	public Long parseTimestamp7() {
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

	public Long parseTimestamp8() {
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

	public Long parseTimestamp9() {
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

	public Long parseTimestamp10() {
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

	public Long parseTimestamp11() {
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
	 * Same three-way clock check as checkClockDirection.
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

	public Long parseTimestamp12() {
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
	 * Multiplies 10 × 11 × … × 29 into an int, starting from 1 so the first step gives 10.
	 */
	public int productRange() {
		int result = 1;
		int i;
		for (i = 10; i < 30; i++) {
			// Once i reaches 18, the running product (17643225600 in exact terms) no longer fits
			// in an int. Java wraps the result silently, so the return value keeps only the low 32
			// bits.
			result = result * i; 
		}
		return result;
	}

	/**
	 * Same wrapped product as productRange, with renamed locals.
	 */
	public int productRange2() {
		int result2 = 1;
		int i2;
		for (i2 = 10; i2 < 30; i2++) {
			result2 = result2 * i2; 
		}
		return result2;
	}

	/**
	 * Runs ten empty iterations and returns nothing.
	 */
	public void emptyLoop() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop2() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	/**
	 * Returns the same wrapped product as productRange.
	 */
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

	public void emptyLoop3() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

	public void emptyLoop4() {
		
		for (int i = 0; i < 10; i++) {
		}
	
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
	 * Last of the empty loops; like the others, it has no effect beyond the ten iterations.
	 */
	public void emptyLoop7() {
		
		for (int i = 0; i < 10; i++) {
		}
	
	}

}
