package cn.daltaro.zldkj.zldadlibrary.http;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.zldadlibrary.db.bean.AdDistributionRuleBean;
import io.reactivex.Observable;

/** The ad library's server calls, made through the app's HTTP client. */
public final class AdDataManager {
    private static final AdDataManager INSTANCE = new AdDataManager();

    private AdDataManager() {
    }

    public static AdDataManager getInstance() {
        return INSTANCE;
    }

    /** The ad rules of a region ("china"). */
    public Observable<BaseResponse<AdDistributionRuleBean>> getAdDistributionRule(String region) {
        return ApiClient.getInstance().getApis().getAdDistributionRule(region);
    }
}
