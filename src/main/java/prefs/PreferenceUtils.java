/*
 * read and write choose the typed getter or setter from the runtime type of the default or the
 * value, and get and put apply them to the settings file. prefs, read and write are
 * package-private so that other stores in this package can use them on their own files.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

/** App settings store: one SharedPreferences file; the value's type follows the default's. */
public final class PreferenceUtils {
    static final String FILE = "app_settings";

    private PreferenceUtils() {
    }

    static SharedPreferences prefs(String file) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * A null default, or any type not listed, reads the value as text: a non-null default is
     * turned into text with String.valueOf, and a null default returns null.
     */
    static Object read(SharedPreferences sp, String key, Object def) {
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            // server switches are stored as text: a number among them reads as a number
            Object stored = sp.getAll().get(key);
            if (stored instanceof String) {
                try {
                    // A stored " 3" reads as 3, while a stored "on" gives back the default.
                    return Integer.parseInt(((String) stored).trim());
                } catch (NumberFormatException e) {
                    return def;
                }
            }
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types are stored as their text. A null value passes a null string, which
            // SharedPreferences treats like removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply shows the change in memory at once and writes it to disk in the background.
        editor.apply();
    }

    public static Object get(String key, Object def) {
        return read(prefs(FILE), key, def);
    }

    public static void put(String key, Object value) {
        write(prefs(FILE), key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }
}
