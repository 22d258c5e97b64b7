/*
 * Handles taps on an episode row's download icon and picks the action from the drawable id that
 * EpisodeAdapter.onBindViewHolder stored as the icon's tag. The account_ic_download tag starts a
 * download through MiniPlayManager.enqueueDownload, and ic_downloading forwards to the player's
 * download controller. The ic_dow_done and ic_delete tags open a delete confirmation backed by
 * DeleteConfirmListener, and any other tag opens a popup offering CancelDownloadAction or
 * DismissAction. The adapter, holder, content and position are captured when the row is bound, and
 * those helpers read them again.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.support.v4.media.TextOutlines;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.network.CommonUtils;
import app.helper.DialogUtils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.ArrayList;

public final class DownloadClickListener implements View.OnClickListener {
    public final EpisodeAdapter adapter;

    public final RecyclerView.ViewHolder holder;
    public final Content content;
    public final int position;


    /**
     * A new listener is made on every bind, so position is the adapter position at that bind; the
     * delete path later uses it to index the adapter's list.
     */
    public DownloadClickListener(final EpisodeAdapter episodeAdapter, RecyclerView.ViewHolder viewHolder, Content content, int position) {
        adapter = episodeAdapter;
        holder = viewHolder;
        this.content = content;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // account_ic_download tag: start a new download, unless this id is already the pending
        // download, which a failed or cancelled download clears.
        if (adapter.isTagged(((EpisodeAdapter.ViewHolder) holder).imgDownload, R.drawable.account_ic_download)) {
            //check pending download
            if (MiniPlayManager.getInstance().pendingDownloadId.equals("" + content.getId())) {
                Toast.makeText(adapter.context, adapter.context.getString(R.string.text_download_process), Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            if (!CommonUtils.isNetworkConnected(adapter.context)) {
                DialogUtils.showCenteredToast(adapter.context, adapter.context.getString(R.string.msg_api_error));
                return;
            }

            // The key is set only once the device is online, so an offline tap leaves it unset.
            MiniPlayManager.getInstance().pendingDownloadId = TextOutlines.appendContentId(content, new StringBuilder(), "");

            ((EpisodeAdapter.ViewHolder) holder).imgDownload.setImageResource(R.drawable.ic_download_waitting);
            // Recorded on the adapter so the retry icon bound in onBindViewHolder can pass the
            // same position in its DownloadWrapper.
            adapter.downloadPosition = content.getPosition();
            // The parent id goes into the content before it is enqueued with the DownloadWrapper
            // that carries this holder.
            content.setmParentId(adapter.parentId);
            MiniPlayManager.getInstance().enqueueDownload(adapter.parentId, "film", TextOutlines.appendContentId(content, new StringBuilder(), ""), new DownloadWrapper(content, (EpisodeAdapter.ViewHolder) holder, adapter.downloadPosition));

        } else if (adapter.isTagged(((EpisodeAdapter.ViewHolder) holder).imgDownload, R.drawable.ic_downloading)) {
            ((player.PlayerController) MiniPlayManager.getInstance().downloadController).onDownloadingClick();
        } else if (adapter.isTagged(((EpisodeAdapter.ViewHolder) holder).imgDownload, R.drawable.ic_dow_done)
                || adapter.isTagged(((EpisodeAdapter.ViewHolder) holder).imgDownload, R.drawable.ic_delete)) {
            // Reached for the ic_dow_done and ic_delete tags. onBindViewHolder sets these for
            // statuses 1, 2 and 3, and sets ic_delete for status 4 when a player exists.
            InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
            dialog.setTexts(adapter.context.getString(R.string.text_delete_download),
                    adapter.context.getString(R.string.message_confirm_delete), adapter.context.getString(R.string.text_delete),
                    adapter.context.getString(R.string.text_cancel));
            // The confirmation listener keeps this object so it can reach the adapter, content and
            // position when yes is pressed.
            dialog.listener = new DeleteConfirmListener(this);
            dialog.show(HomeBoxActivity.instance.getSupportFragmentManager());
        } else {
            // This branch covers the bg_playback_loading_progress tag that status 6 rows get; with
            // no DownloadService instance the tap does nothing.
            if (DownloadService.instance != null) {
                final MyPopup popup = new MyPopup();
                final ArrayList list = new ArrayList<>();
                final CancelDownloadAction a1 = new CancelDownloadAction(this);
                final DismissAction a2 = new DismissAction();
                // Cancel is added before dismiss, so the popup receives them in that order.
                list.add(a1);
                list.add(a2);
                popup.setData(adapter.context, adapter.context.getString(R.string.text_cancel_download), adapter.context.getString(R.string.text_cancel_download_waitting), list);
                popup.showPopup(HomeBoxActivity.instance.getSupportFragmentManager());
            }
        }
    }
}
