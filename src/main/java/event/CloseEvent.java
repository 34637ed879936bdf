package event;

/** A job of the tools tab is done: the screens of its flow close. */
public class CloseEvent {
}
