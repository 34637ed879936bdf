/*
 * Edits one line of text in a popup. showAt, show and showBelow all show it, focus the field and
 * raise the soft keyboard 200 ms later; 200 ms after dismissal it checks whether the keyboard is
 * still up and hides it. Text goes in through setInputText and out through getInputText. The right
 * button only calls the registered listener, so that callback has to read the text itself.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.app.Activity;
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

import anim.AnimatorUtils;

import cn.zenravio.audio.recording.R;

/**
 * Popup with a text field capped at 32 characters, a left button that dismisses it, and a
 * right button that goes to the listener. The context must be an Activity.
 */
public class NavEditTextPopup extends BasePopupWindow {

    public XEditText editText;

    /**
     * Read only when the right button is clicked, so it can be set or replaced after construction;
     * while it is null, that button does nothing.
     */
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
        // showSoftInput only takes effect for a view that has focus, which is why
        // focusAndShowKeyboard requests focus first and posts this call later.
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);
    }

    public NavEditTextPopup(Context context) {
        super(context);
        this.context = context;
        // These lookups need the layout from onCreateContentView to be in place by the time
        // super(context) returns, or they come back null.
        TextView leftView = findViewById(R.id.tv_left);
        editText = findViewById(R.id.ed_content);
        TextView rightView = findViewById(R.id.tv_right);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        //左侧按钮关闭弹窗
        leftView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                NavEditTextPopup.this.dismiss();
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
        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            //弹窗关闭后延时处理软键盘
            @Override
            public void onDismiss() {
                // The no-argument Handler binds to the looper of the thread running onDismiss, so
                // the keyboard check runs there 200 ms after dismissal rather than during it.
                new Handler().postDelayed(this::hideSoftInputIfShown, 200);
            }

            private void hideSoftInputIfShown() {
                //判断软键盘是否打开，打开状态下切换软键盘
                if (KeyboardUtils.isSoftInputVisible((Activity) NavEditTextPopup.this.context)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) NavEditTextPopup.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so it runs only after the
                    // visibility check; HIDE_NOT_ALWAYS hides the keyboard unless it was forced
                    // open.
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
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_updata_name);
        return contentView;
    }
    @Override
    public Animation onCreateShowAnimation() {
        // Show and dismiss use the same translate helper with the two arguments swapped.
        return AnimatorUtils.createTranslateAnimation(0f, -1f);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimatorUtils.createTranslateAnimation(-1f, 0f);
    }

    public void showAt(View v) {
        showPopupWindow(v);
        // The focus request follows the show, and the keyboard request comes 200 ms after that.
        focusAndShowKeyboard(editText);
    }

    /**
     * 自动弹出键盘
     *
     * @param editText 编辑框
     */
    public void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // 延时弹出输入法
        new Handler().postDelayed(() -> showKeyboard(editText), 200);
    }

    /**
     * showBelow and show do the same as showAt; neither places the popup differently.
     */
    public void showBelow(View v) {
        showAt(v);
    }

    public void show(View v) {
        showAt(v);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
