package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.media.projection.MediaProjection;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.RecordHelper;

/**
 * Stand-in for the recorder library's front (the app uses a fork served nowhere): keeps one
 * RecordConfig and drives the one RecordHelper with it.
 */
public class RecordManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final RecordManager INSTANCE = new RecordManager();
    private Application context;
    private RecordConfig config = new RecordConfig();
    private String lastPath;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean showLog) {
        context = application;
    }

    public RecordConfig getRecordConfig() {
        return config;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        config = recordConfig;
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        config.setFormat(format);
    }

    public void setSource(int source) {
        config.setSource(source);
    }

    public void setMediaProjection(MediaProjection projection) {
        RecordHelper.getInstance().setMediaProjection(projection);
    }

    public MediaProjection getMediaProjection() {
        return RecordHelper.getInstance().getMediaProjection();
    }

    /** State changes and errors reach the listener on the main thread, as the library's do. */
    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener == null ? null : new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                MAIN.post(() -> listener.onStateChange(state));
            }

            @Override
            public void onError(String error) {
                MAIN.post(() -> listener.onError(error));
            }
        });
    }

    /** The level (dB) reaches the listener on the main thread. */
    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        RecordHelper.getInstance().setRecordSoundSizeListener(listener == null ? null
                : soundSize -> MAIN.post(() -> listener.onSoundSize(soundSize)));
    }

    public void setRecordDataListener(RecordDataListener listener) {
        RecordHelper.getInstance().setRecordDataListener(listener);
    }

    /** Starts a take into the given file. */
    public void start(String path) {
        lastPath = path;
        RecordHelper.getInstance().start(context, path, config);
    }

    /** The fork's names for start, stop and resume. */
    public void startRecord(String path) {
        start(path);
    }

    public void startWithPath(String path) {
        start(path);
    }

    public void stopRecord() {
        stop();
    }

    public void resumeRecord() {
        resume();
    }

    /** Starts capturing again (with the current source) into the last take's file. */
    public void startStreaming() {
        start(lastPath);
    }

    public void pause() {
        RecordHelper.getInstance().pause();
    }

    public void resume() {
        RecordHelper.getInstance().resume(context);
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }

    /** Stops any take and forgets the projection. */
    public void release() {
        stop();
        RecordHelper.getInstance().setMediaProjection(null);
    }

    /** Stops delivering: the running take pauses (it goes on with resume()). */
    public void clear() {
        pause();
    }
}
