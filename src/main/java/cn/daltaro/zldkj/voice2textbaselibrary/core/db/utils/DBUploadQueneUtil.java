package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;

/**
 * The upload_queue table: one row per upload job (UploadFileJob gets the row id). Status 0
 * queued, 1 uploading, 2 done, 3 failed.
 */
public final class DBUploadQueneUtil {
    private static final String TABLE = DBHelper.UPLOAD_QUEUE;

    private DBUploadQueneUtil() {
    }

    /** Queues an upload of the audio (status 0) and returns the queue id for its job. */
    public static long insert(Long audioId) {
        return DBQueueTable.insert(TABLE, "audio_id", String.valueOf(audioId));
    }

    /** Whether the audio is already queued or uploading. */
    public static boolean checkRepetitionSubmit(Long audioId) {
        return DBQueueTable.hasActive(TABLE, "audio_id", String.valueOf(audioId));
    }

    /** Whether any upload is queued or running. */
    public static boolean checkUpLoadind() {
        return DBQueueTable.hasActive(TABLE, null, null);
    }

    public static void updataStatus(long id, int status) {
        DBQueueTable.updateStatus(TABLE, id, status);
    }

    public static void updataProgress(long id, long currentSize, long totalSize) {
        DBQueueTable.updateProgress(TABLE, id, currentSize, totalSize);
    }

    public static void delById(long id) {
        DBQueueTable.delete(TABLE, id);
    }

    /** Every upload with its recording's title, newest first. */
    public static List<TransferQueueBean> queryAll() {
        return DBQueueTable.query("SELECT q.id, a.title, q.status, q.current_size, q.total_size FROM " + TABLE
                + " q LEFT JOIN " + DBHelper.AUDIO_FILE + " a ON a.audio_id = q.audio_id ORDER BY q.id DESC");
    }
}
