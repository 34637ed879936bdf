// Stand-in for the Tencent GDT (YLH) ad SDK (an ad service): settings are accepted; no ad is loaded.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    public static void setAllowLocation(boolean allow) {
    }
}
