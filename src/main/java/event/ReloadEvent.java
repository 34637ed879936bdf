package event;

/** A transcript was saved on the detail screen: lists that show it reload. */
public class ReloadEvent {
}
