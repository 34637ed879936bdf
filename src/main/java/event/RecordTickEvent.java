package event;

/** Elapsed whole seconds of the current take (the first tick carries 0). */
public class RecordTickEvent {
    private final int seconds;

    public RecordTickEvent(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }
}
