package cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean;

/** One row of the upload or download queue, as the transfer list shows it. */
public class TransferQueueBean {
    private final long id;
    private final String title;
    /** 0 queued, 1 running, 2 done, 3 failed. */
    private final int status;
    private final long currentSize;
    private final long totalSize;

    public TransferQueueBean(long id, String title, int status, long currentSize, long totalSize) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
