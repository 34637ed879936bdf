package cn.zenravio.audio.recording.app;

import android.app.Application;

import app.AppContext;
import manager.AppManager;
import prefs.PreferenceUtils;

/**
 * The application: sets up the app-wide holders at process start, and the third-party SDKs once
 * the user has accepted the privacy policy (now, or on an earlier run).
 */
public class App extends Application {
    private static App instance;
    private boolean sdkInitialized;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        if ((boolean) PreferenceUtils.get("is_agree_privacy", Boolean.FALSE)) {
            initSdk();
        }
    }

    /** Starts the SDKs that may only run after consent; later calls do nothing. */
    public void initSdk() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
