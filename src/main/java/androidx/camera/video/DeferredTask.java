/*
 * Runs one deferred action on a target, picked by kind; most kinds make one call on the target or
 * set one flag. Kind 8 loads every stored download row from the video_download_info table into
 * VideoTaskItem objects. It then puts each one in the manager's taskItems map or, for type 1 items
 * under an enabled config, hands it to DownloadManager.fetchTaskInfo, and finally calls onLoaded
 * on each load listener. Kind 18 ends an ad break after a buffer timeout, clears the player's
 * ad-showing flag and logs the error. All work runs on whatever thread calls run, database query
 * included.
 */
package androidx.camera.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.camera.camera2.internal.compat.workaround.ForwardingCallback;


import ads.AdOverlayController;
import ads.AdsManager;
import app.ui.common.CallbackListener;
import app.ui.common.CallbackState;
import app.database.DownloadConfig;
import app.database.DownloadManager;
import app.home.UpdateCheckRunnable;
import app.layout.FrameMode;
import listeners.DownloadLoadListener;
import app.miniplay.callbacks.DownloadProgressRunnable;
import app.download.model.VideoTaskItem;
import player.PlayerController;
import app.download.DownloadDatabaseHolder;

import com.raldania.surveysdk.adapter.ChatbotSurveyAdapter;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * Runnable dispatching on kind across unrelated targets. Kind and target type must agree, or run
 * throws ClassCastException.
 */
public final class DeferredTask implements Runnable {
   // Selects which deferred task this instance runs.
   public final int kind;
   /**
    * Held as Object because each kind expects a different type; run casts it again on every call.
    */
   public final Object target;

