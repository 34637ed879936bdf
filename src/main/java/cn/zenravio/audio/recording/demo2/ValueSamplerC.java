/*
 * Stateless collection of sample methods, with several names per body: BigDecimal quotients and
 * differences rounded to two decimals and returned as Float, pseudo-random ints from 1 to 100000,
 * and epoch milliseconds parsed from a constant date-time string. Others return fresh Date
 * objects, print clock-order messages to standard output, always throw a wrapped exception, run
 * empty ten-pass loops or return an int product of 10 through 29. Each method builds everything it
 * needs locally, so nothing is shared between calls except the clock and the Math.random
 * generator.
 */
package cn.zenravio.audio.recording.demo2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no fields; callers may create one instance or many with identical results.
 */
public class ValueSamplerC {
	public Float divideRatio() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		// 0.1089 rounds half-even at scale 2 to 0.11. Half-even matters only on an exact tie at
		// the third place, which these operands do not produce.
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void checkClock() {
		// The first reading is saved, then each test reads the clock again. A later reading is
		// normally equal to or above now, so the first message needs the wall clock to be moved
		// back.
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public int randomSeed() {
		// Gives 1 to 100000: r = 0 gives 1, and r just below 1 still truncates to 100000.
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public void raiseFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			// Wrapping turns the checked Exception into an unchecked one, so the method compiles
			// without a throws clause. It always ends in a RuntimeException whose cause is the
			// Failed exception.
			throw new RuntimeException(ex);
		}
	}

	public Long parseEpochMillis() {
		String string = "2010-12-11 12:12:21";
		// Parsing runs in the default time zone of the JVM, so the same text maps to different
		// epoch milliseconds under different zone settings.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only a ParseException leads here; after its trace is printed, 0L becomes the result.
		return 0L;
	}

	public int randomIndex() {
		// Same formula as randomSeed, drawn independently on each call.
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public int randomCount() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public void reportClockState() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Long parseStartTime() {
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public int randomValue() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float subtractOffset() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		// Subtraction is exact in BigDecimal, giving about -300.22 plus a tiny tail from the
		// double literals. setScale(2, ROUND_HALF_EVEN) removes it, so -300.22 is returned.
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Float subtractGap() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentDate() {
		// Returns a new Date on each call, set to the current wall-clock time.
		Date curDate = new Date();
		return curDate;

	}

	public Float subtractDiff() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Long parseInstant() {
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public Date currentEpoch() {
		Date curDate = new Date();
		return curDate;

	}

	public Float subtractResidue() {
		// Same computation as subtractOffset, also -300.22.
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentTime() {
		Date curDate = new Date();
		return curDate;

	}

	public Float subtractDelta() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Long parseTimestamp() {
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public void checkClockSkew() {
		long now = System.currentTimeMillis();
		// Same clock comparison as checkClock.
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Float subtractBalance() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Long parseDateTime() {
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public Long parseMoment() {
		// Identical parse to parseEpochMillis, returning the same value while the default time
		// zone is unchanged.
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public Long parseEpochTime() {
		String string = "2010-12-11 12:12:21";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0L;
	}

	public Float subtractMargin() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentMoment() {
		Date curDate = new Date();
		return curDate;

	}

	public int randomKey() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public void reportClockSkew() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public int randomToken() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public int randomCode() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Date currentInstant() {
		Date curDate = new Date();
		return curDate;

	}

	public Date currentTimestamp() {
		Date curDate = new Date();
		return curDate;

	}

	public Float divideQuotient() {
		// Same 0.11 result as divideRatio.
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	/**
	 * Empty body: the ten iterations change nothing and return nothing.
	 */
	public void tickLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Product of the ints 10 through 29. It is 980,179,200 after 17; then × 18 overflows and keeps
	 * the low 32 bits, 463,356,416, and each later step wraps likewise.
	 */
	public int productChain() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	public int productSpan() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	public int productFactor() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	public void idleLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public int productRange() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	public void pauseLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public void waitLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public int productSequence() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	public void pollLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Same wrapped product as productChain; the value is fixed, as the loop reads no input.
	 */
	public int productTotal() {
		// 定义变量
		int i, total = 1;
		// 创建for循环
		for (i = 10; i < 30; i++) {
			// 乘法叠加
			total = total * i;
		}
		return total;

	}

	/**
	 * Another empty ten-pass loop with no effect.
	 */
	public void spinLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}
}
