package event;

/** Asks the file lists to reload. */
public class RefreshEvent {
    private final boolean refresh;

    public RefreshEvent() {
        this(true);
    }

    public RefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean getRefresh() {
        return refresh;
    }
}
