package event;

/** The user's account data changed: screens showing it reload. */
public class UserInfoEvent {
}
