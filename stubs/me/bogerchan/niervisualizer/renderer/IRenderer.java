// Stand-in for NierVisualizer's renderer type (JitPack only): one drawing of a captured waveform.
package me.bogerchan.niervisualizer.renderer;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface IRenderer {
    /** waveform: unsigned 8-bit samples as captured by android.media.audiofx.Visualizer. */
    void render(Canvas canvas, Rect area, byte[] waveform);
}
