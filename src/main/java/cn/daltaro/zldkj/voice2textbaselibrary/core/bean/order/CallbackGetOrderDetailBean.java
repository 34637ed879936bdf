/*
 * Two read-only fields. A pay_status missing from the answer stays 0, which is not the paid value
 * 2.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

/** An order's state: pay_status 2 means paid. */
public class CallbackGetOrderDetailBean {
    private String order_sn;
    private int pay_status;

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_status() {
        return pay_status;
    }
}
