package com.jalrolix.tv360.ui.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.jalrolix.tv360.fcm.MediaNotificationReceiver;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DownloadQueue;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.seltevo.tv360.R;

import app.database.DownloadManager;
import app.download.model.VideoTaskItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import player.PlayerController;

/**
 * Foreground service that runs the downloads of films and videos one at a time through
 * DownloadManager, shows their progress in notification 11 and keeps the queue of waiting
 * tasks. DownloadStateCallback receives each task's callbacks and writes the lists saved in
 * AppPrefs. Intents: "action_download" (extras "data" task, "content" record, "type" box type,
 * as JSON), "action_download_all" (tasks in HomeBoxActivity.itemList) and
 * "action_cancel_download" (extra "fromUser").
 */
public class DownloadService extends Service {
    public static final String CHANNEL_ID = "download_channel";
    public static final int NOTIFICATION_ID = 11;

    public static DownloadService instance;

    public DownloadService selfService;
    public NotificationManager notificationManager;
    public DownloadStateCallback stateCallback;

    /** 1 prepare, 2 start, 3 progress, 4 success, 5 error, 7 pause. */
    public int downloadState;
    public int progressPercent = -1;
    /** Copies of downloadState, progressPercent and queueLocked that the player screens read. */
    public int status;
    public int progress;
    public int downloadProgress;
    public boolean stopped;
    public boolean queueLocked;

    public boolean allowRetry;
    public boolean suppressUi;
    public boolean downloadRequested;
    public boolean taskRemoved;
    public long lastActivityTime;

    public VideoTaskItem currentItem;
    public ContentDownload contentDownload;
    public Box.Type boxType;
    public FilmDetail filmDetail;
    public VideoDetail videoDetail;
    public long currentContentId;
    public MiniPlayManager miniPlayer;
    public PlayerController playerSession;
    public String pendingName;
    public String pendingSubtitle;
    public String coverImageUrl;
    public String thumbnailUrl;

    /** Tasks waiting for the running one to finish. */
    public final Queue<VideoTaskItem> pendingQueue = new LinkedList<>();
    /** Download requests of the detail panel, replayed one per callback. */
    public final Queue<DownloadQueue> retryQueue = new LinkedList<>();
    /** Intents received while the queue was locked, started one per callback. */
    public final Queue<Intent> deferredQueue = new LinkedList<>();

