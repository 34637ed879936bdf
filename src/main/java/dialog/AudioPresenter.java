package dialog;

import android.content.Context;

/** The waiting dialog of a detail screen; its callback hears when the wait is over (the dialog closes). */
public class AudioPresenter extends ProgressDialog2 {
    public interface PlayCallback {
        void onPrepared();
    }

    private PlayCallback callback;

    public AudioPresenter(Context context) {
        super(context);
        setMessage("加载中...");
        setOnDismissListener(d -> {
            if (callback != null) callback.onPrepared();
        });
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }
}
