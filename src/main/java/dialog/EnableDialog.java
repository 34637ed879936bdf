/*
 * Fills a TextDialog from a DialogConfig's title and message, then adds 取消 with no action and 确定,
 * which calls onConfirm if a listener is set.
 */
package dialog;

import android.content.Context;
import android.widget.Button;

/** Explains a permission before the settings page is opened; the confirm button runs the callback. */
public class EnableDialog extends TextDialog {
    public interface OnDialogClickListener {
        void onConfirm();
    }

    private OnDialogClickListener listener;
    private final Button confirmButton;

    public EnableDialog(Context context, DialogConfig config) {
        super(context);
        setTitle(config.title);
        setMessage(config.message);
        // A null action, so cancel calls nothing of this class.
        addButton("取消", null);
        // The Button that addButton returns is kept so setConfirmText can relabel it later.
        confirmButton = addButton("确定", () -> {
            if (listener != null) listener.onConfirm();
        });
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        show();
    }
}
