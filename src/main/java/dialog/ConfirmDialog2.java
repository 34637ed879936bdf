/*
 * Fills a TextDialog with a title, a message and two buttons, left then right. The left button
 * answers onCancel and the right one onConfirm on the listener set later; both are default no-ops.
 */
package dialog;

import android.app.Activity;
import cn.zenravio.audio.recording.R;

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
        // Only a null left text falls back to the cancel string; an empty one is kept, and the
        // right text is passed on unchanged.
        addButton(leftText == null ? activity.getString(R.string.dialog_btn_cansel) : leftText, () -> {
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
