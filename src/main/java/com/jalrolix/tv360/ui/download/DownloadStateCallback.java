/*
 * Turns download-engine events for a VideoTaskItem into updates of the shared DownloadService
 * fields and of two per-profile lists kept in AppPrefs: the waiting list and the downloaded list.
 * Each list is grouped into one BoxDownload per box type (VOD or FILM) and profile. onDetach adds
 * a status-6 record to the waiting list, and onDownloadStart moves it into the downloaded list
 * with status 5. onDownloadSuccess then sets status 3, or status 1 with file deletion once
 * expired. onDownloadError either stores a status-4 record for two error codes or cancels the
 * item, and fragment refreshes and snackbars are posted to HomeBoxActivity.instance's UI thread.
 */
package com.jalrolix.tv360.ui.download;

import android.app.Service;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DownloadQueue;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.helper.DialogUtils;
import app.home.listeners.ContentDownloadFilter;
import app.home.listeners.ContentDownloadPredicate;
import app.network.CommonUtils;
import app.database.DownloadManager;
import app.prefs.AppPrefs;
import app.download.model.VideoTaskItem;
import app.analytics.DownloadUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callbacks pass data to each other through the service's boxType, filmDetail, videoDetail and
 * contentDownload fields: onDownloadStart fills the first three, and onDownloadSuccess switches on
 * boxType, which must be non-null by then. downloadState gets 1 on prepare, 2 on start, 3 on
 * progress, 4 on success, 5 on error and 7 on pause.
 */
public final class DownloadStateCallback extends DownloadManager.DownloadListener {
    /**
     * The service instance every callback reads and writes; the callbacks keep no other state, and
     * the anonymous runnables capture only vti besides it.
     */
    public final DownloadService service;

    public DownloadStateCallback(DownloadService sr) {
        this.service = sr;
    }

    @Override
    public final void onDownloadPrepare(VideoTaskItem vti) {
        // Resetting progressPercent to 0 lets the first progress callback pass the pr >=
        // progressPercent test in onDownloadProgress, even at 0%.
        this.service.downloadState = 1;
        this.service.progressPercent = 0;
    }

    @Override
    public final void onDownloadPause(VideoTaskItem vti) {
        // With autoResume on, resumeTask is scheduled 30 seconds (30 * 1000 ms) later on a new
        // Handler tied to the calling thread's Looper. onDownloadStart cancels it and clears
        // autoResume, and onDownloadSuccess and onDownloadError remove it too.
        if (DownloadManager.getInstance().autoResume) {
            this.service.resumeHandler = new Handler();
            this.service.resumeHandler.postDelayed(this.service.resumeTask, 30 * 1000);
        }
        // Stops the progressTask that onDownloadStart posts 30 seconds after a start; only
        // progressHandler is nulled, because the next start posts the same progressTask again.
        if (this.service.progressHandler != null && this.service.progressTask != null) {
            this.service.progressHandler.removeCallbacks(this.service.progressTask);
            this.service.progressHandler = null;
        }
        this.service.downloadState = 7;
    }

    /**
     * Idle and default events change no service state.
     */
    @Override
    public final void onDownloadIdle(VideoTaskItem vti) {
    }

    @Override
    public final void onDownloadDefault(VideoTaskItem vti) {
    }

