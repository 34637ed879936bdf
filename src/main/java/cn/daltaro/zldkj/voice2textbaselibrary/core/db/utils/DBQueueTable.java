/*
 * Holds the SQL shared by the upload and download queue helpers, which pass in their own table
 * name and key column. insert adds a row with status 0 and returns its id, or -1 if the insert
 * fails. The status, progress and delete calls then address that row by id. hasActive counts rows
 * whose status is 0 or 1. query turns a caller's SELECT into TransferQueueBean objects by column
 * position.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.TransferQueueBean;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;

/**
 * What the upload and download queues share. A row's status is 0 queued, 1 running, 2 done or
 * 3 failed; a queued or running row is active.
 */
final class DBQueueTable {
    private DBQueueTable() {
    }

    static long insert(String table, String keyColumn, String key) {
        ContentValues values = new ContentValues();
        values.put(keyColumn, key);
        values.put("status", 0);
        return DBHelper.db().insert(table, null, values);
    }

    /** Whether an active row exists (for that key, when keyColumn is set). */
    static boolean hasActive(String table, String keyColumn, String key) {
        String where = "status IN (0, 1)";
        if (keyColumn == null) {
            // With keyColumn null the key is ignored, and queryNumEntries counts the matching rows
            // of the whole table.
            return DatabaseUtils.queryNumEntries(DBHelper.db(), table, where) > 0;
        }
        // The key is bound as an argument, but keyColumn is pasted into the SQL text, so it must
        // be an actual column name.
        return DatabaseUtils.queryNumEntries(DBHelper.db(), table, where + " AND " + keyColumn + " = ?",
                new String[]{key}) > 0;
    }

    static void updateStatus(String table, long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        update(table, id, values);
    }

    static void updateProgress(String table, long id, long current, long total) {
        ContentValues values = new ContentValues();
        values.put("current_size", current);
        values.put("total_size", total);
        update(table, id, values);
    }

    static void delete(String table, long id) {
        DBHelper.db().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    private static void update(String table, long id, ContentValues values) {
        // An id that matches no row updates nothing and raises no error.
        DBHelper.db().update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Rows of the query (id, title, status, current_size, total_size), newest first. */
    static List<TransferQueueBean> query(String sql) {
        List<TransferQueueBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.db().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Columns are read by position, so the caller's SELECT must list id, title,
                // status, current_size, total_size in that order.
                list.add(new TransferQueueBean(c.getLong(0), c.getString(1), c.getInt(2), c.getLong(3), c.getLong(4)));
            }
        }
        return list;
    }
}
