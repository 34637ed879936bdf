package cn.misatix.imagetotext.module_real_time_asr.util;

import android.content.Context;

import com.lzf.easyfloat.EasyFloat;

/** The floating subtitles window over other apps. */
public final class FloatWindowUtils {
    private FloatWindowUtils() {
    }

    /** Closes the window, if one shows. */
    public static void close(Context context) {
        EasyFloat.dismiss();
    }
}
