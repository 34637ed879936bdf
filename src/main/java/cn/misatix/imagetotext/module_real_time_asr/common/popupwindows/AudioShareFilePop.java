/*
 * Bottom sheet with a dismiss button and four share rows: ll_share_wx, ll_share_qq, save and more.
 * Each row forwards its click to its own ShareListener method. The popup closes on a tap outside
 * it and animates in and out with AnimatorUtils.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import anim.AnimatorUtils;

import razerdp.basepopup.BasePopupWindow;


public class AudioShareFilePop extends BasePopupWindow {
    private View rootView;
    private ShareListener listener;

    public AudioShareFilePop(Context context) {
        super(context);
        // A tap outside the content dismisses the popup.
        setOutSideDismiss(true);
        setPopupGravity(80);
    }

    /**
     * Needs rootView, so it runs from onCreateContentView right after inflation. Row clicks do
     * nothing while no listener is set, and the share rows do not dismiss the popup themselves.
     */
    private void bindActions() {
        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.ll_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onShareWx();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onShareQq();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onSaveFile();
                }
            }
        });
        rootView.findViewById(R.id.ll_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.onShareMore();
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.pop_audio_share_file);
        bindActions();
        return rootView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators target rootView, which is set when the content view is created.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    /**
     * Replaces any earlier listener; it may be set after showing, because each click reads the
     * field when it happens.
     */
    public void setListener(ShareListener listener){
        this.listener = listener;
    }

    public static interface ShareListener{
        public void onShareWx();
        public void onShareQq();
        public void onSaveFile();
        public void onShareMore();
    }
}
