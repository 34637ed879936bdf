package helper;

import android.app.Activity;
import android.content.Intent;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import util.CurrencyFormat;

/**
 * Hands a recording on to the screens of the other features: the transcription order screen, the
 * cut screen and the speed screen. They are named by class name, so the file list does not need
 * those screens to build.
 */
public final class FileActionHelper {
    public static final String SWITCH_ORDER_SUBMIT = "cn.misatix.imagetotext.core.ui.audiofile.activity.SwitchOrderSubmitActivity";
    public static final String EDIT_FILE = "com.misatix.moduleaudioediting.activity.EditFileActivity";
    public static final String CHEAP_EDIT_FILE = "com.misatix.moduleaudioediting.activity.CheapEditFileActivity";
    public static final String AUDIO_SPEED = "cn.misatix.imagetotext.core.ui.menu.activity.AudioSpeedActivity";
    /** Order screen sources (its key_from). */
    public static final int SOURCE_LOCAL = 0, SOURCE_SERVER = 1;

    private FileActionHelper() {
    }

    /** The screen of that class name, with the extras. */
    public static void open(Activity activity, String className, android.os.Bundle extras) {
        activity.startActivity(new Intent().setClassName(activity, className).putExtras(extras));
    }

    /** The order screen for a local recording (its database row, size, duration and status). */
    public static void startSwitchText(Activity activity, AudioFileBean bean) {
        activity.startActivity(new Intent().setClassName(activity, SWITCH_ORDER_SUBMIT)
                .putExtra("key_from", SOURCE_LOCAL)
                .putExtra("key_file_id", bean.getAudioId() == null ? -1L : bean.getAudioId())
                .putExtra("key_name", bean.getTitle())
                .putExtra("key_size", bean.getFileSize() == null ? 0L : bean.getFileSize())
                .putExtra("key_dur", bean.getDuration())
                .putExtra("key_format", CurrencyFormat.getFormat(bean.getFileLocalPath()))
                .putExtra("key_status", bean.getSwitchTextStatus())
                .putExtra("key_path", bean.getFileLocalPath())
                .putExtra("key_order_id", bean.getSwitchTextOrderId())
                .putExtra("key_server_file_id", bean.getServerFileId()));
    }

    /** The order screen for a file of the cloud space. */
    public static void startServerSwitchText(Activity activity, String serverFileId, String name, long size, int duration,
                                             String format, String url) {
        activity.startActivity(new Intent().setClassName(activity, SWITCH_ORDER_SUBMIT)
                .putExtra("key_from", SOURCE_SERVER)
                .putExtra("key_server_file_id", serverFileId)
                .putExtra("key_name", name)
                .putExtra("key_size", size)
                .putExtra("key_dur", duration)
                .putExtra("key_format", format)
                .putExtra("key_path", url));
    }

    public static void cutAudio(Activity activity, String title, String path) {
        activity.startActivity(new Intent().setClassName(activity, EDIT_FILE)
                .putExtra("key_path", path)
                .putExtra("key_filename", title));
    }

    public static void changeSpeed(Activity activity, String title, String path) {
        activity.startActivity(new Intent().setClassName(activity, AUDIO_SPEED)
                .putExtra("key_title", title)
                .putExtra("key_path", path));
    }
}
