package asr;

import android.media.AudioRecord;

/** Capture of the phone's own sound (internal recording): the AudioRecord it reads from. */
public class AudioCapture {
    private AudioRecord record;

    public AudioCapture(AudioRecord record) {
        this.record = record;
    }

    public void stop() {
        if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    public void release() {
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
