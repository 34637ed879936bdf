/*
 * Bundles stateless public methods that each work only from constants, the wall clock or
 * Math.random. The class has no fields, no method calls another, and calls can come in any order.
 * The randomNumber methods return an int from 1 to 100000. The parsedEpoch methods turn a fixed
 * date-time literal into epoch milliseconds, and the ratio and difference methods do BigDecimal
 * arithmetic rounded to two places and return it as a Float. The clockDirection methods print one
 * of three messages to standard out. The product methods end in ArithmeticException, the failure
 * methods throw RuntimeException, and the idle methods run an empty ten-step loop.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeAlpha {


    /**
     * Math.random() lies in [0, 1), so the scaled value lies in [1, 100001) and the cast truncates
     * toward zero; for example, a draw of 0.5 gives 50001.0 and then 50001.
     */
    public int randomNumberOne() {

        double randomNumber;
        // The + 1 lifts the floor so 0 is never returned, and a draw just under 1.0 gives about
        // 100000.99, which truncates to 100000.
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * calls or threads.
     */
    public Long parsedEpochOne() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        // The pattern uses HH for a 24-hour clock and has no zone field, so the text is read in
        // the JVM default time zone. The returned epoch shifts by 3600000 ms for each hour of that
        // zone's offset.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            // If parsing throws, the stack trace goes to standard error and epoch keeps its
            // initial 0, which is then boxed and returned as a Long.
            e.printStackTrace();
        }

        return epoch;
    }

    /**
     * The method takes a start time and then reads the clock again for each comparison, so the
     * three tests do not share one reading.
     */
    public void clockDirectionOne() {
        long startTime = System.currentTimeMillis();
        // System.currentTimeMillis follows the wall clock, so this read can be lower than
        // startTime only if the system time is set back between the two calls.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            // This branch runs whenever the third read differs from startTime. For example, with
            // startTime 1000, a second read of 1000 fails the first test, and a third read of 1001
            // then lands here.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * It runs the same three-way clock check as clockDirectionOne and prints exactly one message
     * per call.
     */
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
     * Each call builds a new Date holding the current time in milliseconds, so a caller can mutate
     * the result without affecting other calls.
     */
    public Date currentDateOne() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public Float ratioOne() {

        // The double constructor keeps the exact binary value of the literal, not its decimal
        // text, so both operands carry long fraction tails until the division rounds them away.
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // The exact quotient is about 0.10887, and half-even rounding at scale 2 gives 0.11, so
        // the method returns 0.11f.
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It repeats ratioOne's division and returns the same 0.11f.
     */
    public Float ratioTwo() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It has the same 1 to 100000 range as randomNumberOne, and each call draws independently.
     */
    public int randomNumberTwo() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * It parses the same literal as parsedEpochOne, so both return equal values unless the default
     * time zone changes between calls.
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
     * The difference of the two operands is about −300.22, and rounding to two places returns
     * −300.22f.
     */
    public Float differenceOne() {

        BigDecimal minuend = new BigDecimal(12.33);
        BigDecimal subtrahend = new BigDecimal(312.55);
        // A rounding mode is needed because the exact difference of the binary-derived values has
        // far more than two fraction digits. setScale(2) without a mode would throw
        // ArithmeticException.
        BigDecimal result = minuend.subtract(subtrahend).setScale(2,
            BigDecimal.
                ROUND_HALF_EVEN);

        return result.floatValue();
    }

    /**
     * It returns a fresh Date of the current time, as currentDateOne does.
     */
    public Date currentDateTwo() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * It makes the same BigDecimal division as ratioOne and returns 0.11f.
     */
    public Float ratioThree() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It makes the same default-zone parse as parsedEpochOne, with its own formatter.
     */
    public Long parsedEpochSeven() {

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
     * It draws an int from 1 to 100000, as randomNumberOne does.
     */
    public int randomNumberThree() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * The loop counts i from 0 to 9 with an empty body, so the method returns with no other
     * effect.
     */
    public void idleOne() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * Multiplies 10 through 29 in int arithmetic, which throws ArithmeticException on overflow.
     */
    public int productOne() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            // The running product passes Integer.MAX_VALUE at i = 18: 980179200 × 18 =
            // 17643225600, which throws ArithmeticException.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * The loop is the same as productOne's. After i = 15 the product is 3603600, and after i = 17
     * it is 980179200, so the multiply by 18 throws before the return.
     */
    public int productTwo() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * Math.multiplyExact raises ArithmeticException partway through the loop, so the method leaves
     * before product is returned.
     */
    public int productThree() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * It runs ten empty loop steps, as idleOne does.
     */
    public void idleTwo() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * Math.multiplyExact is used instead of *, so the overflow at i = 18 raises
     * ArithmeticException instead of silently wrapping the int.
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
     * The method creates a checked Exception with the message "Failed", throws it, catches it at
     * once and wraps it. Every call therefore ends with a RuntimeException whose getCause() is
     * that Exception.
     */
    public void failureOne() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            // Wrapping the checked exception in the unchecked RuntimeException lets the method
            // declare no throws clause.
            throw new RuntimeException(cause);
        }

    }

    public void idleThree() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleFour() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It makes the same three-message clock check as clockDirectionOne.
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

    /**
     * It returns 0.11f from the same rounded division as ratioOne.
     */
    public Float ratioFour() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    public void idleFive() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public Float ratioFive() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It throws ArithmeticException at i = 18, as productOne does.
     */
    public int productFive() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    public Float ratioSix() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It returns the same default-zone epoch as parsedEpochOne, or 0 if parsing throws.
     */
    public Long parsedEpochFive() {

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

    public void idleSix() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It returns a random int from 1 to 100000.
     */
    public int randomNumberFour() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * It throws the same wrapped "Failed" exception as failureOne.
     */
    public void failureTwo() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    public void idleSeven() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public Float ratioSeven() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    /**
     * It overflows at i = 18 and throws ArithmeticException.
     */
    public int productSix() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * It parses the fixed literal with a new formatter, as parsedEpochOne does.
     */
    public Long parsedEpochSix() {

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

    public void idleEight() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * Every call throws RuntimeException caused by an Exception with the message "Failed".
     */
    public void failureThree() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    public void failureFour() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * Each comparison reads the clock afresh, so the printed message depends on up to three
     * separate readings.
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

    public Float ratioEight() {

        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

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
     * It returns a new Date of the current time.
     */
    public Date currentDateThree() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * It throws ArithmeticException from Math.multiplyExact when i reaches 18.
     */
    public int productSeven() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }



}
