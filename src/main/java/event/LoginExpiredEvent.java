package event;

/** The session expired (the server answered a login error). */
public class LoginExpiredEvent {
}
