package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

/** One of the user's coupons; the callers read no field of it yet. */
public class CouponListBean {
}
