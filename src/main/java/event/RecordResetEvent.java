package event;

/** RecordReset notice (no payload). */
public class RecordResetEvent {
}
