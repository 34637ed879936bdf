/*
 * Collects stateless methods of several kinds. They return the current time as new Date objects
 * and return BigDecimal differences and quotients of constant doubles, rounded to two places, as
 * Float. They also run an overflow-checked product over 10 to 29, run empty ten-step loops, print
 * clock-order checks, parse one constant date-time text into epoch milliseconds, throw exceptions
 * wrapped in RuntimeException and return a random int from 1 to 100000. With no fields, nothing is
 * shared between calls and no call order matters. Within each kind the bodies match, differing
 * only in local names.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TimingProbeB - 固定数值运算、时间获取、时钟比较与随机数示例
 */
public class TimingProbeB {

    // currentTime - 返回当前时间
    public Date currentTime(){
        // A new Date per call, set to the system clock's current milliseconds; callers may change
        // it without touching any shared value.
        return new Date();
    }

    // currentTimestamp - 返回当前时间（与 currentTime 重复）
    public Date currentTimestamp(){
        // Same as currentTime; two calls within one millisecond produce distinct but equal Date
        // objects.
        return new Date();
    }

    // currentClock - 返回当前时间（与 currentTime 重复）
    public Date currentClock(){
        return new Date();
    }

    // currentDate - 返回当前时间（与 currentTime 重复）
    public Date currentDate(){
        return new Date();
    }

    // currentDateTime - 返回当前时间（与 currentTime 重复）
    public Date currentDateTime(){
        return new Date();
    }

    // currentInstant - 返回当前时间（与 currentTime 重复）
    public Date currentInstant(){
        return new Date();
    }

    // currentMoment - 返回当前时间（与 currentTime 重复）
    public Date currentMoment(){
        return new Date();
    }

