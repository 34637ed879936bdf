package cn.daltaro.zldkj.zldadlibrary;

/** Where the ad rules are fetched from: the app backend's base URL. */
public class ZldApiConfig {
    private final String baseUrl;

    public ZldApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
