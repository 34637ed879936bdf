/*
 * Gathers stateless methods that return the current time as new Date objects, Float results of
 * BigDecimal subtraction and division on constant doubles, epoch milliseconds parsed from one
 * constant date-time text, and random ints from 1 to 100000. Alongside them are methods that
 * always throw a wrapped exception, print one of three clock-order lines, spin an empty loop, or
 * multiply 10 through 29 with overflow checks. Nothing is stored in fields, so calls are
 * independent and need no order. Methods of the same kind share one body apart from local names.
 */
package cn.zenravio.audio.recording.timing2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * TimingProbeC - 固定数值运算、时间获取、时钟比较与随机数示例
 */
public class TimingProbeC {

    // currentTime - 返回当前时间
    public Date currentTime(){
        // Returns a new Date set from the system clock at the moment of the call.
        return new Date();
    }

    // subtractValue - 计算 12.33 - 312.55 的结果，保留两位小数
    public Float subtractValue(){
        // The double literal becomes its exact binary expansion, not the decimal 12.33, so the
        // difference carries many digits beyond the second place.
        BigDecimal bg1 = new BigDecimal(12.33);
        BigDecimal bg2 = new BigDecimal(312.55);
        BigDecimal bg3 = bg1.subtract(bg2);
        // Rounding half-even to two places removes those digits, giving -300.22, and floatValue
        // returns the nearest float.
        return bg3.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // subtractFloat - 计算 12.33 - 312.55
    public Float subtractFloat(){
        BigDecimal a = new BigDecimal(12.33);
        BigDecimal b = new BigDecimal(312.55);
        BigDecimal c = a.subtract(b);
        // Same operands and rounding as subtractValue, so the same float.
        return c.setScale(2, BigDecimal.ROUND_HALF_EVEN).floatValue();
    }

    // divideRatio - 计算 12.12 / 111.33，保留两位小数
    public Float divideRatio(){
        BigDecimal bg1 = new BigDecimal(12.12);
        double f1 = 111.33;
        BigDecimal bg2 = new BigDecimal(f1);
        // The scale-and-mode overload stops at two decimals, so the quotient, about 0.108866,
        // becomes 0.11 whatever its full expansion.
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        return bg3.floatValue();
    }

    // divideQuotient - 计算 12.12 / 111.33
    public Float divideQuotient(){
        double f1 = 12.12;
        double f2 = 111.33;
        BigDecimal bg1 = new BigDecimal(f1);
        BigDecimal bg2 = new BigDecimal(f2);
        BigDecimal bg3 = bg1.divide(bg2, 2, BigDecimal.ROUND_HALF_EVEN);
        // Routing both literals through double locals leaves the exact operand values unchanged;
        // the result is again 0.11f.
        return bg3.floatValue();
    }

    // divideScaled - 计算 12.12 / 111.33
    public Float divideScaled(){
        BigDecimal numerator = new BigDecimal(12.12);
        BigDecimal denominator = new BigDecimal(111.33);
        BigDecimal result = numerator.divide(denominator, 2, BigDecimal.ROUND_HALF_EVEN);
        return result.floatValue();
    }

    // throwNestedFailure - 抛出嵌套异常
    public void throwNestedFailure(){
        try{
            // Throwing and catching the checked Exception in place, then wrapping it, makes every
            // call end in an unchecked RuntimeException whose getCause() is that Exception.
            throw new Exception("Failed");
        }catch(Exception e){
            // The wrapper's message is the cause's toString(), namely java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    // throwNestedError - 抛出嵌套异常（与 throwNestedFailure 重复）
    public void throwNestedError(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    // throwRuntimeFailure - 抛出嵌套异常（与 throwNestedFailure 重复）
    public void throwRuntimeFailure(){
        try{
            throw new Exception("Failed");
        }catch(Exception ex){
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

    // throwWrappedFailure - 抛出嵌套异常
    public void throwWrappedFailure(){
        try{
            // Same wrapping as throwNestedFailure; no code path returns normally.
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    // currentInstant - 返回当前时间（与 currentTime 重复）
    public Date currentInstant(){
        return new Date();
    }

    // currentTimestamp - 返回当前时间
    public Date currentTimestamp(){
        return new Date();
    }

    // throwChainedError - 抛出嵌套异常
    public void throwChainedError(){
        try{
            throw new Exception("Failed");
        }catch(Exception e){
            throw new RuntimeException(e);
        }
    }

    // currentDateTime - 返回当前时间（与 currentTime 重复）
    public Date currentDateTime(){
        return new Date();
    }

    // currentDate - 返回当前时间（与 currentTime 重复）
    public Date currentDate(){
        // Storing the Date in a local before returning changes nothing; each call still gets its
        // own instance.
        Date date = new Date();
        return date;
    }

    // currentClock - 返回当前时间（与 currentTime 重复）
    public Date currentClock(){
        return new Date();
    }

    // randomNumber - 随机整数 1-100000
    public int randomNumber(){
        // Math.random is in [0, 1), so d is in [0, 100000); the int cast truncates to 0 to 99999
        // and the +1 gives 1 to 100000. Example: 0.5 gives 50000.0, cast 50000, result 50001.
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
        // Same range; writing 1 first does not change the sum.
        return 1 + (int)v;
    }

    // randomCode - 随机整数 1-100000
    public int randomCode(){
        double n = Math.random() * 100000;
        return (int)n + 1;
    }

    // parseFixedTime - 解析固定时间字符串
    public Long parseFixedTime(){
        String dateTimeStr = "2010-12-11 12:12:21";
        Date date ;
        // Returned unchanged, as 0, if the parse throws.
        long millis = 0l;
        // The pattern has no zone field, so the text is interpreted in the JVM default time zone
        // and the resulting millis vary with that setting.
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            date = sim.parse(dateTimeStr);
            millis = date.getTime();
        }catch(ParseException e){
            // The failure is printed and swallowed; the method then returns the 0 fallback.
            e.printStackTrace();
        }
        return millis;
    }

    // parseFixedMillis - 解析固定时间字符串（与 parseFixedTime 重复）
    public Long parseFixedMillis(){
        String s = "2010-12-11 12:12:21";
        Date d ;
        long l = 0l;
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared.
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
            millis = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return millis;
    }

    // parseFixedStamp - 解析固定时间字符串
    public Long parseFixedStamp(){
        String dateStr = "2010-12-11 12:12:21";
        Date d ;
        long millis = 0l;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = formatter.parse(dateStr);
            // getTime gives milliseconds since the epoch; every parse method here returns the same
            // value on one JVM.
            millis = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return millis;
    }

    // parseFixedDate - 解析固定时间字符串
    public Long parseFixedDate(){
        String dateStr = "2010-12-11 12:12:21";
        Date d ;
        long millis = 0l;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try{
            d = formatter.parse(dateStr);
            millis = d.getTime();
        }catch(ParseException e){
            e.printStackTrace();
        }
        return millis;
    }

    // checkClockStable - 检查时钟稳定性（纯打印）
    public void checkClockStable(){
        // start keeps the first reading, and each condition calls currentTimeMillis anew, so the
        // equality test compares start with a reading taken after the less-than test. Example:
        // readings 2000, 2000, 2001 print the moving-forward line.
        long start = System.currentTimeMillis();
        // Reachable only if the wall clock is moved backward between reads; currentTimeMillis
        // follows the adjustable system clock.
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

    // checkClockSpan - 检查时钟稳定性
    public void checkClockSpan(){
        long unit = System.currentTimeMillis();
        // Same three-way check; each call prints exactly one line.
        if(System.currentTimeMillis() < unit){
            System.out.println("Time travelling, woo hoo!");
        }else if(System.currentTimeMillis() == unit){
            System.out.println("Time stood still!");
        }else{
            System.out.println("Ok, time still moving forward");
        }
    }

    // tickLoop - 空循环 10 次
    public void tickLoop(){
        // Iterates i from 0 to 9 with an empty body, returning nothing and leaving no state
        // changed.
        for(int i = 0;i < 10 ;i++){
        }
    }

    // burnLoop - 空循环 10 次（与 tickLoop 重复）
    public void burnLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // pauseLoop - 空循环 10 次（与 tickLoop 重复）
    public void pauseLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // waitLoop - 空循环 10 次（与 tickLoop 重复）
    public void waitLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // delayLoop - 空循环 10 次（与 tickLoop 重复）
    public void delayLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // countLoop - 空循环 10 次（与 tickLoop 重复）
    public void countLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // idleLoop - 空循环 10 次（与 tickLoop 重复）
    public void idleLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // spinLoop - 空循环 10 次（与 tickLoop 重复）
    public void spinLoop(){
        for(int i = 0;i < 10 ;i++){
        }
    }

    // productOfRange - 整数乘积：10 至 29 连乘
    public int productOfRange(){
        // The running product is 980179200 after 17, and times 18 it becomes 17643225600, past
        // Integer.MAX_VALUE, which throws ArithmeticException.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            // multiplyExact rather than * turns the overflow into an exception instead of a
            // wrapped int.
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfSpan - 整数乘积（与 productOfRange 重复）
    public int productOfSpan(){
        // This overflows identically and throws ArithmeticException like productOfRange.
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfNumbers - 整数乘积（与 productOfRange 重复）
    public int productOfNumbers(){
        int k = 1;
        // Only the loop variable is named m; bounds and factors match productOfRange, so it throws
        // at the same step.
        for(int m = 10;m < 30 ; m++){
            k = Math.multiplyExact(k, m);
        }
        return k;
    }

    // productOfTerms - 整数乘积（与 productOfRange 重复）
    public int productOfTerms(){
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfValues - 整数乘积（与 productOfRange 重复）
    public int productOfValues(){
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfChain - 整数乘积（与 productOfRange 重复）
    public int productOfChain(){
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfUnits - 整数乘积（与 productOfRange 重复）
    public int productOfUnits(){
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            k = Math.multiplyExact(k, j);
        }
        return k;
    }

    // productOfFactors - 整数乘积（与 productOfRange 重复）
    public int productOfFactors(){
        int k = 1;
        for(int j = 10;j < 30 ; j++){
            // Like the other product methods, k is a local reset to 1 per call, so a thrown call
            // leaves no partial state.
            k = Math.multiplyExact(k, j);
        }
        return k;
    }
}
