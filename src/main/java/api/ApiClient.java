package api;

import java.util.concurrent.TimeUnit;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.cookies.PersistentCookieJar;
import cn.zenravio.audio.recording.R;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one Retrofit client of the app backend (base URL: string resource api_base_url). */
public final class ApiClient {
    private static volatile ApiClient instance;
    private final ZldApis apis;

    private ApiClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        apis = new Retrofit.Builder()
                .baseUrl(AppContext.getContext().getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ZldApis.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static ZldApis getApi() {
        return getInstance().apis;
    }

    public ZldApis getApiService() {
        return apis;
    }

    public ZldApis getApis() {
        return apis;
    }

    /** A live sentence's translation into toLang. */
    public io.reactivex.Observable<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse<
            cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean>> translate(String text, String toLang) {
        return apis.translate(text, toLang);
    }
}
