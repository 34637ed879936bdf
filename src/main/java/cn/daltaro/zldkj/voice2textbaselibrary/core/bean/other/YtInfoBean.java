package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

/**
 * Live-recognition credentials the backend hands out per language and platform: Yitu's dev_id,
 * signature and request_timestamp ("yt"), or appid with the signature as token ("hs"); max_time
 * is the recognition seconds this recording may use (0 = none left), and the signature expires
 * at signature_expire_timestamp (seconds).
 */
public class YtInfoBean {
    private Integer dev_id;
    private String signature;
    private Long request_timestamp;
    private String appid;
    private int max_time;
    private long signature_expire_timestamp;

    public Integer getDev_id() {
        return dev_id;
    }

    public String getSignature() {
        return signature;
    }

    public Long getRequest_timestamp() {
        return request_timestamp;
    }

    public String getAppid() {
        return appid;
    }

    public int getMax_time() {
        return max_time;
    }

    public long getSignature_expire_timestamp() {
        return signature_expire_timestamp;
    }
}
