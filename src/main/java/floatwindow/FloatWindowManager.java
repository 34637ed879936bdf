package floatwindow;

import com.lzf.easyfloat.EasyFloat;

/**
 * State of the floating subtitles shown over other apps: the last text and its two positions
 * (-1 = none), cleared when the window closes; release, hide and dismiss close the window.
 */
public final class FloatWindowManager {
    private static String text = "";
    private static int first = -1;
    private static int second = -1;

    private FloatWindowManager() {
    }

    public static synchronized void update(String newText, int newFirst, int newSecond) {
        text = newText == null ? "" : newText;
        first = newFirst;
        second = newSecond;
    }

    public static synchronized String getText() {
        return text;
    }

    public static void clear() {
        update("", -1, -1);
    }

    public static void release() {
        EasyFloat.dismiss();
        clear();
    }

    public static void updateText(String newText, int newFirst, int newSecond) {
        update(newText, newFirst, newSecond);
    }

    /** Closes the window. */
    public static void hide() {
        release();
    }

    public static void dismiss() {
        release();
    }
}
