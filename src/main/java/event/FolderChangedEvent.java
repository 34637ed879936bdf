package event;

/**
 * Folders changed. 0 list changed, 1/2/3 current/saved/both folder deleted, 4/5/6 current/saved/both
 * renamed.
 */
public class FolderChangedEvent {
    public final int type;

    public FolderChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
