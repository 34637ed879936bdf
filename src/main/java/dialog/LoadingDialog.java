/*
 * A TextDialog that back press cannot cancel. It shows progress as a percentage message under a
 * "处理中" title and passes its one cancel button to a CancelListener.
 */
package dialog;

import android.app.Activity;

/** Progress (0-100) of a long file operation, with a cancel button. */
public class LoadingDialog extends TextDialog {
    public interface CancelListener {
        void onCancel();
    }

    private CancelListener cancelListener;

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setTitle("处理中");
        setProgress(0);
        addButton("取消", () -> {
            if (cancelListener != null) cancelListener.onCancel();
        });
    }

    public void setProgress(int progress) {
        // The value is not clamped: 42 shows "42%".
        setMessage(progress + "%");
    }

    /**
     * Overloads Dialog's setOnCancelListener by parameter type; this listener hears only the
     * cancel button.
     */
    public void setOnCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }
}
