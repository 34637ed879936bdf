/*
 * A three-button prompt built on TextDialog. Every button dismisses the dialog first, then calls
 * two Listener methods, one for each naming the screens use; all Listener methods default to doing
 * nothing. setOnEndDialogListener adapts the OnEndDialogListener names onto the first name of each
 * pair.
 */
package dialog;

import android.content.Context;

/** Asks whether to keep recording when transcription stops: stop, continue, or close the prompt. */
public class SpeechHelper extends TextDialog {
    public interface Listener {
        default void onStop() {
        }

        default void onClose() {
        }

        default void onContinue() {
        }

        /** The live translation screen's names: end recording, close, continue recording. */
        default void onRecordClick() {
        }

        default void onStopped() {
        }

        default void onStarted() {
        }
    }

    private Listener listener;

    public SpeechHelper(Context context) {
        super(context);
        setTitle("提示");
        setMessage("实时转写已停止，是否继续录音？");
        addButton("关闭", () -> {
            // Both names fire on one click, so a listener that implements both hears the same
            // click twice.
            if (listener != null) {
                listener.onClose();
                listener.onStopped();
            }
        });
        addButton("结束录音", () -> {
            if (listener != null) {
                listener.onStop();
                listener.onRecordClick();
            }
        });
        addButton("继续录音", () -> {
            if (listener != null) {
                listener.onContinue();
                listener.onStarted();
            }
        });
    }

    /**
     * A later call to setListener or setOnEndDialogListener replaces the earlier listener.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        show();
    }

    /** The live screen's names: continue recording, close, end recording. */
    public interface OnEndDialogListener {
        void onRecordAgain();

        void onStopRecognize();

        void onFinish();
    }

    public void setOnEndDialogListener(OnEndDialogListener l) {
        // Maps the close button to onStopRecognize, the end-recording button to onFinish and the
        // continue button to onRecordAgain. The second name of each pair stays a no-op here.
        setListener(new Listener() {
            @Override
            public void onStop() {
                l.onFinish();
            }

            @Override
            public void onClose() {
                l.onStopRecognize();
            }

            @Override
            public void onContinue() {
                l.onRecordAgain();
            }
        });
    }
}
