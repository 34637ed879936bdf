package event;

/** The transcription order list changed: screens showing it reload. */
public class OrderListRefreshEvent {
}
