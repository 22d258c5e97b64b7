/*
 * Fills a RecyclerView list of episode Content rows and turns a row tap into playback.
 * onCreateViewHolder inflates item_video, at a fixed width when one is given. onBindViewHolder
 * fills the cover, title, labels and duration, and highlights the row whose id equals the current
 * film's id. The click handler reaches playback through the listener field, which it casts to
 * MiniPlayManager, and through the static AlticastBottomPlayerFragmentFilm.instance and
 * HomeBoxActivity.instance. FILM taps either play a downloaded copy or open the player panel,
 * while VOD taps show a notice and load related content.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.DeviceIdentity;
import app.helper.ImageUtils;
import app.prefs.AppPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.internal.LinkedTreeMap;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.DownloadWrapper;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

import adapter.ContentAdapter;

/**
 * Rows live in the items list inherited from ContentAdapter. The constructor points it at the
 * caller's list, so the adapter and the caller share one list object.
 */
public final class ListEpisodesAdapter extends ContentAdapter {
    public Context context;
    public FilmDetail filmDetail;
    /**
     * Width in pixels forced on each inflated row. Zero or a negative value keeps the layout's own
     * width.
     */
    public int itemWidth;
    /**
     * Picks the title field in onBindViewHolder: FILM shows the alias and VOD the name. Any other
     * type leaves the title as a reused view had it.
     */
    public Box.Type type;

    /**
     * Declares no methods. The click handler casts any non-null listener to MiniPlayManager, so a
     * listener of another class makes a tap throw ClassCastException.
     */
    public interface ItemClickListener {

    }

