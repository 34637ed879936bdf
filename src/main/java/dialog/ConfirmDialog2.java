package dialog;

import android.app.Activity;

/** A titled question with a left (cancel) and a right (confirm) button. */
public class ConfirmDialog2 extends TextDialog {
    public interface ConfirmDialogListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    private ConfirmDialogListener listener;

    public ConfirmDialog2(Activity activity, String title, String message, String leftText, String rightText) {
        super(activity);
        setTitle(title);
        setMessage(message);
        addButton(leftText, () -> {
            if (listener != null) listener.onCancel();
        });
        addButton(rightText, () -> {
            if (listener != null) listener.onConfirm();
        });
    }

    public void setOnDialogClickListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
