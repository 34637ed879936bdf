package jobevent;

/** A upload job's queue row changed state: 0 queued, 1 running, 2 done, 3 failed. */
public class UploadStatusEvent {
    public final long queueId;
    public final int status;

    public UploadStatusEvent(long queueId, int status) {
        this.queueId = queueId;
        this.status = status;
    }
}
