package dialog;

import android.content.Context;

/**
 * Asks, when leaving a running recording, to save it and finish or to continue recording;
 * status is true for the button the user pressed.
 */
public class SaveDialog extends TextDialog {
    public interface Listener {
        void onContinue(boolean status);

        void onFinish(boolean status);
    }

    private Listener listener;

    public SaveDialog(Context context) {
        super(context);
        setTitle("提示");
        setMessage("是否保存当前录音和转写内容？");
        addButton("继续录音", () -> {
            if (listener != null) listener.onContinue(true);
        });
        addButton("保存并退出", () -> {
            if (listener != null) listener.onFinish(true);
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
