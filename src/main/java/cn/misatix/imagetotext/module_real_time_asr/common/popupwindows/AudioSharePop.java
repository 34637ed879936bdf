package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import x5.AnimatorUtils;

import z7.AppResources;

/**
 * Anchor-relative share menu with file, text and Word options. The file option can be removed with
 * hideFileOption.
 */
public class AudioSharePop extends BasePopupWindow {
    public View contentView;
    public ShareOptionListener listener;

    public AudioSharePop(Context context) {
        super(context);
        E1(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    public interface ShareOptionListener {
        void onFileShare();

        void onTxtShare();

        void onWordShare();
    }

    @Override
    public Animator l0() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator p0() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    @Override
    public View i0() {
        contentView = l(AppResources.LayoutRes.layout_share_pop_audio);
        // The dismiss text is bound here rather than in bindClickListeners. Both need contentView,
        // which is assigned on the line above.
        contentView.findViewById(AppResources.IdRes.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                n();
            }
        });
        bindClickListeners();
        return contentView;
    }

    public void setOnItemClickListener(ShareOptionListener listener) {
        this.listener = listener;
    }

    /**
     * This reads contentView, which is assigned only in i0. Calling it before the content is
     * created throws NullPointerException.
     */
    public void hideFileOption(){
        contentView.findViewById(AppResources.IdRes.ll_share_file).setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        contentView.findViewById(AppResources.IdRes.ll_share_file).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // n() runs before the callback and whether or not a listener is set. So every
                // option tap goes through n() even when nobody receives the event.
                n();
                if (listener != null) {
                    listener.onFileShare();
                }
            }
        });
        contentView.findViewById(AppResources.IdRes.ll_share_txt).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                n();
                if (listener != null) {
                    listener.onTxtShare();
                }
            }
        });
        contentView.findViewById(AppResources.IdRes.ll_share_word).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                n();
                if (listener != null) {
                    listener.onWordShare();
                }
            }
        });
    }
}
