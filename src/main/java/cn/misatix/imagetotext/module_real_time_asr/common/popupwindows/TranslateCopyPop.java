package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import asr.AppResources;

/**
 * 描述：翻译弹窗
 */
public class TranslateCopyPop extends BasePopupWindow {
    public TranslateCopyPop.LangSelectListener listener;
    public View rootView;

    public TranslateCopyPop(Context context) {
        super(context);
        E1(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View i0() {
        rootView = l(AppResources.LayoutRes.pop_trans_copy);
        bindClickListeners();
        return rootView;
    }

    @Override
    public Animator l0() {
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator p0() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    public void setOnLangSelectListener(TranslateCopyPop.LangSelectListener listener) {
        this.listener = listener;
    }

    public final void bindClickListeners() {
        rootView.findViewById(AppResources.IdRes.iv_dis).setOnClickListener(v -> n());
        rootView.findViewById(AppResources.IdRes.tv_y_t).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                if (listener!=null){listener.onSelectYt();}
            }
        });
        rootView.findViewById(AppResources.IdRes.tv_y).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                if (listener!=null){listener.onSelectY();}
            }
        });
        rootView.findViewById(AppResources.IdRes.tv_t).setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                n();
                if (listener!=null){listener.onSelectT();}
            }
        });
    }

    public interface LangSelectListener {
        void onSelectYt();
        void onSelectY();
        void onSelectT();
    }
}
