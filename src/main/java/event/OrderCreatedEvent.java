package event;

/**
 * A transcription order was made. A rewrite names the order and its file (local record id and/or
 * server file id); a new order carries nothing.
 */
public class OrderCreatedEvent {
    public final Long audioId;
    public final String orderId;
    public final String serverFileId;

    public OrderCreatedEvent() {
        this(null, null, null);
    }

    public OrderCreatedEvent(Long audioId, String orderId, String serverFileId) {
        this.audioId = audioId;
        this.orderId = orderId;
        this.serverFileId = serverFileId;
    }

    public OrderCreatedEvent(String orderId, String serverFileId) {
        this(null, orderId, serverFileId);
    }
}
