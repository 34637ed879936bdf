/*
 * Collects stateless public methods that read the clock, Math.random or fixed literals and share
 * no fields. The randomNumber methods yield 1 to 100000, and the parsedEpoch methods read one
 * date-time literal in the default time zone. The ratio and difference methods return BigDecimal
 * results rounded to two places as Float. productThree and the clockDirection methods print one of
 * three messages after repeated clock reads. clockDirectionSeven and the other product methods
 * multiply 10 through 29 until Math.multiplyExact throws, the failure methods wrap and throw, and
 * the idle methods run an empty ten-step loop.
 */
package cn.zenravio.audio.recording.helpers;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimingProbeGamma {

    /**
     * It throws a checked Exception, catches it right away and rethrows it as the cause of a
     * RuntimeException, so the method needs no throws clause.
     */
    public void failureOne() {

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
        // The exact difference is about −300.22 with binary fraction tails, and half-even rounding
        // at scale 2 gives −300.22f.
        BigDecimal result = minuend.subtract(subtrahend).setScale(2,
            BigDecimal.
                ROUND_HALF_EVEN);

        return result.floatValue();
    }

    /**
     * The literal is parsed in the JVM default time zone, so the epoch moves 3600000 ms per hour
     * of zone offset.
     */
    public Long parsedEpochOne() {

        String dateToConvert = "2010-12-11 12:12:21";
        long epoch = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date momentInTime = simpleDateFormat.parse(dateToConvert);
            epoch = momentInTime.getTime();
        } catch (ParseException e) {
            // If parse throws, the trace is printed and epoch stays 0, which is returned as a
            // Long.
            e.printStackTrace();
        }

        return epoch;
    }

    public void failureTwo() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * It returns a new Date holding the current time in milliseconds.
     */
    public Date currentDateOne() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * Math.random() times 100000 plus 1 lies in [1, 100001), and the cast truncates to 1 through
     * 100000.
     */
    public int randomNumberOne() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    public int randomNumberTwo() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * startTime is read first, and each branch test reads the clock again, so the three tests see
     * different instants.
     */
    public void clockDirectionOne() {
        long startTime = System.currentTimeMillis();
        // A later reading below startTime can occur only if the system wall clock is set back
        // between calls.
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failureThree() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    public Date currentDateTwo() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * Despite its return type of void, this method runs the three-message clock comparison. It
     * reads the clock up to three times and prints one line to standard out.
     */
    public void productThree() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            // This message needs the second read to equal startTime and the third read to match as
            // well. If the clock ticks between them, the last branch prints instead.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date currentDateThree() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * It runs an empty loop for i from 0 to 9 with no other effect.
     */
    public void idleFive() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It returns an int from 1 to 100000, for example 1 for a draw of 0.0.
     */
    public int randomNumberThree() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    public void idleSix() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It makes the same clock comparison as clockDirectionOne.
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

    public void idleSeven() {

        for (int i = 0; i < 10; i++) {
        }

    }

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
     * A new SimpleDateFormat per call means no formatter is shared across calls or threads.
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
     * Every call ends with RuntimeException whose cause is an Exception with the message "Failed".
     */
    public void failureFour() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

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
     * Multiplies 10 through 29 in int. Overflow throws ArithmeticException.
     */
    public int productFour() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            // Overflow first happens at i = 18: 980179200 × 18 = 17643225600 > Integer.MAX_VALUE.
            // That throws ArithmeticException.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    public Date currentDateFour() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    /**
     * It uses the same overflow-checked loop as productFour, so the product never reaches the
     * return.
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
     * It throws the wrapped "Failed" exception, as failureOne does.
     */
    public void failureFive() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * It prints one of three messages depending on successive clock reads.
     */
    public void clockDirectionSix() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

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

    public Float ratioOne() {

        // The double constructor keeps the binary value of 12.12, and the scale-2 rounding absorbs
        // the difference.
        BigDecimal dividend = new BigDecimal(12.12);
        BigDecimal divisor = new BigDecimal(111.33);
        // 12.12 / 111.33 is about 0.10887, and half-even rounding to two places gives 0.11,
        // returned as 0.11f.
        BigDecimal quotient = dividend.divide(divisor, 2, BigDecimal.
            ROUND_HALF_EVEN);

        return quotient.floatValue();
    }

    public void failureSix() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * After i = 16 the product is 57657600; two steps later the exact multiply throws
     * ArithmeticException.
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
     * It makes the same default-zone parse of the fixed literal as parsedEpochOne.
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

    public void idleEight() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * It returns the parsed epoch, or 0 if parsing throws.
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

    /**
     * It returns an int from 1 to 100000 drawn from Math.random.
     */
    public int randomNumberFour() {

        double randomNumber;
        randomNumber = Math.random() * 100000 + 1;

        return (int) randomNumber;
    }

    /**
     * It returns a new Date of the current time.
     */
    public Date currentDateFive() {

        java.util.Date date = new java.util.Date();

        return date;
    }

    public void idleNine() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * The formatter is created locally, so repeated calls never reuse parsing state.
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

    /**
     * It throws RuntimeException wrapping the "Failed" Exception.
     */
    public void failureSeven() {

        try {
            Exception cause = new Exception("Failed");
            throw cause;
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }

    }

    /**
     * It runs ten empty loop iterations.
     */
    public void idleTen() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleOne() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleTwo() {

        for (int i = 0; i < 10; i++) {
        }

    }

    public void idleThree() {

        for (int i = 0; i < 10; i++) {
        }

    }

    /**
     * Computes the same int product of 10 through 29 as productFour.
     */
    public int clockDirectionSeven() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            // Math.multiplyExact throws instead of wrapping, so this loop ends in
            // ArithmeticException before product is returned.
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * The running product is 980179200 when i reaches 18, and that step throws.
     */
    public int productSeven() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * It runs the same loop as productFour and ends with ArithmeticException at i = 18.
     */
    public int productEight() {

        int product;
        product = 1;
        for (int i = 10; i < 30; i++) {
            product = Math.multiplyExact(product, i);
        }

        return product;
    }

    /**
     * It runs an empty ten-step loop and returns.
     */
    public void idleFour() {

        for (int i = 0; i < 10; i++) {
        }

    }



}
