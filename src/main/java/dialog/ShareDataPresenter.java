/*
 * A two-button prompt built on TextDialog: each button closes the dialog through addButton and
 * then calls the matching listener method, if a listener is set.
 */
package dialog;

import android.content.Context;

/** Asks whether to end the recording or continue it. */
public class ShareDataPresenter extends TextDialog {
    public interface Listener {
        void onContinue();

        void onCancel();
    }

    private Listener listener;

    public ShareDataPresenter(Context context) {
        super(context);
        setTitle("提示");
        setMessage("是否结束本次录音？");
        addButton("结束", () -> {
            // The end button reports through onCancel rather than a method of its own.
            if (listener != null) listener.onCancel();
        });
        addButton("继续录音", () -> {
            if (listener != null) listener.onContinue();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
