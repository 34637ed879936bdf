package util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Shares a web link with a title, text and thumbnail to one platform through Umeng Share. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, int iconRes, String title, String content, String url, SHARE_MEDIA media) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, iconRes));
        new ShareAction(activity).withMedia(web).setPlatform(media).share();
    }

    /** Shares plain text to one platform. */
    public static void share(Activity activity, String text, SHARE_MEDIA media) {
        new ShareAction(activity).withText(text).setPlatform(media).share();
    }

    /** Shares a picture (with an optional text) to one platform. */
    public static void shareImage(Activity activity, String text, android.graphics.Bitmap bitmap, SHARE_MEDIA media) {
        ShareAction action = new ShareAction(activity).withMedia(new UMImage(activity, bitmap)).setPlatform(media);
        if (text != null && !text.isEmpty()) {
            action.withText(text);
        }
        action.share();
    }

    /** A WeChat mini-program card (page path, program user name) with its web page as fallback and a picture as thumb. */
    public static void shareMiniProgram(Activity activity, String url, String title, String content, String path, String userName, android.graphics.Bitmap thumb) {
        com.umeng.socialize.media.UMMin min = new com.umeng.socialize.media.UMMin(url);
        min.setTitle(title);
        min.setDescription(content);
        min.setPath(path);
        min.setUserName(userName);
        min.setThumb(new UMImage(activity, thumb));
        new ShareAction(activity).withMedia(min).setPlatform(SHARE_MEDIA.WEIXIN).share();
    }

    /** Shares a local file, with its title as the text, to one platform. */
    public static void shareFile(Activity activity, String title, String path, SHARE_MEDIA media) {
        new ShareAction(activity).withFile(new java.io.File(path)).withText(title).setPlatform(media).share();
    }
}
