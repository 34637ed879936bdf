/*
 * Supplies sample values through methods that share no fields, so no result depends on an earlier
 * call. Ratios and differences come from fixed BigDecimal literals rounded to two places, and the
 * parsed-time methods read one fixed timestamp in the default time zone. Dates, random ids and
 * clock checks read the system clock or Math.random() on each call, and each clock check prints
 * one of three messages to standard output. Fail methods always throw a RuntimeException, spin
 * methods loop without effect, and product methods overflow int and throw ArithmeticException.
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
public class DummyValueProvider {

	/**
	 * Adding 1 before the cast shifts the range away from 0: the result runs from 1 up to 100000,
	 * since the scaled value stays below 100001.
	 */
	public int randomIdAlpha() {
		return (int) (Math.random() * 100000 + 1);
	}

	public int randomIdBeta() {
		return (int) (Math.random() * 100000 + 1);
	}

	/**
	 * Each call throws: the local Exception is caught at once and rethrown inside a
	 * RuntimeException, whose getCause() returns the original with the message "Failed".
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

	public void failGamma() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The first reading is kept in now, and each branch condition reads the clock again. Because
	 * currentTimeMillis has millisecond granularity, calls that run within the same millisecond
	 * print the middle message, and only a backwards clock adjustment reaches the first.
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

	/**
	 * Rounding at scale 2 is exact here: the unrounded difference is about -300.22, far from the
	 * -300.225 tie, so HALF_EVEN and any other mode give -300.22.
	 */
	public Float diffAlpha() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

	public void clockCheckDelta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public void clockCheckEpsilon() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * divide takes the scale and rounding mode explicitly, which keeps it from throwing on a
	 * quotient with no finite decimal expansion, such as 12.12 / 111.33; the result at scale 2 is
	 * 0.11.
	 */
	public Float ratioAlpha() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Long parsedTimeAlpha() {
		String dateStr = "2010-12-11 12:12:21";
		// Parsing uses the JVM default time zone, so the same literal maps to different epoch
		// milliseconds on machines with different zones.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;
		// The 0 default is what the caller gets if parse throws ParseException; the stack trace
		// goes to standard error and the method still returns normally.
		Long time = 0l;
		try {
			date = formatter.parse(dateStr);
			time = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return time;
	}

	public void failDelta() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Float ratioBeta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void failEpsilon() {
		try {
			throw new Exception("Failed");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void clockCheckZeta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	/**
	 * Each call allocates a new Date set to the current time, so two calls return distinct objects
	 * with possibly different millisecond values.
	 */
	public Date dateAlpha() {
		return new Date();
	}

	public void clockCheckEta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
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

	public int randomIdGamma() {
		return (int) (Math.random() * 100000 + 1);
	}

	public Float diffBeta() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public int randomIdDelta() {
		return (int) (Math.random() * 100000 + 1);
	}

	public Float ratioGamma() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public void clockCheckTheta() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now)
			System.out.println("Time travelling, woo hoo!");
		else if (System.currentTimeMillis() == now)
			System.out.println("Time stood still!");
		else
			System.out.println("Ok, time still moving forward");
	}

	public Date dateBeta() {
		return new Date();
	}

	public int randomIdEpsilon() {
		return (int) (Math.random() * 100000 + 1);
	}

	public Float diffGamma() {
		return new BigDecimal(12.33).subtract(new BigDecimal(312.55))
				.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Float ratioDelta() {
		return new BigDecimal(12.12).divide(new BigDecimal(111.33), 2,
				BigDecimal.ROUND_HALF_EVEN).floatValue();
	}

	public Date dateGamma() {
		return new Date();
	}

	public void clockCheckIota() {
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

	/**
	 * This multiplies 10 through 29. The int overflows at the ninth factor, 18, which throws
	 * ArithmeticException.
	 */
	public int productZeta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		// Callers never receive an int here: the ArithmeticException from multiplyExact propagates
		// out of the loop to them.
		return product;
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
	 * Ten empty iterations with no side effect; the loop variable is local and discarded.
	 */
	public void spinEpsilon() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinAlpha() {
		for (int i = 0; i < 10; i++)
			;
	}

	public void spinBeta() {
		for (int i = 0; i < 10; i++)
			;
	}

	/**
	 * With plain * the product would wrap silently, but multiplyExact turns the overflow at
	 * 980179200 * 18 into an ArithmeticException.
	 */
	public int productAlpha() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public int productBeta() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	public void spinGamma() {
		for (int i = 0; i < 10; i++)
			;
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

	public int productEpsilon() {
		int product = 1;
		for (int i = 10; i < 30; i++)
			product = Math.multiplyExact(product, i);
		return product;
	}

	/**
	 * The semicolon is the whole loop body, so the method only counts i from 0 to 9.
	 */
	public void spinDelta() {
		for (int i = 0; i < 10; i++)
			;
	}
	
}
