/*
 * Shows a list of episode contents in a RecyclerView. Each bind draws the cover, title, alias and
 * duration and highlights the row whose id equals selectedId. It picks the download widgets from
 * the integer status that AlticastBottomPlayerFragmentFilm reports, with a second layout variant
 * whenever MiniPlayManager has a current player. Row taps go to FilmClickListener or
 * VodClickListener according to boxType, and download icon taps go to DownloadClickListener, which
 * reads the drawable tag written here. Status 5 rows poll DownloadService once a second through a
 * Handler.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.network.CommonUtils;
import app.helper.DialogUtils;
import app.helper.ImageUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import app.analytics.DeviceIdentity;
import app.analytics.DownloadUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.github.pedrovgs.DraggablePanel;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.dialog.InfoExpiredDownloadDialog;
import com.jalrolix.tv360.ui.download.DownloadService;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadFilmFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.io.File;
import java.util.List;

import adapter.ContentAdapter;

public final class EpisodeAdapter extends ContentAdapter {
    public Context context;
    /**
     * Zero from the constructor; only a positive value makes onCreateViewHolder force each row to
     * that width.
     */
    public int columnWidth;
    /**
     * Written by DownloadClickListener from the content's own position when a download starts, and
     * passed again by the retry icon in onBindViewHolder.
     */
    public int downloadPosition;
    public Box.Type boxType;
    /**
     * Copied into each content with setmParentId before it is enqueued or played, and passed as
     * the parent to MiniPlayManager.
     */
    public String parentId;

    /**
     * Id of the highlighted row. Rows compare their content id against it, so no row is
     * highlighted when no content carries this id.
     */
    public long selectedId;
    /**
     * Starts at -1; the payload bind overload sets it, and a task it posts reads it later.
     */
    public int lastBoundPosition = -1;


    /**
     * The list is kept by reference, so appendContents and the removals in updateItemState and
     * deleteDownload also change the caller's list.
     */
    public EpisodeAdapter(Context context, List<Content> list, Box.Type boxType, String parentId, long selectedId) {
        this.contents = list;
        this.context = context;
        this.columnWidth = 0;
        this.boxType = boxType;
        this.parentId = parentId;
        this.selectedId = selectedId;
    }

    @Override
    public void appendContents(List<Content> contents) {
        // A null list is ignored; otherwise every row is redrawn.
        if (contents != null) {
            this.contents.addAll(contents);
            notifyDataSetChanged();
        }
    }

    /**
     * Notifications are handled on a later layout, after selectedId already holds the new id, so
     * both rows see the new selection. Example: with row 2 selected, selectItem(5) notifies row 2,
     * sets selectedId to row 5's id and notifies row 5. An index outside the list leaves
     * selectedId unchanged.
     */
    public void selectItem(int index) {
        notifyItemChanged(findSelectedIndex(), ""); //notify to bind payload
        if (index >= 0 && index < contents.size())
            selectedId = contents.get(index).getId();
        notifyItemChanged(index, "");
    }

    /**
     * Linear scan for the first row with selectedId. An empty list or no match gives 0, so callers
     * then notify or restore row 0.
     */
    public int findSelectedIndex() {
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getId() == selectedId)
                return i;
        }
        return 0;
    }

    /**
     * Moves the selection one row up. Example: a selection at row 3 makes row 2's id selected and
     * notifies rows 2 and 3. When the selection is row 0 or is missing, selectedId stays and rows
     * 0 and 1 are notified.
     */
    public void selectPreviousItem() {
        int index = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getId() == selectedId) {
                if (i != 0) {
                    selectedId = contents.get(i - 1).getId();
                    index = i - 1;
                    break;
                }
            }
        }
        notifyItemChanged(index, ""); //notify to bind payload
        notifyItemChanged(index + 1, ""); //notify to bind payload
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contents == null ? 0 : contents.size();
    }

    /**
     * Redraws the row for one content id after a download change. An id not in the list is
     * ignored, and only the first matching row is used.
     */
    public void updateItemState(long id) {

        int idx = -1;

        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getId() == id) {
                idx = i;
                break;
            }
        }

        if (idx == -1) return;
        Content content = contents.get(idx);

        int state = -1;
        if (AlticastBottomPlayerFragmentFilm.instance != null) {
            // The parent id defaults to "0" when unset; Integer.parseInt throws
            // NumberFormatException on a parent id that is not a decimal int.
            state = AlticastBottomPlayerFragmentFilm.instance.getDownloadStatus((int) id,
                    Integer.parseInt((content.getmParentId() == null ? "0" : content.getmParentId())),
                    true);

            // The Integer payload is what the payload bind overload checks for.
            notifyItemChanged(idx, state); //notify to bind payload

            if (MiniPlayManager.getInstance().currentPlayer != null) {
                // Status 7 on the selected row closes the player panel and goes back; on any other
                // row the row is dropped.
                if (state == 7) {
                    if (MiniPlayManager.getInstance().currentPlayer != null && content.getId() == selectedId) {
                        HomeBoxActivity.instance.updateRightPlayerFrame(true);
                        DraggablePanel.getInstance().removeAllFragment();
                        HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
                        HomeBoxActivity.instance.onBackPressed();
                        return;
                    }
                    // The list and the adapter must shrink together. Removing from only one of
                    // them leaves RecyclerView inconsistent. The rows below rebind, so their
                    // listeners take their new positions.
                    contents.remove(idx);
                    notifyItemRemoved(idx);
                    // Example: with 6 rows and idx 2, the list drops to 5 rows, and the 3 rows now
                    // at 2, 3 and 4 are rebound.
                    notifyItemRangeChanged(idx, contents.size() - idx);

                }
                if (content.getId() == selectedId) {
                    if (state == 3) {

                        // On the selected row, status 3 resumes the stored FILM download with a
                        // wrapper that carries no holder.
                        ContentDownload contentDownload = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.FILM);
                        MiniPlayManager.getInstance().resumeDownload(contentDownload, true, new DownloadWrapper(content, null));
                    }

                }

            }
        } else {
            // Without the player fragment the row gets a String payload, which the payload
            // overload does not act on.
            notifyItemChanged(idx, ""); //notify to bind payload
        }

    }