   public DeferredTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
    }

   @Override
   public final void run() {
      // Any kind without its own case, including 0 to 2, 4 to 7 and 17, reaches default and has
      // its target cast to AdOverlayController.
      switch(kind) {
         // Turns on the CallbackState held in the listener's state field.
         case 3:
            ((CallbackState)((CallbackListener)target).state).setActive(true);
            return;
         case 8: {
            DownloadManager.InfoLoader loader = (DownloadManager.InfoLoader)target;
            // Needs the manager's store to exist, which setConfig makes only from a config with a
            // context; with no store this line throws NullPointerException before any query.
            SQLiteDatabase database = ((DownloadDatabaseHolder)loader.this$0.store.helper).getReadableDatabase();
            // Starts empty, so a null database or a failed read still reaches the listener pass
            // with no tasks added.
            ArrayList<VideoTaskItem> items = new ArrayList<>();
            if(database != null) {
               Cursor cursor = null;
               ArrayList<VideoTaskItem> loaded = new ArrayList<>();
               try {
                  // Reads every row and column with no filter or ordering, so items follow the
                  // table's own row order.
                  cursor = database.query("video_download_info", null, null, null, null, null, null, null);
                  // An empty table leaves the list empty, because moveToFirst returns false.
                  if(cursor != null && cursor.moveToFirst()) {
                     do {
                        String videoUrl = cursor.getString(cursor.getColumnIndex("video_url"));
                        VideoTaskItem item = new VideoTaskItem(videoUrl);
                        item.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        item.lastProgressTime = cursor.getLong(cursor.getColumnIndex("download_time"));
                        item.percent = cursor.getFloat(cursor.getColumnIndex("percent"));
                        item.state = cursor.getInt(cursor.getColumnIndex("task_state"));
                        item.type = cursor.getInt(cursor.getColumnIndex("video_type"));
                        // cached_length fills downloadSize and total_length fills downloadedSize;
                        // runTask keeps the two equal, both holding the bytes saved so far.
                        item.downloadSize = cursor.getLong(cursor.getColumnIndex("cached_length"));
                        item.downloadedSize = cursor.getLong(cursor.getColumnIndex("total_length"));
                        // cached_ts and total_ts fill retryLimit and priority, the fields runTask
                        // uses for segments finished and the segment total, so 5 of 12 done loads
                        // as retryLimit 5 and priority 12.
                        item.retryLimit = cursor.getInt(cursor.getColumnIndex("cached_ts"));
                        item.priority = cursor.getInt(cursor.getColumnIndex("total_ts"));
                        // Only a stored value of exactly 1 counts as completed. Every other
                        // integer reads as false.
                        item.completed = cursor.getInt(cursor.getColumnIndex("completed")) == 1;
                        // file_name and file_path both hold the path of local.m3u8 once runTask
                        // completes, since it sets filePath and localFile to the same value.
                        item.filePath = cursor.getString(cursor.getColumnIndex("file_name"));
                        item.localFile = cursor.getString(cursor.getColumnIndex("file_path"));
                        item.coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
                        item.coverPath = cursor.getString(cursor.getColumnIndex("cover_path"));
                        item.title = cursor.getString(cursor.getColumnIndex("video_title"));
                        item.description = cursor.getString(cursor.getColumnIndex("group_name"));
                        // A task stored in state 3 without speed is switched to state 7.
                        if(item.state == 3 && Math.abs(item.speed) < 9.999999747378752e-05) {
                           // 3 is STATE_DOWNLOADING and 7 is STATE_PAUSE in DownloadManager, so a
                           // row saved mid-download loads as paused. No column sets speed, so the
                           // test sees the value a new VideoTaskItem starts with; the bound is
                           // 0.0001f widened to double.
                           item.state = 7;
                        }

                        loaded.add(item);
                     } while(cursor.moveToNext());
                  }
                  // Assigned only after the whole cursor is read. A failure midway drops every row
                  // instead of keeping a partial list.
                  items = loaded;
               }
               catch(Exception e) {
                  // Any exception ends reading, and the cursor is still closed in finally.
                  e.getMessage();
               }
               finally {
                  if(cursor != null) {
                     cursor.close();
                  }
               }
            }

            for(VideoTaskItem item : items) {
               DownloadManager manager = loader.this$0;
               DownloadConfig config = manager.config;
               // With an enabled config, type 1 items are not put in taskItems here. They go to
               // fetchTaskInfo with a callback built from the loader.
               if(config != null && config.enabled && item.type == 1) {
                  ForwardingCallback callback = new ForwardingCallback(loader, 12);
                  // fetchTaskInfo only queues the work on the manager's single download thread,
                  // behind any download already running, so the onLoaded calls below can come
                  // before these items return through the callback.
                  DownloadManager.fetchTaskInfo(item, callback);
                  continue;
               }
               // Keyed by url, so a later row with the same url replaces an earlier one.
               manager.taskItems.put(item.url, item);
            }

            // Runs after every row has been stored or handed to fetchTaskInfo. The copy-on-write
            // list is iterated as a snapshot, so listeners added or removed in onLoaded do not
            // change this pass.
            for(DownloadLoadListener listener : (CopyOnWriteArrayList<DownloadLoadListener>)loader.this$0.listeners) {
               listener.onLoaded();
            }

            return;
         }
         case 9:
            ChatbotSurveyAdapter.runPendingUpdate(((ChatbotSurveyAdapter)target));
            return;
         // Kinds 10, 13, 14 and 15 do the same thing: the target is a Runnable and runs on this
         // thread.
         case 10:
            ((Runnable)target).run();
            return;
         case 11:
            ((UpdateCheckRunnable)target).run();
            return;
         // Only clears the fragment's loading flag; nothing else changes.
         case 12:
            ((ListFilmFragment)target).loading = false;
            return;
         case 13:
            ((Runnable)target).run();
            return;
         case 14:
            ((Runnable)target).run();
            return;
         case 15:
            ((Runnable)target).run();
            return;
         case 16:
            ((DownloadProgressRunnable)target).run();
            return;
         case 18: {
            AdsManager adsManager = (AdsManager)target;
            // A null target fails here with an exception naming this$0, before the ad break is
            // touched.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adsManager, "this$0");
            FrameMode mode = FrameMode.NONE;
            // The ad break ends first, then the player is told ads stopped, then the error is
            // logged.
            adsManager.endAdBreak();
            AdsManager.AdsListener listener = adsManager.listener;
            // With no listener, only the break end and the error log happen. The cast assumes the
            // listener is a PlayerController.AdsCallback.
            if(listener != null) {
               ((PlayerController.AdsCallback)listener).this$0.setAdShowing(false);
            }

            adsManager.logError(490, "Buffer Timeout");
            return;
         }
         default:
            // Kinds 19 and above only pass the overlay controller and "this$0" to d6.k_2.f.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(((AdOverlayController)target), "this$0");
    }
}
}
