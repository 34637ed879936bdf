package cn.misatix.imagetotext.module_real_time_asr.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen helpers. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Hides the soft keyboard of the focused view. */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Brings the screen (moved behind other apps while the floating window shows) back to the front. */
    public static void bringToFront(Activity activity) {
        activity.startActivity(new android.content.Intent(activity, activity.getClass())
                .addFlags(android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
