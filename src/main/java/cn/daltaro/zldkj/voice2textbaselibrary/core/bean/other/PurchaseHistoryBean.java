package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/** A past purchase of the user; the callers read no field of it yet. */
public class PurchaseHistoryBean {
}
