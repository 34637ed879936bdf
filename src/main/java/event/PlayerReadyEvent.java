package event;

/** The transcript screen's player has its audio ready (duration known, views set). */
public class PlayerReadyEvent {
}
