package event;

/** Posted on the bus: a user has just logged in. */
public class LoginSuccessEvent {
}
