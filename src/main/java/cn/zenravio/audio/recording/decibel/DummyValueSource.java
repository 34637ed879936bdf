/*
 * Returns sample values from methods that share no fields, so instances are interchangeable and
 * calls can come in any order. Fixed inputs feed BigDecimal ratios and differences rounded
 * half-even to two places, and four parsed-time methods convert one timestamp literal using the
 * default time zone. Date, random-id and clock-check methods sample the system clock or
 * Math.random() on each call. The remaining methods throw a wrapped RuntimeException, loop ten
 * times with an empty body, or multiply 10 through 29 and throw ArithmeticException on int
 * overflow.
 */
package cn.zenravio.audio.recording.decibel;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Returns fixed sample values: ratios, differences, dates, parsed timestamps,
 * random ids and loop results.
 */
public class DummyValueSource {

	public Long parsedTimeAlpha() {
		String dateStr = "2010-12-11 12:12:21";
		// The pattern's fields match the literal's layout, year-month-day then hour:minute:second
		// on a 24-hour clock, so HH rather than hh reads the hour without an AM/PM marker.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		// Initialised to 0 so the method still has a value to return when parse throws
		// ParseException.
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public Long parsedTimeBeta() {
		String dateStr = "2010-12-11 12:12:21";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	/**
	 * The try always throws, so control always enters the catch, and the caller always receives a
	 * RuntimeException wrapping the checked one.
	 */
	public void failAlpha() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The double constructor carries binary error from both literals, so the raw difference has
	 * many digits; setScale(2, HALF_EVEN) cuts it to -300.22 before floatValue.
	 */
	public Float diffAlpha() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * With scale 2 and HALF_EVEN, the quotient of about 0.108866 rounds up to 0.11, since the
	 * dropped part is above half of 0.01.
	 */
	public Float ratioAlpha() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float ratioBeta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float diffBeta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float ratioGamma() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void failBeta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void failGamma() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void failDelta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float diffGamma() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float ratioDelta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float diffDelta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void failEpsilon() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the first reading is stored; the < test and the == test each read the clock again, so
	 * "stood still" means two reads fell in the same millisecond as now.
	 */
	public void clockCheckAlpha() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * The value comes from the system clock at call time and is not stored.
	 */
	public Date dateAlpha() {
		return new Date();
	}

	public Float diffEpsilon() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void clockCheckBeta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void clockCheckGamma() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void failZeta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float ratioEpsilon() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Long parsedTimeGamma() {
		String dateStr = "2010-12-11 12:12:21";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public Float diffZeta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date dateBeta() {
		return new Date();
	}

	/**
	 * The result is truncated toward zero after adding 1, so it ranges from 1 to 100000 and is
	 * never 0.
	 */
	public int randomIdAlpha() {
		return (int) (Math.random() * 100000 + 1);
	}

	public int randomIdBeta() {
		return (int) (Math.random() * 100000 + 1);
	}

	/**
	 * Same parse as parsedTimeAlpha: a failed parse yields 0, and a successful one gives
	 * milliseconds in the default time zone.
	 */
	public Long parsedTimeDelta() {
		String dateStr = "2010-12-11 12:12:21";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public void failEta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int randomIdGamma() {
		return (int) (Math.random() * 100000 + 1);
	}

	/**
	 * No work is done besides incrementing a local counter ten times.
	 */
	public void spinEpsilon() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinZeta() {
		for (int i = 0; i < 10; i++)
			;
	}

	/**
	 * The product of 10 through 29 far exceeds the int range. After i = 17 it is 980179200, and
	 * the multiplication by 18 overflows, which throws ArithmeticException.
	 */
	public int productEta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		// Because factor 18 throws, the exception propagates and this return never runs.
		return product;
	}

	public void spinEta() {
		for (int i = 0; i < 10; i++)
			;
	}

	/**
	 * multiplyExact fails once the running product passes Integer.MAX_VALUE, 2147483647, which
	 * first happens at 980179200 * 18 = 17643225600.
	 */
	public int productTheta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productIota() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productKappa() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productLambda() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public void spinTheta() {
		for (int i = 0; i < 10; i++)
			;
	}

	public int productMu() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public void spinIota() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinKappa() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinLambda() {
		for (int i = 0; i < 10; i++)
			;
	}

	public int productNu() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	/**
	 * The loop bound of 30 is never reached: the ArithmeticException at i = 18 ends the method
	 * first.
	 */
	public int productXi() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	/**
	 * The for statement ends at the semicolon, so nothing depends on i and the method has no
	 * effect.
	 */
	public void spinMu() {
		for (int i = 0; i < 10; i++)
			;
	}
	
}
