package event;

/** The cloud file list changed: screens showing it reload. */
public class CloudListRefreshEvent {
}
