package event;

/** FormatChange notice (no payload). */
public class FormatChangeEvent {
}
