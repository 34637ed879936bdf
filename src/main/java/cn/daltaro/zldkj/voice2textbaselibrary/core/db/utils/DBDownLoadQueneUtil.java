package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;

import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;

/**
 * The download_queue table: one row per download job (DownLoadFileJob gets the row id). Status
 * 0 queued, 1 downloading, 2 done, 3 failed.
 */
public final class DBDownLoadQueneUtil {
    private static final String TABLE = DBHelper.DOWNLOAD_QUEUE;

    private DBDownLoadQueneUtil() {
    }

    /** Queues a download of the cloud file (status 0) and returns the queue id for its job. */
    public static long insert(String serverFileId) {
        return DBQueueTable.insert(TABLE, "server_file_id", serverFileId);
    }

    /** Whether any download is queued or running. */
    public static boolean checkDownLoadind() {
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

    /** Queues a download of the cloud file and keeps its title for the transfer list. */
    public static long insert(String serverFileId, String title) {
        long id = insert(serverFileId);
        ContentValues values = new ContentValues();
        values.put("title", title);
        DBHelper.db().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    /** Every download, newest first. */
    public static List<TransferQueueBean> queryAll() {
        return DBQueueTable.query("SELECT id, title, status, current_size, total_size FROM " + TABLE + " ORDER BY id DESC");
    }
}
