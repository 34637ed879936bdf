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
}
