package api;

import android.provider.Settings;

import java.util.UUID;

import app.AppContext;
import prefs.PreferenceUtils;
import prefs.PreferenceUtils2;

/** Device id and login token as the HTTP calls send them. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** ANDROID_ID, or an id made once and kept in the settings where the system gives none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = (String) PreferenceUtils.get("device_id", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                PreferenceUtils.put("device_id", id);
            }
        }
        return id;
    }

    /** A request parameter as sent: never null. */
    public static String wrapParam(String param) {
        return param == null ? "" : param;
    }

    /** The token that login stored with the user data ("" while signed out). */
    public static String getToken() {
        return (String) PreferenceUtils2.get("token", "");
    }

    public static String formatToken(String token) {
        return token == null ? "" : token;
    }

    public static boolean isAtLeastOreo() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O;
    }

    /** Xiaomi's system hides notifications that show their time: they are built without it there. */
    public static boolean isRestrictedDevice() {
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }
}
