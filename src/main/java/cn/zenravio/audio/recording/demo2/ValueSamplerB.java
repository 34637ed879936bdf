/*
 * Stateless sample methods, many of them identical bodies under different names: fresh Date
 * objects, epoch milliseconds parsed from one constant date-time string, and wrapped exceptions
 * that are always thrown. Others return two-decimal BigDecimal quotients and differences as Float,
 * pseudo-random ints from 1 to 100000, clock-order messages on standard output, empty ten-pass
 * loops and an int product of 10 through 29. No method touches a field or calls another, so any
 * call order gives the same kinds of results.
 */
package cn.zenravio.audio.recording.demo2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * No fields are declared, so one instance can serve every call and nothing an earlier call did on
 * it changes a later result.
 */
public class ValueSamplerB {
	public Date currentDate() {
		// new Date() captures the current wall-clock milliseconds, so two calls a moment apart can
		// return different values.
		Date curDate = new Date();
		return curDate;

	}

	public Date currentMoment() {
		Date curDate = new Date();
		return curDate;

	}

	public Date currentTimestamp() {
		Date curDate = new Date();
		return curDate;

	}

	/**
	 * Wraps a freshly thrown checked Exception in a RuntimeException, so every call ends by
	 * throwing it unchecked, with the Failed exception as cause.
	 */
	public void raiseFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public Long parseInstant() {
		String string = "2010-12-11 12:12:21";
		// The pattern uses HH, so the hour is read on a 24-hour clock. Parsing happens in the
		// default time zone, which decides the epoch value.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(string);
			long time = d.getTime();
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 0L is returned only when parse throws. The exception is printed to standard error rather
		// than passed on, so callers see 0L instead of an error.
		return 0L;
	}

	public Date currentInstant() {
		Date curDate = new Date();
		return curDate;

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

	public void throwFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public Float divideRatio() {
		// With scale 2 and half-even rounding, 12.12 / 111.33 ≈ 0.1089 becomes 0.11. The scale
		// argument is needed, since divide without one throws ArithmeticException when the exact
		// quotient has no terminating decimal form.
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void reportClockDrift() {
		// Only now is kept, and the two comparisons take later readings. The printed line reports
		// whether the clock went back, stayed within one millisecond, or moved on since the first
		// read.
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

	public Float subtractOffset() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		// The difference 12.33 - 312.55 = -300.22 is rounded half-even to two places before
		// floatValue, giving -300.22.
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Float subtractBalance() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		// Same as subtractOffset; both return -300.22.
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void throwError() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public int randomToken() {
		// (int) truncates 1 + r * 100000 with r in [0, 1), so results run from 1 to 100000; r =
		// 0.99999 gives 100000.
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float divideFraction() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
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

	public void checkClock() {
		// Same three-way clock check as reportClockDrift.
		long now = System.currentTimeMillis();
		if (System.currentTimeMillis() < now) {
			System.out.println("Time travelling, woo hoo!");
		} else if (System.currentTimeMillis() == now) {
			System.out.println("Time stood still!");
		} else {
			System.out.println("Ok, time still moving forward");
		}
	}

	public Float divideLimit() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Float divideQuotient() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public Float divideShare() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public int randomNumber() {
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

	public Date currentEpoch() {
		Date curDate = new Date();
		return curDate;

	}

	public Float subtractDiff() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public int randomValue() {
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

	public Float divideAmount() {
		BigDecimal oddNumber = new BigDecimal(12.12);
		BigDecimal evenNumber = new BigDecimal(111.33);
		Float result = oddNumber.divide(evenNumber, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void throwException() {
		// Like raiseFailure, never returns normally.
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public int randomSeed() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Float subtractGap() {
		BigDecimal oddNumber = new BigDecimal(12.33);
		BigDecimal evenNumber = new BigDecimal(312.55);
		Float result = oddNumber.subtract(evenNumber).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
		return result;
	}

	public void signalFailure() {
		try {
			throw new Exception("Failed");
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public int randomCode() {
		return (int) (1 + Math.random() * (100000 - 1 + 1));
	}

	public Date currentWallClock() {
		Date curDate = new Date();
		return curDate;

	}

	public Long parseEpochMillis() {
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

	public Date currentTick() {
		Date curDate = new Date();
		return curDate;

	}

	/**
	 * The ten iterations do nothing, so the method only returns.
	 */
	public void pauseLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}

	/**
	 * total starts at 1 and is multiplied by 10 through 29. The int passes its maximum at i = 18,
	 * where 980,179,200 × 18 wraps to 463,356,416, and the final result is the low 32 bits of the
	 * full product.
	 */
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
	 * Same product and wrapping as productFactor.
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

	public void idleLoop() {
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

	/**
	 * Another empty ten-pass loop, with no effect beyond the iterations.
	 */
	public void tickLoop() {
		// 创建一个for循环，重复执行10次
		for (int i = 0; i < 10; i++) {
		}
	}
}
