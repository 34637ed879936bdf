/*
 * Stores and reads the time marks of recordings in the shared DBHelper database. insert writes a
 * MarkBean's fields as a row and writes the new row id back into the bean when the bean had none.
 * queryByRecordId rebuilds beans from one recording's rows. Rename and delete each address a
 * single row by mark_id. No state is kept between calls.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;

/** The mark table: named time points of a recording. */
public final class DBMarkUtils {
    private static final String TABLE = DBHelper.MARK;

    private DBMarkUtils() {
    }

    /** Stores the mark under its own id, or a new one that it is given. */
    public static void insert(MarkBean mark) {
        ContentValues values = new ContentValues();
        values.put("mark_id", mark.getMarkId());
        values.put("record_id", mark.getRecordId());
        values.put("user_id", mark.getUserId());
        values.put("time_nodes", mark.getTimeNodes());
        values.put("mark_name", mark.getMarkName());
        values.put("create_time", mark.getCreateTime());
        long id = DBHelper.db().insert(TABLE, null, values);
        // Only a bean with a null mark id takes the returned id; if the insert fails,
        // SQLiteDatabase.insert returns -1 and that becomes the bean's id.
        if (mark.getMarkId() == null) {
            mark.setMarkId(id);
        }
    }

    /** The recording's marks in time order. */
    public static List<MarkBean> queryByRecordId(Long recordId) {
        List<MarkBean> list = new ArrayList<>();
        // A null recordId becomes the text "null", which matches no row, so the result is an empty
        // list rather than an error.
        try (Cursor c = DBHelper.db().query(TABLE, null, "record_id = ?", new String[]{String.valueOf(recordId)},
                null, null, "time_nodes, mark_id")) {
            while (c.moveToNext()) {
                MarkBean mark = new MarkBean();
                mark.setMarkId(c.getLong(c.getColumnIndexOrThrow("mark_id")));
                mark.setRecordId(c.getLong(c.getColumnIndexOrThrow("record_id")));
                mark.setUserId(c.getString(c.getColumnIndexOrThrow("user_id")));
                mark.setTimeNodes(c.getInt(c.getColumnIndexOrThrow("time_nodes")));
                mark.setMarkName(c.getString(c.getColumnIndexOrThrow("mark_name")));
                mark.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                list.add(mark);
            }
        }
        return list;
    }

    public static void updataMarkNameByMarkId(Long markId, String markName) {
        ContentValues values = new ContentValues();
        values.put("mark_name", markName);
        DBHelper.db().update(TABLE, values, "mark_id = ?", new String[]{String.valueOf(markId)});
    }

    public static void delMarkById(Long markId) {
        DBHelper.db().delete(TABLE, "mark_id = ?", new String[]{String.valueOf(markId)});
    }
}
