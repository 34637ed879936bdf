package event;

/** ListRefresh notice (no payload). */
public class ListRefreshEvent {
}