    @Override
    public void appendItems(final List<Content> newItems) {
        // Null input is ignored. Otherwise the insert notice starts at the old count: for example,
        // 5 existing rows plus 3 new ones notify positions 5 to 7.
        if (newItems != null) {
            int start = getItemCount();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    public ItemClickListener listener;

    /**
     * Stores the list reference itself, so changes the caller later makes to that list become rows
     * once the adapter is notified.
     */
    public ListEpisodesAdapter(AppCompatActivity context, List list, int itemWidth, Box.Type type,
                               FilmDetail filmDetail) {
        this.items = list;
        this.context = context;
        this.itemWidth = itemWidth;
        this.type = type;
        this.filmDetail = filmDetail;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = items.get(position);
        // A null slot is skipped, so a recycled view keeps whatever the previous row drew into it.
        if (content == null) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // The cover always loads with the VOD image type, whatever this adapter's type is.
        ImageUtils.loadTypedImage(context, content.getCoverImage(), viewHolder.mImageView, Box.Type.VOD);
        Box.Type currentType = type;

        if (currentType == Box.Type.FILM) {
            viewHolder.mTitleTextView.setText(content.getAlias());
        } else if (currentType == Box.Type.VOD) {
            viewHolder.mTitleTextView.setText(content.getName());
        }

        // Labels show only when the list is non-null and non-empty. Both other cases hide the
        // container, so a recycled row drops stale labels.
        if (content.getLabels() != null) {
            if (content.getLabels().size() > 0) {
                viewHolder.mLabelContainer.setVisibility(View.VISIBLE);
                content.initLabel(context, viewHolder.mLabelContainer);
            } else {
                viewHolder.mLabelContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mLabelContainer.setVisibility(View.GONE);
        }
        viewHolder.mDurationTv.setText(content.getDurationStr());

        // Highlight the episode that is currently playing
        if (filmDetail != null && filmDetail.getFilm().getId() == content.getId()) {
            viewHolder.containerItemVideo.setBackground(context.getDrawable(R.drawable.bg_item_video_active));
        } else {
            // Every other row gets a transparent background, which also removes the highlight from
            // a recycled view.
            viewHolder.containerItemVideo.setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still takes effect.
        viewHolder.itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener listener = ListEpisodesAdapter.this.listener;
                if (listener != null) {
                    ((MiniPlayManager) listener).playerController.setPlaying(false);
                    content.getIsDrm();
                    ((MiniPlayManager) listener).checkLimitDevice(content.getLimitDevice());
                    // preId is taken from the manager, and vtPage becomes "detail", only when each
                    // is missing. These writes change the shared Content item itself.
                    if (content.getPreId() == null) {
                        content.setPreId(((MiniPlayManager) listener).preId);
                    }
                    if (content.getVtPage() == null) {
                        content.setVtPage("detail");
                    }
                    // The branch follows the manager's boxType, not this adapter's type field, so
                    // the two can differ.
                    Box.Type currentType = ((MiniPlayManager) listener).boxType;
                    // After either FILM path, the manager's currentPosition is set to the position
                    // captured when this row was bound. VOD taps leave currentPosition unchanged.
                    if (currentType == Box.Type.FILM) {
                        // The player-fragment path needs all of these: a parent id, a film detail
                        // whose attribute is 0, and a live fragment instance. Failing any one of
                        // them leads to the else branch below.
                        if (content.getmParentId() != null && ((MiniPlayManager) listener).filmDetail != null && ((MiniPlayManager) listener).filmDetail.getFilmDetail() != null &&
                                ((MiniPlayManager) listener).filmDetail.getFilmDetail().getAttribute() == 0 &&
                                AlticastBottomPlayerFragmentFilm.instance != null) {
                            ((MiniPlayManager) listener).setCurrentContentId(content.getId() + "");

                            AlticastBottomPlayerFragmentFilm film = AlticastBottomPlayerFragmentFilm.instance;
                            if (film != null) {
                                // The parent id is parsed with Integer.parseInt, so a parent id
                                // that is not numeric throws NumberFormatException at this point.
                                int status = film.getDownloadStatus((int) content.getId(), Integer.parseInt(content.getmParentId()), true);
                                // Any status other than 7 goes to the download lookup and plays
                                // the stored copy. Status 7 opens the player panel instead.
                                if (status != 7) {
                                    // Look up the downloaded copy of this episode for the current profile
                                    ContentDownload contentDownload = null;
                                    // Scans the saved FILM boxes for the current profile. The
                                    // break below leaves only the inner loop, so a match in a
                                    // later box replaces one found earlier. If nothing matches,
                                    // contentDownload stays null and is still passed to
                                    // playDownloaded.
                                    for (BoxDownload boxDownload : AppPrefs.getBoxDownloadDTOS(((MiniPlayManager) listener).getSafeContext())) {
                                        if (boxDownload.getType() == Box.Type.FILM
                                                && boxDownload.getProfileId() == AppPrefs.getProfileId(((MiniPlayManager) listener).getSafeContext())) {
                                            for (ContentDownload download : boxDownload.getContentDownloads()) {
                                                // Each stored content detail is a Gson
                                                // LinkedTreeMap, which is turned back into a
                                                // FilmDetail before its film id can be compared.
                                                FilmDetail filmDetailDownload = (FilmDetail) ApiOutlines.fromJsonTree(
                                                        android.support.v4.media.AdapterOutlines.toJsonObject((LinkedTreeMap) download.getContentDetail()),
                                                        FilmDetail.class);
                                                if (filmDetailDownload.getFilm().getId() == content.getId()) {
                                                    contentDownload = download;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    ((MiniPlayManager) listener).filmDetail.getFilm().setId(content.getId());

                                    // By this point the manager's film id has already been set to
                                    // the tapped episode's id, so the highlight comparison follows
                                    // the episode that plays.
                                    DownloadWrapper wrapper = new DownloadWrapper(content, null);
                                    MiniPlayManager.getInstance().playDownloaded(contentDownload,
                                            true,
                                            wrapper);
                                } else {
                                    ((MiniPlayManager) listener).detailView.showPlayerPanel(android.support.v4.media.AdapterOutlines.appendFilmId(
                                            ((MiniPlayManager) listener).filmDetail,
                                            new StringBuilder(), ""), "film",
                                            null, TextOutlines.appendContentId(content, new StringBuilder(), ""),
                                            false);
                                }
                            } else {
                                ((MiniPlayManager) listener).detailView.showPlayerPanel(android.support.v4.media.AdapterOutlines.appendFilmId(
                                        ((MiniPlayManager) listener).filmDetail,
                                        new StringBuilder(), ""), "film",
                                        null,
                                        TextOutlines.appendContentId(content, new StringBuilder(),
                                                ""), false);
                            }
                            // Runs after both inner branches, so the fragment shows the tapped
                            // content whether it plays from download or through the player panel.
                            AlticastBottomPlayerFragmentFilm.instance.showContent(content);
                        } else {
                            // The fallback runs only while a MiniPlayManager instance exists. It
                            // marks a pending resume, queues the episode id on HomeBoxActivity and
                            // sets getLink on the Content, then asks the detail view to play the
                            // episode.
                            if (MiniPlayManager.getInstance() != null) {
                                ((MiniPlayManager) listener).setCurrentContentId(content.getId() + "");

                                ((MiniPlayManager) listener).detailView.showPlayerPanel(TextOutlines.appendContentId(content, new StringBuilder(), ""), "film", null, null,
                                        false);
                                HomeBoxActivity.instance.hasPendingResume = true;
                                HomeBoxActivity.instance.addQueuedName(content.getId() + "");
                                content.setGetLink(true);
                                MiniPlayManager.getInstance().detailView
                                        .playEpisode(TextOutlines.appendContentId(content, new StringBuilder(), ""), null,
                                                0, null, null, content);
                            }
                        }
                        ((MiniPlayManager) listener).currentPosition = position;
                    } else if (currentType == Box.Type.VOD) {
                        // VOD taps skip the download lookup entirely. The detail view receives a
                        // notice with kind "vod", then loadRelatedContent with the device DRM id
                        // and the string WEB_ANDROID.
                        if (MiniPlayManager.getInstance() != null) {
                            ((MiniPlayManager) listener).setCurrentContentId(content.getId() + "");

                            HomeBoxActivity.instance.hasPendingResume = true;
                            HomeBoxActivity.instance.addQueuedTag(content.getId() + "");
                            MiniPlayManager.getInstance().detailView.showNotice(TextOutlines.appendContentId(content, new StringBuilder(), ""), "vod", null, null);
                            content.setGetLink(true);

                            MiniPlayManager.getInstance().detailView
                                    .loadRelatedContent(content.getId(),
                                            DeviceIdentity.getDeviceDrmId(((MiniPlayManager) listener).getSafeContext()),
                                            "WEB_ANDROID", null, null, content);
                        }
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_video, parent, false);
        // Only a positive width replaces the row's layout params, and the height then wraps its
        // content.
        if (itemWidth > 0) {
            v.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_video_iv)
        public ImageView mImageView;

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        @BindView(R.id.item_video_title_tv)
        public TextView mTitleTextView;

        @BindView(R.id.tv_duration)
        public TextView mDurationTv;

        @BindView(R.id.container_item_video)
        public RelativeLayout containerItemVideo;

        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
