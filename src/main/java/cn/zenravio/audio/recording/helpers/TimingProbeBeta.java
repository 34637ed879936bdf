/*
 * Holds independent public methods with no fields, so no state is shared and call order does not
 * matter. The ratio and difference methods build BigDecimal values from double literals and round
 * to two places before returning a Float. The parsedEpoch methods read one fixed date-time literal
 * in the default time zone. The clockDirection methods compare repeated System.currentTimeMillis
 * reads and print a message. The randomNumber and currentDate methods sample randomness or the
 * clock, the product methods multiply until overflow throws, the failure methods wrap and rethrow
 * an exception, and the idle methods loop ten times doing nothing.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeBeta {

    /**
     * The checked Exception is thrown and caught inside the same try, then rethrown as a
     * RuntimeException cause, so callers get an unchecked exception with the message chain intact.
     */
    public void failureOne() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    public Float ratioOne() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // 12.12 / 111.33 is about 0.10887, which rounds half-even at scale 2 to 0.11. The result
        // narrows to 0.11f.
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * The first clock read becomes startTime, and each branch test reads the clock again, so the
     * outcome depends on when each call lands.
     */
    public void clockDirectionOne() {
        long startTime = System.currentTimeMillis();
        // The wall clock can move backward only if the system time is adjusted, which is the one
        // way this first test prints.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            // This message needs the second read to equal startTime; a later third read would skip
            // it and fall to the last branch.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * It performs the same division as ratioOne and returns 0.11f.
     */
    public Float ratioTwo() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    public void clockDirectionTwo() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * It throws a RuntimeException wrapping an Exception with the message "Failed", as failureOne
     * does.
     */
    public void failureTwo() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    public Float differenceOne() {

        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // Subtraction of the two binary-derived values gives about −300.22 with a long fraction
        // tail. Half-even rounding at scale 2 leaves −300.22, returned as −300.22f.
        BigDecimal result = minuend.subtract(subtrahend).setScale(2,
            BigDecimal.
                ROUND_HALF_EVEN);

        return result.floatValue();
    }

    public void failureThree() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * Each call builds a new Date stamped with the current time in milliseconds.
     */
    public Date currentDateOne() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public Float ratioThree() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * The literal matches the "yyyy-MM-dd HH:mm:ss" pattern field for field, and the missing zone
     * means the JVM default time zone decides the epoch.
     */
    public Long parsedEpochOne() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            // On a parse failure the trace is printed and the initial 0 is returned, boxed into a
            // Long.
            e.printStackTrace();
        }

        return epoch;
    }

    /**
     * Scaling Math.random() by 100000 and adding 1 gives [1, 100001), and truncation keeps 1
     * through 100000.
     */
    public int randomNumberFive() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    public Date currentDateTwo() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public Float ratioFour() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It runs an empty loop for i from 0 to 9 with no side effect.
     */
    public void idleFive() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It makes the same three-way clock comparison as clockDirectionOne.
     */
    public void clockDirectionThree() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleSix() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleSeven() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It returns a fresh Date of the current time.
     */
    public Date currentDateThree() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public Date currentDateFour() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * Multiplies 10 through 29 as int, which throws ArithmeticException once the product passes
     * Integer.MAX_VALUE.
     */
    public int productThree() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            // The product first overflows at i = 18 (980179200 × 18 = 17643225600), which throws
            // ArithmeticException.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * It uses the same operands and rounding as ratioOne and returns 0.11f.
     */
    public Float ratioFive() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It returns an int from 1 to 100000, for example 50001 for a draw of 0.5.
     */
    public int randomNumberTwo() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    public void idleEight() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * Starting from 1, the product reaches 3603600 after i = 15, so the overflow-checked multiply
     * throws before i reaches 30.
     */
    public int productFour() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * The double constructor carries the exact binary value of each literal, and only the scale-2
     * rounding brings the quotient to 0.11.
     */
    public Float ratioSix() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    public Float ratioSeven() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It prints one of three messages depending on up to three clock reads.
     */
    public void clockDirectionFour() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * It returns 0.11f from the rounded BigDecimal division.
     */
    public Float ratioEight() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    public void idleNine() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleTen() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It returns a new Date of the current time.
     */
    public Date currentDateFive() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public void idleEleven() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * A fresh SimpleDateFormat per call keeps parsing free of any shared formatter state.
     */
    public Long parsedEpochTwo() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return epoch;
    }

    /**
     * The result differs between machines by their default zone offsets, 3600000 ms per hour.
     */
    public Long parsedEpochThree() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return epoch;
    }

    /**
     * Every call ends with RuntimeException whose cause has the message "Failed".
     */
    public void failureFour() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * It makes the same fixed-literal parse as parsedEpochOne and returns 0 only if parsing
     * throws.
     */
    public Long parsedEpochFour() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return epoch;
    }

    /**
     * It makes the same clock comparison as clockDirectionOne.
     */
    public void clockDirectionFive() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * It returns 0.11f from the same division and rounding as ratioOne.
     */
    public Float ratioNine() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * Math.multiplyExact throws on int overflow, so this loop stops with ArithmeticException at i
     * = 18 instead of wrapping.
     */
    public int productFive() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * The loop body is empty, so the method only counts to ten and returns.
     */
    public void idleOne() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleTwo() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It uses the same loop as productThree, so the multiply by 18 throws before any value is
     * returned.
     */
    public int productOne() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * The running product goes 10, 110, 1320 and so on, and then fails the exact multiply when i
     * is 18.
     */
    public int productTwo() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    public void idleThree() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It runs ten empty iterations, as idleOne does.
     */
    public void idleFour() {

        for (int i = 0; i < 10; i++) {
        }

    }



}
