package model;

import java.util.List;

import api.ApiClient;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.http.api.ZldApis;
import io.reactivex.Observable;
import prefs.PreferenceUtils2;

/** The backend calls of the transcription submit flow, with the signed-in user's token. */
public final class BaseMVPModel {
    private static final BaseMVPModel INSTANCE = new BaseMVPModel();

    private BaseMVPModel() {
    }

    public static BaseMVPModel getInstance() {
        return INSTANCE;
    }

    private static ZldApis apis() {
        return ApiClient.getInstance().getApis();
    }

    private static String token() {
        return (String) PreferenceUtils2.get("token", "");
    }

    /** Upload credentials and place for an audio file. */
    public Observable<BaseResponse<GetStsAccountBean>> getStsAccount() {
        return apis().getStsAccount(token(), "1");
    }

    /** Registers an uploaded object (url: its object key) as a cloud file. */
    public Observable<BaseResponse<VoiceCloudAddBean>> addVoiceCloud(String fileType, String folder, String name, String size,
                                                                     String duration, String format, String rate, String url, int source) {
        return apis().voiceCloudAdd(token(), fileType, folder, name, size, duration, format, rate, url, source);
    }

    public Observable<BaseResponse<VoiceTextOrderAddBean>> addTranscribeOrder(String cloudId, String lang, int priority, int transferType,
                                                                            int enginePlatform, int speakerSupport, int speakerCount, String rewrite) {
        return apis().addTranscribeOrder(cloudId, lang, priority, transferType, enginePlatform, speakerSupport, speakerCount, rewrite);
    }

    /** The trial order of a cut (first seconds) file; kind 2 for real-time records, else 1. */
    public Observable<BaseResponse<VoiceTextOrderAddBean>> voiceTextOrderAdd(String voiceId, String lang, int kind) {
        return apis().addTranscribeOrder(voiceId, lang, 1, kind, 0, 0, 0, "1");
    }

    public Observable<BaseResponse<UserDetailBean>> getUserDetail() {
        return apis().getUserDetail();
    }

    /** A VIP's transcription is logged with the file's figures before it is ordered. */
    @SuppressWarnings("rawtypes")
    public Observable<BaseResponse> addVipVoiceRecord(String folder, String name, String size, String duration, String format, String rate) {
        return apis().addVipVoiceRecord(folder, name, size, duration, format, rate);
    }

    public Observable<BaseResponse<List<LanguageAsrBean>>> getLanguage() {
        return apis().getTranscribeLanguages();
    }

    public Observable<BaseResponse<GoodListBean>> getGoodsList(String vipType) {
        return apis().getGoodsList(vipType);
    }

    /** The transcription-time goods (the type argument names that list). */
    public Observable<BaseResponse<GoodList2Bean>> getGoodsList2(String type) {
        return apis().getTimeGoodsList();
    }
}
