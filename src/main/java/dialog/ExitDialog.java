/*
 * Shows a fixed title and message with 取消, which calls onCancel, and 放弃, which calls onConfirm.
 * Both listener methods are abstract, so a listener implements both, and with none set the buttons
 * call nothing here.
 */
package dialog;

import android.app.Activity;

/** Asks whether to give up the take being recorded. */
public class ExitDialog extends TextDialog {
    public interface ExitListener {
        void onConfirm();

        void onCancel();
    }

    private ExitListener listener;

    public ExitDialog(Activity activity) {
        super(activity);
        setTitle("放弃录音");
        setMessage("确定放弃本次录音吗？放弃后录音将不会保存。");
        addButton("取消", () -> {
            if (listener != null) listener.onCancel();
        });
        addButton("放弃", () -> {
            if (listener != null) listener.onConfirm();
        });
    }

    public void setListener(ExitListener listener) {
        this.listener = listener;
    }
}
