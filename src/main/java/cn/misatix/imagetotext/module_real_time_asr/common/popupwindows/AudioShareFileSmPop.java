/*
 * Shows a bottom-anchored share sheet and forwards each share-target tap to a ShareFileListener,
 * if one has been set. onCreateContentView inflates the layout and wires the taps, and the show
 * and dismiss animators animate the same contentView, so they depend on that method having run.
 * Tapping outside the sheet or the tv_dismiss view closes it. The share rows do not close it
 * themselves.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;


public class AudioShareFileSmPop extends BasePopupWindow {
    /**
     * Null until onCreateContentView assigns it, and both bindClickListeners and the animators
     * dereference it.
     */
    public View contentView;
    /**
     * May stay null, and each click handler checks it before calling.
     */
    public ShareFileListener listener;

    public AudioShareFileSmPop(Context context) {
        super(context);
        // A touch outside the content closes the popup.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    public interface ShareFileListener {
        void onShareWechat();
        void onShareQq();
        void onShareMore();
        void onShareMoments();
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
        contentView = createPopupById(R.layout.pop_audio_share_file_sm);
        // Must run after contentView is assigned, because every view lookup in bindClickListeners
        // goes through contentView.
        bindClickListeners();
        return contentView;
    }

    /**
     * The handlers read this field when a click happens, so setting it after the content is
     * created still takes effect.
     */
    public void setListener(ShareFileListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        // This is the only row that dismisses; after a share callback the popup stays open unless
        // the listener closes it.
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.ll_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareWechat();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareQq();
                }
            }
        });
        // The ll_share_pyq row maps to onShareMoments, not to a callback with a matching name.
        contentView.findViewById(R.id.ll_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareMoments();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onShareMore();
                }
            }
        });
    }
}