// ---------------------------------ADAPTER---------------------------------------------------

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        View itemView = AdapterOutlines.inflate(parent, R.layout.item_episode, parent, false);
        if (columnWidth > 0)
            itemView.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        vh = new ViewHolder(itemView);
        return vh;
    }


    /**
     * Full bind. Listeners are created anew each time with this bind's position. The status stays
     * -1 without the player fragment and then falls through to the not-downloaded layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Content content = contents.get(position);

        // A null item returns early, so a recycled holder keeps whatever the previous row drew.
        if (content == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;
        ImageUtils.loadTypedImage(context, content.getCoverImage(), viewHolder.mImageView, Box.Type.VOD);
        viewHolder.mTitleTv.setText(content.getName());
        viewHolder.mPartTv.setText(content.getAlias());
        viewHolder.mDurationTv.setText(content.getDurationStr());
        if (content.getId() == selectedId) {
            viewHolder.itemLayoutRipple.setBackgroundColor(Color.parseColor("#232626"));
            viewHolder.mCtnDownloadSelected.setVisibility(View.VISIBLE);
            viewHolder.mCtnDownloaded.setVisibility(View.GONE);
        } else {
            viewHolder.itemLayoutRipple.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.mCtnDownloadSelected.setVisibility(View.GONE);
            viewHolder.mCtnDownloaded.setVisibility(View.VISIBLE);
        }
        // Row taps are wired only for VOD and FILM boxes; other box types set no row listener
        // here.
        if (boxType == Box.Type.VOD) {
            viewHolder.rootItemEpisode.setOnClickListener(new VodClickListener(position));
        } else if (boxType == Box.Type.FILM) {
            viewHolder.rootItemEpisode.setOnClickListener(new FilmClickListener(position));
        }
        int state = -1;

        if (AlticastBottomPlayerFragmentFilm.instance != null) {
            state = AlticastBottomPlayerFragmentFilm.instance.getDownloadStatus((int) content.getId(),
                    Integer.parseInt((content.getmParentId() == null ? "0" : content.getmParentId())),
                    true);
        }


        // Statuses 3, 1 and 2 share this layout. The tag is ic_delete with a current player and
        // ic_dow_done without one, and both send a download icon tap to the delete confirmation.
        // With a player, statuses 1 and 2 also grey the row and show the expired text.
        if (state == 3 || state == 1 || state == 2) {
            viewHolder.progressDownloadWaittng.setVisibility(View.GONE);

            if (MiniPlayManager.getInstance().currentPlayer != null) {
                viewHolder.imgDownload.setTag(R.drawable.ic_delete);
                viewHolder.imgDownload.setImageResource(R.drawable.ic_delete);
            } else {
                viewHolder.imgDownload.setTag(R.drawable.ic_dow_done);
                viewHolder.imgDownload.setImageResource(R.drawable.ic_dow_done);

            }
            if (MiniPlayManager.getInstance().currentPlayer != null && state != 3) {
                viewHolder.mCtnDownloadErr.setVisibility(View.VISIBLE);
                viewHolder.mCtnDownloaded.setVisibility(View.GONE);
                viewHolder.mCtnDownloadSelected.setVisibility(View.GONE);
                viewHolder.mImageView.setAlpha(0.5f);
                viewHolder.mTitleTv.setAlpha(0.5f);
                viewHolder.tvErrorDownload.setText(context.getString(R.string.text_state_expired));
                viewHolder.ivDownloadError.setVisibility(View.GONE);
            } else {
                viewHolder.mCtnDownloadErr.setVisibility(View.GONE);
                viewHolder.mImageView.setAlpha(1f);
                viewHolder.mTitleTv.setAlpha(1f);
            }

            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.progressDownload.setVisibility(View.GONE);
            viewHolder.imgDownload.setVisibility(View.VISIBLE);
            viewHolder.tvProgressDownload.setVisibility(View.GONE);
            viewHolder.mPartTv.setVisibility(View.VISIBLE);


        } else if (state == 6) {
            // Status 6 tags the icon with bg_playback_loading_progress, which matches none of
            // DownloadClickListener's tags, so a tap there opens the cancel popup.
            viewHolder.mCtnDownloadErr.setVisibility(View.GONE);
            viewHolder.mImageView.setAlpha(1f);
            viewHolder.mTitleTv.setAlpha(1f);
            if (MiniPlayManager.getInstance().currentPlayer != null) {
                viewHolder.mCtnDownloaded.setVisibility(View.GONE);
                viewHolder.imgDownload.setTag(R.drawable.bg_playback_loading_progress);
                viewHolder.imgDownload.setImageResource(R.drawable.ic_delete);
                viewHolder.imgDownload.setVisibility(View.VISIBLE);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                viewHolder.tvProgressDownload.setVisibility(View.VISIBLE);
                viewHolder.mPartTv.setVisibility(View.GONE);
                viewHolder.tvProgressDownload.setText(context.getString(R.string.text_waiting_download));
                viewHolder.progressDownloadWaittng.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgDownload.setTag(R.drawable.bg_playback_loading_progress);
                viewHolder.imgDownload.setVisibility(View.VISIBLE);
                viewHolder.imgDownload.setImageResource(R.drawable.ic_download_waitting);
                viewHolder.progressBar.setVisibility(View.INVISIBLE);
            }

        } else if (state == 5) {
            viewHolder.mCtnDownloadErr.setVisibility(View.GONE);
            viewHolder.mImageView.setAlpha(1f);
            viewHolder.mTitleTv.setAlpha(1f);

            // Status 5 tags the icon ic_downloading whatever image is shown, so a tap reaches the
            // download controller.
            viewHolder.imgDownload.setTag(R.drawable.ic_downloading);
            if (MiniPlayManager.getInstance().currentPlayer != null) {

                viewHolder.mCtnDownloaded.setVisibility(View.GONE);
                viewHolder.imgDownload.setImageResource(R.drawable.ic_delete);

                viewHolder.mPartTv.setVisibility(View.GONE);
            } else {
                viewHolder.imgDownload.setImageResource(R.drawable.account_ic_download);
            }

            viewHolder.imgDownload.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);

            if (MiniPlayManager.getInstance().currentPlayer != null) {

                viewHolder.progressDownload.setVisibility(View.VISIBLE);
                viewHolder.progressDownloadWaittng.setVisibility(View.GONE);
                // The bar runs from 0 to 100 so progressPercent can be set on it directly.
                viewHolder.progressDownload.setMax(100);
                viewHolder.tvProgressDownload.setVisibility(View.VISIBLE);
                // Polls DownloadService every second. Polling ends when the queue is locked, when
                // the service reports state 5 or 6 (these three also rebind this position), when
                // this content stops being the current item, or when the holder shows another row.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops when the holder now shows another position or the item at this
                        // position is no longer the same object, so a recycled holder never shows
                        // this content's progress.
                        if (viewHolder.getAdapterPosition() != position || contents.get(position) != content)
                            return;
                        DownloadService downloadService = DownloadService.instance;
                        if (downloadService != null) {
                            if (downloadService.queueLocked) {
                                viewHolder.progressDownload.setVisibility(View.GONE);
                                viewHolder.tvProgressDownload.setVisibility(View.GONE);
                                // The rebind reads a fresh status and starts a new poll if the
                                // status is still 5.
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else if (downloadService.downloadState == 5) {
                                viewHolder.progressDownload.setVisibility(View.GONE);
                                viewHolder.tvProgressDownload.setVisibility(View.GONE);
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else if (downloadService.downloadState == 6) {
                                viewHolder.progressDownload.setVisibility(View.GONE);
                                viewHolder.tvProgressDownload.setVisibility(View.GONE);
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else {
                                // Negative progress shows as 0; example: -1 becomes "0%" after the
                                // downloading text.
                                int progressVal = Math.max(downloadService.progressPercent, 0);
                                viewHolder.progressDownload.setProgress(progressVal);
                                viewHolder.tvProgressDownload.setText(context.getString(R.string.text_downloading) + " " + progressVal + "%");
                                // Polling continues only while the service lists this id and its
                                // current item has the same id, compared ignoring case.
                                boolean isDownloading = DownloadService.instance.getContentIds().contains("" + content.getId());
                                if (isDownloading && DownloadService.instance.currentItem != null && DownloadService.instance.currentItem.getId().equalsIgnoreCase("" + content.getId())) {

                                    handler.postDelayed(this, 1000);
                                } else if (CommonUtils.isNetworkConnected(context)) {
                                    // Otherwise, if the device is online, the progress widgets
                                    // hide and the alias returns; offline they stay as they are.
                                    // In both cases this poll ends.
                                    viewHolder.progressDownload.setVisibility(View.GONE);
                                    viewHolder.tvProgressDownload.setVisibility(View.GONE);
                                    viewHolder.mPartTv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                }, 1000);
            } else {
                // Without a current player, progressBar is used instead of progressDownload, and
                // only when a DownloadService exists.
                if (DownloadService.instance != null) {
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setProgress(0);
                    viewHolder.progressBar.setMax(100);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (viewHolder.getAdapterPosition() != position || contents.get(position) != content)
                                return;
                            DownloadService downloadService = DownloadService.instance;
                            if (downloadService == null)
                                return;
                            if (downloadService.queueLocked) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else if (downloadService.downloadState == 5) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else if (downloadService.downloadState == 6) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                notifyItemChanged(position);
                                handler.removeCallbacks(this);
                            } else {
                                if (viewHolder.progressBar != null)
                                    viewHolder.progressBar.setProgress(downloadService.progressPercent);

                                // Here ids are compared case-sensitively, unlike the player
                                // branch above.
                                if (DownloadService.instance.currentItem != null &&
                                        DownloadService.instance.currentItem.getId().equals("" + content.getId())) {
                                    handler.postDelayed(this, 1000);
                                } else
                                    viewHolder.progressBar.setVisibility(View.GONE);
                            }

                        }
                    }, 1000);
                }
            }

        } else if (state == 4 && MiniPlayManager.getInstance().currentPlayer != null) {
            // Status 4 with a current player greys the row, shows the pause text and sets an
            // ic_delete tag that sends icon taps to the delete confirmation. Status 4 without a
            // player takes the last branch.
            viewHolder.mCtnDownloadErr.setVisibility(View.VISIBLE);
            viewHolder.mCtnDownloaded.setVisibility(View.GONE);
            viewHolder.mCtnDownloadSelected.setVisibility(View.GONE);
            viewHolder.mPartTv.setVisibility(View.GONE);
            viewHolder.mImageView.setAlpha(0.5f);
            viewHolder.mPartTv.setVisibility(View.GONE);
            viewHolder.imgDownload.setTag(R.drawable.ic_delete);
            viewHolder.imgDownload.setImageResource(R.drawable.ic_delete);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.imgDownload.setVisibility(View.VISIBLE);
            viewHolder.tvProgressDownload.setText(R.string.text_pause_download);
            viewHolder.progressDownloadWaittng.setVisibility(View.GONE);
            viewHolder.tvProgressDownload.setVisibility(View.VISIBLE);

        } else {// not download
            // Reached for status -1, for 7, for 4 without a player and for any other value. The
            // download icon is enabled and fully opaque only for a logged-in user.
            viewHolder.tvProgressDownload.setVisibility(View.GONE);
            viewHolder.mCtnDownloadErr.setVisibility(View.GONE);
            viewHolder.mImageView.setAlpha(1f);
            viewHolder.mTitleTv.setAlpha(1f);
            viewHolder.imgDownload.setTag(R.drawable.account_ic_download);
            viewHolder.imgDownload.setImageResource(R.drawable.account_ic_download);
            viewHolder.imgDownload.setEnabled(AppPrefs.isLoggedIn(context));
            viewHolder.imgDownload.setAlpha(AppPrefs.isLoggedIn(context) ? 1f : 0.5f);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.imgDownload.setVisibility(View.VISIBLE);
            viewHolder.mPartTv.setVisibility(View.VISIBLE);
            viewHolder.progressDownloadWaittng.setVisibility(View.GONE);

        }
        // Rebuilt on every bind so the listener's captured position matches this bind.
        viewHolder.imgDownload.setOnClickListener(new DownloadClickListener(this, holder, content, position));
        // The retry icon on the error container enqueues the download again.
        viewHolder.ivDownloadError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showLoadingThrottled(context);

                // A blank cover, or one naming a file path that does not exist, is replaced by the
                // coverUrl of the stored download's task item when there is one.
                if (ReactiveUtils.isNullOrBlank(content.getCoverImage())) {
                    ContentDownload contentDownload = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.FILM);
                    if (contentDownload != null && contentDownload.getTaskItem() != null && contentDownload.getTaskItem().coverUrl != null)
                        content.setCoverImage(contentDownload.getTaskItem().coverUrl);
                } else if (content.getCoverImage() != null) {
                    File filePoster = new File(content.getCoverImage());
                    if (!filePoster.exists()) {
                        ContentDownload contentDownload = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.FILM);
                        if (contentDownload != null && contentDownload.getTaskItem() != null && contentDownload.getTaskItem().coverUrl != null)
                            content.setCoverImage(contentDownload.getTaskItem().coverUrl);
                    }

                }
                // The parent id is set before enqueueing, as in DownloadClickListener, and the
                // wrapper carries this holder and downloadPosition.
                content.setmParentId(parentId);
                MiniPlayManager.getInstance().enqueueDownload(parentId, "film", TextOutlines.appendContentId(content, new StringBuilder(), ""), new DownloadWrapper(content, (ViewHolder) holder, downloadPosition));


            }
        });

    }

    /**
     * Tags are expected to be Integers, as the binds here set them; a tag of another type makes
     * the cast throw ClassCastException.
     */
    public static boolean isTagged(ImageView iv, int tag) {
        return iv != null && iv.getTag() != null && (int) iv.getTag() == tag;
    }

    /**
     * Row tap handler for FILM boxes. It selects the tapped row and logs a user action. It then
     * either refuses play and restores the previous selection, or starts playback through
     * MiniPlayManager.
     */
    public class FilmClickListener implements View.OnClickListener {
        public int position;

        public FilmClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(final View v) {
            // Remembered before selectItem so every refusing branch below can put the highlight
            // back.
            final int selected = findSelectedIndex();
            selectItem(position);
            if (MiniPlayManager.getInstance() != null) {
                Content content = contents.get(position);

                MiniPlayManager.getInstance().selectedIndex = position;

                String cateType = boxType.name();
                if (HomeBoxActivity.instance != null) {
                    // Logs a user action with the movie name and child id on the activity.
                    UserAction action = ApiOutlines.userAction("3017", "page_link", "page_movie_detail");
                    JsonObject ap = new JsonObject();
                    ap.addProperty("movie_name", content.getName());
                    ap.addProperty("child_id", content.getId());
                    action.setAp(ap);
                    HomeBoxActivity homeBoxActivity = HomeBoxActivity.instance;
                    if (homeBoxActivity != null) {
                        homeBoxActivity.addUserAction(action);
                    }

                }

                ContentDownload contentDownload = null;
                // The stored download is looked up only when a current player exists; otherwise it
                // stays null and the tap always plays.
                if (MiniPlayManager.getInstance().currentPlayer != null)
                    contentDownload = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.FILM);
                if (contentDownload != null) { //if downloaded/downloading
                    if (contentDownload.getStatus() == 5 || contentDownload.getStatus() == 6) { //if downloading or queuing, not allow to play
                        Toast.makeText(context, context.getString(R.string.text_notify_downloading), Toast.LENGTH_SHORT)
                                .show();

                        selectItem(selected);
                        return;
                    } else if (contentDownload.getStatus() == 4) {
                        // Status 4 refuses play without any message.
                        selectItem(selected);
                        return;

                    } else if (contentDownload.getStatus() == 2 ||
                            contentDownload.getStatus() == 1 && contentDownload.getState() == 1) {
                        // display extended renewal notice and not allow playing
                        InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                        // Reached for status 2, or for status 1 with state 1, because && binds
                        // tighter than ||. Example: status 1 with state 0 skips this branch and
                        // shows the expired dialog below.
                        dialog.setTexts(context.getString(R.string.message_download_extended),
                                context.getString(R.string.text_download_extended), context.getString(R.string.text_renew),
                                context.getString(R.string.text_understand));
                        dialog.listener = new InfoExpiredDownloadDialog.DialogClickListener() {
                            @Override
                            public void onBtnYesClick() {
                                DialogUtils.showLoadingThrottled(context);

                                content.setmParentId(parentId);
                                // Renewal enqueues the content again with no holder and the tapped
                                // position.
                                MiniPlayManager.getInstance().enqueueDownload(parentId, "film", TextOutlines.appendContentId(content, new StringBuilder(), ""), new DownloadWrapper(content, null, position));
                            }

                            @Override
                            public void onBtnNoClick() {

                            }
                        };
                        dialog.show(HomeBoxActivity.instance.getSupportFragmentManager());
                        selectItem(selected);
                        return;
                    } else if (contentDownload.getStatus() == 1) {
                        // display notice expired and allow delete
                        InfoExpiredDownloadDialog dialog = new InfoExpiredDownloadDialog();
                        dialog.setTexts(context.getString(R.string.message_download_expired),
                                context.getString(R.string.text_download_expired), context.getString(R.string.delete_content_download),
                                context.getString(R.string.text_understand));
                        // A final copy is needed because contentDownload is reassigned above and
                        // so cannot be captured by the listener.
                        final ContentDownload expiredDownload = contentDownload;
                        dialog.listener = new InfoExpiredDownloadDialog.DialogClickListener() {
                            @Override
                            public void onBtnYesClick() {
                                deleteDownload(EpisodeAdapter.this, expiredDownload, position);
                            }

                            @Override
                            public void onBtnNoClick() {

                            }
                        };
                        dialog.show(HomeBoxActivity.instance.getSupportFragmentManager());
                        selectItem(selected);
                        return;
                    }

                }

                //play
                MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
                // The current id is set before the player opens or the download resumes.
                MiniPlayManager.getInstance().setCurrentId("" + content.getId());
                //check video is downloaded/downloading -> then play
                if (AlticastBottomPlayerFragmentFilm.instance != null) {
                    if (contentDownload != null) {
                        // With a stored download and a player fragment, the content is marked
                        // pending and the download is resumed; otherwise the player panel is
                        // opened by id.
                        MiniPlayManager.getInstance().pendingContent = content;
                        MiniPlayManager.getInstance().resumeDownload(contentDownload, true, new DownloadWrapper(content, null));
                    } else
                        MiniPlayManager.getInstance().detailView.showPlayerPanel(parentId, "film", null, TextOutlines.appendContentId(content, new StringBuilder(), ""), false);
                }
                else
                    MiniPlayManager.getInstance().detailView.showPlayerPanel(parentId, "film", null, TextOutlines.appendContentId(content, new StringBuilder(), ""), false);
                if (AlticastBottomPlayerFragmentFilm.instance != null)
                    AlticastBottomPlayerFragmentFilm.instance.showContent(content);
                // playContent runs on every tap that reaches this point, whichever branch opened
                // the player.
                MiniPlayManager.getInstance().playContent(content);
            }

        }

    }

    /**
     * Row tap handler for VOD boxes. It selects the row and asks the detail view to load related
     * content with the device DRM id and the WEB_ANDROID platform string.
     */
    public class VodClickListener implements View.OnClickListener {
        public int position;

        public VodClickListener(int index) {
            this.position = index;
        }

        @Override
        public void onClick(final View v) {

            selectItem(position);

            if (MiniPlayManager.getInstance() != null) {
                MiniPlayManager.getInstance().selectedIndex = position;
                Content content = contents.get(position);
                String cateType = boxType.name();


                MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
                MiniPlayManager.getInstance().detailView.loadRelatedContent(content.getId(), DeviceIdentity.getDeviceDrmId(context), "WEB_ANDROID", null, null, content);
            }

        }

    }

    /**
     * Deletes a stored download and updates the list; DeleteConfirmListener and the expired dialog
     * call it. The content is read at position before any removal. With a non-null download, the
     * path given by its id is deleted recursively along with a sibling .jpg and the record is
     * removed. The row itself is dropped only when a current player exists. The player panel is
     * torn down when the deleted content is the selected one, and the download fragment refreshes,
     * both even when contentDownload is null.
     */
    public static void deleteDownload(EpisodeAdapter adapter, ContentDownload contentDownload, int position) {
        Content content = adapter.contents.get(position);
        if (null != contentDownload) {
            // The download's id doubles as its file path.
            File fileItem = new File(contentDownload.getId());
            if (fileItem.exists()) {
                CommonUtils.deleteRecursively(fileItem);
            }
            File posterFile = new File(contentDownload.getId() + ".jpg");
            if (posterFile.exists()) {
                posterFile.delete();
            }
            DownloadUtils.removeContentDownload(contentDownload, Box.Type.FILM, adapter.context);

            if (MiniPlayManager.getInstance().currentPlayer != null) {
                adapter.contents.remove(position);
            }

            if (AlticastBottomPlayerFragmentFilm.instance != null && content.getId() == adapter.selectedId) {
                AlticastBottomPlayerFragmentFilm.instance.resetDownloadButton();
            }

            // A full refresh, since a row may have been removed from the list directly.
            adapter.notifyDataSetChanged();
            HomeBoxActivity.instance.trackDownloadAction("DELETE", "");
        }

        if (MiniPlayManager.getInstance().currentPlayer != null) {
            if (content.getId() == adapter.selectedId) {
                HomeBoxActivity.instance.updateRightPlayerFrame(true);
                DraggablePanel.getInstance().removeAllFragment();
                HomeBoxActivity.instance.mContainerDraggable.removeAllViewsInLayout();
            }
        }

        if (HomeBoxDownloadFilmFragment.instance != null)
            HomeBoxDownloadFilmFragment.instance.onRefresh();
    }

    /**
     * Runs for every bind. Only a non-empty payload whose first item is an Integer other than 5,
     * with a current player, hides the progress views. The String payloads from selectItem do
     * nothing extra here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (!payloads.isEmpty()) {
            if (MiniPlayManager.getInstance().currentPlayer != null) {
                if (MiniPlayManager.getInstance().currentPlayer != null && payloads.get(0) instanceof Integer && (int) payloads.get(0) != 5) {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    viewHolder.progressDownload.setVisibility(View.GONE);
                    viewHolder.tvProgressDownload.setVisibility(View.GONE);
                    // The task reads lastBoundPosition when it runs, after the assignment below.
                    // Example: a payload bind at 4 while the field holds 2 sets it to 4 at once,
                    // and 500 ms later row 4 gets a full rebind without payload.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            notifyItemChanged(lastBoundPosition);

                        }
                    }, 500);
                    lastBoundPosition = position;
                }

            }
        }
    }


    /**
     * Row views bound by ButterKnife from the item_episode layout; the matching binding class
     * fills these fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_ripple)
        public RelativeLayout itemLayoutRipple;

        @BindView(R.id.root_item_episode)
        public LinearLayout rootItemEpisode;

        @BindView(R.id.item_video_iv)
        public ImageView mImageView;

        @BindView(R.id.item_episode_title_tv)
        public TextView mTitleTv;

        @BindView(R.id.item_episode_part_tv)
        public TextView mPartTv;

        @BindView(R.id.tv_duration)
        public TextView mDurationTv;

        @BindView(R.id.item_content_download)
        public ImageView imgDownload;

        @BindView(R.id.common_progress_bar)
        public ProgressBar progressBar;

        @BindView(R.id.container_download_error)
        public LinearLayout mCtnDownloadErr;

        @BindView(R.id.iv_icon_download)
        public ImageView ivDownloadError;

        @BindView(R.id.tv_text_error_download)
        public TextView tvErrorDownload;

        @BindView(R.id.progress_download)
        public ProgressBar progressDownload;

        @BindView(R.id.progress_download_waitting)
        public View progressDownloadWaittng;

        @BindView(R.id.tv_progress_download)
        public TextView tvProgressDownload;

        @BindView(R.id.container_download_selected)
        public LinearLayout mCtnDownloadSelected;

        @BindView(R.id.container_downloaded)
        public LinearLayout mCtnDownloaded;


        public ViewHolder(final View itemView) {
            super(itemView);
            // Must run before any field is read; binding fails here if one of the ids is missing
            // from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
