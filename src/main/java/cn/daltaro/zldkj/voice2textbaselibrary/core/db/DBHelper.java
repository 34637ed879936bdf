/*
 * Opens the app's single SQLite file "local_data.db" through one shared helper, which db() hands
 * out under a lock. The helper is rebuilt whenever the application context changes. On first open,
 * onCreate builds all seven tables. Every table has an autoincrement id; the other columns mirror
 * the row beans' fields.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.AppContext;

/**
 * The app's one local database: recordings, folders, marks, the play queue, real-time
 * transcripts and the upload and download queues. The DB*Util classes in core.db.utils are its
 * only users.
 */
public final class DBHelper extends SQLiteOpenHelper {
    /**
     * Table names, shared with the util classes so SQL strings and the schema use the same
     * spelling.
     */
    public static final String AUDIO_FILE = "audio_file";
    public static final String FOLDER = "folder";
    public static final String MARK = "mark";
    public static final String PLAY_QUEUE = "play_queue";
    public static final String REAL_TIME_TRANS = "real_time_trans";
    public static final String UPLOAD_QUEUE = "upload_queue";
    public static final String DOWNLOAD_QUEUE = "download_queue";

    /**
     * The one live helper. It is read and replaced only inside the synchronized db().
     */
    private static DBHelper instance;
    /**
     * The context this helper was built with; db() compares it by reference to detect a new
     * application context.
     */
    private final Context context;

    private DBHelper(Context context) {
        // Version 1 with the default cursor factory; SQLiteOpenHelper runs onCreate only when the
        // file has no schema yet.
        super(context, "local_data.db", null, 1);
        this.context = context;
    }

    /** The open database of the current application context. */
    public static synchronized SQLiteDatabase db() {
        Context context = AppContext.getContext();
        // A different context object, even for the same app, makes a new helper.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                // Closing the old helper closes its database, so an SQLiteDatabase obtained from
                // an earlier db() call must not be kept across a context change.
                instance.close();
            }
            instance = new DBHelper(context);
        }
        // The first call opens or creates the file and triggers onCreate; later calls return the
        // same open database.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns match DBAudioFileUtils.toValues one for one, so a column added here must also be
        // written there and read in fromCursor. Booleans (switch_part, is_rewrite) are stored as
        // INTEGER 0/1.
        db.execSQL("CREATE TABLE " + AUDIO_FILE + " (audio_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id INTEGER, folder_id INTEGER, folder_name TEXT, title TEXT, file_name TEXT,"
                + " file_local_path TEXT, file_size INTEGER, duration INTEGER, create_time INTEGER,"
                + " modified_time INTEGER, show_status INTEGER, updata_status INTEGER,"
                + " upload_cloud_status INTEGER, server_file_id TEXT, file_cloud_url TEXT,"
                + " switch_text_status INTEGER, switch_text_order_id TEXT, switch_text_num INTEGER,"
                + " switch_text_num_success INTEGER, switch_part INTEGER, file_type INTEGER,"
                + " file_source INTEGER, content_text TEXT, asr_make_time TEXT, asr_lang TEXT,"
                + " ai_keyword TEXT, ai_full_text_summary TEXT, ai_chapter_overview TEXT,"
                + " ai_keywords_status INTEGER, ai_full_text_abstract_status INTEGER,"
                + " ai_chapter_overview_status INTEGER, ai_success_use_num INTEGER, task_code TEXT,"
                + " task_status INTEGER, is_click INTEGER, translate_lang TEXT, translate_msg TEXT,"
                + " transfer_type INTEGER, is_deduct_texttime INTEGER, is_rewrite INTEGER)");
        db.execSQL("CREATE TABLE " + FOLDER + " (folder_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id INTEGER, folder_name TEXT, create_time INTEGER)");
        // user_id is TEXT here, unlike the INTEGER of the other tables, so it can hold MarkBean's
        // text owner id.
        db.execSQL("CREATE TABLE " + MARK + " (mark_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " record_id INTEGER, user_id TEXT, time_nodes INTEGER, mark_name TEXT, create_time INTEGER)");
        // record_id points at audio_file.audio_id, but no FOREIGN KEY is declared, so the database
        // itself does nothing to queue rows when a recording is deleted.
        db.execSQL("CREATE TABLE " + PLAY_QUEUE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " record_id INTEGER, title TEXT, file_local_path TEXT, duration INTEGER)");
        db.execSQL("CREATE TABLE " + REAL_TIME_TRANS + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " text_result TEXT, file_local_path TEXT, create_time INTEGER)");
        db.execSQL("CREATE TABLE " + UPLOAD_QUEUE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " audio_id INTEGER, status INTEGER, current_size INTEGER, total_size INTEGER)");
        db.execSQL("CREATE TABLE " + DOWNLOAD_QUEUE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " server_file_id TEXT, title TEXT, status INTEGER, current_size INTEGER, total_size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
