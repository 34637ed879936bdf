package scenes;

import android.media.AudioFormat;

import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;

import util.PathUtils;

/**
 * A recording scene: type (1 default, 2 noise reduction, 3 evidence, 4 meeting, 5 internal
 * sound), output format, channel mask, sample rate (Hz), MP3 bit rate (kb/s), automatic noise
 * reduction and system-sound capture. Stored as JSON (record_scenes) for the default scene.
 */
public class Scenes {
    public int type;
    public String description;
    public RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    public int channel = AudioFormat.CHANNEL_IN_MONO;
    public int sampleRate = 44100;
    public int bitRate = 192;
    public boolean autoNr;
    public boolean innerRecord;

    Scenes(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /** Where the scene's takes are written. */
    public File getDir() {
        return new File(PathUtils.getRecordDir());
    }

    public int getType() {
        return type;
    }

    public int getSceneType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public RecordConfig.RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSamplingRate() {
        return sampleRate;
    }

    public void setSamplingRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public boolean isAutoNr() {
        return autoNr;
    }

    public void setAutoNr(boolean autoNr) {
        this.autoNr = autoNr;
    }

    public boolean isInnerRecord() {
        return innerRecord;
    }

    public void setInnerRecord(boolean innerRecord) {
        this.innerRecord = innerRecord;
    }
}
