/*
 * Saves and reloads the texts of real-time transcriptions. insertFile and updateRealTimeTransBean
 * both build their values with values(), so they write the same three columns. The insert leaves
 * the id to the database and stores it in the bean, and the update uses the bean's id as its key.
 * getRealTimeTranBeanById reads one row back into a new bean.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.RealTimeTransBean;

/** The real_time_trans table: texts of real-time transcriptions. */
public final class DBRealTimeTransUtils {
    private static final String TABLE = DBHelper.REAL_TIME_TRANS;

    private DBRealTimeTransUtils() {
    }

    /** Stores the transcript and returns its id. */
    public static long insertFile(RealTimeTransBean bean) {
        long id = DBHelper.db().insert(TABLE, null, values(bean));
        // Storing the row id in the bean lets a later updateRealTimeTransBean call on the same
        // bean target this row; a failed insert leaves -1 here.
        bean.setId(id);
        return id;
    }

    public static void updateRealTimeTransBean(RealTimeTransBean bean) {
        DBHelper.db().update(TABLE, values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
    }

    /** The transcript of that id, or null when there is none. */
    public static RealTimeTransBean getRealTimeTranBeanById(String id) {
        // A null id becomes the text "null", which matches no row, so the method returns null.
        try (Cursor c = DBHelper.db().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            RealTimeTransBean bean = new RealTimeTransBean();
            bean.setId(c.getLong(c.getColumnIndexOrThrow("id")));
            bean.setTextResult(c.getString(c.getColumnIndexOrThrow("text_result")));
            bean.setFileLocalPath(c.getString(c.getColumnIndexOrThrow("file_local_path")));
            bean.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
            return bean;
        }
    }

    /**
     * The id is left out of these values, so an update never changes the key and an insert lets
     * SQLite assign it.
     */
    private static ContentValues values(RealTimeTransBean bean) {
        ContentValues values = new ContentValues();
        values.put("text_result", bean.getTextResult());
        values.put("file_local_path", bean.getFileLocalPath());
        values.put("create_time", bean.getCreateTime());
        return values;
    }
}
