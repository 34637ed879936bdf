package event;

/** A transcription order reached "finished" while its detail screen was open. */
public class OrderCompleteEvent {
}
