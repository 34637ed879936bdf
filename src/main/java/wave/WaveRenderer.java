/*
 * Turns an unsigned 8-bit waveform capture into joined line segments spanning the given rectangle,
 * drawn with the paint passed to the constructor.
 */
package wave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import me.bogerchan.niervisualizer.renderer.IRenderer;

/** Draws a captured waveform as one line across the area, in the given paint. */
public class WaveRenderer implements IRenderer {
    private final Paint paint;

    public WaveRenderer(Paint paint) {
        this.paint = paint;
    }

    @Override
    public void render(Canvas canvas, Rect area, byte[] waveform) {
        // One segment needs at least two samples, so shorter or missing captures draw nothing.
        if (waveform == null || waveform.length < 2) return;
        float step = area.width() / (float) (waveform.length - 1), mid = area.exactCenterY();
        float[] points = new float[(waveform.length - 1) * 4];
        for (int i = 0; i < waveform.length - 1; i++) {
            points[i * 4] = area.left + i * step;
            // Samples are unsigned bytes centred on 128: 255 gives 127 * height / 256, just under
            // half the height below the centre line.
            points[i * 4 + 1] = mid + ((waveform[i] & 0xff) - 128) * area.height() / 256f;
            points[i * 4 + 2] = area.left + (i + 1) * step;
            points[i * 4 + 3] = mid + ((waveform[i + 1] & 0xff) - 128) * area.height() / 256f;
        }
        canvas.drawLines(points, paint);
    }
}
