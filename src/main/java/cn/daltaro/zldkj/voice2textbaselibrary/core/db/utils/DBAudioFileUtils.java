/*
 * Maps AudioFileBean to the audio_file table and back. Every read goes through query(), which
 * sorts newest first and builds beans with fromCursor; every single-row write goes through
 * update() keyed by audio_id. toValues and fromCursor must list the same columns as
 * DBHelper.onCreate. Each call asks DBHelper.db() for the database anew instead of caching it.
 * downFile is the one path that also touches the folder table and posts an event.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bus.EventBus;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.DBHelper;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import event.FolderChangedEvent;
import user.UserManager;
import util.AudioUtils;

/**
 * The audio_file table. Lists are the current user's rows; show_status 1 is a listed file and 0
 * a file in the recycle bin.
 */
public final class DBAudioFileUtils {
    /**
     * Alias for DBHelper.AUDIO_FILE, so all SQL here targets the same table.
     */
    private static final String TABLE = DBHelper.AUDIO_FILE;

    /**
     * Static helpers only.
     */
    private DBAudioFileUtils() {
    }

    /** Inserts the row, gives the bean its new id and returns it. */
    public static long insertFile(AudioFileBean bean) {
        // audio_id goes in as null for a new bean, so SQLite assigns the next id. insert returns
        // -1 on failure, such as a bean whose audioId already exists, and the bean then receives
        // -1.
        long id = DBHelper.db().insert(TABLE, null, toValues(bean));
        bean.setAudioId(id);
        return id;
    }

    /** Writes every stored field of the bean to its row. */
    public static void updateAudioFileBean(AudioFileBean bean) {
        ContentValues values = toValues(bean);
        // Keeps the primary key out of SET. Every other column is overwritten, including nulls, so
        // the bean should be a full row from a query, not a partly filled new one.
        values.remove("audio_id");
        update(bean.getAudioId(), values);
    }

    public static void updateAudioFileBeanAsrMakeTime(AudioFileBean bean, String asrMakeTime) {
        // Sets the bean in memory and writes only asr_make_time, leaving the other columns as they
        // are.
        bean.setAsrMakeTime(asrMakeTime);
        complementFileInfoByRecordId(bean.getAudioId(), asrMakeTime);
    }

    public static AudioFileBean queryAudioFileByRecordId(Long audioId) {
        // A null id becomes the text "null", which matches no row, so the result is null.
        return first("audio_id = ?", String.valueOf(audioId));
    }

    public static AudioFileBean queryAudioFileByServerFileId(String serverFileId) {
        // Not limited to the current user. If several rows share the id, the newest one is
        // returned.
        return first("server_file_id = ?", String.valueOf(serverFileId));
    }

    public static AudioFileBean queryAudioFileByOrderId(String orderId) {
        return first("switch_text_order_id = ?", String.valueOf(orderId));
    }

    /** The current user's listed files in the folder, newest first. */
    public static List<AudioFileBean> queryByFolderId(Long folderId) {
        // A null folderId matches nothing, because it is bound as the text "null"; files with NULL
        // folder_id never appear here.
        return query("user_id = ? AND folder_id = ? AND show_status = 1",
                String.valueOf(UserManager.getUserId()), String.valueOf(folderId));
    }

    public static int queryNumFileByFolderId(Long folderId) {
        // Same filter as queryByFolderId, so the count equals that list's size.
        return (int) DatabaseUtils.queryNumEntries(DBHelper.db(), TABLE, "user_id = ? AND folder_id = ? AND show_status = 1",
                new String[]{String.valueOf(UserManager.getUserId()), String.valueOf(folderId)});
    }

    /** The current user's recycle bin. */
    public static List<AudioFileBean> queryShowStatus0ByUserId() {
        // Sorted newest first like every other list.
        return query("user_id = ? AND show_status = 0", String.valueOf(UserManager.getUserId()));
    }

    /** Moves the file to the recycle bin. */
    public static void updataShowStatusByecordId(Long audioId) {
        ContentValues values = new ContentValues();
        // Changes only show_status, so the row, its folder and the file on disk stay as they were.
        values.put("show_status", 0);
        update(audioId, values);
    }

