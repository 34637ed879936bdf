package prefs;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceCloudAddBean;

/** User-data store (account, VIP, storage figures, current folder): cleared on logout. */
public final class PreferenceUtils2 {
    static final String FILE = "user_data";

    private PreferenceUtils2() {
    }

    public static Object get(String key, Object def) {
        return PreferenceUtils.read(PreferenceUtils.prefs(FILE), key, def);
    }

    public static void put(String key, Object value) {
        PreferenceUtils.write(PreferenceUtils.prefs(FILE), key, value);
    }

    public static void clear() {
        PreferenceUtils.prefs(FILE).edit().clear().apply();
    }

    /** The user's cloud space after an upload or a delete. */
    public static void saveCloudAddResult(VoiceCloudAddBean bean) {
        put("memory_use", bean.getMemory_use());
        put("memory_total", bean.getMemory_total());
    }
}
