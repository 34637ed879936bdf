package jobevent;

/** Bytes moved so far of a download job. */
public class DownloadProgressEvent {
    public final long currentSize;
    public final long totalSize;
    public final long queueId;

    public DownloadProgressEvent(long currentSize, long totalSize, long queueId) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.queueId = queueId;
    }
}