    /** Puts the checked files of the current user's recycle bin back in their folders. */
    public static void recoverShowStatus0ByUserId(Map<Long, Boolean> checked) {
        // One ContentValues is reused for each checked id.
        ContentValues values = new ContentValues();
        values.put("show_status", 1);
        for (Map.Entry<Long, Boolean> entry : checked.entrySet()) {
            // Boolean.TRUE.equals skips false and null map values without unboxing.
            if (Boolean.TRUE.equals(entry.getValue())) {
                // The extra conditions restore only the current user's binned rows. An id of
                // another user, or one already listed, updates 0 rows.
                DBHelper.db().update(TABLE, values, "audio_id = ? AND user_id = ? AND show_status = 0",
                        new String[]{String.valueOf(entry.getKey()), String.valueOf(UserManager.getUserId())});
            }
        }
    }

    /** Deletes the row for good. */
    public static void delFileByRecordId(Long audioId) {
        // Removes only the row, with no user check; the audio file on disk is not deleted here.
        DBHelper.db().delete(TABLE, "audio_id = ?", new String[]{String.valueOf(audioId)});
    }

    public static void updataTitle(Long audioId, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        update(audioId, values);
    }

    public static void updataFolderByRecordId(Long audioId, Long folderId, String folderName) {
        ContentValues values = new ContentValues();
        values.put("folder_id", folderId);
        values.put("folder_name", folderName);
        update(audioId, values);
    }

    /** A finished recording: its file type, file name, size, path and duration (seconds, read from the file). */
    public static void complementFileInfoByRecordId(long audioId, int fileType, String fileName, long fileSize, String path) {
        ContentValues values = new ContentValues();
        // The stored duration comes from the file at path, not from a value the caller supplies.
        values.put("duration", AudioUtils.getDuration(path));
        values.put("file_type", fileType);
        values.put("file_name", fileName);
        values.put("file_size", fileSize);
        values.put("file_local_path", path);
        update(audioId, values);
    }

