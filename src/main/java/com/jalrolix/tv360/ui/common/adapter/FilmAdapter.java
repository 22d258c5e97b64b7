/*
 * Shows film items in a RecyclerView and wires each tap either to in-place playback or to opening
 * the content. The constructors copy the given items into the inherited items and allItems lists.
 * onCreateViewHolder inflates a row and can fix its width. onBindViewHolder fills the row and,
 * depending on pageType, attaches one of two listeners: a ContentWatchClickListener that plays the
 * item through MiniPlayManager, or a ContentClickListener after storing a tracking payload on the
 * item. The nested ViewHolder gets its views from the generated binding class through ButterKnife.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.content.Context;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ContentAdapter;
import app.base.BaseActivity;
import app.analytics.DownloadUtils;
import app.helper.ImageUtils;
import app.home.ContentClickListener;
import app.network.EventTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.ContentDownload;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.jalrolix.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

public final class FilmAdapter extends ContentAdapter {

    /**
     * Selects the click behaviour in onBindViewHolder: 2 plays in the mini player, and 1 and 3 to
     * 8 open the item with a tracking payload; 0 and any other value attach no listener.
     */
    public int pageType = 0;
    /**
     * Fixed row width in pixels, applied in onCreateViewHolder; 0 or less keeps the inflated
     * layout's own size.
     */
    public int itemWidth = 0;
    public Context context;
    /**
     * Written only by the five-argument constructor and sent as the keyword property for pageType
     * 4 and 5.
     */
    public String keyword;

    /**
     * Copies the box's contents into both items and allItems; a box without contents gives an
     * empty list. The box itself must not be null, since getContents is called on it.
     */
    public FilmAdapter(Context context, Box box, int width, int pageType) {
        this.box = box;

        if (box.getContents() != null) {
            items.addAll(box.getContents());
            allItems.addAll(box.getContents());
        }

        this.context = context;
        this.itemWidth = width;
        this.pageType = pageType;
    }

    /**
     * Same as the four-argument box constructor, plus the keyword used by the pageType 4 and 5
     * payloads.
     */
    public FilmAdapter(Context context, Box box, int width, int pageType, String keyword) {
        this.box = box;

        if (box.getContents() != null) {
            items.addAll(box.getContents());
            allItems.addAll(box.getContents());
        }

        this.context = context;
        this.itemWidth = width;
        this.pageType = pageType;
        this.keyword = keyword;
    }

    /**
     * Takes a plain list instead of a box, so box is not assigned here. The box checks in
     * onBindViewHolder then decide what happens: when box is null, no tracking payload is built
     * for any pageType, though click listeners are still set.
     */
    public FilmAdapter(BaseActivity context, List<Content> items, int width, int pageType) {

        if (items != null) {
            this.items.addAll(items);
            allItems.addAll(items);
        }

        this.context = context;
        this.itemWidth = width;
        this.pageType = pageType;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry leaves the recycled row exactly as it was, listener included.
        final Content t = items.get(position);
        if (t == null) return;

        // A horizontal box shows the wide image view with the getCoverImage picture and a visible
        // title. Otherwise the poster view shows the getCoverImageH picture with the title hidden.
        // Each branch hides the other image view.
        if (box != null && box.isDisplayHorizontal()) {
            ((ViewHolder) holder).mImageFilmView.setVisibility(View.GONE);
            ImageUtils.loadTypedImage(context, t.getCoverImage(), ((ViewHolder) holder).mImageVideoView, Box.Type.VOD);
            ((ViewHolder) holder).mTitleTextView.setText(t.getName());
            ((ViewHolder) holder).mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).mImageVideoView.setVisibility(View.GONE);
            ImageUtils.loadTypedImage(context, t.getCoverImageH(), ((ViewHolder) holder).mImageFilmView, Box.Type.FILM);
            ((ViewHolder) holder).mTitleTextView.setText(t.getName());
            ((ViewHolder) holder).mTitleTextView.setVisibility(View.GONE);
        }


        // The label container is filled and shown only when the item has at least one label; a
        // null or empty list hides it.
        if (t.getLabels() != null && t.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            t.initLabel(context, ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }

        if (t.isExpire()) {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.VISIBLE);

        } else {
            ((ViewHolder) holder).mExpiredText.setVisibility(View.GONE);
        }

        // Only pageType 2 plays the item directly on tap; that listener keeps the bind-time
        // position, not the Content.
        if (pageType == 2) {
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentWatchClickListener(position));

        } else if (pageType == 1) {
            if (box != null) {

                // For pageType 1 and 3 to 8, the payload is built only when box is set, and only
                // its event code and extra properties differ: 1 and 3 add the box id as section, 4
                // and 5 add keyword, and 6 to 8 add only the movie fields. setAp stores it on the
                // item before the listener is created with that same item.
                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "1011", "page_link", "page_movie_detail");
                jsonObject.addProperty("section", box.getId());
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));

        } else if (pageType == 3) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "3007", "page_link", "page_movie_detail");
                jsonObject.addProperty("section", box.getId());
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));
        } else if (pageType == 4) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "5016", "page_link", "page_movie_detail");
                jsonObject.addProperty("keyword", keyword);
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));

        } else if (pageType == 5) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "5009", "page_link", "page_movie_detail");
                jsonObject.addProperty("keyword", keyword);
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));
        } else if (pageType == 6) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "8006", "page_link", "page_movie_detail");
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));
        } else if (pageType == 7) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "8013", "page_link", "page_movie_detail");
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));
        } else if (pageType == 8) {
            if (box != null) {

                JsonObject jsonObject = android.support.v4.media.AdapterOutlines.tagContentAndNewPayload(t, "8020", "page_link", "page_movie_detail");
                jsonObject.addProperty("movie_name", t.getName());
                jsonObject.addProperty("movie_id", t.getId());
                t.setAp(jsonObject);
            }
            ((ViewHolder) holder).itemLayoutRipple.setOnClickListener(new ContentClickListener(context, t, Box.Type.FILM, box));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_film, parent, false);
        // With itemWidth 300, each row is 300 pixels wide and as tall as its content; with 0, the
        // layout's own parameters stay.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new ViewHolder(view);
    }

    /**
     * Handles a tap for pageType 2 by starting playback in the mini player, reading the item from
     * items at the position given at bind time.
     */
    public final class ContentWatchClickListener implements View.OnClickListener {

        public int position;

        public ContentWatchClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {

            // Nothing happens when there is no MiniPlayManager instance or when it reports it
            // cannot play.
            if (MiniPlayManager.getInstance() != null) {
                if (!MiniPlayManager.getInstance().canPlay()) {
                    return;
                }

                Content content = items.get(position);

                // The analytics event is sent on every tap that gets past the guard, but the 3018
                // user action is recorded only when a HomeBoxActivity instance exists.
                EventTracker.trackEvent(content.getName(), "Watch film");
                if (HomeBoxActivity.instance != null) {

                    UserAction action = ApiOutlines.userAction("3018", "page_link", "page_movie_detail");

                    JsonObject object = new JsonObject();
                    object.addProperty("movie_name", content.getName());
                    object.addProperty("related_id", content.getId());
                    action.setAp(object);

                    HomeBoxActivity.instance.addUserAction(action);
                }
                // Items with no vtPage get the value detail.
                if (content.getVtPage() == null) {
                    content.setVtPage("detail");
                }
                // A saved download is looked up only while the mini player already has current
                // content; otherwise contentDownload stays null.
                ContentDownload contentDownload = null;
                if (MiniPlayManager.getInstance().currentContent != null) {
                    contentDownload = DownloadUtils.findContentDownload(context, content.getId(), Box.Type.FILM);
                }
                content.getIsDrm();
                MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
                boolean getLink = false;
                // With the bottom player fragment present and a download found, the local copy is
                // played and the online path is skipped. Without the fragment, the download is
                // ignored and the same online path runs.
                if (AlticastBottomPlayerFragmentFilm.instance != null) {
                    if (contentDownload != null) {
                        MiniPlayManager.getInstance().playDownload(contentDownload, false);
                    } else {

                        // Only for attribute 1 is getLink set true, the content id made the
                        // playing id (id 42 gives "42") and the player panel shown before
                        // playEpisode runs.
                        if (content.getAttribute() == 1) {
                            getLink = true;
                            MiniPlayManager.getInstance().setPlayingId(content.getId() + "");
                            MiniPlayManager.getInstance().detailView.showPlayerPanel(TextOutlines.appendContentId(content, new StringBuilder(), ""), "film", null, null, false);
                        }

                        // The id is queued on HomeBoxActivity when it exists. setGetLink records
                        // whether the panel step ran, before playEpisode receives the id string,
                        // the bind-time position and the item.
                        if (HomeBoxActivity.instance != null) {
                            HomeBoxActivity.instance.addQueuedName("" + content.getId());
                        }
                        content.setGetLink(getLink);
                        MiniPlayManager.getInstance().detailView.playEpisode(TextOutlines.appendContentId(content, new StringBuilder(), ""), null, position, null, null, content);

                    }
                } else {

                    if (content.getAttribute() == 1) {
                        getLink = true;
                        MiniPlayManager.getInstance().setPlayingId(content.getId() + "");
                        MiniPlayManager.getInstance().detailView.showPlayerPanel(TextOutlines.appendContentId(content, new StringBuilder(), ""), "film", null, null, false);
                    }

                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.addQueuedName("" + content.getId());
                    }
                    content.setGetLink(getLink);
                    MiniPlayManager.getInstance().detailView.playEpisode(TextOutlines.appendContentId(content, new StringBuilder(), ""), null, position, null, null, content);
                }
            }
        }
    }

    /**
     * ButterKnife.bind finds the generated FilmAdapter$ViewHolder_ViewBinding for this class and
     * fills the six annotated fields, so every id must exist in item_film.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_video_iv)
        public ImageView mImageVideoView;
        @BindView(R.id.item_film_iv)
        public ImageView mImageFilmView;
        @BindView(R.id.item_film_title_tv)
        public TextView mTitleTextView;
        @BindView(R.id.expired_text)
        public TextView mExpiredText;
        @BindView(R.id.label_container)
        public RelativeLayout mLabelContainer;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
