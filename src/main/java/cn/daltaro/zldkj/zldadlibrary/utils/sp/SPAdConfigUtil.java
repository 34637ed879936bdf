/*
 * Stores single int settings of the ad library under keys the caller gives, in the "ad_config"
 * preferences opened through the app held by ZldADInitializer.
 */
package cn.daltaro.zldkj.zldadlibrary.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import cn.daltaro.zldkj.zldadlibrary.ZldADInitializer;

/** The ad library's settings (SharedPreferences "ad_config"). */
public final class SPAdConfigUtil {
    private SPAdConfigUtil() {
    }

    static SharedPreferences prefs() {
        return ZldADInitializer.getApp().getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    public static void set(String key, int value) {
        // apply writes to disk asynchronously, but a later read in the same process already sees
        // the new value.
        prefs().edit().putInt(key, value).apply();
    }
}
