// Stand-in for the Umeng share/login SDK: keeps the app ids set at start-up for each platform, and
// the FileProvider authority used when files are shared.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public final class PlatformConfig {
    private static final Map<SHARE_MEDIA, APPIDPlatform> configs = new EnumMap<>(SHARE_MEDIA.class);
    private static String fileProvider;

    static {
        for (SHARE_MEDIA media : SHARE_MEDIA.values()) configs.put(media, new APPIDPlatform(media));
    }

    private PlatformConfig() {
    }

    public interface Platform {
        SHARE_MEDIA getName();
    }

    public static class APPIDPlatform implements Platform {
        private final SHARE_MEDIA media;
        public String appId;
        public String appkey;

        APPIDPlatform(SHARE_MEDIA media) {
            this.media = media;
        }

        @Override
        public SHARE_MEDIA getName() {
            return media;
        }

        public String getAppid() {
            return appId;
        }

        public String getAppSecret() {
            return appkey;
        }
    }

    public static APPIDPlatform getPlatform(SHARE_MEDIA media) {
        return configs.get(media);
    }

    private static void set(String id, String key, SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            configs.get(media).appId = id;
            configs.get(media).appkey = key;
        }
    }

    public static void setWeixin(String appId, String appSecret) {
        set(appId, appSecret, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void setQQZone(String appId, String appKey) {
        set(appId, appKey, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        set(appKey, appSecret, SHARE_MEDIA.SINA);
    }

    public static void setDing(String appKey) {
        set(appKey, null, SHARE_MEDIA.DINGTALK);
    }

    /** The authority of the app's FileProvider; without one, files are shared by file:// address. */
    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    public static String getFileProvider() {
        return fileProvider;
    }
}
