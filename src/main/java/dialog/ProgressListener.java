package dialog;

import android.content.Context;

/**
 * The notice that the VIP's monthly AI uses are used up: a title, a message and a confirm button
 * (a cancel button only when its text is given).
 */
public class ProgressListener extends TextDialog {
    /** Each screen names the buttons its own way: both names are heard. */
    public interface VipLimitDialogListener {
        default void onConfirmClick() {
        }

        default void onCloseClick() {
        }

        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    private VipLimitDialogListener listener;

    public ProgressListener(Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        setTitle(title);
        setMessage(message);
        if (cancelText != null) {
            addButton(cancelText, () -> {
                if (listener != null) {
                    listener.onCloseClick();
                    listener.onCancel();
                }
            });
        }
        addButton(confirmText, () -> {
            if (listener != null) {
                listener.onConfirmClick();
                listener.onConfirm();
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCloseClick();
                listener.onCancel();
            }
        });
    }

    public void setOnDialogClickListener(VipLimitDialogListener listener) {
        this.listener = listener;
    }
}
