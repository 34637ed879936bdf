/*
 * Shows a centered popup offering four export destinations for an audio file and forwards each tap
 * to one listener. When the content is created, the close control, the title label and the four
 * destination rows are wired up. The host then sets the listener and, optionally, a title. Tapping
 * outside the popup or the close control dismisses it, and taps made while no listener is set are
 * ignored.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * 导出类型（音频导出）
 */
public class FileListAudioExportPop extends BasePopupWindow {

    public View contentView;
    public Context context;

    /**
     * Stays null until setOnItemClickListener is called. Each row handler checks it before
     * forwarding.
     */
    public ExportTypeListener itemClickListener;

    public TextView titleView;
    public TextView photoNameView;

    public FileListAudioExportPop(Context context) {
        super(context);
        this.context = context;
        // A tap outside the popup area dismisses it.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public void showPopupWindow() {
        // Delegates unchanged to the base class.
        super.showPopupWindow();
    }

    /**
     * 绑定导出类型点击事件
     */
    public final void bindExportClicks() {
        // Each row maps to exactly one listener method and passes the tapped row view to it. With
        // a null listener the tap does nothing.
        contentView.findViewById(R.id.ll_export_type_poho)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onPhotoClicked(view);
                        }
                    }
                });


        contentView.findViewById(R.id.ll_export_type_wx)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onWeChatClicked(view);
                        }
                    }
                });

        contentView.findViewById(R.id.ll_export_type_qq)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onQqClicked(view);
                        }
                    }
                });

        contentView.findViewById(R.id.ll_export_type_more)
                .setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onMoreClicked(view);
                        }
                    }
                });
    }

    // 设置标题
    public void setTitleText(String title) {
        // A null or empty title keeps whatever text the layout already has. titleView is only
        // assigned in onCreateContentView, so a non-empty title passed before that throws a
        // NullPointerException.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    @Override
    public View onCreateContentView() {

        // contentView must be assigned before bindExportClicks, which looks up the four rows
        // inside it.
        contentView = createPopupById(R.layout.export_file_list_audio_pop);
        // 关闭按钮
        View iv_close  = contentView.findViewById(R.id.tv_close);
        // Dismisses the popup, just like a tap outside, without telling the listener.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 获取标题控件
        titleView = contentView.findViewById(R.id.tv_title);

        // 获取照片名称控件
        photoNameView = contentView.findViewById(R.id.tv_photo_name);

        // 绑定导出类型点击事件
        bindExportClicks();

        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators run on contentView, so they rely on onCreateContentView having run.
        return AnimatorUtils.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(contentView);
    }

    public void setOnItemClickListener(ExportTypeListener listener) {
        // Replaces any earlier listener. Passing null turns forwarding off.
        this.itemClickListener = listener;
    }

    /**
     * Each callback receives the row view that was tapped.
     */
    public interface ExportTypeListener {
        // 保存相册点击
        void onPhotoClicked(View view);
        // 微信点击
        void onWeChatClicked(View view);
        // QQ点击
        void onQqClicked(View view);
        // 更多点击
        void onMoreClicked(View view);
    }
}
