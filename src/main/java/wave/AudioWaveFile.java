package wave;

import java.io.IOException;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;

/** The decoded file the waveform editor draws (see SoundFile); its sound plays through MediaPlayer. */
public class AudioWaveFile extends SoundFile {
    protected AudioWaveFile() {
    }

    /** Null when the file cannot be read. */
    public static AudioWaveFile create(String path, ProgressListener listener) throws IOException {
        AudioWaveFile file = new AudioWaveFile();
        return file.decode(path, listener) ? file : null;
    }
}
