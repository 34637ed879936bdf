package event;

/** A transcription order changed state. */
public class OrderStatusEvent {
}
