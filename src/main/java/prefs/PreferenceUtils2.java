package prefs;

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
}
