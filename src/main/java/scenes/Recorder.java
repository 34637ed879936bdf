package scenes;

import java.io.File;

import cn.misatix.imagetotext.module_real_time_asr.scenes.recoder.RecordState;

/** A scene recorder: one take at a time into a file, with pause and resume. */
public interface Recorder {
    /** Begins a take into the file. */
    void startRecording(File file);

    /** Goes on with a paused take. */
    void start();

    void pause();

    /** Ends the take; the listener hears onFinished once the file is closed. */
    void stop();

    void setRecordListener(RecordListener listener);

    /** Called on the main thread. */
    interface RecordListener {
        void onStart();

        void onPause();

        void onResume();

        void onTimeUp();

        void onError(Exception e);

        void onElapsed(long timeMs);

        void onStateChanged(RecordState state);

        void onSoundSize(int soundSize);

        void onFinished(File outputFile, long durationMs);
    }
}
