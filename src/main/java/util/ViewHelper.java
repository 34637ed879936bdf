package util;

import android.graphics.Typeface;
import android.widget.TextView;

/** Text styling shared by screens. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Figures of equal width, so a changing number keeps its place. */
    public static void applyFont(TextView textView) {
        textView.setTypeface(Typeface.MONOSPACE);
    }
}
