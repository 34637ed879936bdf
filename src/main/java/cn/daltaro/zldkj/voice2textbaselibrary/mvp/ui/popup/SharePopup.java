/*
 * Wires six share rows and a cancel button in the popup_share layout. Each share row only calls
 * the matching method of the listener set through setOnShareClickListener, so the caller does the
 * actual sharing and also decides whether to dismiss. With no listener set, taps on the share rows
 * do nothing, while cancel always dismisses.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;

import cn.zenravio.audio.recording.R;
import razerdp.basepopup.BasePopupWindow;

/** Share targets for a link: DingTalk, QZone, Weibo, WeChat, Moments, QQ. */
public class SharePopup extends BasePopupWindow {

    /**
     * One callback per share row; the popup passes no link or content, so implementers supply
     * their own.
     */
    public interface ShareClickListener {
        void onDingClick();

        void onQzoneClick();

        void onSinaClick();

        void onWeixinClick();

        void onWeixinCircleClick();

        void onQqClick();
    }

    /**
     * Read at tap time, so a listener set after construction still receives the clicks.
     */
    private ShareClickListener listener;

    public SharePopup(Context context) {
        super(context);
        findViewById(R.id.ll_share_ding).setOnClickListener(v -> { if (listener != null) listener.onDingClick(); });
        findViewById(R.id.ll_share_qzone).setOnClickListener(v -> { if (listener != null) listener.onQzoneClick(); });
        findViewById(R.id.ll_share_sina).setOnClickListener(v -> { if (listener != null) listener.onSinaClick(); });
        findViewById(R.id.ll_share_wx).setOnClickListener(v -> { if (listener != null) listener.onWeixinClick(); });
        findViewById(R.id.ll_share_wx_circle).setOnClickListener(v -> { if (listener != null) listener.onWeixinCircleClick(); });
        findViewById(R.id.ll_share_qq).setOnClickListener(v -> { if (listener != null) listener.onQqClick(); });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share);
    }

    public void setOnShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only sets the gravity; show() must be called afterwards to display the popup.
     */
    public void showAtGravity(int gravity) {
        setPopupGravity(gravity);
    }

    public void show() {
        showPopupWindow();
    }
}
