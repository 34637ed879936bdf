package util;

import android.app.Activity;
import android.content.Intent;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** Opens other screens by class name, with the extras each one reads. */
public final class IntentNavigator {
    private IntentNavigator() {
    }

    static void open(Activity activity, String className, Intent extras) {
        activity.startActivity(extras.setClassName(activity, className));
    }

    public static void startLogin(Activity activity) {
        open(activity, "cn.zenravio.audio.recording.mvp.ui.auth.LoginActivity", new Intent());
    }

    public static void goLogin(Activity activity) {
        startLogin(activity);
    }

    /** The session is gone: log in again. */
    public static void reLogin(Activity activity) {
        startLogin(activity);
    }

    /** The audio editor on a file, as the file list's "cut" opens it. */
    public static void startAudioCut(Activity activity, String title, String path) {
        helper.FileActionHelper.cutAudio(activity, title, path);
    }

    /** The transcript of a finished transcription order. */
    public static void startTransResult(Activity activity, String serverFileId, String orderId) {
        open(activity, "cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity",
                new Intent().putExtra("key_file_id", serverFileId).putExtra("key_order_id", orderId));
    }

    /** The transcription order page for a recording (its database row), as the file list opens it. */
    public static void startTransOrder(Activity activity, AudioFileBean file) {
        helper.FileActionHelper.startSwitchText(activity, file);
    }

    /** Back to the main screen (the screens above it close). */
    public static void toHome(Activity activity) {
        open(activity, "cn.zenravio.audio.recording.mvp.ui.main.activity.MainActivity",
                new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** A tools-tab job is done: back to the main screen (which then shows the file tab). */
    public static void navigate(Activity activity) {
        toHome(activity);
    }

    /** The page that sells transcription time (the VIP purchase page). */
    public static void openRecharge(Activity activity) {
        LoginNavigator.goToBuyVip(activity);
    }

    public static void toLogin(Activity activity) {
        startLogin(activity);
    }

    /** The page that sells transcription time. */
    public static void toPurchase(Activity activity) {
        LoginNavigator.goToBuyVip(activity);
    }
}
