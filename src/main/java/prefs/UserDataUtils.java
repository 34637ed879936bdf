package prefs;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.AddUserAppNumBean;

/** Writes user data returned by the server into the user-data store. */
public final class UserDataUtils {
    private UserDataUtils() {
    }

    /** The reward for rating the app: the new remaining transcription time. */
    public static void save(AddUserAppNumBean bean) {
        PreferenceUtils2.put("surplus_time", bean.getSurplus_time());
    }

    /** Login or user-detail refresh: the account, VIP and storage figures. */
    public static void save(cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth.UserDetailBean bean) {
        PreferenceUtils2.put("user_id", bean.getUser_id());
        PreferenceUtils2.put("token", bean.getToken() == null ? "" : bean.getToken());
        PreferenceUtils2.put("nickname", bean.getNickname() == null ? "" : bean.getNickname());
        PreferenceUtils2.put("avatar", bean.getAvatar() == null ? "" : bean.getAvatar());
        PreferenceUtils2.put("is_all_lift_vip", bean.getIs_all_lift_vip());
        PreferenceUtils2.put("vip_end_time", bean.getVip_end_time());
        PreferenceUtils2.put("is_all_lift_svip", bean.getIs_all_lift_svip());
        PreferenceUtils2.put("svip_end_time", bean.getSvip_end_time());
        PreferenceUtils2.put("is_no_ad", bean.getIs_no_ad());
        PreferenceUtils2.put("memory_use", bean.getMemory_use());
        PreferenceUtils2.put("memory_total", bean.getMemory_total());
        PreferenceUtils2.put("surplus_time", bean.getSurplus_time());
    }
}
