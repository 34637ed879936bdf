package cn.daltaro.zldkj.voice2textbaselibrary.core.http.api;

import java.util.List;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.BaseResponse;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.CouponListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.GetAdTimePeriodConfigBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SoftUpdateBean;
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
}
