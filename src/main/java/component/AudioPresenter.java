/*
 * Calls its listener's onFinish on the main thread after start or show is called. The listener is
 * read only when the posted task runs, so one set after start but before that moment is still
 * called, and a null listener is skipped.
 */
package component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs its listener's onFinish on the main thread once started. */
public class AudioPresenter {
    public interface Listener {
        void onFinish();
    }

    /** The listener under the transcript screen's name. */
    public interface OnAudioActionListener {
        void onAction();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public AudioPresenter(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnActionListener(OnAudioActionListener listener) {
        // Adapts the other listener type by wrapping its onAction as onFinish, replacing any
        // listener set before.
        setListener(listener::onAction);
    }

    public void show() {
        start();
    }

    public void start() {
        // Posting defers the callback even when start is called on the main thread, so it runs
        // after the caller's current work.
        handler.post(() -> {
            if (listener != null) listener.onFinish();
        });
    }
}
