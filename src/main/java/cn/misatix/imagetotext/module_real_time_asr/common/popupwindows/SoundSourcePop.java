/*
 * Bottom popup for choosing between two audio sources, with a subtitle entry and a discard
 * control. A click on either option first highlights it through updateSelectedSource and then
 * notifies the OnSourceSelectListener. The subtitle click only notifies the listener, and discard
 * only dismisses the popup. Show and dismiss use animators that AnimatorUtils builds for the root
 * view.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.AnimatorUtils;

import razerdp.basepopup.BasePopupWindow;

import cn.zenravio.audio.recording.R;

public class SoundSourcePop extends BasePopupWindow {

    public View rootView;
    public Context context;

    // 控件
    public LinearLayout discardLayout;
    public LinearLayout normalAudioLayout;
    public LinearLayout accompanyAudioLayout;
    public TextView subtitleText;
    public TextView normalAudioText;
    public TextView accompanyAudioText;

    /**
     * May stay null; every callback is guarded, so clicks still update the highlight without a
     * listener.
     */
    public OnSourceSelectListener listener;

    public SoundSourcePop(Context context) {
        super(context);
        this.context = context;

        // 设置基本属性
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.pop_sound_source);
        // Runs initViews right after inflation, so the fields are set before any click arrives.
        initViews();
        return rootView;
    }

    public final void initViews() {
        // 初始化控件
        discardLayout = rootView.findViewById(R.id.iv_dis);
        normalAudioLayout = rootView.findViewById(R.id.li_n_audio);
        normalAudioText = rootView.findViewById(R.id.tv_n_audio);
        accompanyAudioLayout = rootView.findViewById(R.id.li_a_audio);
        accompanyAudioText = rootView.findViewById(R.id.tv_a_audio);
        subtitleText = rootView.findViewById(R.id.tv_sub);

        // 设置点击事件
        discardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        normalAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The highlight is updated before the listener is told.
                updateSelectedSource(1);
                if (listener != null) {
                    listener.onNormalAudioSelected();
                }
            }
        });

        accompanyAudioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelectedSource(2);
                if (listener != null) {
                    listener.onAccompanyAudioSelected();
                }
            }
        });
        // Subtitle taps leave the current highlight unchanged.
        subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSubtitleClick();
                }
            }
        });
    }

    /**
     * 更新选中的音源类型
     *
     * @param sourceType 音源类型：1-正常音频，2-伴奏音频
     */
    public void updateSelectedSource(int sourceType) {
        // 重置所有选择项的样式
        normalAudioLayout.setBackgroundResource(R.drawable.bg_f5_r8);
        // Both options are reset to the plain style first, so exactly one is highlighted for 1 or
        // 2 and none for any other value; for example, updateSelectedSource(0) clears the
        // selection.
        normalAudioText.setTextColor(getContext().getResources().getColor(R.color.black));
        accompanyAudioLayout.setBackgroundResource(R.drawable.bg_f5_r8);
        accompanyAudioText.setTextColor(getContext().getResources().getColor(R.color.black));
        // 设置选中项的样式
        switch (sourceType) {
            case 1:
                normalAudioLayout.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
                normalAudioText.setTextColor(getContext().getResources().getColor(R.color.blue_4c));
                break;
            case 2:
                accompanyAudioLayout.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
                accompanyAudioText.setTextColor(getContext().getResources().getColor(R.color.blue_4c));
                break;

        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnItemClickListener(OnSourceSelectListener listener) {

        this.listener = listener;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The animation runs on rootView, so it relies on onCreateContentView having set it.
        return AnimatorUtils.createShowAnimator(rootView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }

    /**
     * Callbacks for the two source options and the subtitle entry. Each runs on its view's click,
     * and for the two options it runs after the highlight update.
     */
    public interface OnSourceSelectListener {
        void onNormalAudioSelected();

        void onAccompanyAudioSelected();

        void onSubtitleClick();
    }
}
