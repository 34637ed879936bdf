/*
 * Keeps the process Application and the two config objects in static fields and starts the ad
 * SDKs. init(app, adConfig, apiConfig) stores the application and configs, initialises both SDKs
 * and then Utils from utilcode. initGdtAd reads adConfig, so it does nothing until that init has
 * supplied a config. getApp falls back to looking up the application through ActivityThread by
 * reflection and stores what it finds.
 */
package cn.daltaro.zldkj.zldadlibrary;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import cn.daltaro.zldkj.zldadlibrary.ttad.TTAdManagerHolder;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.lang.reflect.InvocationTargetException;

public class ZldADInitializer {
    @SuppressLint("StaticFieldLeak")
    public static Application sApplication;
    public static ZldAdConfig adConfig;
    public static ZldApiConfig apiConfig;

    /**
     * Throws on construction, so every member is used statically.
     */
    public ZldADInitializer() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * On the first call without prior init, the application found by reflection is stored through
     * init(Context), so later calls return the stored field.
     */
    public static Application getApp() {
        if (sApplication != null) {
            return sApplication;
        }
        Application app = getApplicationByReflect();
        init(app);
        return app;
    }

    /**
     * Calls ActivityThread.currentActivityThread().getApplication() by reflection. A null result
     * and any reflection failure both end in a NullPointerException.
     */
    public static Application getApplicationByReflect() {
        try {
            @SuppressLint("PrivateApi") Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    public static ZldAdConfig getZldAdConfig() {
        return adConfig;
    }

    public static ZldApiConfig getZldApiConfig() {
        return apiConfig;
    }

    /**
     * 类初始化,初始化Application
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        if (context == null) {
            sApplication = getApplicationByReflect();
        } else {
            sApplication = (Application) context.getApplicationContext();
        }
    }

    /**
     * 初始化，广告sdk
     */
    public static void initAdSDK(Application application) {
        //初始化穿山甲
        TTAdManagerHolder.init(application);
        //初始化广点通
        initGdtAd(application);
    }

    /**
     * 初始化广点通sdk
     */
    public static void initGdtAd(Application application) {
        // Returns silently when there is no config or its id is empty. Otherwise location access
        // is turned off before the SDK is initialised with that id.
        if (getZldAdConfig() == null) {
            return;
        }
        String adGdtMtidValue = getZldAdConfig().getGdtMtId();
        if (TextUtils.isEmpty(adGdtMtidValue)) {
            return;
        }
        GlobalSetting.setAllowLocation(false);
        GDTAdSdk.init(application, adGdtMtidValue);
    }

    /**
     * 类初始化,初始化Application
     *
     * @param app 应用
     */
    public static void init(Application app, ZldAdConfig zldAdConfig, ZldApiConfig zldApiConfig) {
        // A stored application is replaced only by a non-null one of a different class, so a
        // second call with the same class keeps the first. With nothing stored and a null app,
        // reflection is used.
        if (sApplication == null) {
            if (app == null) {
                sApplication = getApplicationByReflect();
            } else {
                sApplication = app;
            }
        } else {
            if (app != null) {
                if (app.getClass() != sApplication.getClass()) {
                    sApplication = app;
                }
            }
        }
        // Both configs are overwritten on every call, including with null.
        adConfig = zldAdConfig;
        apiConfig = zldApiConfig;
        // The SDKs and Utils receive the resolved sApplication, not the app argument, which may be
        // null.
        initAdSDK(sApplication);

        Utils.init(sApplication);
    }
}
