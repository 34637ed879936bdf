package component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Runs its listener's onFinish on the main thread once started. */
public class AudioPresenter {
    public interface Listener {
        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    public AudioPresenter(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(() -> {
            if (listener != null) listener.onFinish();
        });
    }
}
