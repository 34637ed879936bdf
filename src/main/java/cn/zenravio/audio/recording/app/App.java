package cn.zenravio.audio.recording.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.umeng.socialize.PlatformConfig;

import app.AppContext;
import cn.daltaro.zldkj.zldadlibrary.AdRuleDataGetManager;
import cn.daltaro.zldkj.zldadlibrary.ZldADInitializer;
import cn.daltaro.zldkj.zldadlibrary.ZldAdConfig;
import cn.daltaro.zldkj.zldadlibrary.ZldApiConfig;
import cn.zenravio.audio.recording.R;
import manager.AppManager;
import prefs.PreferenceUtils;

/**
 * The application: sets up the app-wide holders at process start, and the third-party SDKs once
 * the user has accepted the privacy policy (now, or on an earlier run).
 */
public class App extends Application {
    /** Placeholders of the third-party accounts, as in the WeChat pay callback. */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String GDT_MEDIA_ID = "YOUR_GDT_MEDIA_ID";
    public static final String TT_APP_ID = "YOUR_TT_APP_ID";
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
        Utils.init(this);
        ZldADInitializer.init(this);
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
        // WeChat and QQ sign-in and share (Umeng); the combo pages read the WeChat app id back.
        PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
        PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
        // Ad networks (GDT and Pangle stand-ins) and the ad rules of each slot.
        ZldADInitializer.init(this, new ZldAdConfig(GDT_MEDIA_ID, TT_APP_ID), new ZldApiConfig(getString(R.string.api_base_url)));
        AdRuleDataGetManager.getInstance().updataAdConfigInfo();
    }

    public boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
