package event;

/** Posted on the bus by the WeChat pay callback: 0 paid, -1 failed. */
public class PayResultEvent {
    private final int code;

    public PayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
