package cn.zenravio.audio.recording.demo;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述： 日期时间相关的工具类
 */
public class DateMathUtilA {

    /**
     * Produces a random integer within the specified range.
     * 在指定范围内产生一个随机整数。
     */
    public int randomInt1() {
        // Math.random() is in [0, 1), so scaling by 100000 and adding 1 gives [1, 100001); the int
        // cast truncates, giving 1 to 100000 inclusive.
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat1() {
        // The double constructor keeps the exact binary value of each literal, not the decimal
        // text, so the scale-2 rounding below is what yields a two-place result.
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        // 12.33 - 312.55 rounds half-even at two places to -300.22; floatValue then returns the
        // nearest float, which need not equal -300.22 exactly.
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * Throws a wrapped one
     * 抛出一个包装好的异常
     */
    public void throwWrapped1() {
        try {
            // The checked exception is wrapped in an unchecked one so the method needs no throws
            // clause; it always throws, with the original as the cause.
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回当前日期
     */
    public Date currentDate1() {
        // Each call returns a new Date holding the current wall-clock time in milliseconds.
        return new Date();
    }

    /**
     * Does precisely nothing.
     * 做一个空循环。
     */
    public void emptyLoop1() {
        // The loop body is empty, so the method has no observable effect.
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen1() {
        int obMul1 = 1;
        // Multiplies the 20 values 10 through 29. The true product, about 2.4e25, far exceeds int
        // range, so the int overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++){
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat1() {
        // As in the subtraction, the operands carry the binary approximations of the literals.
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Passing a scale avoids the ArithmeticException that divide without one throws for a
        // non-terminating quotient; 12.12 / 111.33 is about 0.1089, giving 0.11.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 检查时钟
     */
    public void checkClock1(){
        // currentTimeMillis follows the wall clock, which can be set back, so the first branch is
        // reachable.
        long start=System.currentTimeMillis();
        // Each test reads the clock again, so the equality check compares a later reading than
        // this one; with coarse clock resolution the equal case is common.
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }


    /**
     * Throws a wrapped one
     * 抛出一个包装好的异常
     */
    public void throwWrapped2() {
        // Same as throwWrapped1: always throws a RuntimeException whose cause has the message
        // "Failed".
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * 返回当前日期
     */
    public Date currentDate2() {
        return new Date();
    }

    /**
     * 做一个空循环。
     */
    public void emptyLoop2() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen2() {
        int obMul1 = 1;
        // Same as productFromTen1: the int overflows at 18, which throws ArithmeticException.
        for (int i = 10; i < 30; i++){
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * 检查时钟
     */
    public void checkClock2(){
        // Same three-way check as checkClock1; exactly one line is printed per call.
        long start=System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * 获取固定时间
     */
    public Long parseFixedTime() {
        // A local formatter per call avoids sharing SimpleDateFormat, which is not thread-safe. It
        // parses in the JVM default time zone, so the returned millis differ between zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            time = format.parse("2010-12-11 12:12:21").getTime();
        } catch (ParseException e) {
            // On a parse failure the error is only printed, and the method returns 0.
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Throws a wrapped one
     * 抛出一个包装好的异常
     */
    public void throwWrapped3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 在指定范围内产生一个随机整数
     */
    public int randomInt2() {
        // Range 1 to 100000 inclusive, as in randomInt1.
        return (int) (Math.random() * 100000 + 1);
    }


    /**
     * 返回当前日期
     */
    public Date currentDate3() {
        return new Date();
    }

    /**
     * 做一个空循环。
     */
    public void emptyLoop3() {
        for (int i = 0; i < 10; i++) {}
        // A lone semicolon is an empty statement and has no effect.
        ;
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen3() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++){
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * clock
     */
    public void checkClock3(){
        long start=System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Throws a wrapped one
     * 抛出一个包装好的异常
     */
    public void throwWrapped4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 空循环
     */
    public void emptyLoop4() {
        for (int i = 0; i < 10; i++) {}
        ;
    }

    /**
     * @Description 返回当前日期
     */
    public Date currentDate4() {
        return new Date();
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat2() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        // Result is 0.11, as in quotientFloat1.
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }


    /**
     * Throws a wrapped one
     * 抛出一个包装好的异常
     */
    public void throwWrapped5() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // 可以根据需求自行处理异常，或处理后再抛出
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * Does precisely nothing.
     */
    public void emptyLoop5() {
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat3() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen4() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++){
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 在指定范围内产生一个随机整数
     */
    public int randomInt3() {
        return (int) (Math.random() * 100000 + 1);
    }

    /**
     * @Description 计算10到29的连乘积
     */
    public int productFromTen5() {
        int obMul1 = 1;
        for (int i = 10; i < 30; i++){
            obMul1 = Math.multiplyExact(obMul1, i);
        }
        return obMul1;
    }

    /**
     * @Description 计算2数之商
     */
    public Float quotientFloat4() {
        BigDecimal obFloat1 = new BigDecimal(12.12);
        BigDecimal obFloat2 = new BigDecimal(111.33);
        return obFloat1.divide(obFloat2, 2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * get current date
     */
    public Date currentDate5() {
        return new Date();
    }

    /**
     * clock
     */
    public void checkClock4(){
        long start=System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * clock
     */
    public void checkClock5(){
        long start=System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat4() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 返回当前日期
     */
    public Date currentDate6() {
        return new Date();
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat5() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 返回当前日期
     */
    public Date currentDate7() {
        return new Date();
    }

    /**
     * 抛出一个包装好的异常
     */
    public void throwWrapped6() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出一个包装好的异常
     */
    public void throwWrapped7() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // You can handle your exceptions here
            // or handle them up the chain.
            // depends on the requirement
            throw new RuntimeException(e);
        }
    }

    /**
     * 抛出一个包装好的异常
     */
    public void throwWrapped8() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @Description 计算2数之差
     */
    public Float differenceFloat6() {
        BigDecimal obFloat1 = new BigDecimal(12.33);
        BigDecimal obFloat2 = new BigDecimal(312.55);
        return obFloat1.subtract(obFloat2).setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    /**
     * 返回当前日期
     */
    public Date currentDate8() {
        return new Date();
    }

    /**
     * 检查时钟
     */
    public void checkClock6(){
        long start=System.currentTimeMillis();
        if(System.currentTimeMillis()<start){
            System.out.println("Time travelling, woo hoo!");
        }
        else if(System.currentTimeMillis()==start){
            System.out.println("Time stood still!");
        }
        else{
            System.out.println("Ok, time still moving forward");
        }
    }
}
