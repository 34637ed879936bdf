/*
 * Produces sample values from methods that share no fields, so they can be called in any order on
 * any instance. Ratio and difference methods do BigDecimal arithmetic, round half-even to two
 * places and return a Float, while date methods return the current time and parsed-time methods
 * turn a fixed timestamp literal into epoch milliseconds. The other methods return random ids from
 * 1 to 100000, throw a wrapped RuntimeException, print a clock comparison, run an empty loop, or
 * multiply 10 through 29 until Math.multiplyExact throws.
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
public class DummyValueGenerator {

	/**
	 * The double constructor keeps each literal's exact binary value, so 12.12 / 111.33 is about
	 * 0.10887 before rounding; scale 2 with HALF_EVEN turns that into 0.11, and floatValue gives
	 * the nearest float, 0.11f.
	 */
	public Float ratioAlpha() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	/**
	 * Math.random() lies in [0, 1), so the scaled sum lies in [1, 100001), and the int cast
	 * truncates it to a value from 1 to 100000 inclusive.
	 */
	public int randomIdAlpha() {
		return (int) (Math.random() * 100000 + 1);
	}

	public Float ratioBeta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date dateAlpha() {
		return new Date();
	}

	public Date dateBeta() {
		return new Date();
	}

	public Date dateGamma() {
		return new Date();
	}

	public Float ratioGamma() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public int randomIdBeta() {
		return (int) (Math.random() * 100000 + 1);
	}

	public Date dateDelta() {
		return new Date();
	}

	public Date dateEpsilon() {
		return new Date();
	}

	public int randomIdGamma() {
		return (int) (Math.random() * 100000 + 1);
	}

	/**
	 * The checked Exception never leaves the method: the catch wraps it as the cause of a
	 * RuntimeException, so each call ends by throwing that unchecked exception and callers need no
	 * throws clause.
	 */
	public void failAlpha() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void failBeta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Long parsedTimeAlpha() {
		String dateStr = "2010-12-11 12:12:21";
		// The formatter is created on each call, so no SimpleDateFormat state is shared between
		// calls; it reads the literal in the JVM default time zone, so the returned milliseconds
		// change with that zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		// Stays 0 when parse throws ParseException, which is printed and not rethrown, so callers
		// cannot tell a failure from the epoch itself.
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public Date dateZeta() {
		return new Date();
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
	 * 12.33 - 312.55 is -300.22 plus a tiny error carried over from the double constructor;
	 * setScale(2) with HALF_EVEN drops it, giving -300.22 before the conversion to float.
	 */
	public Float diffAlpha() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float diffBeta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void failGamma() {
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

	/**
	 * Each test takes a fresh clock reading, so the two comparisons use different samples; a
	 * backwards step of the wall clock prints the first message, a read in the same millisecond
	 * prints the second, and anything else prints the third.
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

	public void clockCheckBeta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Date dateEta() {
		return new Date();
	}

	public int randomIdDelta() {
		return (int) (Math.random() * 100000 + 1);
	}

	public void failDelta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Date dateTheta() {
		return new Date();
	}

	public Float diffDelta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date dateIota() {
		return new Date();
	}

	public Float diffEpsilon() {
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

	public Float ratioDelta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date dateKappa() {
		return new Date();
	}

	public Float ratioEpsilon() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void failZeta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public int randomIdEpsilon() {
		return (int) (Math.random() * 100000 + 1);
	}

	public int randomIdZeta() {
		return (int) (Math.random() * 100000 + 1);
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

	/**
	 * The loop body is empty, so the ten iterations change no state and nothing is returned.
	 */
	public void spinAlpha() {
		for (int i = 0; i < 10; i++)
			;
	}

	public int productAlpha() {
		int product = 1;
		// After i = 17 the product is 980179200, and the factor 18 carries it past
		// Integer.MAX_VALUE, which throws ArithmeticException.
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public void spinBeta() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinGamma() {
		for (int i = 0; i < 10; i++)
			;
	}

	/**
	 * multiplyExact throws on int overflow instead of wrapping, so this loop also fails at the
	 * factor 18 and no product is returned.
	 */
	public int productBeta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productGamma() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productDelta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public void spinDelta() {
		for (int i = 0; i < 10; i++)
			;
	}

	public int productEpsilon() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}
	
}
