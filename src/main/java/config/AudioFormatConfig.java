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

    /** Largest file one order takes, in MB (server switch max_unit_size). */
    public static int getMaxUnitSize() {
        return parse(prefs.PreferenceUtils.get("max_unit_size", "500"), 500);
    }

    /** Longest audio one order takes, in seconds (server switch max_unit_duration, 5 h). */
    public static int getMaxUnitDuration() {
        return parse(prefs.PreferenceUtils.get("max_unit_duration", "18000"), 18000);
    }

    private static int parse(Object value, int def) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** How a file goes up for transcription: 1 as it is (wav), 0 converted to 8 kHz wav first, -1 unreadable. */
    public static int getUploadMode(String path) {
        if (path == null || !new java.io.File(path).isFile()) {
            return path != null && path.startsWith("http") ? 1 : -1;
        }
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".wav") ? 1 : 0;
    }

    /** Server switch upload_source_file "1": files go up as they are, unconverted. */
    public static boolean isUploadSourceFile() {
        return "1".equals(String.valueOf(prefs.PreferenceUtils.get("upload_source_file", "0")));
    }

    /** Server switch lang_unlock "1": every transcription language is open to all users. */
    public static boolean isLanguageUnlocked() {
        return "1".equals(String.valueOf(prefs.PreferenceUtils.get("lang_unlock", "0")));
    }

    /** The transcript screen's copy and translate entries are fully shown to a signed-in user (dimmed otherwise). */
    public static boolean isFeatureEnabled() {
        return user.UserManager.isLogin();
    }

    /** The account state the transcript screen's entries take after sign-in: VIP. */
    public static boolean isCompactMode() {
        return user.UserManager.isVip();
    }

    /** VIP orders go in the fast lane. */
    public static boolean isPriorityTranscribe() {
        return user.UserManager.isVip();
    }

    /** Formats the split screen can cut. */
    public static boolean isSplitSupported(String ext) {
        return ext != null && java.util.Arrays.asList("mp3", "wav", "m4a", "aac").contains(ext.toLowerCase(java.util.Locale.ROOT));
    }

    /** Extensions the waveform editor decodes and plays as they are; others are converted to MP3 first. */
    static final java.util.Set<String> EDITABLE = new java.util.HashSet<>(java.util.Arrays.asList(
            "mp3", "wav", "m4a", "aac", "amr", "3gp", "ogg", "flac"));

    public static boolean isSupportedFormat(String extension) {
        return extension != null && EDITABLE.contains(extension.toLowerCase(java.util.Locale.ROOT));
    }

    /** Server switch favorite_key_types: the VIP page kinds to open first ("2", "4" ...). */
    public static String getFavoriteKeyTypes() {
        return String.valueOf(prefs.PreferenceUtils.get("favorite_key_types", ""));
    }

    /** Formats whose sound MediaPlayer plays while the waveform is decoded separately. */
    public static boolean isMediaPlayerFormat(String extension) {
        return isSupportedFormat(extension);
    }
}
