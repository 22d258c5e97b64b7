/*
 * Opens the SQLite file that holds the download records, and creates it on first use.
 * SQLiteOpenHelper calls onCreate once, when the file does not exist yet, and calls onUpgrade when
 * DATABASE_VERSION is higher than the version stored in the file.
 */
package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloads database: one table, video_download_info, with a row per downloaded url (the
 * columns VideoDownloadStore writes, plus the task id the download list deletes by).
 */
public final class DownloadDatabaseHolder extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "video_download_info.db";
    /**
     * SQLiteOpenHelper stores this number in the file. Raising it makes the helper call onUpgrade
     * with the old and new numbers on the next open.
     */
    public static final int DATABASE_VERSION = 1;

    public DownloadDatabaseHolder(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns _id. No column is declared NOT NULL, so every other column can be left
        // null on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download_info ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "video_url TEXT, task_id TEXT, mime_type TEXT, download_time BIGINT, percent REAL, "
                + "task_state INTEGER, video_type INTEGER, cached_length BIGINT, total_length BIGINT, "
                + "cached_ts INTEGER, total_ts INTEGER, completed TINYINT, file_name TEXT, "
                + "file_path TEXT, cover_url TEXT, cover_path TEXT, video_title TEXT, group_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
