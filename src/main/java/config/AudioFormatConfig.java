package config;

import android.os.StatFs;

import prefs.PreferenceUtils;
import util.PathUtils;

/** Audio formats the editors handle, and the editors' one-time storage notice. */
public final class AudioFormatConfig {
    /** Free space below which the editors warn once (their results are new files). */
    static final long LOW_STORAGE_BYTES = 100L * 1024 * 1024;

    private AudioFormatConfig() {
    }

    /** Whether the storage notice was already given. */
    public static boolean isChecked() {
        return (boolean) PreferenceUtils.get("edit_storage_checked", Boolean.FALSE);
    }

    /** Whether space for new files runs low. */
    public static boolean needCheck() {
        return new StatFs(PathUtils.getSaveDir()).getAvailableBytes() < LOW_STORAGE_BYTES;
    }

    /** Tells the user once that storage runs low. */
    public static void check() {
        PreferenceUtils.put("edit_storage_checked", Boolean.TRUE);
        util.ToastUtil.show("手机存储空间不足，剪辑生成的新文件可能无法保存");
    }
}
