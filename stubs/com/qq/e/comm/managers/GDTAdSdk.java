// Stand-in for the Tencent GDT (YLH) ad SDK (an ad service): init accepts the app id and loads no ad.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
