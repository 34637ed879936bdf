/*
 * Bottom-anchored popup with a four-step slider and four radio buttons that are kept in step with
 * each other; it reports the chosen step through OnSizeSelectListener. onCreateContentView
 * inflates the layout, looks up the views, wires the close button and calls bindListeners.
 * Releasing the slider snaps it to the nearest step and checks that step's radio button. Checking
 * a radio button restyles it, moves the slider to its step and fires the matching callback, so
 * both inputs end in the group listener. restoreSavedSize maps a saved text_size preference onto
 * the same steps.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import cn.zenravio.audio.recording.R;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;


public class EditSizeNewPop extends BasePopupWindow {
    public View rootView;
    private SeekBar speedSeekBar;
    public RadioGroup sizeRadioGroup;
    private RadioButton radio05;
    private RadioButton radio075;
    private RadioButton radio1;
    private RadioButton radio125;
    public Context context;
    /**
     * Button currently styled as selected. It starts as radio075 in onCreateContentView and must
     * be non-null before the first check change, because the group listener restyles it before
     * replacing it.
     */
    private RadioButton selectedRadio;

    public TextView textSmall;
    public TextView textMedium;
    public TextView textLarge;
    public OnSizeSelectListener sizeListener;

    /**
     * One callback per step, from the lowest (slider at 0) to the highest (slider at 100).
     */
    public interface OnSizeSelectListener {
        void onSpeed05Selected();
        void onSpeed075Selected();

        void onSpeed1Selected();

        void onSpeed125Selected();
    }

    public EditSizeNewPop(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        rootView = createPopupById(R.layout.layout_share_pop_edit_size_new);
        speedSeekBar=rootView.findViewById(R.id.seekbar_speed);
        sizeRadioGroup=rootView.findViewById(R.id.rg_speed);
         radio05=rootView.findViewById(R.id.rb_speed_05);
         radio075=rootView.findViewById(R.id.rb_speed_075);
         radio1=rootView.findViewById(R.id.rb_speed_1);
         radio125=rootView.findViewById(R.id.rb_speed_125);

        speedSeekBar.setMax(100); // 设置最大值为100
        selectedRadio=radio075;

        rootView.findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bindListeners(); // 初始化语速监听器
        return rootView;
    }
    public final void bindListeners() {
        // SeekBar 拖动控制
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 拖动过程中不需要特别处理
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 开始滑动时不需要特别处理
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 根据 SeekBar 的值选择对应的 RadioButton
                int progress = seekBar.getProgress();

                // Thresholds sit about halfway between the step positions 0, 33, 66 and 100. A
                // release at 40, for example, is below 49, so the bar snaps to 33 and radio075 is
                // checked. Checking fires the group listener, which sets the same progress again
                // and sends the callback. If that button was already checked, no callback fires.
                if (progress < 16) {
                    seekBar.setProgress(0);
                    radio05.setChecked(true);
                } else if (progress < 49) {
                    seekBar.setProgress(33);
                    radio075.setChecked(true);
                } else if (progress < 82) {
                    seekBar.setProgress(66);
                    radio1.setChecked(true);
                } else {
                    seekBar.setProgress(100);
                    radio125.setChecked(true);
                }
            }

        });

        // RadioButton 选择控制
        sizeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The previous button is unstyled before the new one is looked up, which relies on
                // selectedRadio already holding a button.
                selectedRadio.setTypeface(null, Typeface.NORMAL);  // 恢复为常规字体
                selectedRadio.setTextColor(context.getResources().getColor(R.color.text_gray_666666));
                selectedRadio = group.findViewById(checkedId);

                // 设置新选中的 RadioButton 为加粗
                selectedRadio.setTypeface(null, Typeface.BOLD);
                selectedRadio.setTextColor(Color.parseColor("#2187FF"));

                // 根据选中的 RadioButton 设置 SeekBar 的值
                if (checkedId == R.id.rb_speed_05) {
                    speedSeekBar.setProgress(0);
                    if (sizeListener != null) {
                        sizeListener.onSpeed05Selected();
                    }
                } else if (checkedId == R.id.rb_speed_075) {
                    speedSeekBar.setProgress(33);
                    if (sizeListener != null) {
                        sizeListener.onSpeed075Selected();
                    }
                } else if (checkedId == R.id.rb_speed_1) {
                    speedSeekBar.setProgress(66);
                    if (sizeListener != null) {
                        sizeListener.onSpeed1Selected();
                    }
                } else if (checkedId == R.id.rb_speed_125) {
                    speedSeekBar.setProgress(100);
                    if (sizeListener != null) {
                        sizeListener.onSpeed125Selected();
                    }
                }
            }
        });
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorUtils.createShowAnimator(rootView);
    }

    public void restoreSavedSize(){
        // 读取保存的字体大小
        int savedSize = (Integer) PreferenceUtils.get("text_size", 0);

        // 根据字体大小直接恢复 RadioButton 和 SeekBar 位置
        if (savedSize == 14) {  // 小号
            speedSeekBar.setProgress(0);  // 设置 SeekBar 到小号位置
            radio05.setChecked(true);  // 选中小号按钮
            // The group listener has normally set this already; assigning it again keeps it right
            // when the button was already checked and no change event fired.
            selectedRadio = radio05;
        } else if (savedSize == 16) {  // 中号
            speedSeekBar.setProgress(33);  // 设置 SeekBar 到中号位置
            radio075.setChecked(true);  // 选中中号按钮
            selectedRadio = radio075;
        } else if (savedSize == 22) {  // 大号
            speedSeekBar.setProgress(66);  // 设置 SeekBar 到大号位置
            radio1.setChecked(true);  // 选中大号按钮
            selectedRadio = radio1;
        } else if (savedSize == 28) {  // 特大号
            speedSeekBar.setProgress(100);  // 设置 SeekBar 到特大号位置
            radio125.setChecked(true);  // 选中特大号按钮
            selectedRadio = radio125;
        }
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.createDismissAnimator(rootView);
    }
    /**
     * Single listener; a later call replaces it, and null silences the callbacks while the slider
     * and buttons keep syncing.
     */
    public void setOnItemClickListener(OnSizeSelectListener listener) {
        this.sizeListener = listener;
    }

    /** Shows the popup (the live screens' name for showPopupWindow). */
    public void showPopup() {
        showPopupWindow();
    }
}
