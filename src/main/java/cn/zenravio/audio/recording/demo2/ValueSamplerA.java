/*
 * Parameterless methods that each compute one sample value, with no shared state: pseudo-random
 * ints from 1 to 100000, the current Date, two-decimal BigDecimal quotients and differences
 * returned as Float, and epoch milliseconds parsed from a constant date-time string. Others print
 * a clock-order message, always throw a wrapped exception, run empty ten-pass loops or return an
 * int product of 10 through 29. Many methods carry the same body under different names. Calls need
 * no order, since no method reads or writes a field.
 */
package cn.zenravio.audio.recording.demo2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields or constructor, so instances are interchangeable. Results depend only on each
 * method body, the system clock and the shared Math.random generator.
 */
public class ValueSamplerA {
	/**
	 * Math.random() lies in [0, 1), so 1 + r * 100000 lies in [1, 100001), and the int cast
	 * truncates. That gives 1 to 100000 inclusive; for example, r = 0.42 gives 42001.
	 */
	public int randomToken() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float divideQuotient() {
		// The double literals hand their binary values to BigDecimal. 12.12 / 111.33 is about
		// 0.1089, which divide rounds half-even to scale 2, giving 0.11 as the Float result.
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentTimestamp() {
		// Each call builds a new Date holding the wall-clock milliseconds at that moment, so
		// callers get separate objects.
		Date curDate = new Date();
		return curDate;

	}

	public int randomValue() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float subtractBalance() {
		// 12.33 minus 312.55 is -300.22; setScale(2, ROUND_HALF_EVEN) drops the far decimal tail
		// the double literals carry, so the Float holds -300.22.
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public int randomSeed() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float subtractDiff() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Long parseTimestamp() {
		String string = "2010-12-11 12:12:21";
		// SimpleDateFormat reads the text in the JVM default time zone, so the epoch milliseconds
		// returned shift with that zone setting.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached only after parse threw and its stack trace went to standard error. The constant
		// text matches the pattern, so the normal path returns from inside the try.
		return 0L;
	}

	public void checkClock() {
		// now is a single reading, and each condition makes its own fresh reading. The first
		// message appears only if the wall clock was set back in between, the second when the
		// reads share a millisecond, and the third otherwise.
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Float divideFraction() {
		// Same inputs and rounding as divideQuotient, so it also returns 0.11.
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Float divideRatio() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentTick() {
		Date curDate = new Date();
		return curDate;

	}

	public Date currentMoment() {
		Date curDate = new Date();
		return curDate;

	}

	public Date currentDate() {
		Date curDate = new Date();
		return curDate;

	}

	public Date currentEpoch() {
		Date curDate = new Date();
		return curDate;

	}

	public Long parseEpochMillis() {
		// Same parse as parseTimestamp, with 0L again marking a failed parse.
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

	public void reportClockDrift() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Float divideShare() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public int randomKey() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public void throwFailure() {
		try {
			// The checked Exception is caught at once and rethrown inside a RuntimeException, so
			// the method never returns normally and needs no throws clause. The Failed exception
			// becomes the cause.
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public int randomIndex() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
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

	public Float subtractDelta() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public int randomCode() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float divideLimit() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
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

	public Date currentWallClock() {
		Date curDate = new Date();
		return curDate;

	}

	public void throwError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public Float subtractOffset() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void checkClockSkew() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Date currentTime() {
		Date curDate = new Date();
		return curDate;

	}

	public void checkClockDrift() {
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Float subtractGap() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Date currentInstant() {
		Date curDate = new Date();
		return curDate;

	}

	/**
	 * The loop body is empty and i stays local, so ten iterations run with no result and no state
	 * left behind.
	 */
	public void idleLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * Multiplies 10 through 29 into an int. 10 × 11 × … × 17 reaches 980,179,200, and × 18 would
	 * be 17,643,225,600, past the int maximum. Only the low 32 bits remain, 463,356,416, and later
	 * steps keep wrapping the same way.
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

	/**
	 * Same loop as productChain, returning the same wrapped constant.
	 */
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

	/**
	 * Same empty ten-pass loop as idleLoop.
	 */
	public void tickLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public void pauseLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public void spinLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	public void waitLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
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

	/**
	 * Same wrapped product of 10 through 29 as the other product methods; the value never changes,
	 * as the loop reads no input.
	 */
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
}
