// Stand-in for the Umeng share/login SDK (a sign-in service): no third-party account can be reached
// in this build, so a sign-in (getPlatformInfo) answers onError, and removing a sign-in
// (deleteOauth) completes at once since none is held. Answers come on the main thread, as the SDK's do.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

public final class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Sign-in with the platform's account: there is no account service, so it fails. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE,
                    new UnsupportedOperationException("No " + platform + " sign-in service in this build"));
        });
    }

    /** Removes the platform's sign-in; none is ever held, so this completes with no data. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) return;
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap());
        });
    }

    /** The SDK reads its sign-in answers here; no sign-in is ever started, so there is none to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
