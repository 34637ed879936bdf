package event;

/** Asks the main screen to show a tab (1 = files). */
public class PageEvent {
    private final int page;

    public PageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
