/*
 * Handles the delete control on one VOD row of the download list and picks one of three flows from
 * the row's state. A row that is actively downloading gets a cancel dialog from DownloadUtils,
 * whose callback only shows the empty view and logs the action. A queued row or a finished row
 * gets an InfoExpiredDownloadDialog. Its yes button edits the matching list saved in AppPrefs (the
 * waiting queue or the downloaded videos), removes the adapter item at the stored position and
 * notifies the list. Both confirm paths then log "DELETE" and reset the bottom player's download
 * button when that fragment exists.
 */
package com.jalrolix.tv360.ui.download;

import android.view.View;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import app.database.DownloadManager;
import app.analytics.DownloadUtils;
import app.prefs.AppPrefs;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each listener keeps the row index it was constructed with, so the size checks before each
 * removal skip indexes that are already past the end.
 */
public final class DeleteContentClickListener implements View.OnClickListener {

    public final ContentDownload download;
    public final int position;
    public final HomeBoxDownloadContentAdapter adapter;

    public DeleteContentClickListener(int position, ContentDownload download, HomeBoxDownloadContentAdapter adapter) {
        this.adapter = adapter;
        this.download = download;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        // Status 5: the content is currently downloading
        if (download.isDownloading() && download.getStatus() == 5) {
            // The callback runs after the cancel is confirmed and does not touch adapter.items, so
            // the empty view appears only if the list is already empty at that moment.
            DownloadUtils.showCancelDownloadDialog(adapter.context, Box.Type.VOD, new Callable() {
                @Override
                public Object call() throws Exception {
                    if (adapter.items.isEmpty()){
                        if (HomeBoxDownloadFragment.instance != null){
                            HomeBoxDownloadFragment.instance.showEmptyView();
                        }
                    }
                    HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
                    return null;
                }
            });
        } else {
            // These default texts are for deleting a finished download; a queued row (status 6)
            // overwrites all four texts before the dialog is shown.
            InfoExpiredDownloadDialog boxDownloadingDialog = new InfoExpiredDownloadDialog();
            boxDownloadingDialog.setContent(
                    adapter.context.getString(R.string.text_delete_download),
                    adapter.context.getString(R.string.message_confirm_delete),
                    adapter.context.getString(R.string.text_delete),
                    adapter.context.getString(R.string.text_cancel)
            );
            // Status 6: the content is waiting in the download queue
            if (download.getStatus() == 6)

                boxDownloadingDialog.setContent(
                    adapter.context.getString(R.string.text_cancel_download),
                    adapter.context.getString(R.string.text_cancel_download_waitting),
                    adapter.context.getString(R.string.text_delete),
                    adapter.context.getString(R.string.cancel_v2)
                    );

            boxDownloadingDialog.clickListener = new InfoExpiredDownloadDialog.DialogClickListener() {
                @Override
                public void onBtnNoClick() {
                }

                @Override
                public void onBtnYesClick() {
                    // Status is read again when yes is pressed, not when the dialog was built, so
                    // the branch follows the item's current state.
                    if (download.getStatus() == 6) {
                        // Only the first VOD box of the current profile is edited, because the
                        // break at the end of that box also ends the outer loop.
                        List<BoxDownload> boxDownloads = AppPrefs.getWaitingDownloads(adapter.context);
                        for (BoxDownload boxDownload : boxDownloads) {
                            if (boxDownload.getType().equals(Box.Type.VOD)) {
                                if (boxDownload.getProfileId() == AppPrefs.getProfileId(adapter.context)) {
                                    if (adapter.items.size() > position) {
                                        // Matching uses the parent id of the first item in the
                                        // adapter's group at position, not this listener's own
                                        // download; e.g. for a group whose first item has parent
                                        // 7, the first queued entry with parent 7 is deleted from
                                        // the database by its content id and dropped from the box.
                                        ContentDownload contentDownload = adapter.items.get(position).get(0);
                                        for (int i = 0; i < boxDownload.getContentDownloads().size(); i++) {
                                            if (contentDownload.getParentId() == boxDownload.getContentDownloads().get(i).getParentId()) {

                                                DownloadManager
                                                        .getDatabase()
                                                        .deleteById(boxDownload.getContentDownloads().get(i).getContentId() + "");
                                                // The break right after removing by index keeps the
                                                // loop from reading the shifted indices.
                                                boxDownload.getContentDownloads().remove(i);

                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // The whole list is written back, untouched boxes included, which makes
                        // the removal above persistent.
                        AppPrefs.saveWaitingDownloads(adapter.context, boxDownloads);
                        if (adapter.items.size() > position) {
                            adapter.items.remove(position);
                        }

                        if (adapter.items.isEmpty()){
                            if (HomeBoxDownloadFragment.instance != null){
                                HomeBoxDownloadFragment.instance.showEmptyView();
                            }
                        }

                        // The fragment is refreshed only while a VOD mini player with a player
                        // fragment and a draggable panel is active.
                        if (HomeBoxDownloadFragment.instance != null && MiniPlayManager.getInstance() != null
                                && MiniPlayManager.getInstance().currentBox != null  && MiniPlayManager.getInstance().sourceType == Box.Type.VOD && MiniPlayManager.getInstance().playerFragment != null && DraggablePanel.getInstance() !=null) {
                            HomeBoxDownloadFragment.instance.onRefresh();
                        }

                        // The range change makes the rows after position rebind, which matters
                        // because each listener keeps the index it was given.
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.items.size());
                    } else {
                        // For finished downloads, entries match on the string id, ignoring case,
                        // and the files are deleted with deleteContentFiles(download, false).
                        List<BoxDownload> boxDownloads = AppPrefs.getDownloadedVideos(adapter.context);
                        for (BoxDownload boxDownload : boxDownloads) {
                            if (boxDownload.getType().equals(Box.Type.VOD)) {
                                if (boxDownload.getProfileId() == AppPrefs.getProfileId(adapter.context)) {
                                    for (int i = 0; i < boxDownload.getContentDownloads().size(); i++) {
                                        // If this download's id is null, no entry matches and the
                                        // saved list is unchanged, but the adapter row below is
                                        // still removed.
                                        if (download.getId() != null && download.getId().equalsIgnoreCase(boxDownload.getContentDownloads().get(i).getId())) {
                                            boxDownload.getContentDownloads().remove(i);
                                            DownloadUtils.deleteContentFiles(download, false);
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        AppPrefs.saveDownloadedVideos(adapter.context, boxDownloads);

                        if (adapter.items.size() > position) {
                            adapter.items.remove(position);
                        }
                        if (adapter.items.isEmpty()){
                            if (HomeBoxDownloadFragment.instance != null){
                                HomeBoxDownloadFragment.instance.showEmptyView();
                            }
                        }

                        if (HomeBoxDownloadFragment.instance != null && MiniPlayManager.getInstance() != null
                                && MiniPlayManager.getInstance().currentBox != null && MiniPlayManager.getInstance().sourceType == Box.Type.VOD && MiniPlayManager.getInstance().playerFragment != null && DraggablePanel.getInstance() !=null) {
                            HomeBoxDownloadFragment.instance.onRefresh();
                        }

                        // This check runs after the removal: if one item is left in the
                        // mini-player list, the player fragment collapses.
                        if (adapter.items.size() == 1 && adapter.inMiniPlayer) {
                            if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().playerFragment != null){
                                MiniPlayManager.getInstance().playerFragment.setExpanded(false);
                            }
                        }

                        // Inside the mini player the removal is animated per item; elsewhere the
                        // whole list is rebound.
                        if (adapter.inMiniPlayer) {
                            adapter.notifyItemRemoved(position);
                            adapter.notifyItemRangeChanged(position, adapter.items.size());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // If the deleted content is the one loaded in the mini player, the content
                        // id turned into a string equals contentId; the player frame and draggable
                        // fragments are then torn down and back is pressed.
                        try {
                            if(MiniPlayManager.getInstance() !=null && MiniPlayManager.getInstance().contentId.equals(download.getContentId()+"")
                            ){
                                HomeBoxActivity.instance.updateRightPlayerFrame(true);
                                DraggablePanel.getInstance().removeAllFragment();
                                HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                                HomeBoxActivity.instance.onBackPressed();
                            }
                        }catch (Exception e){
                            // Failures while closing the player are ignored.
                        }

                    }

                    // Runs after both queued and finished deletions.
                    HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
                    if(AlticastBottomPlayerFragmentFilm.instance != null ) {
                        AlticastBottomPlayerFragmentFilm.instance.resetDownloadButton();
                    }
                }
            };
            boxDownloadingDialog.show(HomeBoxActivity.instance.getSupportFragmentManager());

        }
    }
}
