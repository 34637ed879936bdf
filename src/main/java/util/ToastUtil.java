/*
 * Both forms drop null or empty messages before doing anything. They then post the toast to a
 * handler bound to the main looper, so worker threads can call them directly. The toast is built
 * on AppContext's context rather than on a caller's screen.
 */
package util;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.AppContext;

/** Short toasts from any thread; the styled form draws its own background and text colour. */
public final class ToastUtil {
    /**
     * Created once at class load. Each post queues its toast behind whatever the main thread is
     * already running.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MAIN.post(() -> Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showStyled(String msg, int bgColor, int textColor) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MAIN.post(() -> {
            TextView text = new TextView(AppContext.getContext());
            text.setText(msg);
            text.setTextColor(textColor);
            // The padding here and the corner radius below are raw pixel values, so they look
            // smaller on denser screens.
            text.setPadding(32, 16, 32, 16);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(bgColor);
            bg.setCornerRadius(16);
            text.setBackground(bg);
            Toast toast = new Toast(AppContext.getContext());
            toast.setView(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

    public static void showStyledToast(String msg, int bgColor, int textColor) {
        showStyled(msg, bgColor, textColor);
    }
}