    // subtractValue - 计算 12.33 - 312.55 的结果，保留两位小数
    public Float subtractValue(){
        // new BigDecimal(double) keeps the exact binary value, so this operand is a long decimal
        // just off 12.33 and the raw difference has a long scale.
        BigDecimal bg1 = new BigDecimal(12.33);
        BigDecimal bg2 = new BigDecimal(312.55);
        BigDecimal bg3 = bg1.subtract(bg2);
        // setScale(2, HALF_EVEN) trims that long scale; the error from the double expansions lies
        // far below the second decimal, so the result is -300.22 and floatValue returns the
        // nearest float.
        return bg3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractFloat - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractFloat(){
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        BigDecimal c = a.subtract(b);
        return c.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractAmount - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractAmount(){
        BigDecimal p = new BigDecimal(12.33);
        BigDecimal q = new BigDecimal(312.55);
        BigDecimal r = p.subtract(q);
        return r.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractSum - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractSum(){
        double val1 = 12.33;
        double val2 = 312.55;
        // Passing the literals through double locals yields the same BigDecimal values as passing
        // them directly, so the result matches subtractValue.
        BigDecimal bg1 = new BigDecimal(val1);
        BigDecimal bg2 = new BigDecimal(val2);
        BigDecimal bg3 = bg1.subtract(bg2);
        return bg3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractDelta - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractDelta(){
        BigDecimal x1 = new BigDecimal(12.33);
        BigDecimal x2 = new BigDecimal(312.55);
        BigDecimal x3 = x1.subtract(x2);
        return x3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractScaled - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractScaled(){
        BigDecimal bg1 = new BigDecimal(12.33);
        BigDecimal bg2 = new BigDecimal(312.55);
        BigDecimal result = bg1.subtract(bg2);
        return result.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractDifference - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractDifference(){
        BigDecimal m1 = new BigDecimal(12.33);
        BigDecimal m2 = new BigDecimal(312.55);
        BigDecimal diff = m1.subtract(m2);
        // Same arithmetic under other names; every subtract method here returns the float nearest
        // -300.22.
        return diff.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractTotal - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractTotal(){
        double n1 = 12.33;
        double n2 = 312.55;
        BigDecimal t1 = new BigDecimal(n1);
        BigDecimal t2 = new BigDecimal(n2);
        BigDecimal tot = t1.subtract(t2);
        return tot.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractOffset - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractOffset(){
        BigDecimal o1 = new BigDecimal(12.33);
        BigDecimal o2 = new BigDecimal(312.55);
        BigDecimal off = o1.subtract(o2);
        return off.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractRemainder - 计算 12.33 - 312.55（与 subtractValue 重复）
    public Float subtractRemainder(){
        BigDecimal r1 = new BigDecimal(12.33);
        BigDecimal r2 = new BigDecimal(312.55);
        BigDecimal rest = r1.subtract(r2);
        return rest.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // divideRatio - 计算 12.12 / 111.33，保留两位小数
    public Float divideRatio(){
        BigDecimal bg1 = new BigDecimal(12.12);
        double f1 = 111.33;
        BigDecimal bg2 = new BigDecimal(f1);
        // Supplying scale and rounding mode makes divide stop at two places rather than throw when
        // the exact quotient has no terminating decimal: 12.12 / 111.33 is about 0.108866, which
        // rounds half-even to 0.11.
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideScaled - 计算 12.12 / 111.33（与 divideRatio 重复）
    public Float divideScaled(){
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal denominator = new BigDecimal(111.33);
        BigDecimal result = numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_EVEN);
        // floatValue turns the scale-2 quotient into the float nearest 0.11; every divide method
        // here returns that same value.
        return result.floatValue();
    }

    // divideQuotient - 计算 12.12 / 111.33（与 divideRatio 重复）
    public Float divideQuotient(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        // Using double locals for both operands gives the same exact expansions, hence the same
        // 0.11.
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideFloatValue - 计算 12.12 / 111.33（与 divideRatio 重复）
    public Float divideFloatValue(){
        double f1 = 12.12;
        BigDecimal bg1 = new BigDecimal(f1);
        double f2 = 111.33;
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideValue - 计算 12.12 / 111.33（与 divideRatio 重复）
    public Float divideValue(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal a = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return a.floatValue();
    }

    // divideResult - 计算 12.12 / 111.33（与 divideRatio 重复）
    public Float divideResult(){
        BigDecimal bg1 = new BigDecimal(12.12);
        double f1 = 111.33;
        BigDecimal bg2 = new BigDecimal(f1);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // productRange - 整数乘积：10 至 29 连乘
    public int productRange(){
        // The product 10·11·…·17 is 980179200, and multiplying by 18 gives 17643225600, which is
        // beyond Integer.MAX_VALUE and throws ArithmeticException.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            // multiplyExact is used instead of plain * so that overflow raises an exception; plain
            // int multiplication would wrap at that step and hand back a wrong value.
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfTerms - 整数乘积（与 productRange 重复）
    public int productOfTerms(){
        // This overflows the same way as productRange and throws ArithmeticException.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfValues - 整数乘积（与 productRange 重复）
    public int productOfValues(){
        // Same loop as productRange, so it stops with ArithmeticException at j = 18 rather than
        // reaching j = 29.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfRange - 整数乘积（与 productRange 重复）
    public int productOfRange(){
        // Also throws at j = 18; k is local, so a failed call leaves nothing behind.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // spinLoop - 空循环 10 次
    public void spinLoop(){
        // Runs i through 0 to 9 with an empty body; it returns nothing and changes no state.
        for(int i = 0;i < 10 ;i++){
        }
    }

    // spinLoopB - 空循环 10 次（与 spinLoop 重复）
    public void spinLoopB(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // idleLoop - 空循环 10 次（与 spinLoop 重复）
    public void idleLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // pauseLoop - 空循环 10 次（与 spinLoop 重复）
    public void pauseLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // checkClockStable - 检查时钟稳定性（纯打印）
    public void checkClockStable(){
        // start holds the first reading; each branch condition calls currentTimeMillis again, so
        // the equality test uses a later reading than the less-than test. Example: start 500, then
        // 500, then 501 prints the moving-forward line.
        long start = System.currentTimeMillis();
        // Can be true only if the system wall clock is moved back between reads, as
        // currentTimeMillis is not a monotonic source.
        if(System.currentTimeMillis() < start){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == start){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockForward - 检查时钟稳定性（与 checkClockStable 重复）
    public void checkClockForward(){
        long timeStamp1 = System.currentTimeMillis();
        // Same logic as checkClockStable: exactly one of the three lines is printed per call.
        if(System.currentTimeMillis() < timeStamp1){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == timeStamp1){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockBackward - 检查时钟稳定性
    public void checkClockBackward(){
        long stamp2 = System.currentTimeMillis();
        if(System.currentTimeMillis() < stamp2){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == stamp2){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockOrder - 检查时钟稳定性
    public void checkClockOrder(){
        long ts = System.currentTimeMillis();
        if(System.currentTimeMillis() < ts){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == ts){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockSequence - 检查时钟稳定性
    public void checkClockSequence(){
        long timestamp = System.currentTimeMillis();
        if(System.currentTimeMillis() < timestamp){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == timestamp){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // checkClockTicks - 检查时钟稳定性
    public void checkClockTicks(){
        // The granularity of currentTimeMillis depends on the platform, so the stood-still line
        // can print often on coarse clocks.
        long tick = System.currentTimeMillis();
        if(System.currentTimeMillis() < tick){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == tick){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // parseFixedTime - 解析固定时间字符串
    public Long parseFixedTime(){
        String dateTimeStr = "2010-12-11 12:12:21";
        Date date ;
        // Stays 0 if parse throws, so a failure returns 0 instead of null.
        long millis = 0l;
        // The pattern has no zone, so parse uses the JVM default time zone; the same text yields
        // different millis on machines set to different zones.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            date = sim.parse(dateTimeStr);
            millis = date.getTime();
        }catch(ParseException e){
            // Only prints the trace; the method still returns normally.
            e.printStackTrace();
        }
        return millis;
    }

    // parseFixedMillis - 解析固定时间字符串（与 parseFixedTime 重复）
    public Long parseFixedMillis(){
        String s = "2010-12-11 12:12:21";
        Date d ;
        long l = 0l;
        // A fresh SimpleDateFormat per call avoids sharing one across threads, which that class
        // does not support.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = sf.parse(s);
            l = d.getTime();
        }catch(ParseException ex){
            ex.printStackTrace();
        }
        return l;
    }

    // parseFixedEpoch - 解析固定时间字符串（与 parseFixedTime 重复）
    public Long parseFixedEpoch(){
        String s = "2010-12-11 12:12:21";
        Date d ;
        long l = 0l;
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = sf.parse(s);
            l = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return l;
    }

    // parseFixedInstant - 解析固定时间字符串（与 parseFixedTime 重复）
    public Long parseFixedInstant(){
        String dateStr = "2010-12-11 12:12:21";
        Date d ;
        long millis = 0l;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = formatter.parse(dateStr);
            // getTime returns milliseconds since the epoch; each parse method here gives the same
            // number on a given JVM.
            millis = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return millis;
    }

    // throwRuntimeFailure - 抛出运行时异常
    public void throwRuntimeFailure(){
        try{
            // The checked Exception is caught right away and rethrown inside an unchecked
            // RuntimeException, so no throws clause is needed and every call throws; getCause()
            // returns the original Exception.
            throw new Exception("Failed");
        }catch(Exception ex){
            // The wrapper's message comes from the cause's toString(), reading
            // java.lang.Exception: Failed.
            throw new RuntimeException(ex);
        }
    }

    // throwChainedFailure - 抛出嵌套异常
    public void throwChainedFailure(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    // throwNestedFailure - 抛出嵌套异常
    public void throwNestedFailure(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    // throwChainedError - 抛出嵌套异常
    public void throwChainedError(){
        try{
            // Same wrapping as throwRuntimeFailure; catching RuntimeException and reading
            // getCause().getMessage() yields Failed.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    // randomNumber1 - 随机整数 1-100000
    public int randomNumber1(){
        // Math.random gives [0, 1); scaled by 100000 and truncated by the cast it is 0 to 99999,
        // and the +1 makes 1 to 100000. Example: 0.0000042 gives 0.42, cast 0, result 1, the
        // lowest possible.
        double d = Math.random() * 100000;
        return ((int)d + 1);
    }
}
