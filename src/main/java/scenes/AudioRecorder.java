/*
 * Treats the shared RecordHelper as a three-state machine. startRecording acts only from STOPPED,
 * pause only from RECORDING, and start only from PAUSED. stop only asks the helper to stop;
 * STOPPED is set later, when the helper reports FINISH. Every listener call is posted to the main
 * looper. Elapsed time and the final duration are derived by counting raw sound bytes at two bytes
 * per sample.
 */
package scenes;

import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.RecordHelper;

import java.io.File;

import app.AppContext;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;
import util.ActivityRouter;

/**
 * Records a take with the settings of a scene (format, channels, sample rate, MP3 bit rate, noise
 * reduction, system sound) through the recorder library. Each take gets its own file in the
 * target's folder, named as RecordService names its takes, with the extension of the scene's
 * format. Elapsed time counts the sound taken, so paused time is left out.
 */
public class AudioRecorder implements Recorder {
    /**
     * Every listener call goes through this handler, which keeps the main-thread promise of
     * RecordListener.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Scenes scenes;
    private RecordListener listener;
    private RecordState state = RecordState.STOPPED;
    private File file;
    /**
     * Bytes of sound data delivered during the current take; reset at each start.
     */
    private long recordedBytes;
    private int bytesPerSecond;

    public AudioRecorder(Scenes scenes) {
        this.scenes = scenes;
    }

    /** Applies from the next take on. */
    public void setScenes(Scenes scenes) {
        this.scenes = scenes;
    }

    @Override
    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public RecordState getState() {
        return state;
    }

    @Override
    public void startRecording(File target) {
        // A take that is running or paused is left alone, and the call is ignored.
        if (state != RecordState.STOPPED) {
            return;
        }
        // The file goes in the target's parent folder rather than at the target path itself.
        file = new File(target.getParentFile(), AuthCode.encode(ActivityRouter.createFileName()) + scenes.getFormat().getExtension());
        RecordConfig config = new RecordConfig()
                .setFormat(scenes.getFormat())
                .setChannelConfig(scenes.getChannel())
                .setSampleRate(scenes.getSampleRate())
                .setBitRate(scenes.getBitRate())
                .setNoiseSuppress(scenes.isAutoNr())
                .setSource(scenes.isInnerRecord() ? RecordConfig.SOURCE_SYSTEM : RecordConfig.SOURCE_MIC);
        // Two bytes per sample per channel: 48000 Hz stereo gives 192000 bytes a second, and 16000
        // Hz mono gives 32000.
        bytesPerSecond = config.getSampleRate() * config.getChannelCount() * 2;
        recordedBytes = 0;
        RecordHelper helper = RecordHelper.getInstance();
        // Listeners are set anew on the shared helper for each take, using the new file and byte
        // rate.
        helper.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState helperState) {
                if (helperState == RecordHelper.RecordState.FINISH) {
                    // Integer milliseconds from the bytes counted so far; for example, 960000
                    // bytes at 32000 bytes a second gives 30000 ms.
                    long durationMs = recordedBytes * 1000 / bytesPerSecond;
                    // the file is handed over first: the STOPPED screen state clears the take's marks
                    main.post(() -> {
                        // state is already STOPPED while onFinished runs; the changeState call
                        // after it sets the same value again in order to fire onStateChanged.
                        state = RecordState.STOPPED;
                        if (listener != null) {
                            listener.onFinished(file, durationMs);
                        }
                        changeState(RecordState.STOPPED);
                    });
                }
            }

            @Override
            public void onError(String error) {
                // An error is only reported, and the recorder's state is left as it is.
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(new IllegalStateException(error));
                    }
                });
            }
        });
        helper.setRecordSoundSizeListener(size -> main.post(() -> {
            if (listener != null) {
                listener.onSoundSize(size);
            }
        }));
        // Clears the helper's FFT data listener for this take.
        helper.setRecordFftDataListener(null);
        helper.setRecordDataListener(data -> {
            // Paused time delivers no data, so it adds nothing here; for example, 64000 bytes at
            // 32000 bytes a second reads 2000 ms.
            recordedBytes += data.length;
            long elapsed = recordedBytes * 1000 / bytesPerSecond;
            main.post(() -> {
                if (listener != null) {
                    listener.onElapsed(elapsed);
                }
            });
        });
        // onStart and RECORDING are reported right after the helper is started, without waiting
        // for its own state callback.
        helper.start(AppContext.getContext(), file.getAbsolutePath(), config);
        if (listener != null) {
            listener.onStart();
        }
        changeState(RecordState.RECORDING);
    }

    @Override
    public void start() {
        if (state == RecordState.PAUSED) {
            RecordHelper.getInstance().resume(AppContext.getContext());
            if (listener != null) {
                listener.onResume();
            }
            changeState(RecordState.RECORDING);
        }
    }

    @Override
    public void pause() {
        if (state == RecordState.RECORDING) {
            RecordHelper.getInstance().pause();
            if (listener != null) {
                listener.onPause();
            }
            changeState(RecordState.PAUSED);
        }
    }

    @Override
    public void stop() {
        if (state != RecordState.STOPPED) {
            // State stays RECORDING or PAUSED until FINISH arrives, so a startRecording made
            // before then is ignored.
            RecordHelper.getInstance().stop();
        }
    }

    /**
     * Sets the field and notifies onStateChanged; pause, resume, start and FINISH all report their
     * state through it.
     */
    private void changeState(RecordState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }
}
