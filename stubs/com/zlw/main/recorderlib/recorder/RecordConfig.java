package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

import java.io.Serializable;

/**
 * Stand-in for the recorder library's settings (the app uses a fork served nowhere): output
 * format, sample rate, channel mask, PCM encoding and the source (microphone or system sound).
 */
public class RecordConfig implements Serializable {
    public static final int SOURCE_MIC = 0;
    public static final int SOURCE_SYSTEM = 1;

    private RecordFormat format = RecordFormat.WAV;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private int sampleRate = 16000;
    private int source = SOURCE_MIC;
    private int bitRate = 128;
    private boolean noiseSuppress;

    public RecordFormat getFormat() {
        return format;
    }

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public RecordConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public int getChannelCount() {
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    /** Bits per sample. */
    public int getEncoding() {
        return encodingConfig == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getSource() {
        return source;
    }

    public RecordConfig setSource(int source) {
        this.source = source;
        return this;
    }

    /** MP3 bit rate in kb/s. */
    public int getBitRate() {
        return bitRate;
    }

    public RecordConfig setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    /** Whether the device's noise suppressor works on the microphone. */
    public boolean isNoiseSuppress() {
        return noiseSuppress;
    }

    public RecordConfig setNoiseSuppress(boolean noiseSuppress) {
        this.noiseSuppress = noiseSuppress;
        return this;
    }

    public enum RecordFormat {
        MP3(".mp3"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
