package event;

/** ServiceDestroyed notice (no payload). */
public class ServiceDestroyedEvent {
}
