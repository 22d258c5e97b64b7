/*
 * Shows downloaded content as RecyclerView rows, one row per group of ContentDownload entries,
 * parsing each group's stored detail as a VideoDetail or FilmDetail according to boxType.
 * onBindViewHolder picks the entry to show and fills its title, image and description. It hands
 * click wiring and state styling to bindDownloadState, and for a single-part group with an entry
 * accepted by TrackFilterPredicate(0) it starts a once-a-second poll of DownloadService.instance
 * on the holder's Handler. startDownloadCheck goes through permissions, a five-minute result cache
 * in AppPrefs and a server check before starting DownloadService, while requestDownloadLink asks
 * for a stream link and subscribeTrackStream fetches a track off the main thread. Click handlers
 * sort the group lists held in items in place, so later binds see the new order.
 */
package com.jalrolix.tv360.ui.download;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.TrackBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Box.Type;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.ContentDownloadFilter;
import com.jalrolix.tv360.network.dto.DownloadCache;
import com.jalrolix.tv360.network.dto.DownloadResponse;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;
import com.jalrolix.tv360.ui.package_list_payment.PackagePaymentFragment;

import app.analytics.DownloadUtils;
import app.base.BaseActivity;
import app.download.model.VideoTaskItem;
import app.helper.DialogUtils;
import app.helper.ImageUtils;
import app.helper.LoginRedirect;
import app.home.ContentClickListener;
import app.home.listeners.BaseBoxAdapter;
import app.home.listeners.DelegatingRunnable;
import app.home.listeners.DownloadDetailConsumer;
import app.home.listeners.TrackFilterPredicate;
import app.home.listeners.TrackSuccessCallback;
import app.network.CommonUtils;
import app.prefs.AppPrefs;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public final class HomeBoxDownloadContentAdapter extends BaseBoxAdapter {
    /**
     * Used for strings, Toasts, image loading, permission checks and starting DownloadService; the
     * constructor only accepts a BaseActivity, so this is an activity context.
     */
    public Context context;
    /**
     * Chooses the detail class onBindViewHolder parses: VOD gives VideoDetail, FILM gives
     * FilmDetail. Any other type fills no title or image. It is also serialized into the "type"
     * extra of every download Intent.
     */
    public Type boxType;
    /**
     * When true, the row for the content playing in MiniPlayManager is collapsed, and taps play
     * downloads in the mini player instead of opening the content page.
     */
    public boolean inMiniPlayer = false;
    /**
     * Shared by all rows: each bind overwrites it with the index of the entry it chose within its
     * group, so it holds the value of the most recent bind, not of any particular row.
     */
    public int downloadPosition = 0;

    /**
     * items is assigned by reference, so the in-place sorts done by the click handlers reorder the
     * caller's group lists too.
     */
    public HomeBoxDownloadContentAdapter(BaseActivity context,
                                         Type boxType, ArrayList<List<ContentDownload>> items, boolean inMiniPlayer) {
        this.context = context;
        this.boxType = boxType;
        this.items = items;
        this.inMiniPlayer = inMiniPlayer;
    }
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout. attachToRoot is false because RecyclerView
        // attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_box_download, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).taskHandler.removeCallbacksAndMessages(null);
        final List<ContentDownload> downloads = items.get(position);
        ContentDownload dw = null;
        ContentDownload dwCurrentPlay = null;
        // The stream calls need API 24. Below it dw stays null and the bind returns before the row
        // is reset, so the holder keeps whatever its previous bind left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // dw becomes the first entry accepted by ContentDownloadFilter(1), and its index goes
            // into downloadPosition. dwCurrentPlay becomes the first entry accepted by
            // TrackFilterPredicate(0), if any.
            Optional<ContentDownload> downloadInList = downloads.stream().filter(new ContentDownloadFilter(1)).findFirst();
            Optional<ContentDownload> downloadCurrentPlay = downloads.stream().filter(new TrackFilterPredicate(0)).findFirst();
            if ((downloadCurrentPlay != null) && (downloadCurrentPlay.isPresent())) {
                dwCurrentPlay = downloadCurrentPlay.get();
            }
            if ((downloadInList != null) && (downloadInList.isPresent())){
                dw = downloadInList.get();
                downloadPosition = downloads.indexOf(dw);

            } else {
                // Falls back to the first entry. A group must therefore hold at least one entry,
                // since get(0) on an empty list throws IndexOutOfBoundsException.
                dw = downloads.get(0);
                downloadPosition = 0;
            }
        }
        if (dw == null) return;
        // dw is assigned more than once, so it is not effectively final. This copy is what the
        // anonymous listeners and the poll task capture.
        ContentDownload download = dw;
        ((ViewHolder) holder).itemLayoutRipple.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).itemLayoutRipple.setLayoutParams(((ViewHolder) holder).rippleLayoutParams);

        // hide the item that is currently playing in the mini player
        if (inMiniPlayer && MiniPlayManager.getInstance() != null &&
                ((MiniPlayManager.getInstance().currentContentId != null && MiniPlayManager.getInstance().currentContentId.equals(download.getContentId() + ""))  ||
                MiniPlayManager.getInstance().currentParentId != null && MiniPlayManager.getInstance().currentParentId.equals(download.getParentId() + ""))){
            ((ViewHolder) holder).itemLayoutRipple.setVisibility(View.GONE);
            // A zero-size layout collapses the row inside the list, not just its content. The
            // size and visibility are set back at the start of each bind.
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            ((ViewHolder) holder).itemLayoutRipple.setLayoutParams(layoutParams);
            return;
        }


        boolean isMultipart = false;
        // The stored detail must be Gson's LinkedTreeMap, or the cast throws ClassCastException.
        // It is turned back into a JsonObject so it can be parsed into the class that boxType
        // selects.
        JsonObject contentDetail = android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap<String, Object>) download.getContentDetail());
        ContentDownload currentDw = dwCurrentPlay;
        if (boxType == Type.VOD) {
            // If parsing yields null, no text, image or click listener is set for the row, but the
            // poll section below still runs.
            VideoDetail detail = (VideoDetail) android.support.v4.media.ApiOutlines.fromJsonTree(contentDetail, VideoDetail.class);

            if (detail != null) {
                Uri thumbnail = null;

                // A cover value containing "http" anywhere is treated as a remote URL. Any other
                // value is a local path, used only if the file exists. A missing file leaves
                // thumbnail null, and the loader then gets an empty string.
                if(detail.getVideoDetail() != null && detail.getVideoDetail().getCoverImage() != null) {
                    if(detail.getVideoDetail().getCoverImage().contains("http")){
                        thumbnail = Uri.parse(detail.getVideoDetail().getCoverImage());
                    }else{
                        File imgFile = new File(detail.getVideoDetail().getCoverImage());
                        if (imgFile.exists()){
                            thumbnail = Uri.fromFile(imgFile);
                        }
                    }
                }
                ImageUtils.loadTypedImage(context, thumbnail != null ? thumbnail.toString() : "", ((ViewHolder) holder).mImageVideoImage, boxType);

                ((ViewHolder) holder).tvTitle.setText(detail.getVideoDetail().getName());
                // Only finished downloads show their duration here. Other states get their
                // description from the status 6 block, from bindDownloadState or from the poll
                // task.
                if (download.isDownloaded()) {
                    ((ViewHolder) holder).tvDes.setText(detail.getVideoDetail().getDurationStr());
                }

                // Status 6 rows show the waiting text and the waiting bar in place of the progress
                // bar. bindDownloadState repeats the same look for VOD.
                if (download.getStatus() == 6) {
                    ((ViewHolder) holder).tvDes.setText(context.getString(R.string.text_waiting_download));
                    ((ViewHolder) holder).progressDownloadWaitting.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).imgDelete.setOnClickListener(new DeleteContentClickListener(position, download, this));


                // Passes the already parsed detail, so bindDownloadState can branch on its class.
                bindDownloadState(download,detail,(ViewHolder) holder, position, downloads);
            }
        } else if (boxType == Type.FILM) {
            final FilmDetail detail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(contentDetail, FilmDetail.class);
            if (detail != null) {

                // Copies the film detail's id, as a string, into the film object's parent id
                // before that film is handed to click listeners.
                detail.getFilm().setmParentId(detail.getFilmDetail().getId() + "");


                if(detail.getParts() != null && detail.getParts().getContents() != null){
                    // isMultipart is true only when parts and their contents are non-null and
                    // TextOutlines.partCount(detail) is above 1. It is false in every other case.
                    if(android.support.v4.media.TextOutlines.partCount(detail) > 1){
                        isMultipart = true;
                    }
                }
                Uri thumbnail = Uri.EMPTY;

                // Follows the same rule as the VOD branch: a value containing "http" is parsed as
                // a URL, an existing local file becomes a file Uri, and anything else leaves
                // Uri.EMPTY.
                if(detail.getFilmDetail().getCoverImage() != null && detail.getFilmDetail().getCoverImage().contains("http")){
                    thumbnail = Uri.parse(detail.getFilmDetail().getCoverImage());
                }else if(detail.getFilmDetail().getCoverImage() != null){
                    File imgFile = new  File(detail.getFilmDetail().getCoverImage());
                    if(imgFile.exists()){
                        thumbnail = Uri.fromFile(imgFile);
                    }
                }
                ImageUtils.loadTypedImage(context, thumbnail != null ? thumbnail.toString() : "", ((ViewHolder) holder).mImageVideoImage, boxType);

                // A multipart group shows the series name and its entry count; a group of 3
                // entries shows "3 " followed by the episode text. A single film shows its own
                // name and duration.
                if(downloads.size() > 0 && isMultipart){
                    ((ViewHolder) holder).tvDes.setText(downloads.size()+" " + context.getString(R.string.text_episode));
                    ((ViewHolder) holder).tvTitle.setText(detail.getFilmDetail().getName());
                }else {
                    ((ViewHolder) holder).tvTitle.setText(detail.getFilm().getName());
                    ((ViewHolder) holder).tvDes.setText(detail.getFilm().getDurationStr());
                }

                // Only single-part films get the waiting look. Otherwise the waiting bar is hidden
                // explicitly, so a recycled row does not keep it.
                if (download.getStatus() == 6 && !isMultipart) {
                    ((ViewHolder) holder).tvDes.setText(context.getString(R.string.text_waiting_download));
                    ((ViewHolder) holder).progressDownloadWaitting.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).progressDownloadWaitting.setVisibility(View.GONE);
                }

                ((ViewHolder) holder).imgDelete.setOnClickListener(new DeleteClickListener(this, isMultipart, currentDw, downloads, download, position, detail));


                bindDownloadState(download, detail, (ViewHolder) holder, position, downloads);
            }
        }

        // This is the holder's own Handler, which every bind clears first, so at most the tasks
        // posted by the current bind are pending on it.
        Handler taskHandler = ((ViewHolder) holder).taskHandler;

        // Polling runs only for single-part rows that have an entry accepted by
        // TrackFilterPredicate(0); all other rows hide the progress bar. The first tick runs 1000
        // ms after the bind.
        if (currentDw != null && !(isMultipart)) {
            ((ViewHolder) holder).progressDownload.setMax(100);
            ((ViewHolder) holder).progressDownload.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).progressDownloadWaitting.setVisibility(View.GONE);
            // poll the download service every second to refresh the progress
            taskHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If DownloadService.instance is null, the task neither updates the row nor
                    // posts again, so polling stops until the next bind.
                    if (DownloadService.instance != null) {
                        // A locked queue marks the entry downloaded and rebinds the whole list.
                        // Returning without posting again ends this chain, and each rebind clears
                        // the holder's callbacks at the start of onBindViewHolder.
                        if (DownloadService.instance.queueLocked) {
                            ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
                            download.setDownloaded(true);
                            download.setDownloading(false);
                            HomeBoxDownloadContentAdapter.this.notifyDataSetChanged();
                            taskHandler.removeCallbacks(new DelegatingRunnable(this, 0));
                            return;
                        }

                        // downloadState 5 sets the entry to status 4 and rebinds the list. The row
                        // then takes the status 4 branch of bindDownloadState, which shows the
                        // text_pause_download text and the download icon.
                        if (DownloadService.instance.downloadState == 5) {
                            ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
                            download.setDownloaded(false);
                            download.setDownloading(false);
                            download.setStatus(4);
                            HomeBoxDownloadContentAdapter.this.notifyDataSetChanged();
                            taskHandler.removeCallbacks(new androidx.core.widget.PostedRunnable(this, 13));
                            return;
                        }

                        // downloadState 6 clears both flags and stops polling without notifying
                        // the adapter, so the row keeps its current texts until something else
                        // rebinds it.
                        if (DownloadService.instance.downloadState == 6) {
                            ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
                            download.setDownloaded(false);
                            download.setDownloading(false);
                            taskHandler.removeCallbacks(new androidx.camera.core.impl.PostedTask(this, 12));
                            return;
                        }
                        // Negative progress is shown as 0. For example, -1 gives 0, and 42 sets
                        // the bar to 42 of 100 and the text to the downloading string followed by
                        // "42%".
                        int total = Math.max(DownloadService.instance.downloadProgress, 0);
                        ((ViewHolder) holder).progressDownload.setProgress(total);
                        if (((ViewHolder) holder).progressDownload != null && ((ViewHolder) holder).progressDownload.getVisibility() == View.VISIBLE) {
                            ((ViewHolder) holder).tvDes.setText(context.getString(R.string.text_downloading) + " " + total + "%");
                        }
                        // Polling continues only through this post, so each tick schedules the
                        // next one 1000 ms later.
                        taskHandler.postDelayed(new DelegatingRunnable(this, 1), 1000);
                    }
                }
            }, 1000);
        } else {
            ((ViewHolder) holder).progressDownload.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in a fixed order: permission check, then the cached result, then the server check,
     * which caches its outcome and may start DownloadService. sourceType and deviceKey must be
     * non-null, since both are dereferenced.
     */
    public final void startDownloadCheck(String sourceId, Type sourceType, String contentId, final VideoTaskItem task,
                            ContentDownload download,  String deviceKey) {

        // Permissions are only checked when a MiniPlayManager instance exists; without one, the
        // method goes straight to the cache lookup.
        if (MiniPlayManager.getInstance() != null) {
            List<String> permissions = new ArrayList<>();
            // From API 33 the media read permissions are needed; older versions need the external
            // storage read and write permissions. Only the missing ones are requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                }
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

            }
            // Requests the missing permissions with request code 1000 on HomeBoxActivity.instance
            // and returns without downloading, so the check must be called again once they are
            // granted.
            if (!permissions.isEmpty()) {
                ActivityCompat.requestPermissions(
                        HomeBoxActivity.instance,
                        permissions.toArray(new String[permissions.size()]),
                        1000
                );
                return;
            }
        }

        // Only the first cache entry with the same content id (case-insensitive) and type is
        // considered. If its save time is not positive, the loop still stops, timeCache stays at
        // Float.MAX_VALUE and the server is asked.
        List<DownloadCache> listDownloadCache = AppPrefs.getCheckDownloadList(context);
        float timeCache = Float.MAX_VALUE;
        DownloadCache downloadA = null;
        for (DownloadCache itemDownLoadCache : listDownloadCache) {
            if (contentId != null && contentId.equalsIgnoreCase(itemDownLoadCache.getContentId())
                    && sourceType.equals(itemDownLoadCache.getContentType())) {
                if (itemDownLoadCache.getTimeSaveCache() > 0) {
                    downloadA = itemDownLoadCache;
                    // Gives the age in minutes. An entry saved 120,000 ms ago gives 120000 / 60000
                    // = 2.0 and is reused; one saved 360,000 ms ago gives 6.0 and goes to the
                    // server.
                    timeCache = (System.currentTimeMillis() - itemDownLoadCache.getTimeSaveCache()) / (1000 * 60f);
                }
                break;
            }
        }
        // reuse a check result cached less than 5 minutes ago
        if(timeCache< 5){
            // A fresh entry replays one of three outcomes: granted access starts the download with
            // no server call, a null response shows the stored message again, and a denial with
            // package group id 0 or above shows the purchase dialog. Every fresh entry returns at
            // the end of this block.
            if(downloadA!= null && downloadA.getDownloadResponse() != null && downloadA.getDownloadResponse().isAccess()){
                // Response fields are copied into the task the same way in both network branches
                // below. DownloadService gets the task as JSON, so all three copies must stay in
                // step.
                task.startTime = downloadA.getDownloadResponse().getExpiredTime();
                task.endTime = downloadA.getDownloadResponse().getLuFile();
                task.elapsedTime = downloadA.getDownloadResponse().getLuMetadata();
                task.lastUpdateTime = downloadA.getDownloadResponse().getStatus();
                task.totalSize = downloadA.getDownloadResponse().getAmount(); //file size
                task.mimeType = sourceType.name();
                // The Intent carries the task, the entry and boxType as Gson JSON under "data",
                // "content" and "type", with action "action_download". DownloadService must decode
                // these same keys.
                Intent startIntent = new Intent(context, DownloadService.class);
                startIntent.setAction("action_download");
                startIntent.putExtra("data", new Gson().toJson(task));
                startIntent.putExtra("content", new Gson().toJson(download));
                startIntent.putExtra("type", new Gson().toJson(boxType));
                context.startService(startIntent);

            }else if(downloadA!= null && downloadA.getDownloadResponse() == null) {
                // The message is set by the captcha path and by the error-code path.
                Toast.makeText(context, downloadA.getMessage(), Toast.LENGTH_SHORT).show();
            } else if(downloadA!=null && downloadA.getDownloadResponse().getPackageGroupId()>=0){
                final DownloadCache cachedDownload = downloadA;
                final InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                dialog.setDialogText(context.getString(R.string.text_register_download), cachedDownload.getDownloadResponse().getMsgRegPackageGroup(),
                        context.getString(R.string.buy_package_4),
                        context.getString(R.string.text_understand));
                dialog.listener = new InfoExpiredDownloadDialog.DialogClickListener() {
                    @Override
                    public void onBtnYesClick() {
                        // The yes button sends logged-out users to login. Otherwise it collapses
                        // an expanded DraggablePanel through a back press, then opens
                        // PackagePaymentFragment for the cached package group id.
                        boolean isLoggedIn = AppPrefs.isLoggedIn(context);
                        if (!isLoggedIn) {
                            LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
                        } else {
                            if(DraggablePanel.getInstance() != null && !DraggablePanel.getInstance().isMinimized()) {
                                HomeBoxActivity.instance.onBackPressed();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("TOOLBAR_TITLE", context.getString(R.string.make_payment));
                            PackagePaymentFragment fragment = new PackagePaymentFragment(cachedDownload.getDownloadResponse().getPackageGroupId());
                            fragment.setArguments(bundle);
                            HomeBoxActivity.instance.showFragment(fragment, bundle, true, fragment.getClass().getSimpleName(), false);
                        }
                    }

                    @Override
                    public void onBtnNoClick() {
                        dialog.dismiss();
                    }
                };
                dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
            }
            return;
        }


        // The stale entry is removed from the in-memory list so the new result can take its place.
        // The list is saved to AppPrefs only when a new result is cached, so an uncached failure
        // leaves the stored list as it was.
        if(downloadA!= null){
            if(listDownloadCache.contains(downloadA)){
                listDownloadCache.remove(downloadA);
            }
        }
        DialogUtils.showLoadingThrottled(context);
        // The source id is sent only for non-VOD types. An empty deviceKey is replaced by the
        // device key from AppPrefs, converted to a string.
        ServiceBuilder.getService().checkContentDownload(contentId,  sourceType.name(), sourceType != Type.VOD ? sourceId : null,deviceKey.isEmpty() ? (AppPrefs.getDeviceKey(context)+"") : deviceKey).enqueue(new DownloadItemHolder() {
            @Override
            public void onResponse(Object body) {
                DownloadResponse response = (DownloadResponse) body;
                if (response != null) {
                    // Only granted responses and the captcha and listed error outcomes are cached.
                    // A plain denial asks the server again on the next call.
                    if (response.isAccess()) {
                        DialogUtils.dismissProgress();
                        DownloadCache downloadCache = new DownloadCache();
                        downloadCache.setDownloadResponse(response);
                        downloadCache.setContentId(contentId); // save cache
                        downloadCache.setContentType(sourceType);
                        downloadCache.setTimeSaveCache(System.currentTimeMillis());
                        listDownloadCache.add(downloadCache);
                        AppPrefs.saveCheckDownloadList(context, listDownloadCache);

                        //check bo nho trong
                        if (DownloadService.instance != null) {
                            // While the service runs, the amount it reports through
                            // getDownloadedBytes() is subtracted from the free storage figure
                            // before comparing it with the response amount. Without the service,
                            // the free figure is used alone. If there is not enough room, the
                            // storage dialog is shown.
                            if (response.getAmount() < (CommonUtils.availableStorageKb() - DownloadService.instance.getDownloadedBytes())) {
                                task.startTime = response.getExpiredTime();
                                task.endTime = response.getLuFile();
                                task.elapsedTime = response.getLuMetadata();
                                task.lastUpdateTime = response.getStatus();
                                task.totalSize = response.getAmount(); //file size
                                task.mimeType = sourceType.name();
                                Intent startIntent = new Intent(context, DownloadService.class);
                                startIntent.setAction("action_download");
                                startIntent.putExtra("data", new Gson().toJson(task));
                                startIntent.putExtra("content", new Gson().toJson(download));
                                startIntent.putExtra("type", new Gson().toJson(boxType));
                                context.startService(startIntent);
                            } else {
                                DialogUtils.dismissProgress();
                                final InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                                dialog.setDialogText(context.getString(R.string.text_alert), context.getString(R.string.text_storage_download), context.getString(R.string.account_menu_setting), context.getString(R.string.text_understand));
                                dialog.listener = new ExpiredDownloadCallback();
                                dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                            }
                        }else {
                            if (response.getAmount() < CommonUtils.availableStorageKb() ) {
                                task.startTime = response.getExpiredTime();
                                task.endTime = response.getLuFile();
                                task.elapsedTime = response.getLuMetadata();
                                task.lastUpdateTime = response.getStatus();
                                task.totalSize = response.getAmount(); //file size
                                task.mimeType = sourceType.name();
                                Intent startIntent = new Intent(context, DownloadService.class);
                                startIntent.setAction("action_download");
                                startIntent.putExtra("data", new Gson().toJson(task));
                                startIntent.putExtra("content", new Gson().toJson(download));
                                startIntent.putExtra("type", new Gson().toJson(boxType));
                                context.startService(startIntent);
                            } else {
                                DialogUtils.dismissProgress();
                                final InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                                dialog.setDialogText(context.getString(R.string.text_alert), context.getString(R.string.text_storage_download), context.getString(R.string.account_menu_setting), context.getString(R.string.text_understand));
                                dialog.listener = new ExpiredDownloadDefaultListener();
                                dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                            }
                        }

                    } else {
                        /** ko co quyen download **/
                        DialogUtils.dismissProgress();
                        // A denial shows the purchase dialog when the response lists packages;
                        // otherwise it shows the generic error toast.
                        if(response.getPackages() != null) {
                            final InfoExpiredDownloadDialog dialog =  new InfoExpiredDownloadDialog();
                            dialog.setDialogText(context.getString(R.string.text_register_download), response.getMsgRegPackageGroup(),
                                    context.getString(R.string.buy_package_4),
                                    context.getString(R.string.text_understand));
                            dialog.listener = new ExpiredDownloadPaymentListener(this, response, dialog);
                            dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                        }else {
                            Toast.makeText(context, context.getString(R.string.error_ms), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A null body only dismisses the loading dialog; nothing is cached or shown.
                    DialogUtils.dismissProgress();
                }
            }

            @Override
            public void onError(String errorCode, String description) {
                DialogUtils.dismissProgress();
                // These four codes are cached with a null response and the description, so repeat
                // calls within five minutes replay the message from the cache. Other errors only
                // show a toast, with the default text when the description is null.
                if (Arrays.asList(new String[]{"404", "429", "435", "406"}).contains(errorCode)) {
                    Toast.makeText(context, description, Toast.LENGTH_SHORT).show();

                    DownloadCache downloadCache = new DownloadCache();
                    downloadCache.setDownloadResponse(null);
                    downloadCache.setContentId(contentId); // save cache
                    downloadCache.setContentType(sourceType);
                    downloadCache.setMessage(description);
                    downloadCache.setTimeSaveCache(System.currentTimeMillis());
                    listDownloadCache.add(downloadCache);
                    AppPrefs.saveCheckDownloadList(context, listDownloadCache);
                } else if (description != null) {
                    Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.text_download_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getAndShowCaptcha(String description) {
                // The captcha outcome is cached the same way as the four error codes, so for five
                // minutes its message is replayed instead of sending another request.
                super.getAndShowCaptcha(description);


                DialogUtils.dismissProgress();
                Toast.makeText(context, description, Toast.LENGTH_SHORT).show();

                DownloadCache downloadCache = new DownloadCache();
                downloadCache.setDownloadResponse(null);
                downloadCache.setContentId(contentId); // save cache
                downloadCache.setContentType(sourceType);
                downloadCache.setMessage(description);
                downloadCache.setTimeSaveCache(System.currentTimeMillis());
                listDownloadCache.add(downloadCache);
                AppPrefs.saveCheckDownloadList(context, listDownloadCache);
            }

            @Override
            public void onRequireLogin(String description) {
                super.onRequireLogin(description);
                LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh the whole check runs again with the same arguments,
                // including the permission check and the cache lookup, with the loading dialog
                // shown again.
                super.onRefreshTokenSuccess();
                DialogUtils.showLoadingThrottled(context);
                startDownloadCheck(sourceId, sourceType, contentId, task, download, deviceKey);
            }

            @Override
            public void onRefreshTokenFail(String description) {
                // A failed refresh dismisses the loading dialog and sends the user to login.
                DialogUtils.dismissProgress();
                super.onRefreshTokenFail(description);
                LoginRedirect.redirectToLogin(HomeBoxActivity.instance);
            }
        });
    }


    /**
     * Derives the start time from the clock minus the delta stored in AppPrefs and stores it in
     * seconds on HomeBoxActivity.instance. For example, 10,000,000 ms minus 2,500 ms gives
     * 9,997,500 ms, which integer division turns into 9,997 s.
     */
    public final void requestDownloadLink(String id, Type type, String source, ContentDownload download) {
        long deltaTimeInMillis = AppPrefs.getDeltaTs(context);

        long now = System.currentTimeMillis();
        long timeStartMillis = now - deltaTimeInMillis;

        HomeBoxActivity.instance.startTimeSeconds = timeStartMillis / 1000;

        DialogUtils.showLoadingThrottled(context);

        // The stored seconds are sent as a string, and StreamResponseCallback receives the type,
        // entry, adapter, source and id to handle the reply.
        ServiceBuilder.getServiceV2().getLinkStreamForDownload(id, type.name(), null, source, null, HomeBoxActivity.instance.startTimeSeconds + "",null, null, 1).enqueue(new StreamResponseCallback(type,download, this, source,  id));
    }


    /**
     * Static, but it still needs the adapter: the adapter's context supplies the main executor,
     * and the adapter is passed to both callbacks. The Single does nothing until the subscribe
     * call at the end.
     */
    public static void subscribeTrackStream(HomeBoxDownloadContentAdapter adapter, String url, ArrayList data, ContentDownload download, Type videoType, String filmId) {
        Single<okhttp3.ResponseBody> trackStream = TrackBuilder.getService().getTrackStream(url);
        Scheduler backgroundScheduler = Schedulers.io();
        if (backgroundScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        Single<okhttp3.ResponseBody> subscribed = trackStream.subscribeOn(backgroundScheduler);
        // Wraps the main-thread executor of the adapter's context as an RxJava Scheduler.
        Scheduler mainScheduler = Schedulers.from(ContextCompat.getMainExecutor(adapter.context));
        if (mainScheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // run the request in the background and deliver the result on the main thread
        Single<okhttp3.ResponseBody> observed = subscribed.observeOn(mainScheduler);
        // The success callback gets the response body together with data, entry, type and film id.
        // The failure callback also receives the url.
        TrackSuccessCallback onSuccess = new TrackSuccessCallback(adapter, data, download, videoType, filmId);
        DownloadDetailConsumer onFailure = new DownloadDetailConsumer(videoType, download, adapter, url, filmId);
        observed.subscribe(onSuccess, onFailure);
    }

    /**
     * Branches are tested in a fixed order and the first match wins: status 6, downloading, status
     * 4, status 1 with state 0, the playable branch, and then the expired look. A status 6 entry
     * that is also downloading therefore gets the waiting branch. Any detail that is neither
     * FilmDetail nor VideoDetail leaves the holder unchanged.
     */
    public final void bindDownloadState(final ContentDownload download,final Object contentDetail, final ViewHolder holder,
                                   final int position, final List<ContentDownload> downloads) {
        if( contentDetail instanceof FilmDetail){
            final FilmDetail detail = (FilmDetail) contentDetail;
            final boolean isMultipart;
            // Uses the same multipart rule as onBindViewHolder. The result is final so the click
            // handlers can capture it.
            if(detail.getParts() != null && detail.getParts().getContents() != null){
                isMultipart = android.support.v4.media.TextOutlines.partCount(detail) > 1;
            }else{
                isMultipart = false;
            }

            if(download.getStatus() == 6){
                holder.tvExpired.setVisibility(View.GONE);
                if(!isMultipart) {
                    holder.tvDes.setText(context.getString(R.string.text_waiting_download));
                    holder.progressDownloadWaitting.setVisibility(View.VISIBLE);
                    holder.progressDownload.setVisibility(View.GONE);
                }
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.layoutDesBoxDownload.setAlpha(1.0f);
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isMultipart){
                            // Sorts the shared group list in place with EpPositionComparator and
                            // uses its first entry. The mini player plays that entry, using the
                            // limitDevice of this row's film; otherwise the first entry's film
                            // page is opened.
                            Collections.sort(downloads, new EpPositionComparator());
                            ContentDownload dw =  downloads.get(0);
                            FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap<String, Object>) dw.getContentDetail()), FilmDetail.class);
                            if(inMiniPlayer) {
                                // play in mini player
                                MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
                                detail.getFilm().getIsDrm();
                                miniPlayManager.setLimitDevice(detail.getFilm().getLimitDevice());
                                MiniPlayManager.getInstance().playDownload(dw, false);
                            }else {
                                new ContentClickListener(context, filmDetail.getFilm(), Type.FILM, new Box(), 0).routeClick();
                            }
                        }else{
                            Toast.makeText(context, context.getString(R.string.text_notify_downloading), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else if (download.isDownloading()) {
                holder.tvExpired.setVisibility(View.GONE);
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.layoutDesBoxDownload.setAlpha(1.0f);
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a group with more than one entry or a multipart film, the mini
                        // player plays this row's entry. Otherwise the film of the group's first
                        // entry is opened, in the list's current order, since nothing is sorted
                        // here. A single film only shows the downloading toast.
                        if(downloads.size() >  1|| (detail.getParts() != null && detail.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(detail) > 1)) {
                            if(inMiniPlayer) {
                                // play in mini player
                                MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
                                detail.getFilm().getIsDrm();
                                miniPlayManager.setLimitDevice(detail.getFilm().getLimitDevice());
                                MiniPlayManager.getInstance().playDownload(download, false);
                            }else {
                                ContentDownload dw =  downloads.get(0);
                                FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap<String, Object>) dw.getContentDetail()), FilmDetail.class);
                                new ContentClickListener(context, filmDetail.getFilm(), Type.FILM, new Box(), 0).routeClick();
                            }
                        }else{
                            Toast.makeText(context, context.getString(R.string.text_notify_downloading), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else if(download.getStatus() == 4){
                holder.tvExpired.setVisibility(View.GONE);
                if(!isMultipart) {
                    // Single-part rows show the download icon and the error text. Tapping the icon
                    // deletes this entry's files and then requests a new link with the parent id.
                    // isMultipart is false in this block, so the source argument is null.
                    holder.layoutCenterDownload.setVisibility(View.VISIBLE);
                    holder.imgIconDownload.setImageResource(R.drawable.account_ic_download);
                    holder.tvTextErrorDownload.setVisibility(View.VISIBLE);
                    holder.tvDes.setText(context.getString(R.string.text_pause_download));
                    holder.mImageVideoImage.setAlpha(0.5f);

                    holder.imgIconDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DownloadUtils.deleteContentFiles(download, true);

                            requestDownloadLink(download.getParentId()+"",Type.FILM, isMultipart ? detail.getFilm().getId()+"" : null, download);
                        }
                    });
                }
                // Row taps act only for multipart films, which open the first entry's film after
                // sorting; single-part taps do nothing. The sort is guarded because List.sort
                // needs API 24.
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(detail.getParts() != null && detail.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(detail) > 1){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                downloads.sort(new EpPositionComparator());
                            }
                            ContentDownload dw =  downloads.get(0);
                            FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap<String, Object>) dw.getContentDetail()), FilmDetail.class);
                            new ContentClickListener(context, filmDetail.getFilm(), Type.FILM, new Box(), 0).routeClick();
                        }
                    }
                });
            } else if(download.getStatus() == 1 && download.getState() == 0){
                if(!isMultipart) {
                    holder.tvExpired.setVisibility(View.VISIBLE);
                    holder.imgIconDownload.setVisibility(View.GONE);
                    holder.tvTextErrorDownload.setVisibility(View.GONE);
                    holder.tvExpired.setText(context.getString(R.string.text_state_expired));
                    holder.mImageVideoImage.setAlpha(0.5f);
                    holder.layoutDesBoxDownload.setAlpha(0.5f);
                }
                // Single-part rows get the expired look, while the tap behaviour for both kinds is
                // left to ExpiredOrPlayClickListener with the whole group and position.
                holder.itemLayoutRipple.setOnClickListener(new ExpiredOrPlayClickListener(this, isMultipart, detail, download, downloads, position));
            } else if (download.getStatus() != 2 && (download.getStatus() != 1 || download.getState() != 1)) {
                holder.tvExpired.setVisibility(View.GONE);
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.layoutCenterDownload.setVisibility(View.VISIBLE);
                holder.imgIconDownload.setImageResource(R.drawable.ic_play_downloaded);
                holder.tvTextErrorDownload.setVisibility(View.GONE);
                holder.layoutDesBoxDownload.setAlpha(1.0f);

                // This sorts the group in place on every bind of such a row, so the lists in items
                // keep ascending EpPositionAscComparator order afterwards.
                Collections.sort(downloads, new EpPositionAscComparator());


                List<ContentDownload> listFilm = downloads;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On API 24 and above only entries accepted by ContentDownloadFilter(2) are
                    // kept; below that, the whole group is used. An empty result parses an empty
                    // map instead.
                    listFilm = downloads.stream().filter(new ContentDownloadFilter(2)).collect(Collectors.toList());
                }
                final FilmDetail detailCurrentDw = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject(listFilm != null && listFilm.size() > 0 ? (LinkedTreeMap) ((ContentDownload) android.support.v4.media.AdapterOutlines.itemFromEnd(listFilm, 1)).getContentDetail() : new LinkedTreeMap<String, Object>()), FilmDetail.class);
                // An expiry time above 0 that lies before now counts as expired even in this
                // branch. The tap sets status 1 and asks for a rebind, and 100 ms later it clicks
                // the row again, so the listener from the rebind handles it:
                // ExpiredOrPlayClickListener for state 0, the final branch's listener for state 1.
                if(download.getExpiredTime() > 0 && download.getExpiredTime()< System.currentTimeMillis()){
                    holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download.setStatus(1);
                            notifyItemChanged(position);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.itemLayoutRipple.performClick();
                                }
                            }, 100);
                        }
                    });
                }else {
                    // A non-expired row plays this entry in the mini player, or otherwise opens
                    // the film parsed from the filtered list.
                    if (inMiniPlayer) {
                        holder.itemLayoutRipple.setOnClickListener(new PlayContentClickListener(download));
                    } else {
                        holder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, detailCurrentDw.getFilm(), Type.FILM, new Box(), 0));
                    }
                }
            }
            else {
                // Covers status 2, or status 1 with state 1. Single-part rows get the expired
                // look.
                if(!isMultipart) {
                    holder.tvExpired.setVisibility(View.VISIBLE);
                    holder.imgIconDownload.setVisibility(View.GONE);
                    holder.tvTextErrorDownload.setVisibility(View.GONE);
                    holder.tvExpired.setText(context.getString(R.string.text_state_expired));
                    holder.mImageVideoImage.setAlpha(0.5f);
                    holder.layoutDesBoxDownload.setAlpha(0.5f);
                }
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Multipart rows play this entry in the mini player, or otherwise open the
                        // first entry's film after sorting the group. Single-part rows get the
                        // renew dialog.
                        if(isMultipart){
                            if(inMiniPlayer) {
                                // play in mini player
                                MiniPlayManager miniPlayManager = MiniPlayManager.getInstance();
                                detail.getFilm().getIsDrm();
                                miniPlayManager.setLimitDevice(detail.getFilm().getLimitDevice());
                                MiniPlayManager.getInstance().playDownload(download, false);
                            }else {
                                if(detail.getParts() != null && detail.getParts().getContents() != null && android.support.v4.media.TextOutlines.partCount(detail) > 1){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        downloads.sort(new EpPositionComparator());
                                    }
                                    ContentDownload dw =  downloads.get(0);
                                    FilmDetail filmDetail = (FilmDetail) android.support.v4.media.ApiOutlines.fromJsonTree(android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap<String, Object>) dw.getContentDetail()), FilmDetail.class);
                                    new ContentClickListener(context, filmDetail.getFilm(), Type.FILM, new Box(), 0).routeClick();
                                }

                            }
                        }else{
                            final InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                            dialog.setDialogText(context.getString(R.string.message_download_extended), context.getString(R.string.text_download_extended), context.getString(R.string.text_renew), context.getString(R.string.text_understand));
                            dialog.listener = new InfoExpiredDownloadDialog.DialogClickListener() {

                                @Override
                                public void onBtnYesClick() {

                                    // Renewing deletes the entry's files first and then requests a
                                    // new link with the id built by appendFilmId. isMultipart is
                                    // false here, so the source is null.
                                    DownloadUtils.deleteContentFiles(download, true);
                                    StringBuilder builder = new StringBuilder();
                                    requestDownloadLink(android.support.v4.media.AdapterOutlines.appendFilmId(detail, builder, ""), Type.FILM, isMultipart ? detail.getFilm().getId()+"" : null, download);
                                }

                                @Override
                                public void onBtnNoClick() {
                                    dialog.dismiss();
                                }
                            };
                            dialog.showDialog(HomeBoxActivity.instance.getSupportFragmentManager());
                        }
                    }
                });
            }


            // For multipart rows, whichever branch ran above, the centre area ends up showing the
            // play icon with the error text hidden.
            if(isMultipart) {
                holder.layoutCenterDownload.setVisibility(View.VISIBLE);
                holder.imgIconDownload.setImageResource(R.drawable.ic_play_downloaded);
                holder.tvTextErrorDownload.setVisibility(View.GONE);
            }



        } else if(contentDetail instanceof VideoDetail){
            // Uses the same branch order as films, without multipart handling. Waiting and
            // downloading rows only show the downloading toast.
            final VideoDetail detail = (VideoDetail) contentDetail;

            if(download.getStatus() == 6){
                holder.tvExpired.setVisibility(View.GONE);
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.tvDes.setText(context.getString(R.string.text_waiting_download));
                holder.progressDownloadWaitting.setVisibility(View.VISIBLE);
                holder.progressDownload.setVisibility(View.GONE);
                holder.layoutDesBoxDownload.setAlpha(1.0f);
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, context.getString(R.string.text_notify_downloading), Toast.LENGTH_SHORT).show();
                    }
                });
            }else if (download.isDownloading()) {
                holder.tvExpired.setVisibility(View.GONE);
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.layoutDesBoxDownload.setAlpha(1.0f);
                holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, context.getString(R.string.text_notify_downloading), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (download.getStatus() == 1 && download.getState() == 0) {
                holder.tvExpired.setVisibility(View.VISIBLE);
                holder.imgIconDownload.setVisibility(View.GONE);
                holder.tvTextErrorDownload.setVisibility(View.GONE);
                holder.tvExpired.setText(context.getString(R.string.text_state_expired));
                holder.mImageVideoImage.setAlpha(0.5f);
                holder.layoutDesBoxDownload.setAlpha(0.5f);
                // An expired VOD row hands its tap to ExpiredDeleteClickListener with its position
                // and entry.
                holder.itemLayoutRipple.setOnClickListener(new ExpiredDeleteClickListener(position, download, this));
            } else if (download.getStatus() == 4){
                holder.tvExpired.setVisibility(View.GONE);
                holder.layoutCenterDownload.setVisibility(View.VISIBLE);
                holder.imgIconDownload.setImageResource(R.drawable.account_ic_download);
                holder.tvTextErrorDownload.setVisibility(View.VISIBLE);
                holder.tvDes.setText(context.getString(R.string.text_pause_download));
                holder.mImageVideoImage.setAlpha(0.5f);
                // For a paused VOD, the start listener is attached to the thumbnail image rather
                // than the whole row.
                holder.mImageVideoImage.setOnClickListener(new StartDownloadClickListener(download, detail, this));
            } else if (download.getStatus() != 2 && (download.getState() != 1 || download.getStatus() != 1)) {
                holder.tvExpired.setVisibility(View.GONE);
                holder.mImageVideoImage.setAlpha(1.0f);
                holder.layoutCenterDownload.setVisibility(View.VISIBLE);
                holder.imgIconDownload.setImageResource(R.drawable.ic_play_downloaded);
                holder.tvTextErrorDownload.setVisibility(View.GONE);
                holder.layoutDesBoxDownload.setAlpha(1.0f);
                // Uses the same expired-by-time re-click as films: status 1, rebind, then a click
                // 100 ms later that reaches the rebound listener.
                if(download.getExpiredTime() > 0 && download.getExpiredTime()< System.currentTimeMillis()){
                    holder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            download.setStatus(1);
                            notifyItemChanged(position);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.itemLayoutRipple.performClick();
                                }
                            }, 100);
                        }
                    });
                }else {
                    // The mini player plays the video through PlayVideoClickListener; outside it,
                    // the VOD content page opens.
                    if (inMiniPlayer) {
                        holder.itemLayoutRipple.setOnClickListener(new PlayVideoClickListener(download, detail));
                    } else {
                        holder.itemLayoutRipple.setOnClickListener(new ContentClickListener(context, detail.getVideoDetail(), Type.VOD, new Box(), 0));
                    }
                }
            } else {
                holder.tvExpired.setVisibility(View.VISIBLE);
                holder.tvExpired.setText(context.getString(R.string.text_state_expired));
                holder.mImageVideoImage.setAlpha(0.5f);
                holder.layoutDesBoxDownload.setAlpha(0.5f);
                holder.imgIconDownload.setVisibility(View.GONE);
                holder.tvTextErrorDownload.setVisibility(View.GONE);
                // Status 2, or status 1 with state 1, hands the tap to RenewExpiredClickListener.
                holder.itemLayoutRipple.setOnClickListener(new RenewExpiredClickListener(download, detail, this));
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Each group in items is one row, however many entries it holds.
        return items.size();
    }

    /** The row poll tasks; each is a java.lang.Runnable that DelegatingRunnable can wrap. */
    public interface Runnable extends java.lang.Runnable {
    }

    /** The download-check callback of startDownloadCheck, which knows its adapter. */
    public abstract class DownloadItemHolder extends BaseCallback {
        /**
         * An inner class, so every callback made from it refers to the adapter that created it;
         * this field exposes that adapter to subclasses.
         */
        public final HomeBoxDownloadContentAdapter adapter = HomeBoxDownloadContentAdapter.this;
    }

    /**
     * ButterKnife fills the annotated views in the constructor. The ripple's original layout
     * params are saved there, before any bind can collapse the row, and every bind restores them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_video_iv)
        public ImageView mImageVideoImage;
        @BindView(R.id.item_download_title_tv)
        public TextView tvTitle;
        @BindView(R.id.item_description_tv)
        public TextView tvDes;
        @BindView(R.id.item_delete_content_download)
        public ImageView imgDelete;
        @BindView(R.id.progress_download)
        public ProgressBar progressDownload;
        @BindView(R.id.item_layout_ripple)
        public RelativeLayout itemLayoutRipple;
        @BindView(R.id.layout_center_download)
        public LinearLayout layoutCenterDownload;
        @BindView(R.id.tv_expired)
        public TextView tvExpired;
        @BindView(R.id.img_icon_download)
        public ImageView imgIconDownload;
        @BindView(R.id.progress_download_waitting)
        public ProgressBar progressDownloadWaitting;
        @BindView(R.id.tv_text_error_download)
        public TextView tvTextErrorDownload;
        @BindView(R.id.layout_des_box_download)
        public LinearLayout layoutDesBoxDownload;

        /**
         * A Handler created without a Looper uses the Looper of the thread that constructs the
         * holder, so poll tasks run on that thread. Each holder has its own, so clearing it
         * affects only this row.
         */
        public final Handler taskHandler = new Handler();
        public ViewGroup.LayoutParams rippleLayoutParams;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rippleLayoutParams = itemLayoutRipple.getLayoutParams();

        }
    }
}
