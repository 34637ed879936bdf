/*
 * Keeps the player's queue in its own table so it survives restarts. fileListToPlayQueueList
 * replaces the whole table with the given files, inserted one by one in list order. getPlayQueue
 * reads the rows back ordered by id, so they come back in the order they were inserted.
 * removeByRecordId drops single recordings, and clearQueue empties the table.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;

/** The play_queue table: the player's queue, kept across starts. */
public final class DBPlayQueueAudioUtils {
    private static final String TABLE = DBHelper.PLAY_QUEUE;

    private DBPlayQueueAudioUtils() {
    }

    /** The stored queue in order. */
    public static List<PlayQueueAudioBean> getPlayQueue() {
        List<PlayQueueAudioBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.db().query(TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                PlayQueueAudioBean audio = new PlayQueueAudioBean();
                audio.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                audio.setRecordId(c.getLong(c.getColumnIndexOrThrow("record_id")));
                audio.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                audio.setFileLocalPath(c.getString(c.getColumnIndexOrThrow("file_local_path")));
                audio.setDuration(c.getInt(c.getColumnIndexOrThrow("duration")));
                list.add(audio);
            }
        }
        return list;
    }

    /** Makes the file list, in its order, the new stored queue and returns it. */
    public static List<PlayQueueAudioBean> fileListToPlayQueueList(List<AudioFileBean> files) {
        SQLiteDatabase db = DBHelper.db();
        // Runs the clear and all inserts in one transaction. If any step throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so the old queue
        // stays whole instead of being left half replaced.
        db.beginTransaction();
        try {
            // With an empty file list only this delete runs, leaving an empty queue.
            db.delete(TABLE, null, null);
            for (AudioFileBean file : files) {
                ContentValues values = new ContentValues();
                values.put("record_id", file.getAudioId());
                values.put("title", file.getTitle());
                values.put("file_local_path", file.getFileLocalPath());
                values.put("duration", file.getDuration());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reads the queue back so callers get the row ids the database assigned, which the
        // AudioFileBean inputs do not carry.
        return getPlayQueue();
    }

    /**
     * Deletes every entry of that recording, so a file queued twice disappears entirely.
     */
    public static void removeByRecordId(Long recordId) {
        DBHelper.db().delete(TABLE, "record_id = ?", new String[]{String.valueOf(recordId)});
    }

    public static void clearQueue() {
        DBHelper.db().delete(TABLE, null, null);
    }
}
