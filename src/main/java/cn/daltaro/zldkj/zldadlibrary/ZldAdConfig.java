package cn.daltaro.zldkj.zldadlibrary;

/** The app's ad accounts: the Tencent GDT media id and the Pangle app id. */
public class ZldAdConfig {
    private final String gdtMtId;
    private final String ttAppId;

    public ZldAdConfig(String gdtMtId, String ttAppId) {
        this.gdtMtId = gdtMtId;
        this.ttAppId = ttAppId;
    }

    public String getGdtMtId() {
        return gdtMtId;
    }

    public String getTtAppId() {
        return ttAppId;
    }
}
