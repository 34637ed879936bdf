/*
 * A bottom popup listing export destinations: phone, WeChat, QQ and a more option.
 * onCreateContentView inflates the layout, finds the title and other views, wires the close button
 * to dismiss and binds each destination row to forward its click to the registered
 * ExportTypeListener. setTitle relies on the titleView found there, and the show and dismiss
 * animations run on the same inflated root view.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;


public class DownloadTypeMp3Pop extends BasePopupWindow {


    public Context context;
    public View rootView;
    public NestedScrollView scrollView;
    public LinearLayout containerLayout;
    public TextView photoNameView;
    public TextView titleView;

    public DownloadTypeMp3Pop(Context context) {
        super(context);

        // Back press closes the popup, which is anchored to the bottom of the screen.
        setBackPressEnable(true);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;


    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();

    }


    @Override
    public View onCreateContentView() {
        // createPopupById inflates the export layout; rootView keeps it for the lookups and
        // animators below.
        rootView = createPopupById(R.layout.export_type_mp3_pop);

        rootView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleView = rootView.findViewById(R.id.tv_title);

        scrollView = rootView.findViewById(R.id.scrollview);

        photoNameView = rootView.findViewById(R.id.tv_photo_name);

        // Must follow the inflation above, since bindExportTypeClicks looks up each row inside
        // rootView.
        bindExportTypeClicks();


        return rootView;

    }

    public void setTitle(String str) {
        // A null or empty title keeps whatever title text is already shown.
        if (!TextUtils.isEmpty(str)){
            titleView.setText(str);
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.showAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(rootView);
    }

    public final void bindExportTypeClicks() {

        // Each handler reads listener at click time, so the listener may be set before or after
        // the popup is shown; with none set, a tap does nothing.
        rootView.findViewById(R.id.ll_export_type_poho).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onPhoneClick(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_export_type_wx).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onWechatClick(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_export_type_qq).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onQqClick(v);
                }
            }
        });
        rootView.findViewById(R.id.ll_export_type_more).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(v);
                }
            }
        });


    }



    /**
     * Replaces any previous listener; passing null stops forwarding.
     */
    public void setOnItemClickListener(ExportTypeListener listener) {
        this.listener = listener;
    }

    public ExportTypeListener listener;

    /**
     * Each method receives the tapped row view.
     */
    public interface ExportTypeListener {
        void onMoreClick(View view);

        void onWechatClick(View view);
        
        void onQqClick(View view);
        
        void onPhoneClick(View view);
    }


}
