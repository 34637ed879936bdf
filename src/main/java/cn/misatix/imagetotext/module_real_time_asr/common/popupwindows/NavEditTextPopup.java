package cn.misatix.imagetotext.module_real_time_asr.common.popupwindows;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnViewClickListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.xw.repo.XEditText;

import razerdp.basepopup.BasePopupWindow;

import base.BaseActivity;

import anim.AnimatorUtils;

import res.AppResources;

/**
 * Popup with a text field capped at 32 characters, a left button that makes the n() call, and a
 * right button that goes to the listener. The context must be a BaseActivity.
 */
public class NavEditTextPopup extends BasePopupWindow {

    public XEditText editText;

    public OnRightClickListener rightClickListener;

    public Context context;

    public View contentView;

    public interface OnRightClickListener {
        void onRightClick();
    }

    /**
     * 弹出软键盘
     *
     * @param editText 编辑框
     */
    public static void showKeyboard(EditText editText) {
        // Uses the field's own context, so it works without a popup instance.
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public NavEditTextPopup(Context context) {
        super(context);
        this.context = context;
        TextView leftView = r(AppResources.IdRes.tv_left);
        editText = r(AppResources.IdRes.ed_content);
        TextView rightView = r(AppResources.IdRes.tv_right);
        // setFilters replaces any filters from the layout. The cap also applies to setInputText,
        // so longer text is cut to 32 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        //左侧按钮关闭弹窗
        leftView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                NavEditTextPopup.this.n();
            }
        });
        //右侧按钮回调监听
        rightView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
            }
        });
        s1(new BasePopupWindow.g_2() {
            //弹窗关闭后延时处理软键盘
            @Override
            public void onDismiss() {
                // The check runs 200 ms after onDismiss on the current thread's Looper, so the
                // popup must be dismissed from a Looper thread.
                new Handler().postDelayed(this::hideSoftInputIfShown, 200);
            }

            private void hideSoftInputIfShown() {
                //判断软键盘是否打开，打开状态下切换软键盘
                if (KeyboardUtils.n((BaseActivity) NavEditTextPopup.this.context)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) NavEditTextPopup.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so it is called only when the
                    // keyboard is open. Calling it while closed would open the keyboard.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    public void setInputText(String text) {
        editText.setText(text);
    }

    public String getInputText() {
        return editText.getTrimmedString();
    }

    @Override
    public View i0() {
        contentView = l(AppResources.LayoutRes.pop_updata_name);
        return contentView;
    }
    @Override
    public Animation j0() {
        return AnimatorUtils.createTranslateAnimation(0f, -1f);
    }

    @Override
    public Animation n0() {
        return AnimatorUtils.createTranslateAnimation(-1f, 0f);
    }

    public void showAt(View v) {
        T1(v);
        // The focus request follows T1, and the keyboard request comes 200 ms after that.
        focusAndShowKeyboard(editText);
    }

    /**
     * 自动弹出键盘
     *
     * @param editText 编辑框
     */
    public void focusAndShowKeyboard(final EditText editText) {
        // Both focusable flags are set so requestFocus can succeed in touch mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // 延时弹出输入法
        new Handler().postDelayed(() -> showKeyboard(editText), 200);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
