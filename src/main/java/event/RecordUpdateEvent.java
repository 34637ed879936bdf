package event;

/** A scene take was saved into row recordId (timeUp: stopped by the length limit). */
public class RecordUpdateEvent {
    private final long recordId;
    private final boolean timeUp;


    public RecordUpdateEvent(long recordId, boolean timeUp) {
        this.recordId = recordId;
        this.timeUp = timeUp;
    }

    public long getRecordId() {
        return recordId;
    }

    public boolean isTimeUp() {
        return timeUp;
    }
}
