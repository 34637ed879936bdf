package app;

import android.app.Application;
import android.content.Context;

/** Static holder of the application context, set by App.onCreate. */
public final class AppContext {
    private static Application application;

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getInstance() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getCacheDir() {
        return application.getCacheDir().getAbsolutePath();
    }
}
