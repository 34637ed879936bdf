/*
 * Shows a popup below an anchor view with file, text and Word share options. Each option first
 * starts dismissal and then calls the matching ShareOptionListener method, if a listener is set.
 * onCreateContentView inflates the layout, wires the dismiss button and binds the option rows.
 * hideFileOption depends on that content already existing.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;


public class AudioSharePop extends BasePopupWindow {
    public View contentView;
    public ShareOptionListener listener;

    public AudioSharePop(Context context) {
        super(context);
        // The position is computed relative to an anchor, placing the popup below it, so callers
        // should show it with an anchor view.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    public interface ShareOptionListener {
        void onFileShare();

        void onTxtShare();

        void onWordShare();
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_share_pop_audio);
        // The dismiss button is wired here, separately from the option rows in bindClickListeners.
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindClickListeners();
        return contentView;
    }

    /**
     * Stored as a plain field and read at click time, so it may be set before or after the content
     * is created.
     */
    public void setOnItemClickListener(ShareOptionListener listener) {
        this.listener = listener;
    }

    /**
     * Call this only after onCreateContentView, since it finds the row through contentView; GONE
     * removes the row from layout so the remaining options close up.
     */
    public void hideFileOption(){
        contentView.findViewById(R.id.ll_share_file).setVisibility(View.GONE);
    }

    public final void bindClickListeners() {
        contentView.findViewById(R.id.ll_share_file).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // In every option, dismiss() runs before the callback, so the listener is called
                // once the popup has already begun closing.
                dismiss();
                if (listener != null) {
                    listener.onFileShare();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_txt).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTxtShare();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_word).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onWordShare();
                }
            }
        });
    }
}
