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

    /** Server switch vip_free ("1"): VIP-only features are open to everyone. */
    public static boolean isVipFree() {
        return "1".equals(String.valueOf(PreferenceUtils.get("vip_free", "0")));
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

    /** Server switch (stored as text by SplashPresenter.loadConfig): wait before leaving the splash. */
    public static boolean needDelayJump() {
        return "1".equals(PreferenceUtils.get("delay_jump", "0"));
    }

    public static int getLaunchCount() {
        return (int) PreferenceUtils.get("record_launch", 0);
    }

    /** Ever bought a VIP term (running or run out). */
    public static boolean hasPurchased() {
        return (int) PreferenceUtils2.get("is_all_lift_vip", 0) == 1 || (int) PreferenceUtils2.get("is_all_lift_svip", 0) == 1
                || (long) PreferenceUtils2.get("vip_end_time", 0L) > 0 || (long) PreferenceUtils2.get("svip_end_time", 0L) > 0;
    }

    /** A running gold or diamond VIP. */
    public static boolean isMember() {
        return isVip() || isSeniorVip();
    }

    public static boolean isFirstRun() {
        return (boolean) PreferenceUtils.get("is_first_run", Boolean.TRUE);
    }

    public static void markFirstRun() {
        PreferenceUtils.put("is_first_run", Boolean.FALSE);
    }

    /** Server switch: store-review mode (no "rate us", appeal and refund rows shown). */
    public static boolean isAuditMode() {
        return "1".equals(PreferenceUtils.get("audit_mode", "0"));
    }

    public static boolean isShowAppeal() {
        return isAuditMode();
    }

    public static String getAppealTitle() {
        return (String) PreferenceUtils.get("appeal_title", "申诉");
    }

    public static String getRefundTitle() {
        return (String) PreferenceUtils.get("refund_title", "退款");
    }

    public static void markServiceRead() {
        PreferenceUtils.put("service_read", Boolean.TRUE);
    }

    public static String getShareTitle(String def) {
        String title = (String) PreferenceUtils.get("share_title", "");
        return title.isEmpty() ? def : title;
    }

    public static String getShareContent(String def) {
        String content = (String) PreferenceUtils.get("share_content", "");
        return content.isEmpty() ? def : content;
    }

    public static String getShareDesc(String def) {
        return getShareContent(def);
    }

    /** Server switch: the VIP kinds on sale ("1" gold, "3" diamond). */
    public static String getVipTypes() {
        return (String) PreferenceUtils.get("vip_types", "1,3");
    }

    public static boolean isSimpleVipTip() {
        return "1".equals(PreferenceUtils.get("simple_vip_tip", "0"));
    }

    public static boolean useCommonVipTip() {
        return isSimpleVipTip();
    }

    /** Remaining transcription time, in seconds. */
    public static long getSurplusTime() {
        return (long) PreferenceUtils2.get("surplus_time", 0L);
    }

    public static long getSurplusSwitchTime() {
        return getSurplusTime();
    }

    /** Server switch: hide the transcription-time rows. */
    public static boolean isSwitchHidden() {
        return "1".equals(PreferenceUtils.get("switch_hidden", "0"));
    }

    public static boolean isSwitchEntryHidden() {
        return isSwitchHidden();
    }

    /**
     * Server switch pay_channels ("1,1,0,..."): which pay buttons show, in the order WeChat app (1),
     * Alipay app (2), 6, 7, WeChat mini-program (9), 10. Missing entries are off.
     */
    public static Boolean[] getPayChannels() {
        String[] parts = ((String) PreferenceUtils.get("pay_channels", "1,1")).split(",");
        Boolean[] channels = new Boolean[6];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = i < parts.length && "1".equals(parts[i].trim());
        }
        return channels;
    }

    public static Boolean[] getPayChannelSwitches() {
        return getPayChannels();
    }

    /** Folder new recordings go to (chosen in the recording settings); the default folder's id is the user id. */
    public static long getFolderId() {
        return (long) PreferenceUtils2.get("save_folder_id", getUserId());
    }

    public static String getFolderName() {
        return (String) PreferenceUtils2.get("save_folder_name", "默认文件夹");
    }

    public static String getSaveFolderName() {
        return getFolderName();
    }

    /** ".mp3" or ".wav", as chosen in the recording settings. */
    public static String getRecordFormat() {
        return (String) PreferenceUtils.get("record_format", ".mp3");
    }

    public static String getFormatSuffix() {
        return getRecordFormat();
    }

    /** Sample rate in Hz, as chosen in the recording settings. */
    public static int getSampleRate() {
        return (int) PreferenceUtils.get("record_samplerate", 16000);
    }

    /** Label of the user's root folder in the file tab: the nickname, or "默认文件夹" while it is empty. */
    public static String getUserName() {
        String name = getNickname();
        return name == null || name.isEmpty() ? "默认文件夹" : name;
    }

    /** Trial membership (is_trial_vip 1, set from the user detail). */
    public static boolean isTrialMember() {
        return (int) PreferenceUtils2.get("is_trial_vip", 0) == 1;
    }

    /** Diamond members count as subscribers for link sharing. */
    public static boolean isSubscriber() {
        return isDiamondVip();
    }

    /** Server switch simple_vip_tip: one VIP level only (the tools tab hides the diamond entry). */
    public static boolean isSimpleVipMode() {
        return isSimpleVipTip();
    }

    /** Whether the cloud space left (memory_total - memory_use, bytes) takes a file of this size. */
    public static boolean hasCloudQuota(Long bytes) {
        long left = (long) PreferenceUtils2.get("memory_total", 0L) - (long) PreferenceUtils2.get("memory_use", 0L);
        return left >= (bytes == null ? 0L : bytes);
    }

    /** Counts the user's link shares (share_count). */
    public static void recordShare() {
        PreferenceUtils2.put("share_count", (int) PreferenceUtils2.get("share_count", 0) + 1);
    }

    /** Player speed tag ("050".."200", "100" = normal), saved by the player screen under play_speed. */
    public static String getPlaySpeed() {
        return (String) PreferenceUtils.get("play_speed", "100");
    }

    /** Members whose plan includes cloud space. */
    public static boolean isCloudVip() {
        return isVip() || isSeniorVip();
    }

    public static boolean hasEnoughSpace(Long bytes) {
        return hasCloudQuota(bytes);
    }

    /** Link sharing without a VIP plan. */
    public static boolean hasShareRights() {
        return isSubscriber();
    }

    /** 1 after a storage-permission denial that still allows asking again; more after final denials. */
    public static int getPermissionReadwriteGranted() {
        return (int) PreferenceUtils.get("permission_readwrite_granted", 0);
    }

    /** Title of the AI-content report page: the server switch report_title. */
    public static String getReportTitle() {
        return (String) PreferenceUtils.get("report_title", "举报");
    }

    /** Server switch free_trial ("1"): a user short of time may transcribe the first seconds. */
    public static boolean isFreeTrialEnabled() {
        return "1".equals(String.valueOf(PreferenceUtils.get("free_trial", "1")));
    }

    /** Longest recording one order takes, in seconds (server switch max_duration, 5 h). */
    public static int getMaxDuration() {
        try {
            return Integer.parseInt(String.valueOf(PreferenceUtils.get("max_duration", "18000")));
        } catch (NumberFormatException e) {
            return 18000;
        }
    }

    /** How a file goes up: 1 as it is (wav), 0 converted to 8 kHz wav first, -1 missing or empty. */
    public static int checkFileState(String path) {
        if (path == null || new java.io.File(path).length() == 0) {
            return -1;
        }
        return path.toLowerCase(java.util.Locale.ROOT).endsWith(".wav") ? 1 : 0;
    }

    /** Server switch upload_source_file ("1"): files go up as they are, without the format check. */
    public static boolean canSkipCheck() {
        return "1".equals(String.valueOf(PreferenceUtils.get("upload_source_file", "0")));
    }

    /** Formats the full editor reads (others go to the plain one). */
    public static boolean isSupportedFormat(String format) {
        return format != null && java.util.Arrays.asList("mp3", "wav", "m4a", "aac").contains(format.toLowerCase());
    }

    /** Folder the file tab shows (cur_folder_id); the default folder's id is the user id. */
    public static long getCurrentFolderId() {
        return (long) PreferenceUtils2.get("cur_folder_id", getUserId());
    }

    /** Transcription seconds left (surplus_time of the user detail). */
    public static int getSurplusDuration() {
        return (int) getSurplusTime();
    }

    /** Server switch has_discount: a short remainder may transcribe the first seconds free. */
    public static boolean hasDiscount() {
        return "1".equals(String.valueOf(PreferenceUtils.get("has_discount", "0")));
    }

    /** Longest file (seconds) a diamond member transcribes at once: server switch diamond_duration. */
    public static int getDiamondDuration() {
        try {
            return Integer.parseInt(String.valueOf(PreferenceUtils.get("diamond_duration", "18000")));
        } catch (NumberFormatException e) {
            return 18000;
        }
    }

    /** An unfinished live recording is under way (its row id kept until it is saved). */
    public static boolean hasPendingUpload() {
        return ((Number) prefs.PrefsWriter.get("tmp_record_id", 0L)).longValue() != 0;
    }

    /** The account can use the backend's member features (it is signed in). */
    public static boolean isEnabled() {
        return isLoggedIn();
    }
}
