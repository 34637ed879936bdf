// Stand-in for the Pangle (CSJ) ad SDK holder: the ad network is not part of this build, so the
// SDK is only marked as started and no ad is ever loaded from it.
package cn.daltaro.zldkj.zldadlibrary.ttad;

import android.app.Application;

public final class TTAdManagerHolder {
    private static boolean started;

    private TTAdManagerHolder() {
    }

    public static void init(Application application) {
        started = application != null;
    }

    public static boolean isStarted() {
        return started;
    }
}
