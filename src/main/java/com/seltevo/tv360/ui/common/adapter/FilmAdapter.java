/*
 * Shows film contents in a RecyclerView as cards, each with a cover image, an optional title,
 * label badges and an expired marker. Items come from a Box's contents or from a plain list, and
 * the same elements go into both the items and allItems lists inherited from BaseRecyclerAdapter.
 * onCreateViewHolder inflates item_film and forces the card width when one is given.
 * onBindViewHolder picks the image and title layout from the box's horizontal flag and then sets a
 * click listener chosen by sourceType. Source type 2 sends clicks through FilmItemClickListener to
 * MiniPlayManager; types 1 and 3 to 8 use a ContentClickListener for the content.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonObject;

import java.util.List;

import base.BaseActivity;
import image.ImageLoader;
import listener.ContentClickListener;
import logging.AnalyticsLogger;
import recycler.BaseRecyclerAdapter;
import tracking.AnalyticsTracker;

public final class FilmAdapter extends BaseRecyclerAdapter {

    /**
     * Used for image loading, label inflation and the ContentClickListener; every constructor sets
     * it.
     */
    public Context context;
    /**
     * Card width in pixels forced in onCreateViewHolder; zero or a negative value keeps the width
     * from the layout.
     */
    public int itemWidth;
    /**
     * Chooses the click behaviour at bind time: 2 uses FilmItemClickListener, 1 and 3 to 8 use
     * ContentClickListener, and any other value sets no click listener at all.
     */
    public int sourceType;
    /**
     * Only the five-argument constructor sets this; source types 4 and 5 put it in the payload, so
     * it is null there with the other constructors.
     */
    public String keyword;

    /**
     * box must not be null because getContents is called on it; when contents is null the adapter
     * starts empty.
     */
    public FilmAdapter(Context context, Box box, int width, int sourceType) {
        this.box = box;
        if (box.getContents() != null) {
            items.addAll(box.getContents());
            allItems.addAll(box.getContents());
        }
        this.context = context;
        itemWidth = width;
        this.sourceType = sourceType;
    }

    /**
     * Does not assign box; while box is null, binding takes the non-horizontal layout and every
     * payload block is skipped. A null list gives an empty adapter.
     */
    public FilmAdapter(BaseActivity activity, List<Content> list, int width, int sourceType) {
        if (list != null) {
            items.addAll(list);
            allItems.addAll(list);
        }
        context = activity;
        itemWidth = width;
        this.sourceType = sourceType;
    }

    /**
     * Same as the Box constructor, plus the keyword that source types 4 and 5 add to the payload.
     */
    public FilmAdapter(Context context, Box box, int width, int sourceType, String keyword) {
        this.box = box;
        if (box.getContents() != null) {
            items.addAll(box.getContents());
            allItems.addAll(box.getContents());
        }
        this.context = context;
        itemWidth = width;
        this.sourceType = sourceType;
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry returns early, so a recycled view keeps whatever it last showed.
        Content content = (Content) items.get(position);
        if (content == null) {
            return;
        }
        // Horizontal boxes show getCoverImage in the video image view with the title visible.
        // Otherwise getCoverImageH goes into the film image view, and the title is set but hidden.
        if (box != null && box.isDisplayHorizontal()) {
            ((ViewHolder) holder).mImageFilmView.setVisibility(View.GONE);
            ImageLoader.load(context, content.getCoverImage(), ((ViewHolder) holder).mImageVideoView,
                    Box.Type.VOD);
            ((ViewHolder) holder).mTitleTextView.setText(content.getName());
            ((ViewHolder) holder).mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).mImageVideoView.setVisibility(View.GONE);
            ImageLoader.load(context, content.getCoverImageH(), ((ViewHolder) holder).mImageFilmView,
                    Box.Type.FILM);
            ((ViewHolder) holder).mTitleTextView.setText(content.getName());
            ((ViewHolder) holder).mTitleTextView.setVisibility(View.GONE);
        }

        // The label container is shown and filled by initLabel only when the content has at least
        // one label; a null or empty list hides it.
        if(content.getLabels() != null && content.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            content.initLabel(context,  ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }
        // The expired marker follows isExpire on each bind, so a recycled card never keeps a stale
        // marker.
        if (content.isExpire()) {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.GONE);
        }

        // Source types 1 and 3-8 attach a KPI action payload before opening the film detail
        if (sourceType == 2) {
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new FilmItemClickListener(position));
        } else if (sourceType == 1) {
            if (box != null) {
                // Only when a box exists: the payload returned for this content gets the box id as
                // section plus the movie name and id, and it is stored on the content before the
                // listener is built from it.
                JsonObject content_ap = ApiOutlines.e(content, "1011", "page_link", "page_movie_detail");
                content_ap.addProperty("section", box.getId());
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 3) {
            if (box != null) {
                // Same payload as type 1 except for the code passed in; it still carries the box
                // id as section.
                JsonObject content_ap = ApiOutlines.e(content, "3007", "page_link", "page_movie_detail");
                content_ap.addProperty("section", box.getId());
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 4) {
            if (box != null) {
                // Types 4 and 5 put the keyword in place of the section, so the payload holds null
                // keyword unless the five-argument constructor was used.
                JsonObject content_ap = ApiOutlines.e(content, "5016", "page_link", "page_movie_detail");
                content_ap.addProperty("keyword", keyword);
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 5) {
            if (box != null) {
                JsonObject content_ap = ApiOutlines.e(content, "5009", "page_link", "page_movie_detail");
                content_ap.addProperty("keyword", keyword);
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 6) {
            if (box != null) {
                // Types 6 to 8 add only the movie name and id, with no section and no keyword.
                JsonObject content_ap = ApiOutlines.e(content, "8006", "page_link", "page_movie_detail");
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 7) {
            if (box != null) {
                JsonObject content_ap = ApiOutlines.e(content, "8013", "page_link", "page_movie_detail");
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        } else if (sourceType == 8) {
            if (box != null) {
                JsonObject content_ap = ApiOutlines.e(content, "8020", "page_link", "page_movie_detail");
                content_ap.addProperty("movie_name", content.getName());
                content_ap.addProperty("movie_id", content.getId());
                content.setAp(content_ap);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, content, Box.Type.FILM, this.box));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(ListOutlines.inflate(parent, R.layout.item_film, parent, false));

        // Width is applied only when positive; height always wraps the content.
        if (itemWidth > 0) {
            holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    /**
     * Holds the adapter position captured at bind time. The click reads items at that index, so if
     * the list changes after binding, the click gets a different content or an index error.
     */
    public final class FilmItemClickListener implements View.OnClickListener {

        public int position;

        public FilmItemClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // Nothing happens when MiniPlayManager has no instance, and the click is dropped while
            // the instance reports it is not available.
            if (MiniPlayManager.getInstance() != null) {
                if (!MiniPlayManager.getInstance().isAvailable()) {
                    return;
                }
                Content content = (Content) items.get(position);
                AnalyticsLogger.logEvent(content.getName(), "Watch film");
                // The user action with the movie name and related id is logged only when a
                // HomeBoxActivity instance exists.
                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("3018", "page_link", "page_movie_detail");
                    JsonObject json = new JsonObject();
                    json.addProperty("movie_name", content.getName());
                    json.addProperty("related_id", content.getId());
                    action.setAp(json);
                    HomeBoxActivity.instance.logUserAction2(action);
                }

                // A page value that is already set is kept; only a missing one becomes "detail".
                if (content.getVtPage() == null) content.setVtPage("detail");

                if (MiniPlayManager.getInstance() != null && MiniPlayManager.getInstance().filmDetail != null) {
                    MiniPlayManager.getInstance().filmDetail.getFilmDetail();
                }
                content.getIsDrm();
                // Checks the content's device limit through the manager before the click is
                // tracked.
                MiniPlayManager.getInstance()
                        .checkLimitDevice(content.getLimitDevice());
            // The tracker must be an AnalyticsTracker or the cast fails; the key is the id as
            // text, so id 42 gives "42".
            AnalyticsTracker tracker = (AnalyticsTracker) MiniPlayManager.getInstance().tracker;
            String key = content.getId() + "";
            tracker.trackClick(position, content, key, null, null, null);
            }
        }
    }

    /**
     * ButterKnife.bind fills the annotated fields through FilmAdapter$ViewHolder_ViewBinding. The
     * itemView field hides the base class field of the same name, and both refer to the same view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout_ripple) public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_video_iv) public ImageView mImageVideoView;
        @BindView(R.id.item_film_iv) public ImageView mImageFilmView;
        @BindView(R.id.item_film_title_tv) public TextView mTitleTextView;
        @BindView(R.id.expired_text) public TextView mExpiredText;
        @BindView(R.id.label_container) public RelativeLayout mLabelContainer;
        public View itemView;
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }
}
