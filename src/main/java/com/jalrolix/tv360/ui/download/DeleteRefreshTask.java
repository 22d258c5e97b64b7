/*
 * Performs the deferred delete of selected film downloads as a Callable and always returns null,
 * so only its side effects matter. It removes one filtered subset through DownloadUtils and
 * another through DownloadService. It shows the empty notice when only one row is left, refreshes
 * the download screen during film playback, and closes the mini player if it is showing the
 * deleted content. It never removes rows from adapter.items itself.
 */
package com.jalrolix.tv360.ui.download;

import android.os.Build;

import app.analytics.DownloadUtils;
import app.home.listeners.ContentMapper;
import app.home.listeners.TrackFilterPredicate;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.ContentDownloadFilter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

public final class DeleteRefreshTask implements Callable {
    public final DeleteClickListener listener;

    public DeleteRefreshTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        // Deletion and the DELETE tracking run only on API 24+ because they use streams; the UI
        // steps below run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<ContentDownload> deleteFilmVODs = listener.selectedDownloads.stream().filter(new ContentDownloadFilter(3)).collect(Collectors.toList());
            DownloadUtils.removeDownloadedContents(listener.adapter.context, deleteFilmVODs);
            // The service call is skipped when the mapped list is empty or no DownloadService
            // instance is running.
            List deleteVODs = listener.selectedDownloads.stream().filter(new TrackFilterPredicate(1)).map(new ContentMapper(1)).collect(Collectors.toList());
            if (deleteVODs != null && deleteVODs.size() > 0 && DownloadService.instance != null) {
                DownloadService.instance.removeContents(Box.Type.FILM, deleteVODs);
            }
            HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
        }
        // The rows are still present at this point, so a count of one means the row being deleted
        // is the last.
        if (listener.adapter.items.size() == 1) {
            if (HomeBoxDownloadFilmFragment.instance != null) {
                HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
            }
        }

        if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && MiniPlayManager.getInstance().playingContent != null && DraggablePanel.getInstance() != null){
            HomeBoxDownloadFilmFragment.instance.onRefresh();
        }
        // If the mini player is showing the deleted content, the panel is cleared and the activity
        // goes back. Any exception, for example a null contentId or a missing panel, is swallowed
        // so the delete itself still completes.
        try {
            if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().contentId.equals(listener.download.getContentId() + "")) {
                HomeBoxActivity.instance.updateRightPlayerFrame(true);
                DraggablePanel.getInstance().removeAllFragment();
                HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                HomeBoxActivity.instance.onBackPressed();
            }
        } catch (Exception ex){}
        return null;
    }
}
