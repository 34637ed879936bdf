package cn.daltaro.zldkj.zldadlibrary.http.httputil;

import android.app.Application;

import util.ChannelUtils;

/** The app's distribution channel, as the ad rules name channels. */
public final class AdChannelUtil {
    private AdChannelUtil() {
    }

    public static String getChannel(Application application) {
        return ChannelUtils.getChannel(application);
    }
}
