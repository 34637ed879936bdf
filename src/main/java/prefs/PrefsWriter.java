package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zenravio.audio.recording.app.App;

/**
 * The unfinished recording's state (tmp_record_id, tmp_record_format ...), kept until the
 * recording is saved or dropped, so a restart can find it.
 */
public final class PrefsWriter {
    private PrefsWriter() {
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("record_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor e = prefs().edit();
        if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        e.apply();
    }

    public static Object get(String key, Object def) {
        Object v = prefs().getAll().get(key);
        return v == null ? def : v;
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }

    /** The take is finished and saved: its unfinished state is dropped. */
    public static void commit() {
        clear();
    }
}