    /** A finished recording: its duration (seconds), title, size, path and marks (JSON). */
    public static void complementFileInfoByRecordId(long audioId, int duration, String title, long fileSize, String path, String asrMakeTime) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        values.put("title", title);
        values.put("file_size", fileSize);
        values.put("file_local_path", path);
        values.put("asr_make_time", asrMakeTime);
        update(audioId, values);
    }

    /** Stores the marks (JSON) of the recording. */
    public static void complementFileInfoByRecordId(long audioId, String asrMakeTime) {
        ContentValues values = new ContentValues();
        values.put("asr_make_time", asrMakeTime);
        update(audioId, values);
    }

    /**
     * Stores the transcription state of the file with this server id; addSwitchNum counts one
     * more transcription attempt.
     */
    public static void updataSwitchStatusByRecordId(String serverFileId, int status, String orderId, boolean addSwitchNum) {
        // Matches every row with this server_file_id, for any user. IFNULL makes a NULL count
        // start at 0: a count of 2 with addSwitchNum true becomes 3, and false leaves 2.
        // switch_text_num_success is not touched.
        DBHelper.db().execSQL("UPDATE " + TABLE + " SET switch_text_status = ?, switch_text_order_id = ?,"
                        + " switch_text_num = IFNULL(switch_text_num, 0) + ? WHERE server_file_id = ?",
                new Object[]{status, orderId, addSwitchNum ? 1 : 0, serverFileId});
    }

    public static void updataUploadSussess(Long audioId, String serverFileId, String fileCloudUrl) {
        ContentValues values = new ContentValues();
        // Marks the row uploaded together with the server id and URL that later lookups by server
        // id use.
        values.put("upload_cloud_status", 1);
        values.put("server_file_id", serverFileId);
        values.put("file_cloud_url", fileCloudUrl);
        update(audioId, values);
    }

    /**
     * Records a downloaded cloud file for the current user, in the local folder of the cloud
     * folder's name (made if missing). It counts as uploaded, and as transcribed when the cloud
     * file is (is_voicetext 2).
     */
    public static void downFile(VoiceCloudBean cloud, String localPath) {
        String folderName = cloud.getVoice_folder_name();
        // The local folder is found by name only. A missing one is created, and FolderChangedEvent
        // tells listeners the folder set changed.
        Long folderId = DBFolderUtils.queryFolderIdByFolderName(folderName);
        if (folderId == null) {
            folderId = DBFolderUtils.insertNewFolder(folderName);
            EventBus.getInstance().post(new FolderChangedEvent(0));
        }
        // The same instant serves as create and modified time, in milliseconds.
        long now = System.currentTimeMillis();
        AudioFileBean bean = new AudioFileBean();
        bean.setUserId(UserManager.getUserId());
        bean.setFolderId(folderId);
        bean.setFolderName(folderName);
        bean.setCreateTime(now);
        bean.setModifiedTime(now);
        bean.setTitle(cloud.getVoice_file_name());
        bean.setFileSize(cloud.getVoice_size());
        bean.setDuration(cloud.getVoice_time());
        bean.setUploadCloudStatus(1);
        bean.setServerFileId(cloud.getId());
        bean.setFileCloudUrl(cloud.getVoice_url_true());
        // Takes the text after the last '/'. "/a/b/rec.mp3" gives "rec.mp3", and a path with no
        // '/' (index -1 + 1 = 0) is kept whole.
        bean.setFileName(localPath.substring(localPath.lastIndexOf('/') + 1));
        bean.setFileLocalPath(localPath);
        // Empty text instead of NULL until a transcript arrives.
        bean.setContentText("");
        // Cloud is_voicetext 2 maps to status 4 (done); any other value gives 0 (none).
        bean.setSwitchTextStatus(cloud.getIs_voicetext() == 2 ? 4 : 0);
        // show_status 1 and file_type 1 come from the bean defaults; insertFile sets the new
        // audioId on the bean.
        insertFile(bean);
    }

    private static void update(Long audioId, ContentValues values) {
        // An id with no row updates nothing and gives no error.
        DBHelper.db().update(TABLE, values, "audio_id = ?", new String[]{String.valueOf(audioId)});
    }

    private static AudioFileBean first(String where, String... args) {
        List<AudioFileBean> list = query(where, args);
        // Null when nothing matches; otherwise the newest match under query's ordering.
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<AudioFileBean> query(String where, String... args) {
        List<AudioFileBean> list = new ArrayList<>();
        // A null column list selects every column, which fromCursor needs. try-with-resources
        // closes the cursor even if mapping throws.
        try (Cursor c = DBHelper.db().query(TABLE, null, where, args, null, null, "create_time DESC, audio_id DESC")) {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        }
        return list;
    }

    private static ContentValues toValues(AudioFileBean b) {
        ContentValues v = new ContentValues();
        // Null for a new bean, so SQLite fills the autoincrement key.
        v.put("audio_id", b.getAudioId());
        v.put("user_id", b.getUserId());
        v.put("folder_id", b.getFolderId());
        v.put("folder_name", b.getFolderName());
        v.put("title", b.getTitle());
        v.put("file_name", b.getFileName());
        v.put("file_local_path", b.getFileLocalPath());
        v.put("file_size", b.getFileSize());
        v.put("duration", b.getDuration());
        v.put("create_time", b.getCreateTime());
        v.put("modified_time", b.getModifiedTime());
        v.put("show_status", b.getShowStatus());
        v.put("updata_status", b.getUpdataStatus());
        v.put("upload_cloud_status", b.getUploadCloudStatus());
        v.put("server_file_id", b.getServerFileId());
        v.put("file_cloud_url", b.getFileCloudUrl());
        v.put("switch_text_status", b.getSwitchTextStatus());
        v.put("switch_text_order_id", b.getSwitchTextOrderId());
        v.put("switch_text_num", b.getSwitchTextNum());
        v.put("switch_text_num_success", b.getSwitchTextNumSuccess());
        // Booleans are written as 1/0 because the column is INTEGER; fromCursor reads back 1 as
        // true.
        v.put("switch_part", b.isSwitchPart() ? 1 : 0);
        v.put("file_type", b.getFileType());
        v.put("file_source", b.getFileSource());
        v.put("content_text", b.getContentText());
        v.put("asr_make_time", b.getAsrMakeTime());
        v.put("asr_lang", b.getAsrLang());
        v.put("ai_keyword", b.getAi_keyword());
        v.put("ai_full_text_summary", b.getAi_full_text_summary());
        v.put("ai_chapter_overview", b.getAi_chapter_overview());
        v.put("ai_keywords_status", b.getAi_keywords_status());
        v.put("ai_full_text_abstract_status", b.getAi_full_text_abstract_status());
        v.put("ai_chapter_overview_status", b.getAi_chapter_overview_status());
        v.put("ai_success_use_num", b.getAi_success_use_num());
        v.put("task_code", b.getTask_code());
        v.put("task_status", b.getTask_status());
        v.put("is_click", b.getIsClick());
        v.put("translate_lang", b.getTranslateLang());
        v.put("translate_msg", b.getTranslateMsg());
        v.put("transfer_type", b.getTransfer_type());
        v.put("is_deduct_texttime", b.getIs_deduct_texttime());
        v.put("is_rewrite", b.getIs_Rewrite() ? 1 : 0);
        return v;
    }

    private static AudioFileBean fromCursor(Cursor c) {
        AudioFileBean b = new AudioFileBean();
        b.setAudioId(c.getLong(c.getColumnIndexOrThrow("audio_id")));
        b.setUserId(c.getLong(c.getColumnIndexOrThrow("user_id")));
        int folder = c.getColumnIndexOrThrow("folder_id");
        // folder_id is read with isNull because number() would turn NULL into 0, an id that could
        // match a real folder.
        b.setFolderId(c.isNull(folder) ? null : c.getLong(folder));
        b.setFolderName(text(c, "folder_name"));
        b.setTitle(text(c, "title"));
        b.setFileName(text(c, "file_name"));
        b.setFileLocalPath(text(c, "file_local_path"));
        b.setFileSize(number(c, "file_size"));
        // The int casts keep only the low 32 bits, so a stored value above Integer.MAX_VALUE would
        // come back wrong.
        b.setDuration((int) number(c, "duration"));
        b.setCreateTime(number(c, "create_time"));
        b.setModifiedTime(number(c, "modified_time"));
        b.setShowStatus((int) number(c, "show_status"));
        b.setUpdataStatus((int) number(c, "updata_status"));
        b.setUploadCloudStatus((int) number(c, "upload_cloud_status"));
        b.setServerFileId(text(c, "server_file_id"));
        b.setFileCloudUrl(text(c, "file_cloud_url"));
        b.setSwitchTextStatus((int) number(c, "switch_text_status"));
        b.setSwitchTextOrderId(text(c, "switch_text_order_id"));
        b.setSwitchTextNum((int) number(c, "switch_text_num"));
        b.setSwitchTextNumSuccess((int) number(c, "switch_text_num_success"));
        b.setSwitchPart(number(c, "switch_part") == 1);
        b.setFileType((int) number(c, "file_type"));
        b.setFileSource((int) number(c, "file_source"));
        b.setContentText(text(c, "content_text"));
        b.setAsrMakeTime(text(c, "asr_make_time"));
        b.setAsrLang(text(c, "asr_lang"));
        b.setAi_keyword(text(c, "ai_keyword"));
        b.setAi_full_text_summary(text(c, "ai_full_text_summary"));
        b.setAi_chapter_overview(text(c, "ai_chapter_overview"));
        b.setAi_keywords_status((int) number(c, "ai_keywords_status"));
        b.setAi_full_text_abstract_status((int) number(c, "ai_full_text_abstract_status"));
        b.setAi_chapter_overview_status((int) number(c, "ai_chapter_overview_status"));
        b.setAi_success_use_num((int) number(c, "ai_success_use_num"));
        b.setTask_code(text(c, "task_code"));
        b.setTask_status((int) number(c, "task_status"));
        b.setIsClick((int) number(c, "is_click"));
        b.setTranslateLang(text(c, "translate_lang"));
        b.setTranslateMsg(text(c, "translate_msg"));
        b.setTransfer_type((int) number(c, "transfer_type"));
        b.setIs_deduct_texttime((int) number(c, "is_deduct_texttime"));
        b.setIs_Rewrite(number(c, "is_rewrite") == 1);
        return b;
    }

    private static String text(Cursor c, String column) {
        // NULL text columns come back as null, not as an empty string.
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    /** The column's number; 0 for NULL. */
    private static long number(Cursor c, String column) {
        // Missing columns throw through getColumnIndexOrThrow instead of reading a wrong index.
        return c.getLong(c.getColumnIndexOrThrow(column));
    }
}
