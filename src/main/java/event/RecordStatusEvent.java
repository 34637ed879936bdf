package event;

/** RecordService's state: 1 recording, 2 paused, 3 resumed, 4 stopping, 5 cancelled, 6 saved. */
public class RecordStatusEvent {
    private final int status;

    public RecordStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
