package dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import cn.zenravio.audio.recording.R;

/**
 * Message with a cancel button (left, left out when its text is "false") and a confirm button
 * (right); a null or empty text gives the plain word (取消, 确定). The listener hears
 * onExit/onCancel for the left one and onViewAgain/onConfirm for the right one.
 */
public class ConfirmDialog extends AppCompatDialog {
    public final TextView contentView;
    public final Button cancelButton;
    public final Button confirmButton;
    private ConfirmDialogListener listener;

    public ConfirmDialog(Activity activity, String content, String cancelText, String confirmText) {
        super(activity);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 24);
        box.setBackgroundColor(Color.WHITE);
        contentView = new TextView(activity);
        contentView.setTextColor(0xFF333333);
        contentView.setText(content);
        box.addView(contentView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(activity);
        cancelButton.setText(TextUtils.isEmpty(cancelText) ? activity.getString(R.string.dialog_btn_cansel) : cancelText);
        cancelButton.setVisibility("false".equals(cancelText) ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExit();
            }
        });
        confirmButton = new Button(activity);
        confirmButton.setText(TextUtils.isEmpty(confirmText) ? activity.getString(R.string.dialog_btn_comfirm) : confirmText);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewAgain();
            }
        });
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        box.addView(buttons);
        setContentView(box);
    }

    /** 1 centre, 2 start, otherwise the default. */
    public void setMessageAlignment(int alignment) {
        if (alignment == 1) {
            contentView.setGravity(Gravity.CENTER);
        } else if (alignment == 2) {
            contentView.setGravity(Gravity.START);
        }
    }

    public void setContentGravity(int alignment) {
        setMessageAlignment(alignment);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** The content with the characters start..end in red. */
    public void setContentWithHighlight(String content, int start, int end) {
        android.text.SpannableString text = new android.text.SpannableString(content);
        text.setSpan(new android.text.style.ForegroundColorSpan(0xFFFA2222), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(text);
    }

    public void setHighlightContent(String content, int start, int end) {
        setContentWithHighlight(content, start, end);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    /** Only the confirm button shows. */
    public void setSingleButton() {
        cancelButton.setVisibility(View.GONE);
    }

    /** The views are built in the constructor; kept for callers that build explicitly. */
    public void build() {
    }

    public void setLeftColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setRightColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setRightText(String text) {
        confirmButton.setText(text);
    }

    /**
     * A third button with this text that confirms (onConfirm); the right button then answers
     * onCancel and the left one only closes (onClose).
     */
    public void setExtraText(String text) {
        Button extra = new Button(getContext());
        extra.setText(text);
        extra.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
        });
        ((LinearLayout) confirmButton.getParent()).addView(extra);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClose();
        });
    }

    public void setOnDialogClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }

    /** 1: a destructive action, the confirm button turns red. */
    public void setDialogType(int type) {
        confirmButton.setTextColor(type == 1 ? 0xFFFA2222 : 0xFF2187FF);
    }

    public void setStyle(int type) {
        setDialogType(type);
    }

    public void setMode(int type) {
        setDialogType(type);
    }

    public void dismissDialog() {
        dismiss();
    }

    /** Buttons as built (kept for callers that prepare them first). */
    public void initButtons() {
        cancelButton.setVisibility(cancelButton.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    /**
     * Two actions and no plain cancel: the confirm text moves to the first button (which answers
     * onCancel) and this text takes the confirm button.
     */
    public void setSubConfirmText(String text) {
        cancelButton.setText(confirmButton.getText());
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setText(text);
    }

    public interface ConfirmDialogListener {
        default void onCancel() {
            onCancelClick();
        }

        default void onConfirm() {
            onConfirmClick();
        }

        default void onCancelClick() {
        }

        default void onConfirmClick() {
        }

        default void onCloseClick() {
        }

        default void onDismissed() {
        }

        default void onExit() {
            onCancel();
        }

        default void onClose() {
        }

        default void onViewAgain() {
            onConfirm();
        }

        default void onNeutral() {
        }

        default void onDismiss() {
        }
    }

    /** The live screens' name for the listener. */
    public interface OnDialogClickListener extends ConfirmDialogListener {
    }
}
