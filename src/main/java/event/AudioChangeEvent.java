package event;

/** The screen's audio was replaced by a new file (audioId), e.g. a compressed copy; play: start it, refresh: reload lists. */
public class AudioChangeEvent {
    public final long audioId;
    public final boolean play;
    public final boolean refresh;

    public AudioChangeEvent(long audioId, boolean play, boolean refresh) {
        this.audioId = audioId;
        this.play = play;
        this.refresh = refresh;
    }
}
