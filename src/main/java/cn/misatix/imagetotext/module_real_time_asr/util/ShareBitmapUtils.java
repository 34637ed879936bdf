/*
 * Renders a view into a new bitmap for share thumbnails; the two extra methods are aliases of
 * captureView, so all three give the same picture.
 */
package cn.misatix.imagetotext.module_real_time_asr.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/** Pictures of a view for share thumbnails: the view as laid out, drawn on white. */
public final class ShareBitmapUtils {
    private ShareBitmapUtils() {
    }

    /**
     * The view is drawn at its current laid-out size; before layout its width and height are 0, so
     * the bitmap is clamped to 1 x 1 to keep createBitmap from throwing.
     */
    public static Bitmap captureView(View view) {
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted first so transparent parts of the view come out white rather than clear
        // in the shared image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap createBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }
}
