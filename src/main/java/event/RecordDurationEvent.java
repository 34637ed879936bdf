package event;

/** The recorder's sound-size callback value (a level, not a duration). */
public class RecordDurationEvent {
    private final int level;

    public RecordDurationEvent(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
