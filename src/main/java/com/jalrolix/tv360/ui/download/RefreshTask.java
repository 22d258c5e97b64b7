/*
 * Runs the UI follow-up of a film delete without deleting anything: it shows the empty notice when
 * one row remains, reloads the download screen while film content plays in the mini player,
 * records DELETE, and returns null.
 */
package com.jalrolix.tv360.ui.download;

import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.concurrent.Callable;

public final class RefreshTask implements Callable{
    public final DeleteClickListener listener;

    public RefreshTask(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        // Nothing is removed here, so one row left means that row is being deleted.
        if (listener.adapter.items.size() == 1) {
            if (HomeBoxDownloadFilmFragment.instance != null) {
                HomeBoxDownloadFilmFragment.instance.showNoFilmsNotice();
            }
        }

        if(HomeBoxDownloadFilmFragment.instance != null && MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().player != null && MiniPlayManager.getInstance().boxType == Box.Type.FILM && MiniPlayManager.getInstance().playingContent != null && DraggablePanel.getInstance() != null){
            HomeBoxDownloadFilmFragment.instance.onRefresh();
        }

        HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
        return null;
    }
}
