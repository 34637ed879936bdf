package event;

/** SampleRateChange notice (no payload). */
public class SampleRateChangeEvent {
}