    public Handler progressHandler;
    public Handler resumeHandler;
    /** Armed at each start for 30 s: a task with no progress since then is restarted. */
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentItem != null && downloadState == 3
                    && System.currentTimeMillis() - lastActivityTime >= 30 * 1000) {
                DownloadManager.getInstance().pauseDownload(currentItem);
                DownloadManager.getInstance().resumeDownload(currentItem);
            }
        }
    };
    /** Resumes the paused task (see DownloadStateCallback.onDownloadPause). */
    public final Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            if (currentItem != null && downloadState == 7) {
                DownloadManager.getInstance().resumeDownload(currentItem);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        selfService = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        stateCallback = new DownloadStateCallback(this);
        DownloadManager.getInstance().setGlobalDownloadListener(new StateMirror(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "action_download":
                    enqueueDownload(intent);
                    break;
                case "action_download_all":
                    downloadAll();
                    break;
                case "action_cancel_download":
                    if (currentItem != null) {
                        cancelDownload(currentItem, intent.getBooleanExtra("fromUser", false), true);
                    }
                    break;
                default:
                    break;
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        taskRemoved = true;
        suppressUi = true;
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().setGlobalDownloadListener(null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Starts the task of an "action_download" intent, or, while a task runs, keeps it waiting
     * (DownloadStateCallback.onDetach stores it in the waiting list).
     */
    public void enqueueDownload(Intent intent) {
        if (intent == null) return;
        Gson gson = new Gson();
        VideoTaskItem item = gson.fromJson(intent.getStringExtra("data"), VideoTaskItem.class);
        if (item == null) return;
        String content = intent.getStringExtra("content");
        if (content != null) {
            contentDownload = gson.fromJson(content, ContentDownload.class);
        }
        String type = intent.getStringExtra("type");
        if (type != null) {
            Box.Type t = gson.fromJson(type, Box.Type.class);
            if (t != null) {
                boxType = t;
                if (item.mimeType == null) item.mimeType = t.name();
            }
        }
        downloadRequested = true;
        enqueueTask(item);
    }

    private void enqueueTask(VideoTaskItem item) {
        // The folder is the record's id in the saved lists, so it is fixed before the task waits.
        DownloadManager.getInstance().taskFolder(item);
        if (isBusy()) {
            stateCallback.onDetach(item);
            // A paused task goes on first; the new one waits behind it.
            if (downloadState == 7) DownloadManager.getInstance().resumeDownload(currentItem);
            return;
        }
        startTask(item);
    }

    /** True while a task is being prepared, started, downloaded or paused. */
    private boolean isBusy() {
        return currentItem != null && (downloadState == 1 || downloadState == 2 || downloadState == 3 || downloadState == 7);
    }

    private void startTask(VideoTaskItem item) {
        currentItem = item;
        showProgressNotification(0, titleOf(item));
        DownloadManager.getInstance().startDownload(item);
    }

    /** Restarts the tasks that HomeBoxActivity put in itemList (downloads to be done again). */
    private void downloadAll() {
        if (HomeBoxActivity.instance == null || HomeBoxActivity.instance.itemList == null) return;
        List<VideoTaskItem> items = new ArrayList<>();
        for (Object o : HomeBoxActivity.instance.itemList) {
            if (o instanceof VideoTaskItem) items.add((VideoTaskItem) o);
        }
        HomeBoxActivity.instance.itemList = null;
        suppressUi = false;
        for (VideoTaskItem item : items) {
            enqueueTask(item);
        }
    }

    private String titleOf(VideoTaskItem item) {
        if (item == null) return "";
        if (item.downloadTask != null) {
            try {
                Content content = new Gson().fromJson(new Gson().toJson(item.downloadTask), Content.class);
                if (content != null && content.getTitle() != null) return content.getTitle();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return item.title != null ? item.title : "";
    }

    public void showProgressNotification(int percent) {
        showProgressNotification(percent, titleOf(currentItem));
    }

    /** Notification 11 with the title, the percent and a Cancel button; the service goes foreground. */
    public void showProgressNotification(int percent, String title) {
        downloadProgress = percent;
        Intent cancel = new Intent(this, MediaNotificationReceiver.class);
        cancel.putExtra("action_download", "action_cancel_download");
        int piFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent cancelIntent = PendingIntent.getBroadcast(this, NOTIFICATION_ID, cancel, piFlags);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_red)
                .setContentTitle(title)
                .setContentText(percent + "%")
                .setProgress(100, Math.max(percent, 0), false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .addAction(0, getString(R.string.text_cancel), cancelIntent)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    public void pauseDownload(VideoTaskItem item) {
        DownloadManager.getInstance().pauseDownload(item);
    }

    /**
     * Stops the task and deletes what it downloaded. When it was the running task the next
     * waiting one starts; with removeFromQueue it also leaves the waiting queue.
     */
    public void cancelDownload(VideoTaskItem item, boolean fromUser, boolean removeFromQueue) {
        if (item == null) return;
        DownloadManager.getInstance().cancelDownload(item);
        if (removeFromQueue) {
            pendingQueue.remove(item);
        }
        if (item.contentType != null) {
            DownloadManager.deleteFolder(new File(item.contentType));
        }
        if (currentItem != null && currentItem.getId().equals(item.getId())) {
            currentItem = null;
            downloadState = 6;
            progressPercent = -1;
            mirror();
            if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
            VideoTaskItem next = pendingQueue.poll();
            if (next != null) {
                startTask(next);
            }
        }
    }

    /** Cancels the given contents, running or waiting, by content id. */
    public void cancelDownloads(Box.Type type, List<?> ids) {
        if (currentItem != null && containsId(ids, currentItem.getId())) {
            cancelDownload(currentItem, true, true);
        }
        removeContents(type, ids);
    }

    /** Takes the given contents out of the waiting queue, by content id (of any type). */
    public void removeContents(Box.Type type, List<?> ids) {
        Iterator<VideoTaskItem> it = pendingQueue.iterator();
        while (it.hasNext()) {
            VideoTaskItem item = it.next();
            if (containsId(ids, item.getId())) {
                it.remove();
            }
        }
    }

    private static boolean containsId(List<?> ids, String id) {
        for (Object o : ids) {
            if (String.valueOf(o).equals(id)) return true;
        }
        return false;
    }

    /** Ids of the running and waiting contents. */
    public List<String> getContentIds() {
        List<String> ids = new ArrayList<>();
        if (currentItem != null) ids.add(currentItem.getId());
        for (VideoTaskItem item : pendingQueue) {
            ids.add(item.getId());
        }
        return ids;
    }

    public static List<String> getQueueIds() {
        return instance == null ? new ArrayList<>() : instance.getContentIds();
    }

    /** Size still to come for the running and waiting tasks, in the KB of their totalSize. */
    public long getPendingSize() {
        long size = 0;
        if (currentItem != null) size += Math.max(currentItem.totalSize - currentItem.downloadSize / 1024, 0);
        for (VideoTaskItem item : pendingQueue) {
            size += item.totalSize;
        }
        return size;
    }

    public long getDownloadedBytes() {
        return getPendingSize();
    }

    /** Logout: every task stops, the queues empty and the service ends. */
    public void stopAndClear() {
        if (currentItem != null) {
            DownloadManager.getInstance().cancelDownload(currentItem);
        }
        for (VideoTaskItem item : pendingQueue) {
            DownloadManager.getInstance().cancelDownload(item);
        }
        pendingQueue.clear();
        retryQueue.clear();
        deferredQueue.clear();
        currentItem = null;
        if (progressHandler != null) progressHandler.removeCallbacks(progressTask);
        if (resumeHandler != null) resumeHandler.removeCallbacks(resumeTask);
        if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        stopSelf();
    }

    private void mirror() {
        status = downloadState;
        progress = progressPercent;
        stopped = queueLocked;
    }

    /**
     * Passes each callback to DownloadStateCallback, then copies the state into the fields the
     * player screens read and, after a success or an error, starts the next waiting task.
     */
    static final class StateMirror extends DownloadManager.DownloadListener {
        final DownloadService service;

        StateMirror(DownloadService service) {
            this.service = service;
        }

        @Override
        public void onDownloadPrepare(VideoTaskItem item) {
            service.stateCallback.onDownloadPrepare(item);
            service.mirror();
        }

        @Override
        public void onDownloadStart(VideoTaskItem item) {
            service.stateCallback.onDownloadStart(item);
            service.mirror();
        }

        @Override
        public void onDownloadProgress(VideoTaskItem item) {
            service.stateCallback.onDownloadProgress(item);
            service.mirror();
        }

        @Override
        public void onDownloadPause(VideoTaskItem item) {
            service.stateCallback.onDownloadPause(item);
            service.mirror();
        }

        @Override
        public void onDownloadError(VideoTaskItem item) {
            service.stateCallback.onDownloadError(item);
            service.mirror();
        }

        @Override
        public void onDownloadSuccess(VideoTaskItem item) {
            service.stateCallback.onDownloadSuccess(item);
            service.mirror();
            if (service.currentItem == null && !service.pendingQueue.isEmpty() && !(service.taskRemoved && service.suppressUi)) {
                service.startTask(service.pendingQueue.poll());
            }
        }
    }
}
