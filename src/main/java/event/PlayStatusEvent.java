package event;

/** Player state news for the play bars: 1 = recording started (playback gives way), 2 = the playing audio was renamed. */
public class PlayStatusEvent {
    private final int status;

    public PlayStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
