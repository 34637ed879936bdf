/*
 * Shows a popup anchored below a view, with a close icon and three text options; each option
 * dismisses the popup and then reports the choice through an optional LangSelectListener. The
 * content view is inflated and wired once in onCreateContentView, and the show and dismiss
 * animators run on that same root view.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 描述：翻译弹窗
 */
public class TranslateCopyPop extends BasePopupWindow {
    public TranslateCopyPop.LangSelectListener listener;
    public View rootView;

    public TranslateCopyPop(Context context) {
        super(context);
        // Places the popup relative to the anchor given when it is shown, with Gravity.BOTTOM
        // putting it below that anchor.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        // rootView must be set before bindClickListeners and the two animator factories run,
        // because all of them read it.
        rootView = createPopupById(R.layout.pop_trans_copy);
        bindClickListeners();
        return rootView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    public void setOnLangSelectListener(TranslateCopyPop.LangSelectListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        rootView.findViewById(R.id.iv_dis).setOnClickListener(v -> dismiss());
        // Each option closes the popup first and then calls the listener only if one was set, so
        // clicks before setOnLangSelectListener just dismiss.
        rootView.findViewById(R.id.tv_y_t).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener!=null){listener.onSelectYt();}
            }
        });
        rootView.findViewById(R.id.tv_y).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener!=null){listener.onSelectY();}
            }
        });
        rootView.findViewById(R.id.tv_t).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener!=null){listener.onSelectT();}
            }
        });
    }

    /**
     * One callback per text option, each called right after dismiss().
     */
    public interface LangSelectListener {
        void onSelectYt();
        void onSelectY();
        void onSelectT();
    }
}
