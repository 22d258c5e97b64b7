/*
 * Applies one persistence change for a download item when run: mode 0 inserts the item if it is
 * not stored, and every other mode updates it. Each instance is fixed to a single item and
 * operation.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import app.download.DownloadDatabaseHolder;
import app.download.VideoDownloadStore;
import app.download.model.VideoTaskItem;

public final class DatabaseTask implements Runnable {

    public final DownloadManager helper;

    public final VideoTaskItem entity;

    public final int mode;

    public DatabaseTask(DownloadManager helper, VideoTaskItem entity, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.entity = entity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    VideoDownloadStore store = helper.store;
                    SQLiteDatabase writableDatabase = ((DownloadDatabaseHolder) store.helper).getWritableDatabase();
                    // If no writable database is returned, mode 0 does nothing.
                    if (writableDatabase != null) {
                        // Insert the item only when it is not stored yet
                        synchronized (store) {
                            // Holding the store's lock keeps the existence check and the insert
                            // together against other code locking the same store, so two tasks for
                            // one item cannot both insert it.
                            if (!entity.inDatabase && !VideoDownloadStore.existsInTable(writableDatabase, entity)) {
                                VideoDownloadStore.insertTask(writableDatabase, entity);
                            }
                        }
                    }
                    break;
                }
                // Any mode but 0, such as 1, becomes an update.
                default:
                    helper.store.updateTask(entity);
                    break;
        }
    }
}
