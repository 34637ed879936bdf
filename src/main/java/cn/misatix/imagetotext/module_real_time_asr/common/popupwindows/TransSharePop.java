/*
 * Shows a bottom sheet offering export or share as plain text, Word or PDF. Each option dismisses
 * the popup and then calls the matching listener method. Each time it is shown, a VIP badge is
 * shown or hidden from UserManager's current status.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import user.UserManager;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 实时转写保存弹窗弹窗
 */
public class TransSharePop extends BasePopupWindow {

    public View contentView;

    public LinearLayout llShareFile;

    public TransSharePop(Context context) {
        super(context);
        // A tap outside the sheet closes it; it sits at the bottom of the window rather than
        // against an anchor.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * onPdfShare receives the clicked option view, while the other two take no arguments.
     */
    public interface TransShareListener {
        void onWordShare();

        void onTextShare();

        void onPdfShare(View view);

    }


    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.layout_rans_share_pop);
        llShareFile = contentView.findViewById(R.id.ll_share_file);
        contentView.findViewById(R.id.tv_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initClickListeners();
        return contentView;
    }

    public final void initClickListeners() {
        contentView.findViewById(R.id.ll_share_txt).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismisses before calling back, and does nothing more if no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onTextShare();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_word).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onWordShare();
                }
            }
        });
        contentView.findViewById(R.id.ll_share_pdf).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                dismiss();
                if (listener != null) {
                    // The clicked PDF option view is passed along.
                    listener.onPdfShare(view);
                }
            }
        });
    }

    @Override
    public void showPopupWindow() {
        // Checked on every show, so a change in membership between shows is reflected; the content
        // view must already exist here.
        if (!UserManager.isVip()) {
            contentView.findViewById(R.id.im_vip).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.im_vip).setVisibility(View.GONE);
        }
        super.showPopupWindow();
    }

    // 隐藏pdf分享导出
    public void hidePdfShare() {
        // INVISIBLE keeps the option's space in the layout, unlike GONE, so the other options stay
        // where they are.
        contentView.findViewById(R.id.ll_share_pdf).setVisibility(View.INVISIBLE);
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(contentView);
    }

    /**
     * Read in each click handler and null-checked there, so clicks with no listener only dismiss.
     */
    public TransShareListener listener;

    public void setOnItemClickListener(TransShareListener listener) {
        this.listener = listener;
    }
}
