/*
 * Handles the "yes" answer of the delete-confirmation dialog for a downloaded film row, using the
 * selection and row position held by the shared DeleteClickListener. It deletes the selected
 * downloads in two groups, removes the row from the adapter, refreshes the list and the film
 * download screen, and records a DELETE action. Choosing "no" leaves everything as it was.
 */
package com.jalrolix.tv360.ui.download;

import android.annotation.SuppressLint;
import android.os.Build;

import app.analytics.DownloadUtils;
import app.home.listeners.DownloadMapper;
import app.home.listeners.FilmFilter;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.ContentDownloadFilter;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;
import java.util.stream.Collectors;

public final class DeleteConfirmListener implements InfoExpiredDownloadDialog.DialogClickListener{
    public final DeleteClickListener listener;

    public DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBtnYesClick() {
        // The count is taken before the row is removed and drops by one only if the row really
        // goes. So a single remaining row gives 1, then 0, and the empty-list notice is shown.
        int size = listener.adapter.items.size();
        // Everything below, the removal of the row included, runs only on API 24+ because it uses
        // streams; on older devices "yes" does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // One filtered subset of the selection is deleted through DownloadUtils.
            List<ContentDownload> deleteFilms = listener.selectedDownloads.stream().filter(new FilmFilter()).collect(Collectors.toList());
            DownloadUtils.removeDownloadedContents(listener.adapter.context, deleteFilms);
            // A second subset is mapped and passed to the running DownloadService, but only when
            // the list is non-empty and the service instance exists.
            List deleteEpisodes = listener.selectedDownloads.stream().filter(new ContentDownloadFilter(4)).map(new DownloadMapper(0)).collect(Collectors.toList());
            if (deleteEpisodes != null && deleteEpisodes.size() > 0 && DownloadService.instance != null) {
                DownloadService.instance.removeContents(Box.Type.FILM, deleteEpisodes);
            }
            // A stale position at or past the end of the list removes nothing and leaves the count
            // unchanged.
            if (listener.adapter.items.size() > listener.position) {
                listener.adapter.items.remove(listener.position);
                size--;
            }
            if (size == 0) {
                if (HomeBoxDownloadFilmFragment.instance != null) {
                    HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
                }
            }
            // Inside the mini player the adapter gets a targeted removal plus a range update for
            // the rows that shift up; elsewhere the whole list is rebound.
            if (listener.adapter.inMiniPlayer) {
                listener.adapter.notifyItemRemoved(listener.position);
                listener.adapter.notifyItemRangeChanged(listener.position, listener.adapter.items.size());
            } else {
                listener.adapter.notifyDataSetChanged();
            }

            // The download screen reloads only while the mini player is playing film content and
            // the draggable panel exists.
            if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && MiniPlayManager.getInstance().playingContent != null && DraggablePanel.getInstance() != null){
                HomeBoxDownloadFilmFragment.instance.onRefresh();
            }

            HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
        }
    }

    /**
     * Declining changes neither the downloads nor the list.
     */
    @Override
    public void onBtnNoClick() {

    }
}
