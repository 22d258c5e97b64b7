/*
 * Persists video download tasks as rows of the video_download_info table, keyed by video_url, and
 * holds a static instance whose helper getSdk casts. saveVideo chooses between an update and
 * insertVideo: it updates when the item's resumable flag is set or exists finds a row for its url,
 * and inserts otherwise. insertVideo then sets resumable, so later saves of the same item update.
 * saveTaskId and deleteById work by task_id, so deleteById can match a row only after saveTaskId
 * has stored its id. The alias methods forward unchanged to exists, insertVideo and saveVideo.
 */
package app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.download.model.VideoTaskItem;

import app.payment.launch.PaymentConfigurer;

import app.payment.launch.PaymentResultHandler;

import app.sdk.DownloadSdk;

public final class VideoDownloadStore {
    /**
     * Read by getSdk; no method in this class assigns it, so getSdk throws until it is set from
     * outside.
     */
    public static VideoDownloadStore instance;
    /**
     * Typed Object because the two constructors store different kinds, a DownloadDatabaseHolder or
     * a PaymentResultHandler; the database methods cast it to DownloadDatabaseHolder.
     */
    public Object helper;

    public VideoDownloadStore(Context context) {
        // A null context leaves helper null.
        if (context != null) {
            helper = new DownloadDatabaseHolder(context);
        }
    }

    public VideoDownloadStore(int i, PaymentConfigurer paymentConfigurer) {
        // The configurer is applied first, then helper is set to a PaymentResultHandler built from
        // i.
        paymentConfigurer.apply();
        this.helper = new PaymentResultHandler(i);
    }

    public static DownloadSdk getSdk() {
        if (instance != null) {
            return (DownloadSdk) instance.helper;
        }
        // Thrown with this message whenever instance is still null.
        throw new NullPointerException("SDK is not initialize.");
    }

    public static void insertVideo(SQLiteDatabase sQLiteDatabase, VideoTaskItem videoTaskItem) {
        // The insert runs in a transaction: if any step throws, the exception is caught,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back, so the
        // caller sees no error.
        sQLiteDatabase.beginTransaction();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("video_url", videoTaskItem.url);
            contentValues.put("mime_type", videoTaskItem.errorMessage);
            contentValues.put("download_time", (Long) videoTaskItem.lastProgressTime);
            contentValues.put("percent", (Float) videoTaskItem.percent);
            contentValues.put("task_state", Integer.valueOf(videoTaskItem.state));
            contentValues.put("video_type", Integer.valueOf(videoTaskItem.type));
            contentValues.put("cached_length", videoTaskItem.downloadSize);
            contentValues.put("total_length", videoTaskItem.downloadedSize);
            contentValues.put("cached_ts", Integer.valueOf(videoTaskItem.retryLimit));
            contentValues.put("total_ts", Integer.valueOf(videoTaskItem.priority));
            contentValues.put("completed", Boolean.valueOf(videoTaskItem.drmProtected));
            contentValues.put("cover_url", videoTaskItem.coverUrl);
            contentValues.put("cover_path", videoTaskItem.coverPath);
            contentValues.put("video_title", videoTaskItem.title);
            contentValues.put("group_name", videoTaskItem.description);
            sQLiteDatabase.insert("video_download_info", null, contentValues);
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            sQLiteDatabase.endTransaction();
            // Set in finally, so resumable becomes true even when the insert failed; saveVideo
            // then takes the update path for this item.
            videoTaskItem.resumable = true;
        }
    }

    public static boolean exists(SQLiteDatabase sQLiteDatabase, VideoTaskItem videoTaskItem) {
        Cursor cursor = null;
        try {
            // A null url is concatenated into the text "null" as the query argument.
            cursor = sQLiteDatabase.query("video_download_info", null, "video_url = ?", new String[]{"" + videoTaskItem.url}, null, null, null, null);
            // A matching row counts only when its first column is positive
            return cursor != null && cursor.moveToFirst() && cursor.getLong(0) > 0;
        } catch (Exception e) {
            e.getMessage();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final void saveVideo(VideoTaskItem video) {
        SQLiteDatabase writableDatabase = ((DownloadDatabaseHolder) this.helper).getWritableDatabase();
        if (writableDatabase != null) {
            // resumable lets an item already inserted skip the exists query.
            if (video.resumable || exists(writableDatabase, video)) {
                writableDatabase.beginTransaction();
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("mime_type", video.errorMessage);
                    contentValues.put("task_state", Integer.valueOf(video.state));
                    contentValues.put("video_type", Integer.valueOf(video.type));
                    contentValues.put("percent", (Float) video.percent);
                    contentValues.put("cached_length", video.downloadSize);
                    contentValues.put("total_length", video.downloadedSize);
                    contentValues.put("cached_ts", Integer.valueOf(video.retryLimit));
                    contentValues.put("total_ts", Integer.valueOf(video.priority));
                    contentValues.put("completed", Boolean.valueOf(video.drmProtected));
                    contentValues.put("file_name", video.filePath);
                    contentValues.put("file_path", video.localFile);
                    contentValues.put("cover_url", video.coverUrl);
                    contentValues.put("cover_path", video.coverPath);
                    contentValues.put("video_title", video.title);
                    contentValues.put("group_name", video.description);
                    // Only rows with a matching video_url change; video_url and download_time keep
                    // their inserted values, and file_name and file_path are written only here,
                    // never by insertVideo.
                    writableDatabase.update("video_download_info", contentValues, "video_url = ?", new String[]{video.url});
                    writableDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    // As in insertVideo, a failure is swallowed and the transaction rolls back.
                    e.getMessage();
                } finally {
                    writableDatabase.endTransaction();
                }
            } else {
                // No row yet, so insert, which also sets resumable.
                insertVideo(writableDatabase, video);
            }
        }
    }
    // ---- the names the download manager's tasks use for the methods above ----

    public static boolean existsInTable(SQLiteDatabase sQLiteDatabase, VideoTaskItem videoTaskItem) {
        return exists(sQLiteDatabase, videoTaskItem);
    }

    public static void insertTask(SQLiteDatabase sQLiteDatabase, VideoTaskItem videoTaskItem) {
        insertVideo(sQLiteDatabase, videoTaskItem);
    }

    public final void updateTask(VideoTaskItem video) {
        saveVideo(video);
    }

    /** Keeps the task id of the row stored for the item's url. */
    public final void saveTaskId(VideoTaskItem video) {
        SQLiteDatabase writableDatabase = ((DownloadDatabaseHolder) this.helper).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("task_id", video.getId());
        // If no row has this url, the update changes nothing and the id is not stored.
        writableDatabase.update("video_download_info", contentValues, "video_url = ?", new String[]{video.url});
    }

    /** Deletes the rows of one downloaded content, by its task (content) id. */
    public final void deleteById(String id) {
        SQLiteDatabase writableDatabase = ((DownloadDatabaseHolder) this.helper).getWritableDatabase();
        // Rows whose task_id was never set by saveTaskId do not match and stay.
        writableDatabase.delete("video_download_info", "task_id = ?", new String[]{id});
    }
}
