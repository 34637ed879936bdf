// Stand-in for NierVisualizer (JitPack only): captures the waveform of an audio session with
// android.media.audiofx.Visualizer and hands each capture to the renderers, drawing on a SurfaceView.
package me.bogerchan.niervisualizer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.audiofx.Visualizer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import me.bogerchan.niervisualizer.renderer.IRenderer;

public class NierVisualizerManager {
    private Visualizer visualizer;
    private SurfaceView surface;
    private IRenderer[] renderers;

    /** 0 on success; anything else means the session could not be captured. */
    public int init(int audioSession) {
        release();
        try {
            visualizer = new Visualizer(audioSession);
            visualizer.setEnabled(false);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    draw(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            return 0;
        } catch (RuntimeException | LinkageError e) {
            visualizer = null;
            return -1;
        }
    }

    public void start(SurfaceView surfaceView, IRenderer[] renderers) {
        this.surface = surfaceView;
        this.renderers = renderers;
        if (visualizer != null) visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
    }

    private void draw(byte[] waveform) {
        if (surface == null || renderers == null) return;
        SurfaceHolder holder = surface.getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Rect area = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            for (IRenderer renderer : renderers) renderer.render(canvas, area, waveform);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
