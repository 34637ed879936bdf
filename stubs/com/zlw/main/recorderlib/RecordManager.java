package com.zlw.main.recorderlib;

import android.app.Application;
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
    private static final RecordManager INSTANCE = new RecordManager();
    private Application context;
    private RecordConfig config = new RecordConfig();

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

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().setRecordStateListener(listener);
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        RecordHelper.getInstance().setRecordSoundSizeListener(listener);
    }

    public void setRecordDataListener(RecordDataListener listener) {
        RecordHelper.getInstance().setRecordDataListener(listener);
    }

    /** Starts a take into the given file. */
    public void start(String path) {
        RecordHelper.getInstance().start(context, path, config);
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
}
