package jobevent;

/** A download job's queue row changed state: 0 queued, 1 running, 2 done, 3 failed. */
public class DownloadStatusEvent {
    public final long queueId;
    public final int status;

    public DownloadStatusEvent(long queueId, int status) {
        this.queueId = queueId;
        this.status = status;
    }
}
