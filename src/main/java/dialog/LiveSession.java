package dialog;

import android.content.Context;
import android.widget.Button;

/**
 * Notice when live transcription can't go on (free time used up, trial ended, error): a title,
 * content and tip, with log in / open VIP, stop, continue recording only and close buttons.
 */
public class LiveSession extends TextDialog {
    /** The AI screens use the same notice as a VIP tip: confirm (first button), cancel (second), close. */
    public interface TipDialogListener {
        default void onLogin() {
            onConfirmClick();
        }

        default void onStop() {
            onCancelClick();
        }

        default void onClose() {
            onCloseClick();
        }

        default void onContinue() {
        }

        /** The live translation screen's name for the first button. */
        default void onOpen() {
        }

        default void onConfirmClick() {
            onConfirm();
        }

        default void onCancelClick() {
            onCancel();
        }

        default void onCloseClick() {
        }

        default void onDismiss() {
        }

        default void onDismissed() {
        }

        default void onShow() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    private TipDialogListener listener;
    private final Button loginButton;
    /** Hidden by the caller (setConfirmVisible(false)): setConfirmText keeps it hidden. */
    private boolean confirmHidden;

    public LiveSession(Context context) {
        super(context);
        setTitle("提示");
        loginButton = addButton("登录", () -> {
            if (listener != null) {
                listener.onLogin();
                listener.onOpen();
            }
        });
        addButton("结束录音", () -> {
            if (listener != null) listener.onStop();
        });
        addButton("仅录音", () -> {
            if (listener != null) listener.onContinue();
        });
        setOnCancelListener(d -> {
            if (listener != null) listener.onClose();
        });
        loginButton.setVisibility(android.view.View.GONE);
    }

    public void setContent(String content) {
        setMessage(content);
    }

    /** Whether tapping outside closes the notice. */
    public void setNeedDismiss(boolean needDismiss) {
        setCanceledOnTouchOutside(needDismiss);
        setCancelable(needDismiss);
    }

    /** Shows the first button as "开通会员" ... */
    public void setShowUpgrade(boolean show) {
        if (show) {
            loginButton.setText("开通会员");
            loginButton.setVisibility(android.view.View.VISIBLE);
        }
    }

    /** ... or as "登录". */
    public void setShowLogin(boolean show) {
        if (show) {
            loginButton.setText("登录");
            loginButton.setVisibility(android.view.View.VISIBLE);
        } else if ("登录".contentEquals(loginButton.getText())) {
            loginButton.setVisibility(android.view.View.GONE);
        }
    }

    public void setTipDialogListener(TipDialogListener listener) {
        setListener(listener);
    }

    /** Ready to show: the login button for a signed-out user. */
    public void prepare() {
        setShowLogin(!user.UserManager.isLogin());
    }

    public void init() {
    }

    public void setListener(TipDialogListener listener) {
        this.listener = listener;
    }

    /** Whether the notice is up (live audio is held back meanwhile). */
    public boolean isActive() {
        return isShowing();
    }

    public void close() {
        dismiss();
    }

    /** Tip form: the first button confirms with this text, the second cancels ("仅录音" is not offered). */
    public void setConfirmText(String text) {
        loginButton.setText(text);
        if (!confirmHidden) loginButton.setVisibility(android.view.View.VISIBLE);
        if ("结束录音".contentEquals(((Button) buttons.getChildAt(1)).getText())) setCancelText("取消");
        buttons.getChildAt(2).setVisibility(android.view.View.GONE);
    }

    public void setConfirmVisible(boolean visible) {
        confirmHidden = !visible;
        loginButton.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        buttons.getChildAt(2).setVisibility(android.view.View.GONE);
    }

    public void setPositiveButtonText(String text) {
        setConfirmText(text);
    }

    public void setPositiveButtonVisible(boolean visible) {
        setConfirmVisible(visible);
    }

    /** Tip form: the second button cancels with this text. */
    public void setCancelText(String text) {
        ((Button) buttons.getChildAt(1)).setText(text);
    }

    public void setCancelVisible(boolean visible) {
        buttons.getChildAt(1).setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        buttons.getChildAt(2).setVisibility(android.view.View.GONE);
    }

    public void setOnTipClickListener(TipDialogListener listener) {
        setListener(listener);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setDismissible(boolean dismissible) {
        setNeedDismiss(dismissible);
    }

    /** Tip form with the confirm button alone (single) or confirm and cancel. */
    public void setSingleButton(boolean single) {
        setConfirmVisible(true);
        setCancelVisible(!single);
    }

    public void setShowCancel(boolean show) {
        setCancelVisible(show);
    }

    public void showDialog() {
        show();
    }

    /** The trial-ended form of the live translation screen (the same parts as showTrialEndedPop's). */
    public void setSpeechDuration(String content) {
        setContent(content);
    }

    public void setTipText(String tip) {
        setTip(tip);
    }

    public void setShowTrialTip(boolean needDismiss) {
        setNeedDismiss(needDismiss);
    }

    public void setUseTime(boolean showUpgrade) {
        setShowUpgrade(showUpgrade);
    }

    public void setPromotion(boolean showLogin) {
        setShowLogin(showLogin);
    }

    public void setCalibrationTime(String title) {
        setTitleText(title);
    }

    /** The trial-ended form's callbacks: the buy-VIP button, "仅录音" (cancel), close. */
    public interface OnDialogListener extends TipDialogListener {
        void onVipClick();

        @Override
        default void onLogin() {
            onVipClick();
        }

        @Override
        default void onContinue() {
            onCancelClick();
        }

        @Override
        default void onStop() {
            onConfirmClick();
        }

        @Override
        default void onClose() {
            onCloseClick();
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        setListener(listener);
    }

    /** Whether the notice can be closed without choosing. */
    public void setShowClose(boolean show) {
        setNeedDismiss(show);
    }

    /** Offers the buy-VIP button. */
    public void setShowConfirm(boolean show) {
        setShowUpgrade(show);
    }

    public void setSubTitle(String subTitle) {
        setTip(subTitle);
    }

    /** The login state may have changed: the buttons follow it. */
    public void refresh() {
        prepare();
    }
}
