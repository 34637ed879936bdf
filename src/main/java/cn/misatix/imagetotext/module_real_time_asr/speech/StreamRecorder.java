package cn.misatix.imagetotext.module_real_time_asr.speech;

import com.bytedance.speech.speechengine.SpeechEngine;

/**
 * Audio source of the speech engine: the sample rate it delivers and the engine it is attached
 * to. With the engine's own "Recorder" source the engine reads the microphone itself.
 */
public class StreamRecorder {
    public static final int SAMPLE_RATE = 16000;
    private SpeechEngine engine;

    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    public void attachEngine(String name, SpeechEngine engine) {
        this.engine = engine;
    }

    public void start(String name, SpeechEngine engine) {
        attachEngine(name, engine);
    }
}
