/*
 * Shares a web link to the app's download page through Umeng's ShareAction, to WeChat, Moments or
 * QQ depending on the row tapped. The constructor stores the activity, icon, title and
 * description, puts the title on screen and wires the rows; share builds the link from those
 * fields and then closes the popup.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;
import util.AgreementNavigator;

/** Share-the-app panel (My page): WeChat, Moments or QQ through Umeng share. */
public class UserCenterSharePopup extends BasePopupWindow {
    public final Activity activity;
    public final int iconRes;
    public final String title;
    public final String content;

    public UserCenterSharePopup(Activity activity, int iconRes, String title, String content) {
        super(activity);
        this.activity = activity;
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        findViewById(R.id.tv_share_wx).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        findViewById(R.id.tv_share_circle).setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_user_center_share);
    }

    public void share(SHARE_MEDIA platform) {
        // The link is APP_HOST, then the path "download", then the suffix from getUrlSuffix();
        // title and content become its title and description, and iconRes becomes its thumbnail.
        UMWeb web = new UMWeb(AgreementNavigator.APP_HOST + "download" + AgreementNavigator.getUrlSuffix());
        web.setTitle(title);
        web.setDescription(content);
        web.setThumb(new UMImage(activity, iconRes));
        // The share is started and the popup is dismissed right away, without waiting for any
        // share result.
        new ShareAction(activity).setPlatform(platform).withMedia(web).share();
        dismiss();
    }
}
