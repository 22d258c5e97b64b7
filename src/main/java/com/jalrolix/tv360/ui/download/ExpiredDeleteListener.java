/*
 * Handles the "yes" answer of the dialog for an expired or failed film download and takes one of
 * three paths. A download with status 6 is cancelled and removed from the waiting queue stored in
 * AppPrefs. A selection of more than one item is deleted in bulk through DownloadUtils. A single
 * download has its files deleted and is dropped from the stored list of downloaded videos. Each
 * path removes the row at the shared position, refreshes the adapter and the download screen, and
 * may close the mini player. Only the last two paths record the DELETE action.
 */
package com.jalrolix.tv360.ui.download;

import android.os.Build;

import app.analytics.DownloadUtils;
import app.database.DownloadManager;
import app.prefs.AppPrefs;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.ContentDownloadFilter;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

public final class ExpiredDeleteListener implements InfoExpiredDownloadDialog.DialogClickListener {
    public final DeleteClickListener listener;

    public ExpiredDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBtnYesClick() {
        if (listener.download.getStatus() == 6) {
            // The waiting list is read, changed in memory and written back whole, even when
            // nothing matched.
            List<BoxDownload> downloads = AppPrefs.getWaitingDownloads(listener.adapter.context);
            // Only the first FILM record for the current profile is searched; the loop stops there
            // whether or not an entry was removed.
            for (BoxDownload download : downloads) {
                if (download.getType().equals(Box.Type.FILM)
                        && download.getProfileId() == AppPrefs.getProfileId(listener.adapter.context)) {
                    if (listener.adapter.items.size() > listener.position) {
                        // The row's first element is matched to a queued entry by parent id. The
                        // cancel call is keyed by the film detail id, not by the matched entry.
                        ContentDownload movie = listener.adapter.items.get(listener.position).get(0);
                        for (int i = 0; i < download.getContentDownloads().size(); i++) {
                            if (movie.getParentId() == download.getContentDownloads().get(i).getParentId()) {
                                DownloadManager.getInstance().cancelDownload(listener.film.getFilmDetail().getId() + "");
                                // Stopping right after remove(i) avoids working on indexes that
                                // have just shifted.
                                download.getContentDownloads().remove(i);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
            AppPrefs.saveWaitingDownloads(listener.adapter.context, downloads);

            if (listener.adapter.items.size() > listener.position) {
                listener.adapter.items.remove(listener.position);
            }

            if (listener.adapter.items.isEmpty()) {
                if (HomeBoxDownloadFilmFragment.instance != null) {
                    HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
                }
            }

            if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && MiniPlayManager.getInstance().playingContent != null && DraggablePanel.getInstance() != null){
                HomeBoxDownloadFilmFragment.instance.onRefresh();
            }

            if (listener.adapter.inMiniPlayer) {
                listener.adapter.notifyItemRemoved(listener.position);
                listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.items.size());
            } else {
                listener.adapter.notifyDataSetChanged();
            }

            //Notify to main
            HomeBoxActivity.instance.showDownloadErrorSnackbar(Box.Type.FILM, listener.film.getFilm().getId(), true);
            // Returning here means this branch never reaches the DELETE tracking at the end and
            // shows an error snackbar instead.
            return;
        } else {
            // A multi-item selection is deleted in bulk; a selection of one or none is matched by
            // id against the stored downloaded videos.
            if (listener.selectedDownloads.size() > 1) {
                List<ContentDownload> downloads = listener.selectedDownloads;
                DownloadUtils.removeDownloadedContents(listener.adapter.context, downloads);

                //Remove item in UI adapter
                if (listener.adapter.items.size() > 0) {
                    listener.adapter.items.remove(listener.position);
                }

                //Show no downloaded notice if needed
                if (listener.adapter.items.isEmpty()) {
                    if (HomeBoxDownloadFilmFragment.instance != null) {
                        HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
                    }
                }

                // Unlike the other refresh checks, this one does not require playingContent to be
                // set.
                if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && DraggablePanel.getInstance() != null){
                    HomeBoxDownloadFilmFragment.instance.onRefresh();
                }

                if (!listener.adapter.inMiniPlayer) {
                    listener.adapter.notifyDataSetChanged();
                } else {
                    listener.adapter.notifyItemRemoved(listener.position);
                    listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.items.size());
                }

                try {
                    // The mini player is torn down if any selected download passes the filter;
                    // streams need API 24+, and failures are swallowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MiniPlayManager.getInstance() != null && listener.selectedDownloads.stream().anyMatch(new ContentDownloadFilter(5))) {
                        HomeBoxActivity.instance.updateRightPlayerFrame(true);
                        DraggablePanel.getInstance().removeAllFragment();
                        HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                    }
                } catch (Exception ex){}
            } else {
                // Only the first FILM record for the current profile is searched. Inside the row,
                // adapter.downloadPosition chooses the element, which is then matched by a
                // case-insensitive id.
                List<BoxDownload> downloads = AppPrefs.getDownloadedVideos(listener.adapter.context);
                for (BoxDownload download : downloads) {
                    if (download.getType().equals(Box.Type.FILM) && download.getProfileId() == AppPrefs.getProfileId(listener.adapter.context)) {

                        // get download
                        if (listener.adapter.items.size() > listener.position) {
                            ContentDownload download1 = listener.adapter.items.get(listener.position).get(listener.adapter.downloadPosition);
                            for (int i = 0; i < download.getContentDownloads().size(); i++) {

                                // delete the matching element
                                if (download1.getId().equalsIgnoreCase(download.getContentDownloads().get(i).getId())) {
                                    // The files are deleted before the entry leaves the stored
                                    // list; the stored list is saved further down.
                                    DownloadUtils.deleteContentFiles(download1, false);
                                    download.getContentDownloads().remove(i);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }

                //Remove item in UI adapter
                if (listener.adapter.items.size() > listener.position) {
                    listener.adapter.items.remove(listener.position);
                }

                if (listener.adapter.inMiniPlayer) {
                    listener.adapter.notifyItemRemoved(listener.position);
                    listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.items.size());
                } else {
                    listener.adapter.notifyDataSetChanged();
                }

                //Show no downloading notice if needed
                if (listener.adapter.items.isEmpty()) {
                    if (HomeBoxDownloadFilmFragment.instance != null) {
                        HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
                    }
                }
                try {
                    // When the mini player holds this content, the panel is cleared without a back
                    // press, unlike DeleteRefreshTask.
                    if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().contentId.equals(listener.download.getContentId() + "")) {
                        HomeBoxActivity.instance.updateRightPlayerFrame(true);
                        DraggablePanel.getInstance().removeAllFragment();
                        HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                    }
                } catch (Exception ex){}

                // The list is saved even when no entry matched, so the stored downloads are
                // rewritten unchanged.
                AppPrefs.saveDownloadedVideos(listener.adapter.context, downloads);

                if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && MiniPlayManager.getInstance().playingContent != null && DraggablePanel.getInstance() != null){
                    HomeBoxDownloadFilmFragment.instance.onRefresh();
                }
            }
        }
        // Reached by the bulk and single-item paths only.
        HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
    }

    @Override
    public void onBtnNoClick() {

    }
}
