package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

/** An agreement signing: sign_status 1 signed; pay_status 2 its first payment made. */
public class CallbackGetSignDetailBean {
    private int sign_status;
    private int pay_status;

    public int getSign_status() {
        return sign_status;
    }

    public int getPay_status() {
        return pay_status;
    }
}
