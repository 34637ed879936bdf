package cn.daltaro.zldkj.voice2textbaselibrary.core.http.api;

import java.util.List;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdCBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderAddBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AiTextTaskRetBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AifnUseInfoBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.YtInfoBean;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app backend's HTTP API. The signed-in user is known by the session cookie that login sets
 * (kept by PersistentCookieJar), or by a token field where a call sends one.
 */
public interface ZldApis {

    /** Rating reward: type "2" credits the signed-in user once per device. */
    @FormUrlEncoded
    @POST("api/user/add_app_num")
    Observable<BaseResponse<AddUserAppNumBean>> addUserAppNum(@Field("device_id") String deviceId, @Field("type") String type);

    /** Server switches (audit mode, pay channels, ad switches, share texts...), all as strings. */
    @POST("api/config")
    Observable<BaseResponse<Map<String, String>>> getConfig();

    @POST("api/user/detail")
    Observable<BaseResponse<UserDetailBean>> getUserDetail();

    /** Login with a third-party profile: type "2" WeChat, "1" QQ; finds or creates the user. */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<BaseResponse<UserDetailBean>> login(@Field("type") String type, @Field("nickname") String nickname,
                                                   @Field("sex") String sex, @Field("avatar") String avatar,
                                                   @Field("province") String province, @Field("city") String city,
                                                   @Field("openid") String openid, @Field("unionid") String unionid);

    /** Account login: answers the account's login code, which is then sent to login as openid. */
    @FormUrlEncoded
    @POST("api/user/account_login")
    Observable<BaseResponse<String>> loginByAccount(@Field("username") String username, @Field("password") String password);

    @POST("api/coupon/list")
    Observable<BaseResponse<List<CouponListBean>>> getCouponList();

    @POST("api/ad/time_period_config")
    Observable<BaseResponse<List<GetAdTimePeriodConfigBean>>> getAdTimePeriodConfig();

    @FormUrlEncoded
    @POST("api/soft/update")
    Observable<BaseResponse<SoftUpdateBean>> checkUpdate(@Field("version_code") String versionCode);

    /** Share link of an uploaded recording (server file id), with the text to share. */
    @FormUrlEncoded
    @POST("api/voice/share_url")
    Observable<BaseResponse<GetVoiceShareUrlBean>> getVoiceShareUrl(@Field("server_file_id") String serverFileId, @Field("title") String title);

    /** The same share link with the page, private-link texts and mini-program of a transcript (detail screens). */
    @FormUrlEncoded
    @POST("api/voice/share_url")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AudioShareUrlBean>> getAudioShareUrl(@Field("server_file_id") String serverFileId, @Field("title") String title);

    /** Temporary credentials and place (endpoint, bucket, file_dir) for an object upload; type "1" audio. */
    @FormUrlEncoded
    @POST("api/oss/sts")
    Observable<BaseResponse<GetStsAccountBean>> getStsAccount(@Field("token") String token, @Field("type") String type);

    /** Registers an uploaded object (object_key) as a cloud file of the user; answers its id and the space used. */
    @FormUrlEncoded
    @POST("api/voice/cloud_add")
    Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudAdd(@Field("token") String token, @Field("type") String type,
                                                            @Field("voice_folder_name") String folderName, @Field("voice_file_name") String title,
                                                            @Field("voice_size") String size, @Field("voice_time") String duration,
                                                            @Field("voice_format") String format, @Field("sample_rate") String sampleRate,
                                                            @Field("object_key") String objectKey, @Field("file_source") int fileSource);

    /** The user's cloud files, by folder. */
    @FormUrlEncoded
    @POST("api/voice/cloud_list")
    Observable<BaseResponse<List<VoiceCloudListBean>>> voiceCloudList(@Field("token") String token);

    /** Deletes a cloud file of the user and frees its space. */
    @FormUrlEncoded
    @POST("api/voice/cloud_del")
    Observable<BaseResponse<VoiceCloudAddBean>> voiceCloudDel(@Field("token") String token, @Field("voice_id") String voiceId);

