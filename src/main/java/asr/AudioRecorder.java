package asr;

/** PCM source of the Yitu stream: its callback gets each chunk (16 kHz, 16-bit, mono) and its size. */
public class AudioRecorder {
    public interface Callback {
        void onAudioData(byte[] data, int size);
    }
}
