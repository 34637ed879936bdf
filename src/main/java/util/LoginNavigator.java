package util;

import android.content.Context;
import android.content.Intent;

/** Opens the login page, the VIP purchase page, or the main screen. */
public final class LoginNavigator {
    static final String LOGIN = "cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity";
    static final String BUY_VIP = "cn.zenravio.audio.recording.mvp.ui.my.activity.BuyComboActivity";
    static final String MAIN = "cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity";

    private LoginNavigator() {
    }

    private static void start(Context context, String activity) {
        Intent intent = new Intent().setClassName(context, activity);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToLogin(Context context) {
        start(context, LOGIN);
    }

    public static void goLogin(Context context) {
        goToLogin(context);
    }

    public static void startLogin(Context context) {
        goToLogin(context);
    }

    public static void goBuyVip(Context context) {
        goToBuyVip(context);
    }

    /** Back to the main screen (after a live transcription is saved). */
    public static void goHome(Context context) {
        navigate(context);
    }

    public static void toLogin(Context context) {
        goToLogin(context);
    }

    public static void open(Context context) {
        goToLogin(context);
    }

    public static void goToBuyVip(Context context) {
        start(context, BUY_VIP);
    }

    public static void toBuyVip(Context context) {
        goToBuyVip(context);
    }

    /** Back to the main screen (after a recording is saved). */
    public static void navigate(Context context) {
        start(context, MAIN);
    }

    /** After a scene take is saved: back to the main screen, which shows the file list. */
    public static void onRecordSaved(Context context) {
        navigate(context);
    }

    public static void toMainPage(Context context) {
        navigate(context);
    }

    public static void toLoginPage(Context context) {
        goToLogin(context);
    }

    /** The VIP page, with its extras (key_type, is_back). */
    public static void toVipPage(Context context, android.os.Bundle extras) {
        goToBuyVip(context);
    }

    /** The detail screens' "make a video" with the file's path and name: the app has no video maker, so back to the main screen. */
    public static void navigate(Context context, android.os.Bundle extras) {
        navigate(context);
    }

    public static void toVip(Context context) {
        goToBuyVip(context);
    }

    public static void navigateToVip(Context context) {
        goToBuyVip(context);
    }

    public static void navigateToLogin(Context context) {
        goToLogin(context);
    }

    /** After a live transcription is saved: back to the main screen. */
    public static void finishPage(Context context) {
        navigate(context);
    }
}