    /**
     * Orders the transcription of a cloud file: priority 2 is the fast lane, transfer type 2
     * separates speakers, rewrite "2" transcribes a file again. The duration is taken from the
     * user's time.
     */
    @FormUrlEncoded
    @POST("api/voicetext/order_add")
    Observable<BaseResponse<VoiceTextOrderAddBean>> addTranscribeOrder(@Field("voice_cloud_id") String cloudId, @Field("lang") String lang,
                                                                     @Field("priority") int priority, @Field("transfer_type") int transferType,
                                                                     @Field("engine_platform") int enginePlatform, @Field("speaker_support") int speakerSupport,
                                                                     @Field("speaker_count") int speakerCount, @Field("rewrite") String rewrite);

    /** The signed-in user's transcription orders, newest first. */
    @POST("api/voicetext/order_list")
    Observable<BaseResponse<List<VoiceTextOrderListBean>>> getVoiceTextOrderList();

    /** One order of the user with its transcript (empty until status 4). */
    @FormUrlEncoded
    @POST("api/voicetext/order_detail")
    Observable<BaseResponse<VoiceTextOrderDetailBean>> getOrderDetail(@Field("voice_cloud_id") String voiceCloudId, @Field("voice_text_order_id") String orderId);

    @FormUrlEncoded
    @POST("api/voicetext/order_del")
    Observable<BaseResponse<Object>> deleteVoiceTextOrder(@Field("voice_text_order_id") String orderId);

    /** Replaces the plain text of a finished order. */
    @FormUrlEncoded
    @POST("api/voicetext/order_edit")
    Observable<BaseResponse<Object>> saveOrderContent(@Field("voice_text_order_id") String orderId, @Field("content") String content);

    /** Replaces a finished order's plain text and its flat sentence list (JSON). */
    @FormUrlEncoded
    @POST("api/voicetext/order_edit")
    Observable<BaseResponse<Object>> saveOrderText(@Field("voice_text_order_id") String orderId, @Field("content") String content, @Field("content_detail") String contentDetail);

    /** Replaces a finished order's plain text and its paragraph JSON (texts, speakers, marks, setting). */
    @FormUrlEncoded
    @POST("api/voicetext/order_edit")
    Observable<BaseResponse<Object>> updateOrderText(@Field("voice_text_order_id") String orderId, @Field("content") String content, @Field("content_new") String contentNew);

    // ---- notices, account, feedback, goods and orders ----

    /** Id of the newest notice, as text. */
    @POST("api/notice/id")
    Observable<BaseResponse<String>> getNoticeId();

    /** Deletes the signed-in account and ends its session. */
    @POST("api/user/unsubscribe")
    Observable<BaseResponse<Object>> unsubscribeUser();

    @FormUrlEncoded
    @POST("api/feedback/add")
    Observable<BaseResponse<Object>> addFeedback(@Field("mobile") String mobile, @Field("content") String content);

    /** The signed-in user's feedback, newest first, 20 a page from page 1. */
    @FormUrlEncoded
    @POST("api/feedback/list")
    Observable<BaseResponse<java.util.List<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean>>> getFeedbackList(@Field("page") int page);

    /** VIP goods of one kind: "1" gold, "3" diamond. */
    @FormUrlEncoded
    @POST("api/goods/list")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean>> getGoodsList(@Field("vip_type") String vipType);

    /** Transcription-time packs. */
    @POST("api/goods/time_list")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodList2Bean>> getTimeGoodsList();

    /** A new unpaid order of the signed-in user for these goods and pay channel. */
    @FormUrlEncoded
    @POST("api/order/make")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.MakeOrderBean>> makeOrder(@Field("goods_id") String goodsId, @Field("pay_type") String payType);

    @FormUrlEncoded
    @POST("api/order/detail")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetOrderDetailBean>> getOrderDetail(@Field("order_sn") String orderSn);

    @FormUrlEncoded
    @POST("api/order/sign_detail")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.CallbackGetSignDetailBean>> getSignDetail(@Field("sign_sn") String signSn);

    /** Banner ads of a page ("1" the tools tab). */
    @FormUrlEncoded
    @POST("api/ad/list")
    Observable<BaseResponse<GetAdCBean>> getAdList(@Field("position") String position);

    /** The ad rules of a region, for the ad library. */
    @FormUrlEncoded
    @POST("api/ad/distribution_rule")
    Observable<BaseResponse<cn.daltaro.zldkj.zldadlibrary.db.bean.AdDistributionRuleBean>> getAdDistributionRule(@Field("region") String region);

