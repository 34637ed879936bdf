/*
 * Shows a bottom-anchored popup that lets the user pick one of three text sizes and reports the
 * pick through a listener. When the content view is created, the three size labels are looked up
 * and the one matching the stored "text_size" value is highlighted. Each label also gets a click
 * handler that first restyles the row and then calls the listener. The popup never writes the
 * preference itself, so saving the choice is up to the listener.
 */
package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import prefs.PreferenceUtils;

import razerdp.basepopup.BasePopupWindow;

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;


/**
 * 编辑文字大小弹窗
 */
public class EditSizePop extends BasePopupWindow {

    /**
     * Set in onCreateContentView. initSizeViews, updateSizeSelection and both animators read it or
     * views found in it, so that method must have run first.
     */
    public View contentView;
    public Context context;
    /**
     * May stay null: every click handler checks it, so without a listener a tap only moves the
     * highlight.
     */
    public EditSizePop.SizeSelectListener itemClickListener;

    /**
     * Assigned in initSizeViews. updateSizeSelection dereferences all three labels, so calling it
     * before initSizeViews throws a NullPointerException.
     */
    public TextView standardTextView;
    public TextView bigTextView;
    public TextView oversizedTextView;

    public EditSizePop(Context context) {
        super(context);
        this.context = context;
        // Anchors the popup to the bottom edge of the screen.
        setPopupGravity(Gravity.BOTTOM);
    }

    /**
     * 初始化字号按钮
     */
    public final void initSizeViews() {
        standardTextView = contentView.findViewById(R.id.tv_standard);
        bigTextView = contentView.findViewById(R.id.tv_big);
        oversizedTextView = contentView.findViewById(R.id.tv_oversized);

        // 根据SP中保存的字号设置初始选中状态
        int currentSize =(int) PreferenceUtils.get("text_size", 0);
        // The default of 0, used when nothing is stored, matches no branch, so no label starts
        // highlighted. Only the exact values 16, 22 and 28 map to codes 1, 2 and 3. For example, a
        // stored 22 calls updateSizeSelection(2) and draws the big label bold and blue.
        if (currentSize == 16) {
            updateSizeSelection(1); // 标准
        } else if (currentSize == 22) { // 大
            updateSizeSelection(2);
        } else if (currentSize == 28) { // 超大
            updateSizeSelection(3);
        }

        // 设置点击监听器
        standardTextView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The highlight changes before the listener is notified, so the row already shows
                // the new choice when the callback runs.
                updateSizeSelection(1); // 标准
                if (itemClickListener != null) {
                    itemClickListener.onStandardSelected();
                }
            }
        });

        bigTextView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                updateSizeSelection(2); // 大
                if (itemClickListener != null) {
                    itemClickListener.onBigSelected();
                }
            }
        });

        oversizedTextView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                updateSizeSelection(3); // 超大
                if (itemClickListener != null) {
                    itemClickListener.onOversizedSelected();
                }
            }
        });
    }

    /**
     * 更新大小选择状态
     * @param selectedSize 1:标准, 2:大, 3:超大
     */
    public void updateSizeSelection(int selectedSize) {
        // 重置所有按钮样式

            standardTextView.setBackground(null);
            // All three labels are reset to plain black text with no background before the chosen
            // one is restyled. A code from 1 to 3 therefore leaves exactly one label selected, and
            // any other code leaves none.
            standardTextView.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));
            standardTextView.setTypeface(null, Typeface.NORMAL);


        bigTextView.setBackground(null);
        bigTextView.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));
        bigTextView.setTypeface(null, Typeface.NORMAL);


        oversizedTextView.setBackground(null);
        oversizedTextView.setTextColor(getContext().getResources().getColor(R.color.text_black_1b1f));
        oversizedTextView.setTypeface(null, Typeface.NORMAL);
        // 设置选中按钮样式
        switch (selectedSize) {
            // Both branches give the selected label the same bold blue text. Only the background
            // drawable differs, chosen by comparing the running app's package name with a fixed
            // one.
            case 1: if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) { // 标准
                // 设置选中状态背景
                standardTextView.setBackgroundResource(R.drawable.bg_e0_r10);
                standardTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                standardTextView.setTypeface(null, Typeface.BOLD);

            }else {
                standardTextView.setBackgroundResource(R.drawable.bg_white_e4_r10);
                standardTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                standardTextView.setTypeface(null, Typeface.BOLD);

            }
            break;
            // Same rule as the standard case, applied to the big label.
            case 2: // 大
                if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // 设置选中状态背景
                    bigTextView.setBackgroundResource(R.drawable.bg_e0_r10);
                    bigTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                    bigTextView.setTypeface(null, Typeface.BOLD);
                }else {
                    bigTextView.setBackgroundResource(R.drawable.bg_white_e4_r10);
                    bigTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                    bigTextView.setTypeface(null, Typeface.BOLD);
                }
                break;
            case 3: // 超大
                if (getContext().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    // 设置选中状态背景
                    oversizedTextView.setBackgroundResource(R.drawable.bg_e0_r10);
                    oversizedTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                    oversizedTextView.setTypeface(null, Typeface.BOLD);

                }else {
                    oversizedTextView.setBackgroundResource(R.drawable.bg_white_e4_r10);
                    oversizedTextView.setTextColor(getContext().getResources().getColor(R.color.text_blue_2891));
                    oversizedTextView.setTypeface(null, Typeface.BOLD);
                }
                break;
        }
    }
    @Override
    public View onCreateContentView() {
        // contentView must be assigned before initSizeViews runs, because that method finds its
        // labels inside it.
        contentView = createPopupById(R.layout.layout_share_pop_edit_size);
        // The close icon dismisses the popup without notifying the listener.
        View iv_dis = contentView.findViewById(R.id.iv_dis);
        iv_dis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 初始化字号按钮
        initSizeViews();

        return contentView;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Show and dismiss animations both run on contentView, which onCreateContentView has
        // already set.
        return AnimatorUtils.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorUtils.dismissAnimator(contentView);
    }

    /**
     * 设置字号选择监听
     * @param listener
     */
    public void setOnItemClickListener(EditSizePop.SizeSelectListener listener) {
        // Replaces any earlier listener. Passing null stops notifications but still lets taps move
        // the highlight.
        this.itemClickListener = listener;
    }

    /**
     * Callbacks take no argument: the method called tells which size was tapped, and each fires
     * after the highlight has been updated.
     */
    public interface SizeSelectListener {
        void onStandardSelected();
        void onBigSelected();
        void onOversizedSelected();

    }

    /** Shows the popup (the live screens' name for showPopupWindow). */
    public void showPopup() {
        showPopupWindow();
    }
}
