/*
 * Replaces the Scenes defaults (MP3, mono, 44100 Hz) with WAV, stereo and 48000 Hz, so takes are
 * recorded lossless.
 */
package scenes;

import android.media.AudioFormat;

import com.zlw.main.recorderlib.recorder.RecordConfig;

/** Scene 3 (采证: evidence, lossless). */
public class ClassroomScenes extends Scenes {
    public ClassroomScenes() {
        super(3, "无损录制，完整保留现场声音");
        format = RecordConfig.RecordFormat.WAV;
        channel = AudioFormat.CHANNEL_IN_STEREO;
        sampleRate = 48000;
        bitRate = 320;
    }
}