    /** Machine translation of a text into to_lang (app language code); msg tells when the pair is not served. */
    @FormUrlEncoded
    @POST("api/voicetext/translate")
    Observable<BaseResponse<String>> translateContent(@Field("content") String content, @Field("to_lang") String toLang);

    /** The languages that live transcription can translate between. */
    @POST("api/voicetext/support_lang")
    Observable<BaseResponse<List<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean>>> getSupportLanguages();

    /** Translation of one sentence of a live transcription into to_lang. */
    @FormUrlEncoded
    @POST("api/voicetext/live_translate")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.translate.TransResultBean>> translate(
            @Field("content") String content, @Field("to_lang") String toLang);

    /**
     * Credentials of the live recognizer for a language (platform 1 = yt, 2 = hs) and the seconds
     * the recording may use (max_time); status -99 when a non-member's free time is used up.
     */
    @FormUrlEncoded
    @POST("api/live/token")
    Observable<BaseResponse<YtInfoBean>> getLiveToken(@Field("lang") String lang, @Field("platform") int platform);

    /** Seconds of live recognition used under a token, counted against the free time. */
    @FormUrlEncoded
    @POST("api/live/used_time")
    Observable<BaseResponse<Integer>> saveLiveUsedTime(@Field("seconds") int seconds, @Field("live_token") String token,
                                                       @Field("lang") String lang);

    /** AI uses left: free in all, VIP this month. */
    @POST("api/ai/use_info")
    Observable<BaseResponse<AifnUseInfoBean>> getAifnUseInfo();

    /**
     * New AI task over an order's transcript (order_type 1, order_id) or a text (3); data_type
     * lists the parts made at once: 1 keywords, 2 summary, 3 chapters. Status -99: free uses gone,
     * -98: VIP month used up.
     */
    @FormUrlEncoded
    @POST("api/ai/task_create")
    Observable<BaseResponse<AiTextTaskBean>> createAiTextTask(@Field("order_type") String orderType, @Field("order_id") String orderId,
                                                            @Field("data_type") String dataType, @Field("text") String text);

    @FormUrlEncoded
    @POST("api/ai/task_ret")
    Observable<BaseResponse<AiTextTaskRetBean>> queryAiTextTask(@Field("data_type") String dataTypes, @Field("task_code") String taskCode);

    /** Makes a part of a task that was not made at creation (one use). */
    @FormUrlEncoded
    @POST("api/ai/task_launch")
    Observable<BaseResponse<Object>> launchAiTextTask(@Field("id") String id);

    /** Rates a part: 1 like, 2 dislike, 3 withdrawn. */
    @FormUrlEncoded
    @POST("api/ai/comment")
    Observable<BaseResponse<Object>> commentAiText(@Field("id") String id, @Field("comment_type") String type);

    /** Reports the address of an uploaded error log. */
    @FormUrlEncoded
    @POST("api/log/report")
    Observable<BaseResponse> reportLogFile(@Field("url") String url);

    /** Logs a VIP's transcription (no time is taken); refused for users who are not VIP. */
    @SuppressWarnings("rawtypes")
    @FormUrlEncoded
    @POST("api/voicetext/vip_record")
    Observable<BaseResponse> addVipVoiceRecord(@Field("voice_folder_name") String folder, @Field("voice_file_name") String name,
                                               @Field("voice_size") String size, @Field("voice_time") String duration,
                                               @Field("voice_format") String format, @Field("sample_rate") String rate);

    /** The language lists of the detail screens (transcription, translation). */
    @POST("api/voicetext/language_list")
    Observable<BaseResponse<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageListBean>> getLanguageList();

    /** The languages orders can be transcribed in. */
    @POST("api/voicetext/language")
    Observable<BaseResponse<List<cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.LanguageAsrBean>>> getTranscribeLanguages();

    /** Translates each sentence of a JSON array of strings into to_lang; the answer keeps their order. */
    @FormUrlEncoded
    @POST("api/voicetext/translate_list")
    Observable<BaseResponse<List<String>>> translateList(@Field("content") String jsonSentences, @Field("to_lang") String toLang);
}
