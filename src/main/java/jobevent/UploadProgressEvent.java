package jobevent;

/** Bytes moved so far of a upload job. */
public class UploadProgressEvent {
    public final long currentSize;
    public final long totalSize;
    public final long queueId;

    public UploadProgressEvent(long currentSize, long totalSize, long queueId) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.queueId = queueId;
    }
}
