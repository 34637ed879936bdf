/*
 * Reads the channel from the application's meta-data through the package manager and falls back to
 * a fixed default, so callers never get null.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The distribution channel: manifest meta-data UMENG_CHANNEL, else "official". */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when the meta-data bundle or the key is absent, or when the package lookup
        // fails.
        return "official";
    }
}
