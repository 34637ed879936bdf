package event;

/**
 * RecordService's state: 1 recording, 2 paused, 3 resumed, 4 stopping, 5 cancelled, 6 saved;
 * activity is the "net_activity" of the screen whose take it is.
 */
public class RecordStatusEvent {
    private final int status;
    private final String activity;

    public RecordStatusEvent(int status, String activity) {
        this.status = status;
        this.activity = activity;
    }

    public int getStatus() {
        return status;
    }

    public String getActivity() {
        return activity;
    }
}
