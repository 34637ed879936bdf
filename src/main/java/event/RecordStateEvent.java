package event;

/** The recorder tab started (true) or ended (false) a take. */
public class RecordStateEvent {
    private final boolean recording;

    public RecordStateEvent(boolean recording) {
        this.recording = recording;
    }

    public boolean getRecording() {
        return recording;
    }
}
