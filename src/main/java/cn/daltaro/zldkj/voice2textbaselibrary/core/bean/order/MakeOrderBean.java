package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

/**
 * A new order: its number, and what the pay channel needs (url: WeChat/Alipay pay parameters or a
 * pay page; appid: mini-program; referer and form: H5 pages; sign_sn: agreement signing).
 */
public class MakeOrderBean implements Serializable {
    private String order_sn;
    private String sign_sn;
    private String url;
    private String appid;
    private String referer;
    private String form;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getSign_sn() {
        return sign_sn;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }

    public String getReferer() {
        return referer;
    }

    public String getForm() {
        return form;
    }
}