    @Override
    public final void onDownloadProgress(VideoTaskItem vti) {
        // lastActivityTime is refreshed on every progress event, as in onDownloadStart.
        this.service.downloadState = 3;
        this.service.lastActivityTime = System.currentTimeMillis();
        // Any failure in this JSON round trip is swallowed so the notification update below still
        // runs; the cover and thumbnail URLs are captured only when the round trip succeeds.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(vti.downloadTask);
            gson = new Gson();
            Content c = gson.fromJson(json, Content.class);
            c.getId();
            // Only the first non-null path sticks: later events don't overwrite either field until
            // onDownloadSuccess resets both to null.
            if (this.service.coverImageUrl == null) {
                this.service.coverImageUrl = vti.coverPath;
            }
            if (this.service.thumbnailUrl == null) {
                this.service.thumbnailUrl = vti.subtitlePath;
            }
        } catch (Exception e) {
            e.toString();
        }
        // Without a network the download is paused through DownloadManager and the current percent
        // is shown, but progressPercent is left unchanged.
        if (!CommonUtils.isNetworkConnected(this.service.selfService)) {
            DownloadManager.getInstance().pauseDownload(vti);
            this.service.showProgressNotification((int) vti.percent);
            return;
        }
        // The percent is truncated, so 42.9 becomes 42. A value below the last one shown is
        // skipped, so the notification never moves backwards, and an equal value is shown again.
        // After success or error progressPercent is -1, so any percent passes.
        int pr = (int) vti.percent;
        if (pr >= this.service.progressPercent) {
            this.service.showProgressNotification(pr);
            this.service.progressPercent = (int) vti.percent;
        }
    }

    @Override
    public final void onDetach(VideoTaskItem vti) {
        // The detached item joins pendingQueue. onDownloadSuccess peeks it for the notification
        // title and polls it to start the next download when the task was removed.
        this.service.pendingQueue.add(vti);
        this.service.allowRetry = false;
        // Forwards at most one retryQueue entry to MiniPlayManager, using the overload with the
        // wrapper when the entry has one. Nothing happens without a MiniPlayManager instance;
        // onDownloadError and onDownloadStart repeat this block.
        if (MiniPlayManager.getInstance() != null) {
            if (this.service.retryQueue.size() > 0) {
                DownloadQueue pop = this.service.retryQueue.poll();
                if (pop != null) {
                    String cID = pop.getContentId();
                    String pId = pop.getParentId();
                    if (pop.getDownloadWrapper() != null) {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID,
                                pop.getDownloadWrapper());
                    } else {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID);
                    }
                }
            }
        }
        // Only "VOD" and "FILM" update the waiting list; any other mimeType stops after the queue
        // work above. A null mimeType throws NullPointerException, as any string switch does.
        switch (vti.mimeType) {
            case "VOD": {
                List<BoxDownload> bdList = AppPrefs.getWaitingDownloads(this.service.selfService);
                int index = -1;
                BoxDownload state = null;
                // Finds the first VOD group of the current profile in the waiting list and
                // remembers its position, so the updated group replaces it in place; without a
                // match a new group is appended at the end.
                for (BoxDownload bd : bdList) {
                    if (bd.getType() == Box.Type.VOD) {
                        if (bd.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = bdList.indexOf(bd);
                            state = bd;
                            break;
                        }
                    }
                }
                if (state == null) {
                    state = new BoxDownload();
                    state.setName("Video");
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setType(Box.Type.VOD);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                // The task's callback object is round-tripped through JSON into a VideoDetail;
                // when that yields null the download is cancelled and nothing is written to prefs.
                String json = new Gson().toJson(vti.callback);
                VideoDetail videoDetail = (VideoDetail) android.support.v4.media.ApiOutlines.parseJson(json, VideoDetail.class);
                if (videoDetail == null) {
                    this.service.cancelDownload(vti, false, true);
                    return;
                }
                // A cached contentDownload is reused only when its task item is a VOD; otherwise
                // the record is looked up by the video's id.
                if (this.service.contentDownload == null || !this.service.contentDownload.getTaskItem().mimeType.equalsIgnoreCase(Box.Type.VOD.name())) {
                    this.service.contentDownload = DownloadUtils.findContentDownload(HomeBoxActivity.instance,
                            videoDetail.getVideoDetail().getId(), Box.Type.VOD);
                }
                ContentDownload cd = this.service.contentDownload;
                // An existing record is dropped from the service, and its task item's subtitle and
                // cover paths are kept in pendingSubtitle and pendingName. The FILM branch of
                // onDownloadSuccess uses these as cover fallbacks. vti.retryCount then carries the
                // record's episode position.
                if (cd != null) {
                    DownloadUtils.removeContentDownloadFromService(cd, Box.Type.VOD, this.service.selfService);
                    if (this.service.contentDownload.getTaskItem() != null) {
                        this.service.pendingSubtitle = this.service.contentDownload.getTaskItem().subtitlePath;
                        this.service.pendingName = this.service.contentDownload.getTaskItem().coverPath;
                    }
                    vti.retryCount = this.service.contentDownload.getEpPosition();
                    this.service.contentDownload = null;
                }
                // The new record gets status 6. The same object is added to the list, so the
                // setters after the add still reach the stored entry, but contains compares it
                // before the content id and task item are set.
                ContentDownload contentDownload = new ContentDownload<>(vti.contentType, vti.url, videoDetail, false);
                contentDownload.setUserId(AppPrefs.getUserId(this.service.selfService));
                contentDownload.setParentId((int) videoDetail.getVideoDetail().getId());
                contentDownload.setStatus(6);
                if (!state.getContentDownloads().contains(contentDownload)) {
                    state.getContentDownloads().add(contentDownload);
                }
                contentDownload.setContentId(videoDetail.getVideoDetail().getId());
                contentDownload.setTaskItem(vti);
                contentDownload.setTimeDownloadCreated(System.currentTimeMillis());
                state.setName("Video");
                state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                // Replaces the group found above or appends a new one, then persists the whole
                // list with every group in it.
                if (index >= 0) {
                    bdList.set(index, state);
                } else {
                    bdList.add(state);
                }
                AppPrefs.saveWaitingDownloads(this.service.selfService, bdList);
                // ShowVideoDetailRunnable shows the waiting state and refreshes the fragments on
                // the UI thread.
                HomeBoxActivity.instance.runOnUiThread(new ShowVideoDetailRunnable(videoDetail));
                break;
            }

            // Mirrors the VOD case with these differences: a cached contentDownload is reused
            // whatever its type, and the lookup uses vti's id parsed as an int, so a non-numeric
            // id throws NumberFormatException. The record also keeps the episode position.
            case "FILM": {
                List<BoxDownload> bdList = AppPrefs.getWaitingDownloads(this.service.selfService);
                int index = -1;
                BoxDownload state = null;
                for (BoxDownload bd : bdList) {
                    if (bd.getType() == Box.Type.FILM) {
                        if (bd.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = bdList.indexOf(bd);
                            state = bd;
                            break;
                        }
                    }
                }
                String json = null;
                if (this.service.contentDownload == null) {
                    this.service.contentDownload = DownloadUtils.findContentDownload(HomeBoxActivity.instance,
                            Integer.parseInt(vti.getId()), Box.Type.FILM);
                }
                ContentDownload currentDownloading = this.service.contentDownload;
                if (currentDownloading != null) {
                    DownloadUtils.removeContentDownloadFromService(currentDownloading, Box.Type.FILM, this.service.selfService);
                    if (this.service.contentDownload.getTaskItem() != null) {
                        this.service.pendingSubtitle = this.service.contentDownload.getTaskItem().subtitlePath;
                        this.service.pendingName = this.service.contentDownload.getTaskItem().coverPath;
                    }
                    vti.retryCount = this.service.contentDownload.getEpPosition();
                    this.service.contentDownload = null;
                }
                if (state == null) {
                    state = new BoxDownload();
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setName("Phim");
                    state.setType(Box.Type.FILM);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                // The detail comes from the callback and the film Content from downloadTask.
                // Example: detail id 500 and vti id "42" give parentId 500, then the film and the
                // detail both get id 42 and contentId is 42, because parentId is read before the
                // overwrite.
                json = new Gson().toJson(vti.callback);
                FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.parseJson(json, FilmDetail.class);
                json = new Gson().toJson(vti.downloadTask);
                Content film = (Content) android.support.v4.media.ApiOutlines.parseJson(json, Content.class);
                ContentDownload contentDownload = new ContentDownload<>(vti.contentType, vti.url, filmDetail, false);
                if (filmDetail != null) {
                    filmDetail.setFilm(film);
                    filmDetail.getFilm().setId(Integer.parseInt(vti.getId()));
                    contentDownload.setParentId((int) filmDetail.getFilmDetail().getId());
                    filmDetail.getFilmDetail().setId(filmDetail.getFilm().getId());
                    contentDownload.setContentId(Integer.parseInt(vti.getId()));
                } else {
                    this.service.cancelDownload(vti, false, true);
                    return;
                }
                contentDownload.setUserId(AppPrefs.getUserId(this.service.selfService));
                contentDownload.setStatus(6);
                // The episode position is the one copied from the replaced record above, or
                // whatever retryCount already held.
                contentDownload.setEpPosition(vti.retryCount);
                contentDownload.setTaskItem(vti);
                contentDownload.setTimeDownloadCreated(System.currentTimeMillis());
                state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                if (!state.getContentDownloads().contains(contentDownload)) {
                    state.getContentDownloads().add(contentDownload);
                }
                if (index >= 0) {
                    bdList.set(index, state);
                } else {
                    bdList.add(state);
                }
                AppPrefs.saveWaitingDownloads(this.service.selfService, bdList);
                HomeBoxActivity.instance.runOnUiThread(new ShowFilmDetailRunnable(filmDetail));
                break;
            }
        }
    }

    @Override
    public final void onDownloadError(VideoTaskItem vti) {
        // Error handling clears the cached contentDownload and cancels both scheduled tasks, but
        // the handler fields stay non-null.
        DialogUtils.dismissProgress();
        this.service.downloadState = 5;
        this.service.contentDownload = null;
        if (this.service.progressHandler != null) {
            if (this.service.progressTask != null)
                this.service.progressHandler.removeCallbacks(this.service.progressTask);
        }
        if (this.service.resumeHandler != null) {
            if (this.service.resumeTask != null)
                this.service.resumeHandler.removeCallbacks(this.service.resumeTask);
        }
        this.service.allowRetry = false;
        //MiniPlay
        if (MiniPlayManager.getInstance() != null) {
            if (this.service.retryQueue.size() > 0) {
                DownloadQueue pop = this.service.retryQueue.poll();
                if (pop != null) {
                    String cID = pop.getContentId();
                    String pId = pop.getParentId();
                    if (pop.getDownloadWrapper() != null) {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID,
                                pop.getDownloadWrapper());
                    } else {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID);
                    }
                }
            }
        }
        // Starts at most one deferred download per error, as onDownloadStart does per start.
        if (this.service.deferredQueue.size() > 0) {
            this.service.enqueueDownload(this.service.deferredQueue.poll());
        }
        // The rest runs one second later on a Handler bound to the calling thread's Looper, so
        // this callback needs a thread with a Looper. The refresh at the end of this method is
        // posted before these changes are made.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String json;
                // If the device is still offline after the delay, the item is paused through the
                // service instead of being counted as failed.
                if (!CommonUtils.isNetworkConnected(DownloadStateCallback.this.service.selfService)) {
                    DownloadStateCallback.this.service.pauseDownload(vti);
                } else {
                    // For error codes 5100 and 5001, when the item has a callback, the waiting
                    // record becomes a downloaded record with status 4 and the runnable returns;
                    // every other case ends in cancellation below.
                    if (vti.errorCode == 5100
                            || vti.errorCode == 5001) {
                        List<BoxDownload> bdList = AppPrefs.getWaitingDownloads(HomeBoxActivity.instance);
                        long time = 0;
                        // Removes the first waiting record of this type and profile whose task
                        // item id matches vti, ignoring case, and keeps its creation time. The
                        // labeled break leaves both loops after that one removal, and no match
                        // leaves time at 0.
                        Iterator<BoxDownload> iter = bdList.iterator();
                        loop:
                        while (iter.hasNext()) {
                            BoxDownload bd = iter.next();
                            if (bd.getType().name().equals(vti.mimeType)) {
                                if (bd.getProfileId() == AppPrefs.getProfileId(DownloadStateCallback.this.service.selfService)) {
                                    for (int i = 0; i < bd.getContentDownloads().size(); i++) {
                                        ContentDownload tmp = bd.getContentDownloads().get(i);
                                        if (vti.getId().equalsIgnoreCase(tmp.getTaskItem().getId())) {
                                            time = bd.getContentDownloads().get(i).getTimeDownloadCreated();
                                            bd.getContentDownloads().remove(i);
                                            break loop;
                                        }
                                    }
                                }
                            }
                        }
                        // The waiting list is saved even when the callback is null and the flow
                        // later falls through to cancellation.
                        AppPrefs.saveWaitingDownloads(DownloadStateCallback.this.service.selfService, bdList);
                        ContentDownload contentDownload = new ContentDownload<>();
                        contentDownload.setDownloaded(true);
                        contentDownload.setStatus(4);
                        contentDownload.setDownloading(false);
                        contentDownload.setId(vti.getId());
                        // Without a callback no downloaded record is stored, and the flow drops to
                        // the cancellation path.
                        if (vti.callback != null) {
                            json = new Gson().toJson(vti.callback);
                            // For films, the downloadTask Content becomes the film; contentId
                            // comes from the film and parentId from the detail. For videos, the
                            // video id is replaced by the downloadTask id, so contentId and
                            // parentId end up equal.
                            if (vti.mimeType.equalsIgnoreCase(Box.Type.FILM.name())) {
                                FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.parseJson(json, FilmDetail.class);
                                if (vti.downloadTask != null) {
                                    json = new Gson().toJson(vti.downloadTask);
                                    Content film = (Content) android.support.v4.media.ApiOutlines.parseJson(json, Content.class);
                                    filmDetail.setFilm(film);
                                }
                                contentDownload.setEpPosition(vti.retryCount);
                                contentDownload.setContentDetail(filmDetail);
                                contentDownload.setContentId(filmDetail.getFilm().getId());
                                contentDownload.setParentId((int) filmDetail.getFilmDetail().getId());
                            } else {
                                VideoDetail videoDetail = (VideoDetail) android.support.v4.media.ApiOutlines.parseJson(json, VideoDetail.class);
                                if (vti.downloadTask != null) {
                                    json = new Gson().toJson(vti.downloadTask);
                                    Content film = (Content) android.support.v4.media.ApiOutlines.parseJson(json, Content.class);
                                    videoDetail.getVideoDetail().setId(film.getId());
                                }
                                contentDownload.setContentDetail(videoDetail);
                                contentDownload.setContentId(videoDetail.getVideoDetail().getId());
                                contentDownload.setParentId((int) videoDetail.getVideoDetail().getId());
                            }
                            // Keeps the creation time of the removed waiting record; a time of 0
                            // means none was found, so now is used. The three time fields use the
                            // same mapping as onDownloadStart: startTime to expiredTime,
                            // elapsedTime to timeScanMetadata, endTime to timeScanLu.
                            contentDownload.setTimeDownloadCreated(time > 0 ? time : System.currentTimeMillis());
                            contentDownload.setExpiredTime(vti.startTime);
                            contentDownload.setTimeScanMetadata(vti.elapsedTime);
                            contentDownload.setTimeScanLu(vti.endTime);
                            contentDownload.setUserId(AppPrefs.getUserId(DownloadStateCallback.this.service.selfService));
                            int index = -1;
                            BoxDownload state = null;
                            // A null downloaded list from prefs becomes an empty one. The group
                            // match here compares type names ignoring case, so mimeType "film"
                            // matches the FILM group.
                            List<BoxDownload> downloadedList = AppPrefs.getDownloadedVideos(DownloadStateCallback.this.service.selfService);
                            if (downloadedList == null) downloadedList = new ArrayList<>();
                            Iterator<BoxDownload> it = downloadedList.iterator();
                            while (it.hasNext()) {
                                BoxDownload bd = it.next();
                                if (bd.getType().name().equalsIgnoreCase(vti.mimeType)) {
                                    if (bd.getProfileId() == AppPrefs.getProfileId(DownloadStateCallback.this.service.selfService)) {
                                        index = downloadedList.indexOf(bd);
                                        state = bd;
                                        break;
                                    }
                                }
                            }
                            if (state == null) {
                                state = new BoxDownload();
                                // A new group is named after mimeType itself, and any mimeType
                                // other than FILM, ignoring case, gives the VOD type.
                                state.setName(vti.mimeType);
                                state.setProfileId(AppPrefs.getProfileId(DownloadStateCallback.this.service.selfService));
                                state.setType(vti.mimeType.equalsIgnoreCase(Box.Type.FILM.name()) ? Box.Type.FILM : Box.Type.VOD);
                            }
                            if (state.getContentDownloads() == null) {
                                state.setContentDownloads(new ArrayList<>());
                            }
                            // Stream APIs need API level 24 (N); below it the record is neither
                            // updated nor added, yet the group is still saved. If
                            // ContentDownloadFilter with argument 1 matches, the first record with
                            // the same contentId is reset to status 4 with a new timestamp instead
                            // of a duplicate being added.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (state.getContentDownloads().stream().anyMatch(new ContentDownloadFilter(contentDownload, 1))) {
                                    for (ContentDownload content : state.getContentDownloads()) {
                                        if (content.getContentId() == contentDownload.getContentId()) {
                                            content.setDownloading(false);
                                            content.setDownloaded(false);
                                            content.setStatus(4);
                                            content.setTimeDownloadCreated(System.currentTimeMillis());
                                            break;
                                        }
                                    }
                                } else {
                                    state.getContentDownloads().add(contentDownload);
                                }
                            }
                            if (index >= 0) {
                                downloadedList.set(index, state);
                            } else {
                                downloadedList.add(state);
                            }
                            AppPrefs.saveDownloadedVideos(DownloadStateCallback.this.service.selfService, downloadedList);
                            // On the UI thread, the error snackbar gets the type and vti's id
                            // parsed as an int, then any existing download fragments refresh. The
                            // return skips the cancellation below.
                            HomeBoxActivity.instance.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    HomeBoxActivity.instance.showDownloadErrorSnackbar(vti.mimeType.equalsIgnoreCase(Box.Type.FILM.name()) ? Box.Type.FILM : Box.Type.VOD, Integer.parseInt(vti.getId()), false);
                                    HomeBoxDownloadFragment fragment = HomeBoxDownloadFragment.instance;
                                    if (fragment != null) fragment.onRefresh();
                                    HomeBoxDownloadFilmFragment ar = HomeBoxDownloadFilmFragment.instance;
                                    if (ar != null) ar.onRefresh();
                                    DownloadRelatedFragment mFragment = DownloadRelatedFragment.instance;
                                    if (mFragment != null) mFragment.onRefresh();
                                }
                            });
                            return;
                        }
                    }
                    // For FILM items, the service's currentContentId is set from downloadTask
                    // before cancelling; parse failures are printed and ignored.
                    if (vti.downloadTask != null) {
                        try {
                            json = new Gson().toJson(vti.downloadTask);
                            Content contentDetail = new Gson().fromJson(json, Content.class);
                            if ("FILM".equals(vti.mimeType)) {
                                DownloadStateCallback.this.service.currentContentId = contentDetail.getId();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After cancelling, the failure is tracked and progressPercent goes to -1, so
                    // the next item's first progress event passes the check in onDownloadProgress.
                    DownloadStateCallback.this.service.cancelDownload(vti, false, true);
                    HomeBoxActivity.instance.trackDownloadAction("FAIL", "");
                    DownloadStateCallback.this.service.progressPercent = -1;
                }
            }
        }, 1000);
        HomeBoxActivity.instance.runOnUiThread(new RefreshDownloadFragmentsRunnable());
    }

    @Override
    public final void onDownloadStart(VideoTaskItem vti) {
        // allowRetry is cleared here, on detach and on error.
        this.service.allowRetry = false;
        this.service.lastActivityTime = System.currentTimeMillis();
        // A pending auto-resume is cancelled and autoResume turned off only when handler, task and
        // flag are all set; otherwise the scheduled resume stays.
        if (this.service.resumeHandler != null && this.service.resumeTask != null && DownloadManager.getInstance().autoResume) {
            DownloadManager.getInstance().autoResume = false;
            this.service.resumeHandler.removeCallbacks(this.service.resumeTask);
            this.service.resumeHandler = null;
        }
        // A new progressHandler replaces any old one, and progressTask fires 30 seconds later
        // unless pause, error or success removes it first.
        this.service.progressHandler = new Handler();
        this.service.progressHandler.postDelayed(this.service.progressTask, 30 * 1000);
        //MiniPlay
        if (MiniPlayManager.getInstance() != null) {
            if (this.service.retryQueue.size() > 0) {
                DownloadQueue pop = this.service.retryQueue.poll();
                if (pop != null) {
                    String cID = pop.getContentId();
                    String pId = pop.getParentId();
                    if (pop.getDownloadWrapper() != null) {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID,
                                pop.getDownloadWrapper());
                    } else {
                        MiniPlayManager.getInstance().requestDownload(pId, pop.getType(), cID);
                    }
                }
            }
        }
        this.service.downloadState = 2;
        this.service.currentItem = vti;
        // queueLocked is released on start; onDownloadSuccess sets it again.
        this.service.queueLocked = false;
        // With a downloadTask, the detail comes from the callback JSON. With no callback, it is a
        // clone of the detail in service.miniPlayer, which this branch doesn't assign, so
        // miniPlayer must already be set. An exception is only printed, and fields assigned before
        // it keep their new values.
        if (vti.downloadTask != null) {
            try {
                String json = new Gson().toJson(vti.downloadTask);
                Content content = new Gson().fromJson(json, Content.class);
                if ("FILM".equals(vti.mimeType)) {
                    if (vti.callback == null) {
                        this.service.filmDetail = this.service.miniPlayer.filmDetail.clone();
                    } else {
                        json = new Gson().toJson(vti.callback);
                        this.service.filmDetail = new Gson().fromJson(json, FilmDetail.class);
                    }
                    // Films also attach the downloadTask Content and take currentContentId from
                    // it; the VOD branch sets no content id.
                    this.service.filmDetail.setFilm(content);
                    content.getId();
                    this.service.currentContentId = this.service.filmDetail.getFilm().getId();
                    this.service.boxType = Box.Type.FILM;
                } else if ("VOD".equals(vti.mimeType)) {
                    if (vti.callback == null) {
                        this.service.videoDetail = this.service.miniPlayer.videoDetail.clone();
                    } else {
                        json = new Gson().toJson(vti.callback);
                        this.service.videoDetail = new Gson().fromJson(json, VideoDetail.class);
                    }
                    content.getId();
                    this.service.boxType = Box.Type.VOD;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if ((this.service.miniPlayer = MiniPlayManager.getInstance()) != null) {
            if (this.service.miniPlayer.playerSession != null) {
                if (this.service.progressPercent == -1) {
                    this.service.boxType = this.service.miniPlayer.boxType;
                    if (this.service.boxType == Box.Type.FILM) {
                        this.service.filmDetail = this.service.miniPlayer.filmDetail.clone();
                        if (this.service.filmDetail != null && this.service.filmDetail.getFilm() != null) {
                            this.service.currentContentId = this.service.filmDetail.getFilm().getId();
                        }
                        long id = this.service.currentContentId;
                    } else {
                        if (this.service.boxType == Box.Type.VOD) {
                            // The film detail is cloned, but the video detail is the player's own
                            // object, so later changes made to it through the service reach the
                            // player too.
                            this.service.videoDetail = this.service.miniPlayer.videoDetail;
                            this.service.videoDetail.getVideoDetail().getId();
                        }
                    }
                }
            }
        }
        try {
            // Writes the encoded bytes of CommonUtils.aesKey to "key.key" under the directory
            // named by vti.contentType. Only FileNotFoundException calls onDownloadError, after
            // which this method returns. Other IOExceptions are ignored.
            FileOutputStream fw = new FileOutputStream(vti.contentType + "/key.key");
            fw.write(CommonUtils.aesKey.getEncoded());
            fw.close();
        } catch (IOException e) {
            if (e instanceof FileNotFoundException) {
                onDownloadError(vti);
                return;
            }
        }
        BoxDownload state = null;
        int index = -1;
        List<BoxDownload> downloadedList = null;
        // boxType must be non-null here, since switching on a null enum throws
        // NullPointerException; any type other than VOD or FILM skips the list updates.
        switch (this.service.boxType) {
            case VOD: {
                // createTimeStamp carries the creation time of the waiting record removed below,
                // or 0 when none matches.
                long createTimeStamp = 0;
                downloadedList = AppPrefs.getDownloadedVideos(this.service.selfService);
                List<BoxDownload> bdList = AppPrefs.getWaitingDownloads(this.service.selfService);
                if (downloadedList == null) downloadedList = new ArrayList<>();
                Iterator<BoxDownload> iter = downloadedList.iterator();
                while (iter.hasNext()) {
                    BoxDownload download = iter.next();
                    if (download.getType() == Box.Type.VOD) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = downloadedList.indexOf(download);
                            state = download;
                            break;
                        }
                    }
                }
                // Removes the first VOD waiting record of this profile whose task item id matches
                // vti, ignoring case. The waiting list is saved even when nothing matched.
                Iterator<BoxDownload> iterator = bdList.iterator();
                loop:
                while (iterator.hasNext()) {
                    BoxDownload download = iterator.next();
                    if (download.getType().equals(Box.Type.VOD)) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            for (int i = 0; i < download.getContentDownloads().size(); i++) {
                                ContentDownload temQueue = download.getContentDownloads().get(i);
                                if (vti.getId().equalsIgnoreCase(temQueue.getTaskItem().getId())) {
                                    createTimeStamp = temQueue.getTimeDownloadCreated();
                                    download.getContentDownloads().remove(i);
                                    break loop;
                                }
                            }
                        }
                    }
                }
                AppPrefs.saveWaitingDownloads(this.service.selfService, bdList);
                if (state == null) {
                    state = new BoxDownload();
                    state.setName("Video");
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setType(Box.Type.VOD);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                // A missing cached record is looked up by the service's videoDetail id, so
                // videoDetail must be set.
                if (this.service.contentDownload == null) {
                    this.service.contentDownload = DownloadUtils.findContentDownload(HomeBoxActivity.instance,
                            this.service.videoDetail.getVideoDetail().getId(), Box.Type.VOD);
                }
                // With a record, the matching downloaded entry (same id ignoring case, or same
                // contentId) becomes status 5 and downloading. The cache is cleared only on a
                // match, and without a match nothing is added.
                if (this.service.contentDownload != null) {
                    for (ContentDownload cd : state.getContentDownloads()) {
                        if (cd != null) {
                            if ((cd.getId() != null && cd.getId().equalsIgnoreCase(this.service.contentDownload.getId())) || (cd.getContentId() == this.service.contentDownload.getContentId())) {
                                cd.setDownloading(true);
                                cd.setDownloaded(false);
                                cd.setExpiredTime(vti.startTime);
                                cd.setTimeScanLu(vti.endTime);
                                cd.setTimeScanMetadata(vti.elapsedTime);
                                cd.setStatus(5);
                                cd.setTimeDownloadCreated(createTimeStamp > 0 ? createTimeStamp : System.currentTimeMillis());
                                cd.setNeedDownloadAgain(false);
                                this.service.contentDownload = null;
                                break;
                            }
                        }
                    }
                } else {
                    // Without a record, a new one is built from vti's localFile. Intro infos need
                    // a player session: the service's, or else MiniPlayManager's, which is then
                    // stored on the service.
                    ContentDownload contentDownload = new ContentDownload<>(vti.contentType, vti.localFile, this.service.videoDetail, false);
                    contentDownload.setDownloading(true);
                    contentDownload.setUserId(AppPrefs.getUserId(this.service.selfService));
                    contentDownload.setParentId((int) this.service.videoDetail.getVideoDetail().getId());
                    if (this.service.playerSession != null) {
                        contentDownload.setIntroInfos(DownloadUtils.buildIntroInfos(vti.extraHeaders, this.service.playerSession.dataStream));
                    } else if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerSession != null) {
                        this.service.playerSession = MiniPlayManager.getInstance().playerSession;
                        contentDownload.setIntroInfos(DownloadUtils.buildIntroInfos(vti.extraHeaders, this.service.playerSession.dataStream));
                    }
                    // Example: a waiting record created at 1000 keeps 1000 here; with no waiting
                    // record the current time is used.
                    if (createTimeStamp != 0) {
                        contentDownload.setTimeDownloadCreated(createTimeStamp);
                    } else {
                        contentDownload.setTimeDownloadCreated(System.currentTimeMillis());
                    }
                    contentDownload.setExpiredTime(vti.startTime);
                    contentDownload.setTimeScanLu(vti.endTime);
                    contentDownload.setTimeScanMetadata(vti.elapsedTime);
                    contentDownload.setStatus(5);
                    contentDownload.setContentId(this.service.videoDetail.getVideoDetail().getId());
                    contentDownload.setTaskItem(vti);
                    contentDownload.setNeedDownloadAgain(false);
                    // The new record is added only on API 24 and above, and only when
                    // ContentDownloadPredicate with argument 0 matches none of the group's
                    // records.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (!state.getContentDownloads().stream().anyMatch(new ContentDownloadPredicate(contentDownload, 0))) {
                            state.getContentDownloads().add(contentDownload);
                        }
                    }
                }
                state.setName("Video");
                state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                // Replaces the existing group or appends the new one, persists the downloaded
                // list, and refreshes the fragments.
                if (index >= 0) {
                    downloadedList.set(index, state);
                } else {
                    downloadedList.add(state);
                }
                AppPrefs.saveDownloadedVideos(this.service.selfService, downloadedList);
                HomeBoxActivity.instance.runOnUiThread(new RefreshVodFragmentsRunnable());
                break;
            }
            // Same steps as VOD, except that prefs are read with the activity as context and the
            // lookup uses the film id. Intro infos come only from the service's own session, the
            // episode position is copied from retryCount, and duplicates are checked with
            // ContentDownloadFilter.
            case FILM: {
                long createTimeStamp = 0;
                downloadedList = AppPrefs.getDownloadedVideos(HomeBoxActivity.instance);
                List<BoxDownload> bdList = AppPrefs.getWaitingDownloads(HomeBoxActivity.instance);
                if (downloadedList == null) downloadedList = new ArrayList<>();
                Iterator<BoxDownload> iter = downloadedList.iterator();
                while (iter.hasNext()) {
                    BoxDownload download = iter.next();
                    if (download.getType() == Box.Type.FILM) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = downloadedList.indexOf(download);
                            state = download;
                            break;
                        }
                    }
                }
                Iterator<BoxDownload> iterator = bdList.iterator();
                loop:
                while (iterator.hasNext()) {
                    BoxDownload download = iterator.next();
                    if (download.getType().equals(Box.Type.FILM)) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            for (int i = 0; i < download.getContentDownloads().size(); i++) {
                                ContentDownload tmp = download.getContentDownloads().get(i);
                                if (vti.getId().equalsIgnoreCase(tmp.getTaskItem().getId())) {
                                    createTimeStamp = download.getContentDownloads().get(i).getTimeDownloadCreated();
                                    download.getContentDownloads().remove(i);
                                    break loop;
                                }
                            }
                        }
                    }
                }
                AppPrefs.saveWaitingDownloads(this.service.selfService, bdList);
                if (state == null) {
                    state = new BoxDownload();
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setName("Phim");
                    state.setType(Box.Type.FILM);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                if (this.service.contentDownload == null) {
                    this.service.contentDownload = DownloadUtils.findContentDownload(HomeBoxActivity.instance,
                            this.service.filmDetail.getFilm().getId(), Box.Type.FILM);
                }
                if (this.service.contentDownload != null) {
                    for (ContentDownload cd : state.getContentDownloads()) {
                        if (cd != null) {
                            if ((cd.getId() != null && cd.getId().equalsIgnoreCase(this.service.contentDownload.getId())) || (cd.getContentId() == this.service.contentDownload.getContentId())) {
                                cd.setDownloading(true);
                                cd.setDownloaded(false);
                                cd.setExpiredTime(vti.startTime);
                                cd.setTimeScanLu(vti.endTime);
                                cd.setTimeScanMetadata(vti.elapsedTime);
                                cd.setStatus(5);
                                cd.setTimeDownloadCreated(createTimeStamp > 0 ? createTimeStamp : System.currentTimeMillis());
                                cd.setNeedDownloadAgain(false);
                                this.service.contentDownload = null;
                                break;
                            }
                        }
                    }
                } else {
                    FilmDetail detail = this.service.filmDetail;
                    // detail is the service's filmDetail itself, so this status change stays on
                    // the shared object.
                    detail.getFilm().setStatusContentDownload(5);
                    ContentDownload contentDownload = new ContentDownload<>(vti.contentType, vti.localFile, detail, false);
                    contentDownload.setUserId(AppPrefs.getUserId(this.service.selfService));
                    contentDownload.setDownloading(true);
                    contentDownload.setParentId((int) detail.getFilmDetail().getId());
                    if (this.service.playerSession != null) {
                        contentDownload.setIntroInfos(DownloadUtils.buildIntroInfos(vti.extraHeaders, this.service.playerSession.dataStream));
                    }
                    if (createTimeStamp != 0) {
                        contentDownload.setTimeDownloadCreated(createTimeStamp);
                    } else {
                        contentDownload.setTimeDownloadCreated(System.currentTimeMillis());
                    }
                    contentDownload.setExpiredTime(vti.startTime);
                    contentDownload.setTimeScanMetadata(vti.elapsedTime);
                    contentDownload.setTimeScanLu(vti.endTime);
                    contentDownload.setStatus(5);
                    contentDownload.setContentId(detail.getFilm().getId());
                    contentDownload.setEpPosition(vti.retryCount);
                    contentDownload.setTaskItem(vti);
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    contentDownload.setNeedDownloadAgain(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (!state.getContentDownloads().stream().anyMatch(new ContentDownloadFilter(contentDownload, 0))) {
                            state.getContentDownloads().add(contentDownload);
                        }
                    }
                }
                if (index >= 0) {
                    downloadedList.set(index, state);
                } else {
                    downloadedList.add(state);
                }
                AppPrefs.saveDownloadedVideos(this.service.selfService, downloadedList);
                HomeBoxActivity.instance.runOnUiThread(new RefreshFilmFragmentsRunnable());
                break;
            }
        }
        // Logs a page action stamped with the current time; it is handed over only when the
        // activity exists.
        UserAction userAction = android.support.v4.media.ApiOutlines.userAction("8050", "page_action", "page_download");
        userAction.setAs(System.currentTimeMillis());
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.addDownloadAction(userAction);
        }
        // With suppressUi set, no snackbar is shown. Otherwise films with a downloadTask pass
        // vti's id parsed as an int, every other case passes 0, and each passes the detail that
        // matches boxType.
        if (!this.service.suppressUi) {
            HomeBoxActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object o = (DownloadStateCallback.this.service.boxType == Box.Type.FILM) ? DownloadStateCallback.this.service.filmDetail : DownloadStateCallback.this.service.videoDetail;
                    if (DownloadStateCallback.this.service.boxType == Box.Type.FILM) {
                        if (vti.downloadTask != null) {
                            HomeBoxActivity.instance.showDownloadingSnackbar(Integer.parseInt(vti.getId()),
                                    o, DownloadStateCallback.this.service.downloadRequested);
                        } else {
                            HomeBoxActivity.instance.showDownloadingSnackbar(0, o, DownloadStateCallback.this.service.downloadRequested);
                        }
                    } else {
                        HomeBoxActivity.instance.showDownloadingSnackbar(0, o, DownloadStateCallback.this.service.downloadRequested);
                    }
                }
            });
        }
        // Starts at most one deferred download per start.
        if (this.service.deferredQueue.size() > 0) {
            this.service.enqueueDownload(this.service.deferredQueue.poll());
        }
    }

    @Override
    public final void onDownloadSuccess(VideoTaskItem vti) {
        // Both scheduled tasks are removed and their handlers nulled, so neither fires after a
        // finished download.
        if (this.service.progressHandler != null) {
            if (this.service.progressTask != null) {
                this.service.progressHandler.removeCallbacks(this.service.progressTask);
                this.service.progressHandler = null;
            }
        }
        if (this.service.resumeHandler != null) {
            if (this.service.resumeTask != null) {
                this.service.resumeHandler.removeCallbacks(this.service.resumeTask);
                this.service.resumeHandler = null;
            }
        }
        // queueLocked stays set until the next onDownloadStart; downloadRequested is cleared.
        this.service.queueLocked = true;
        this.service.downloadState = 4;
        this.service.downloadRequested = false;
        BoxDownload state = null;
        int index = -1;
        List<BoxDownload> downloadedList = null;
        // boxType follows the item's mimeType when they differ: "FILM" in any case gives FILM, any
        // other value gives VOD. Example: boxType FILM with mimeType "vod" switches to VOD.
        // boxType must be non-null for name().
        if (!vti.mimeType.equalsIgnoreCase(this.service.boxType.name())) {
            this.service.boxType = vti.mimeType.equalsIgnoreCase(Box.Type.FILM.name()) ? Box.Type.FILM : Box.Type.VOD;
        }
        switch (this.service.boxType) {
            case VOD: {
                downloadedList = AppPrefs.getDownloadedVideos(this.service.selfService);
                if (downloadedList == null) downloadedList = new ArrayList<>();
                Iterator<BoxDownload> iter = downloadedList.iterator();
                while (iter.hasNext()) {
                    BoxDownload download = iter.next();
                    if (download.getType() == Box.Type.VOD) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = downloadedList.indexOf(download);
                            state = download;
                            break;
                        }
                    }
                }
                if (state == null) {
                    state = new BoxDownload();
                    state.setName("Video");
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setType(Box.Type.VOD);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                // Without a cached record, the entry whose id equals vti.contentType exactly is
                // completed. Its stored detail must be a LinkedTreeMap for the cast; it is rebuilt
                // as a VideoDetail, given vti's cover and marked downloaded.
                if (this.service.contentDownload == null) {
                    for (ContentDownload c : state.getContentDownloads()) {
                        if (c != null) {
                            if (c.getId() != null && c.getId().equals(vti.contentType)) {
                                c.setDownloaded(true);
                                c.setDownloading(false);
                                VideoDetail videoDetail = (VideoDetail) android.support.v4.media.ApiOutlines.fromJsonTree(
                                        android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) c.getContentDetail()), VideoDetail.class);
                                videoDetail.getVideoDetail().setCoverImage(vti.coverPath);
                                videoDetail.getVideoDetail().setDownloaded(true);
                                // The long lastUpdateTime is narrowed to int, which keeps only its
                                // low 32 bits.
                                c.setState((int) vti.lastUpdateTime);
                                // An expiredTime of 0 means no expiry and gives status 3; a
                                // nonzero time already in the past gives status 1, and the files
                                // are deleted. Example: expiredTime one hour ago gives 1.
                                if (c.getExpiredTime() != 0 && (c.getExpiredTime() < System.currentTimeMillis())) {
                                    c.setStatus(1);
                                    DownloadUtils.deleteContentFiles(c, true);
                                } else {
                                    c.setStatus(3);
                                }
                                c.setContentDetail(videoDetail);
                                c.setUrlStream(vti.localFile);
                                break;
                            }
                        }
                    }
                } else {
                    // With a cached record, only entries whose non-null id equals the cache's id,
                    // ignoring case, match; the scan flag is reset and timeScan set to now.
                    for (ContentDownload c : state.getContentDownloads()) {
                        if (c != null && c.getId() != null) {
                            if (c.getId().equalsIgnoreCase(this.service.contentDownload.getId())) {
                                c.setDownloaded(true);
                                c.setDownloading(false);
                                c.setUrlStream(vti.localFile);
                                c.setScan(false);
                                c.setTimeScan(System.currentTimeMillis());
                                if (c.getExpiredTime() != 0 && (c.getExpiredTime() < System.currentTimeMillis())) {
                                    c.setStatus(1);
                                    DownloadUtils.deleteContentFiles(c, true);
                                } else {
                                    c.setStatus(3);
                                }
                                break;
                            }
                        }
                    }
                }
                state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                state.setName("Video");
                if (index >= 0) {
                    downloadedList.set(index, state);
                } else {
                    downloadedList.add(state);
                }
                AppPrefs.saveDownloadedVideos(this.service.selfService, downloadedList);
                HomeBoxActivity.instance.runOnUiThread(new RefreshVodRelatedRunnable());
            }
            break;
            case FILM: {
                downloadedList = AppPrefs.getDownloadedVideos(this.service.selfService);
                if (downloadedList == null) downloadedList = new ArrayList<>();
                Iterator<BoxDownload> iter = downloadedList.iterator();
                while (iter.hasNext()) {
                    BoxDownload download = iter.next();
                    if (download.getType() == Box.Type.FILM) {
                        if (download.getProfileId() == AppPrefs.getProfileId(this.service.selfService)) {
                            index = downloadedList.indexOf(download);
                            state = download;
                            break;
                        }
                    }
                }
                if (state == null) {
                    state = new BoxDownload();
                    state.setName("Phim");
                    state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                    state.setType(Box.Type.FILM);
                }
                if (state.getContentDownloads() == null) {
                    state.setContentDownloads(new ArrayList<>());
                }
                // The cache is used only when its task item is a FILM. Entries then match by id
                // ignoring case, or by a contentId equal to vti's id parsed as an int.
                if (this.service.contentDownload != null && this.service.contentDownload.getTaskItem().mimeType.equalsIgnoreCase(Box.Type.FILM.name())) {
                    for (ContentDownload d : state.getContentDownloads()) {
                        if (d != null) {
                            if ((d.getId() != null && d.getId().equalsIgnoreCase(this.service.contentDownload.getId())) || d.getContentId() == Integer.parseInt(vti.getId())) {
                                d.setDownloaded(true);
                                d.setDownloading(false);
                                d.setUrlStream(vti.localFile);
                                d.setScan(false);
                                d.setTimeScan(System.currentTimeMillis());
                                if (d.getExpiredTime() != 0 && (d.getExpiredTime() < System.currentTimeMillis())) {
                                    d.setStatus(1);
                                    DownloadUtils.deleteContentFiles(d, true);
                                } else {
                                    d.setStatus(3);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    // Otherwise entries match on an id equal to vti.contentType ignoring case, or
                    // on contentId. The stored detail must be a LinkedTreeMap for the cast and is
                    // rebuilt as a FilmDetail.
                    for (ContentDownload d : state.getContentDownloads()) {
                        if (d != null) {
                            if ((d.getId() != null && d.getId().equalsIgnoreCase(vti.contentType)) || d.getContentId() == Integer.parseInt(vti.getId())) {
                                d.setDownloaded(true);
                                FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(
                                        android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) d.getContentDetail()), FilmDetail.class);
                                // A null coverPath falls back to pendingName saved in onDetach,
                                // and a null subtitlePath falls back to pendingSubtitle; each
                                // fallback is used once and then cleared. The film gets the cover
                                // path and the detail gets the subtitle path.
                                if (vti.coverPath == null) {
                                    filmDetail.getFilm().setCoverImage(this.service.pendingName);
                                    this.service.pendingName = null;
                                } else {
                                    filmDetail.getFilm().setCoverImage(vti.coverPath);
                                }
                                if (vti.subtitlePath == null) {
                                    filmDetail.getFilmDetail().setCoverImage(this.service.pendingSubtitle);
                                    this.service.pendingSubtitle = null;
                                } else {
                                    filmDetail.getFilmDetail().setCoverImage(vti.subtitlePath);
                                }
                                filmDetail.getFilm().setDownloaded(true);
                                filmDetail.getFilm().setId(Integer.parseInt(vti.getId()));
                                filmDetail.getFilmDetail().setDownloaded(true);
                                d.setDownloading(false);
                                d.setContentDetail(filmDetail);
                                d.setState((int) vti.lastUpdateTime);
                                if (d.getExpiredTime() != 0 && (d.getExpiredTime() < System.currentTimeMillis())) {
                                    d.setStatus(1);
                                    DownloadUtils.deleteContentFiles(d, true);
                                } else {
                                    d.setStatus(3);
                                }
                                d.setUrlStream(vti.localFile);
                                break;
                            }
                        }
                    }
                }
                state.setProfileId(AppPrefs.getProfileId(this.service.selfService));
                if (index >= 0) {
                    downloadedList.set(index, state);
                } else {
                    downloadedList.add(state);
                }
                AppPrefs.saveDownloadedVideos(this.service.selfService, downloadedList);
                HomeBoxActivity.instance.runOnUiThread(new RefreshFilmRelatedRunnable());
            }
            break;
        }
        // The cache is cleared whether or not an entry matched.
        this.service.contentDownload = null;
        // On API 24 and above, when the task was removed and items still wait, the notification
        // shows the first pending item's title at 0% without removing that item from the queue;
        // parse errors are ignored. Otherwise the service leaves the foreground and removes its
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Show the next queued item while the task was removed, otherwise leave foreground
            if (this.service.taskRemoved && !this.service.pendingQueue.isEmpty()) {
                VideoTaskItem next = this.service.pendingQueue.peek();
                String json = null;
                try {
                    json = new Gson().toJson(next.downloadTask);
                    Content contentDetail = new Gson().fromJson(json, Content.class);
                    this.service.showProgressNotification(0, contentDetail.getTitle());
                } catch (Exception ex) {
                }
            } else {
                this.service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            }
        }
        // progressPercent -1 lets the next item's first progress event through, and it is the
        // value onDownloadStart's mini player branch checks for.
        this.service.progressPercent = -1;
        HomeBoxActivity.instance.trackDownloadAction("SUCCESS", "");
        if (!this.service.suppressUi) {
            HomeBoxActivity.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Object o = (DownloadStateCallback.this.service.boxType == Box.Type.FILM) ? DownloadStateCallback.this.service.filmDetail : DownloadStateCallback.this.service.videoDetail;
                    // No snackbar is shown when the detail for the current boxType is null.
                    if (o == null) return;
                    if (DownloadStateCallback.this.service.boxType == Box.Type.FILM) {
                        HomeBoxActivity.instance.showDownloadSuccessSnackbar(Integer.parseInt(vti.getId()), o);
                    } else {
                        HomeBoxActivity.instance.showDownloadSuccessSnackbar(0, o);
                    }
                }
            });
        }
        // Clearing the URLs lets the next item's first progress event capture its own cover and
        // thumbnail.
        this.service.currentItem = null;
        this.service.coverImageUrl = null;
        this.service.thumbnailUrl = null;
        // The next pending item is taken from the queue and started only when the task was
        // removed, items wait and suppressUi is set; otherwise, on API 24 and above, the service
        // leaves the foreground again.
        if (this.service.taskRemoved && this.service.pendingQueue.size() > 0 && this.service.suppressUi) {
            DownloadManager.getInstance().startDownload(this.service.pendingQueue.poll());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
        }
        // Notification 11 is cancelled on every path, including right after the next pending item
        // was started.
        if (this.service.notificationManager != null) {
            this.service.notificationManager.cancel(11);
        }
    }

    @Override
    public final void onClose() {
    }

}
