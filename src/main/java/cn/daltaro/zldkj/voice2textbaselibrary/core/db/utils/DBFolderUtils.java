package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import user.UserManager;

/**
 * The folder table. Every user has a default folder whose id is the user id (the root the file
 * list opens in); it is made on first use and always listed first.
 */
public final class DBFolderUtils {
    public static final String DEFAULT_FOLDER_NAME = "默认文件夹";
    private static final String TABLE = DBHelper.FOLDER;

    private DBFolderUtils() {
    }

    /** The current user's folders, the default folder first, then in the order made. */
    public static List<FolderBean> queryFolderByUserId() {
        String userId = String.valueOf(defaultFolder(UserManager.getUserId()));
        List<FolderBean> list = new ArrayList<>();
        try (Cursor c = DBHelper.db().rawQuery("SELECT * FROM " + TABLE
                + " WHERE user_id = ? ORDER BY folder_id = ? DESC, folder_id", new String[]{userId, userId})) {
            while (c.moveToNext()) {
                FolderBean folder = new FolderBean();
                folder.setFolderId(c.getLong(c.getColumnIndexOrThrow("folder_id")));
                folder.setUserId(c.getLong(c.getColumnIndexOrThrow("user_id")));
                folder.setFolderName(c.getString(c.getColumnIndexOrThrow("folder_name")));
                folder.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
                list.add(folder);
            }
        }
        return list;
    }

    /** Makes a folder of the current user and returns its id. */
    public static Long insertNewFolder(String folderName) {
        ContentValues values = new ContentValues();
        values.put("user_id", UserManager.getUserId());
        values.put("folder_name", folderName);
        values.put("create_time", System.currentTimeMillis());
        return DBHelper.db().insert(TABLE, null, values);
    }

    /** The id of the current user's folder of that name, or null when there is none. */
    public static Long queryFolderIdByFolderName(String folderName) {
        long userId = defaultFolder(UserManager.getUserId());
        try (Cursor c = DBHelper.db().query(TABLE, new String[]{"folder_id"}, "user_id = ? AND folder_name = ?",
                new String[]{String.valueOf(userId), String.valueOf(folderName)}, null, null, "folder_id")) {
            return c.moveToFirst() ? c.getLong(0) : null;
        }
    }

    public static void deleteFolderByFolderId(Long folderId) {
        DBHelper.db().delete(TABLE, "folder_id = ?", new String[]{String.valueOf(folderId)});
    }

    /** Renames the folder and the folder name its files carry. */
    public static void updataFolderNameByFolderId(String folderName, Long folderId) {
        ContentValues values = new ContentValues();
        values.put("folder_name", folderName);
        String[] args = {String.valueOf(folderId)};
        DBHelper.db().update(TABLE, values, "folder_id = ?", args);
        DBHelper.db().update(DBHelper.AUDIO_FILE, values, "folder_id = ?", args);
    }

    /** The user's default folder: "defFolderId" holds its id (Long). */
    public static Map<String, Object> queryDefFolderId(long userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("defFolderId", defaultFolder(userId));
        return map;
    }

    /** Makes the user's default folder if it is missing; returns its id, the user id. */
    private static long defaultFolder(long userId) {
        ContentValues values = new ContentValues();
        values.put("folder_id", userId);
        values.put("user_id", userId);
        values.put("folder_name", DEFAULT_FOLDER_NAME);
        values.put("create_time", System.currentTimeMillis());
        DBHelper.db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return userId;
    }
}
