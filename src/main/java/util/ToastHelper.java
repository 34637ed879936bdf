/*
 * Shows a short toast through the given context directly, without ToastUtil's posting to the main
 * thread.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
