package event;

/** A take was saved; recordId is -1 when the poster does not name the row. */
public class RecordSavedEvent {
    private final long recordId;
    private final boolean timeUp;

    public RecordSavedEvent() {
        this(-1, false);
    }

    public RecordSavedEvent(long recordId, boolean timeUp) {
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
