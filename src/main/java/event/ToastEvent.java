package event;

/** A message for the screen in front to toast. */
public class ToastEvent {
    private final String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
