package user;

import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

/**
 * The signed-in user's account and VIP state, read from the user-data store (PreferenceUtils2,
 * written at login and on each user-info refresh), and the server switches kept in the settings.
 */
public final class UserManager {
    private UserManager() {
    }

    /** 0 while nobody is signed in. */
    public static long getUserId() {
        return (long) PreferenceUtils2.get("user_id", 0L);
    }

    public static boolean isLogin() {
        return getUserId() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getNickname() {
        return (String) PreferenceUtils2.get("nickname", "");
    }

    public static String getAvatar() {
        return (String) PreferenceUtils2.get("avatar", "");
    }

    /** Gold VIP: for life, or until vip_end_time (seconds). */
    public static boolean isVip() {
        return (int) PreferenceUtils2.get("is_all_lift_vip", 0) == 1
                || (long) PreferenceUtils2.get("vip_end_time", 0L) * 1000 > System.currentTimeMillis();
    }

    public static boolean isGoldVip() {
        return isVip();
    }

    /** Diamond (senior) VIP: for life, or until svip_end_time (seconds). */
    public static boolean isSeniorVip() {
        return (int) PreferenceUtils2.get("is_all_lift_svip", 0) == 1
                || (long) PreferenceUtils2.get("svip_end_time", 0L) * 1000 > System.currentTimeMillis();
    }

    public static boolean isDiamondVip() {
        return isSeniorVip();
    }

    public static boolean isDiamond() {
        return isSeniorVip();
    }

    public static boolean isNoAdUser() {
        return (int) PreferenceUtils2.get("is_no_ad", 0) == 1;
    }

    /** Server switch: wait a moment before leaving the splash. */
    public static boolean needDelayJump() {
        return (int) PreferenceUtils.get("delay_jump", 0) == 1;
    }

    public static int getLaunchCount() {
        return (int) PreferenceUtils.get("record_launch", 0);
    }
}
