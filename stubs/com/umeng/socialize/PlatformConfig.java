// Stand-in for the Umeng share/login SDK: keeps the app ids set at start-up for each platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {
    private static final Map<SHARE_MEDIA, APPIDPlatform> configs = new EnumMap<>(SHARE_MEDIA.class);

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) configs.put(media, new APPIDPlatform());
    }

    private PlatformConfig() {
    }

    public static class APPIDPlatform {
        private String appId;

        public String getAppid() {
            return appId;
        }
    }

    public static APPIDPlatform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    private static void set(String id, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) configs.get(media).appId = id;
    }

    /**
     * The secret is dropped and only the app id can be read back, unlike the SDK's platform entry,
     * which keeps the key as well.
     */
    public static void setWeixin(String appId, String appSecret) {
        set(appId, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String appId, String appKey) {
        set(appId, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }
}
