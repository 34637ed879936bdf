package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** One period of the splash ad schedule; the callers read no field of it yet. */
public class GetAdTimePeriodConfigBean {
}
