package event;

/** Posted on the bus: the user has accepted the privacy policy. */
public class PrivacyAgreedEvent {
}
