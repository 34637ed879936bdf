/*
 * Holds stateless helper methods of several kinds. They compute BigDecimal quotients and
 * differences of fixed double literals and return them as Float. They also run an overflow-checked
 * int product, run empty counting loops, make new Date objects for the current time, throw wrapped
 * exceptions, parse one fixed date-time text into epoch milliseconds, print the result of
 * clock-ordering checks and return random ints from 1 to 100000. The class has no fields, so calls
 * share no state and may come in any order. Several names map to identical bodies, so methods of
 * one kind give the same results.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TimingProbeA - 固定数值运算、时间获取、时钟比较与随机数示例
 */
public class TimingProbeA {

    // divideResult - 计算 12.12 / 111.33，保留两位小数
    public Float divideResult(){
        // new BigDecimal(double) takes the exact binary value of the literal, a long decimal close
        // to but not equal to 12.12; the two-place rounding of the quotient hides that gap.
        BigDecimal bg1 = new BigDecimal(12.12);
        double f1 = 111.33;
        BigDecimal bg2 = new BigDecimal(f1);
        // With a scale argument the quotient is fixed at two places: about 0.108866 rounds
        // half-even to 0.11, and floatValue then returns the float nearest 0.11.
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // subtractValue - 计算 12.33 - 312.55，保留两位小数
    public Float subtractValue(){
        // Each operand carries the many digits of its double expansion, so the raw difference is
        // near -300.22 but has a long scale.
        BigDecimal bg1 = new BigDecimal(12.33);
        BigDecimal bg2 = new BigDecimal(312.55);
        BigDecimal bg3 = bg1.subtract(bg2);
        // subtract keeps the larger operand scale, so setScale(2, HALF_EVEN) is the step that
        // trims the difference to -300.22 before floatValue; the stray digits are far below the
        // rounding point and cannot move it.
        return bg3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // divideRatio - 计算 12.12 / 111.33，保留两位小数
    public Float divideRatio(){
        BigDecimal bg1 = new BigDecimal(12.12);
        double f1 = 111.33;
        BigDecimal bg2 = new BigDecimal(f1);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideQuotient - 计算 12.12 / 111.33 的商
    public Float divideQuotient(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        // Holding both doubles in locals first changes nothing; the exact binary values still
        // divide to a quotient that rounds to 0.11.
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideFloatValue - 计算 12.12 / 111.33 作为 float
    public Float divideFloatValue(){
        double f1 = 12.12;
        BigDecimal bg1 = new BigDecimal(f1);
        double f2 = 111.33;
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideScaled - 计算 12.12 / 111.33 的结果，标度 2
    public Float divideScaled(){
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal denominator = new BigDecimal(111.33);
        BigDecimal result = numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    // subtractFloat - 计算 12.33 - 312.55 作为 float
    public Float subtractFloat(){
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        BigDecimal c = a.subtract(b);
        return c.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // divideFloat - 计算 12.12 / 111.33 的结果作为 float
    public Float divideFloat(){
        double f1 = 12.12;
        BigDecimal x = new BigDecimal(f1);
        BigDecimal y = new BigDecimal(111.33);
        BigDecimal z = x.divide(y, 2, BigDecimal.ROUND_HALF_EVEN);
        return z.floatValue();
    }

    // divideValue - 计算 12.12 / 111.33 的值
    public Float divideValue(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal a = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return a.floatValue();
    }

    // productOfTerms - 整数乘积：10 至 29 连乘
    public int productOfTerms(){
        int k = 1;
        // The running product is 980179200 after j = 17, and times 18 it becomes 17643225600,
        // which is past Integer.MAX_VALUE and throws ArithmeticException.
        for(int j = 10;j < 30 ; j++){
            // multiplyExact checks each step instead of wrapping the way k * j would, so overflow
            // surfaces as an exception rather than a wrong negative or truncated int.
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfRange - 整数乘积：10 至 29 连乘
    public int productOfRange(){
        // This overflows exactly like productOfTerms, and both throw ArithmeticException.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // divideRounded - 计算 12.12 / 111.33，保留两位小数
    public Float divideRounded(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // spinLoopAlt - 空循环 10 次
    public void spinLoopAlt(){
        // Counts i from 0 to 9 with an empty body; nothing is returned, written or printed, so
        // callers see no effect.
        for(int i = 0;i < 10 ;i++){
        }
    }

    // spinLoop - 空循环 10 次
    public void spinLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // idleLoop - 空循环 10 次
    public void idleLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // pauseLoop - 空循环 10 次
    public void pauseLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // waitLoop - 空循环 10 次
    public void waitLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // delayLoop - 空循环 10 次
    public void delayLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // tickLoop - 空循环 10 次
    public void tickLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // emptyLoop - 空循环 10 次
    public void emptyLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // currentDateTime - 返回当前日期
    public Date currentDateTime(){
        // Each call builds a new Date holding the current wall-clock milliseconds, so two calls
        // give distinct objects that compare equal if made within the same millisecond.
        return new Date();
    }

    // throwNestedFailure - 抛出嵌套异常的运行时异常
    public void throwNestedFailure(){
        try{
            // The checked Exception is caught at once and rethrown wrapped in an unchecked
            // RuntimeException, so the method needs no throws clause yet every call ends by
            // throwing; getCause() returns the inner exception whose message is Failed.
            throw new Exception("Failed");
        }catch(Exception e){
            // The wrapper takes its message from the cause's toString(), so it reads as
            // java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    // parseFixedTime - 解析固定时间字符串
    public Long parseFixedTime(){
        String dateTimeStr = "2010-12-11 12:12:21";
        Date date ;
        // Stays 0 when parsing fails, so callers get 0, not null, after a ParseException.
        long millis = 0l;
        // The pattern has no zone field, so the text is read in the JVM default time zone and the
        // millis differ between zones; a new formatter per call avoids sharing SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            date = sim.parse(dateTimeStr);
            millis = date.getTime();
        }catch(ParseException e){
            // The error is only printed to standard error; control falls through and returns the
            // initial 0.
            e.printStackTrace();
        }
        return millis;
    }

    // parseFixedMillis - 解析固定时间字符串
    public Long parseFixedMillis(){
        String s = "2010-12-11 12:12:21";
        Date d ;
        long l = 0l;
        // Same pattern and default-zone reading as parseFixedTime, so both methods return the same
        // millis on a given JVM.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = sf.parse(s);
            l = d.getTime();
        }catch(ParseException ex){
            ex.printStackTrace();
        }
        return l;
    }

    // currentTimestamp - 返回当前时间
    public Date currentTimestamp(){
        return new Date();
    }

    // throwRuntimeFailure - 抛出运行时异常（与 throwNestedFailure 重复）
    public void throwRuntimeFailure(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    // throwChainedFailure - 抛出嵌套异常（与 throwNestedFailure 重复）
    public void throwChainedFailure(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    // throwChainedError - 抛出嵌套异常
    public void throwChainedError(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    // throwRuntimeError - 抛出运行时异常
    public void throwRuntimeError(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    // currentTime - 返回当前时间
    public Date currentTime(){
        return new Date();
    }

    // currentStamp - 返回当前时间
    public Date currentStamp(){
        return new Date();
    }

    // currentClock - 返回当前时间
    public Date currentClock(){
        return new Date();
    }

    // currentDate - 返回当前时间
    public Date currentDate(){
        return new Date();
    }

    // currentInstant - 返回当前时间
    public Date currentInstant(){
        return new Date();
    }

    // checkClockStable - 检查时钟稳定性（纯打印）
    public void checkClockStable(){
        // The first reading is kept in start, but each condition makes its own fresh call, so up
        // to three readings are taken and the equality test compares start with a later reading,
        // not the one used in the first test.
        long start = System.currentTimeMillis();
        // True only if the wall clock is set back between reads, since currentTimeMillis follows
        // the system clock and is not monotonic.
        if(System.currentTimeMillis() < start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockOrder - 检查时钟稳定性
    public void checkClockOrder(){
        long timeStamp1 = System.currentTimeMillis();
        if(System.currentTimeMillis() < timeStamp1){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == timeStamp1){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockForward - 检查时钟稳定性
    public void checkClockForward(){
        long stamp2 = System.currentTimeMillis();
        if(System.currentTimeMillis() < stamp2){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == stamp2){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockTicks - 检查时钟稳定性
    public void checkClockTicks(){
        long ts = System.currentTimeMillis();
        if(System.currentTimeMillis() < ts){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == ts){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockTime - 检查时钟稳定性
    public void checkClockTime(){
        long timestamp = System.currentTimeMillis();
        if(System.currentTimeMillis() < timestamp){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == timestamp){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockSequence - 检查时钟稳定性
    public void checkClockSequence(){
        long time0 = System.currentTimeMillis();
        if(System.currentTimeMillis() < time0){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == time0){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockBackward - 检查时钟稳定性
    public void checkClockBackward(){
        long originalTime = System.currentTimeMillis();
        if(System.currentTimeMillis() < originalTime){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == originalTime){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // randomNumber - 随机整数 1-100000
    public int randomNumber(){
        // Math.random gives a double in [0, 1); times 100000 and truncated by the int cast gives 0
        // to 99999, and adding 1 shifts the range to 1 to 100000. Example: 0.4567891 gives
        // 45678.91, cast 45678, result 45679.
        double d = Math.random() * 100000;
        return ((int)d + 1);
    }

    // randomValue - 随机整数 1-100000
    public int randomValue(){
        double rand = Math.random() * 100000;
        return (int)rand + 1;
    }

    // randomSample - 随机整数 1-100000
    public int randomSample(){
        double v = Math.random() * 100000;
        // Same range as randomNumber; the order of the addition does not affect the value.
        return 1 + (int)v;
    }

    // randomCode - 随机整数 1-100000
    public int randomCode(){
        double n = Math.random() * 100000;
        return (int)n + 1;
    }

    // randomIndex - 随机整数 1-100000
    public int randomIndex(){
        double a = Math.random() * 100000;
        return 1 + (int)a;
    }
}
