package event;

/** The transcription language lists (read from the cached list) were rebuilt. */
public class LanguageUpdateEvent {
}
