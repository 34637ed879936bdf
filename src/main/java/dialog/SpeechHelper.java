package dialog;

import android.content.Context;

/** Asks whether to keep recording when transcription stops: stop, continue, or close the prompt. */
public class SpeechHelper extends TextDialog {
    public interface Listener {
        void onStop();

        void onClose();

        void onContinue();
    }

    private Listener listener;

    public SpeechHelper(Context context) {
        super(context);
        setTitle("提示");
        setMessage("实时转写已停止，是否继续录音？");
        addButton("关闭", () -> {
            if (listener != null) listener.onClose();
        });
        addButton("结束录音", () -> {
            if (listener != null) listener.onStop();
        });
        addButton("继续录音", () -> {
            if (listener != null) listener.onContinue();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
