/*
 * Shows a list of episode Content items in a RecyclerView, highlighting the row whose id equals
 * selectedId and sending row taps to playback. Selection is tracked by content id, not by
 * position, so selectNext and selectPrevious search the list for the current id and move to its
 * neighbour. Each selection change rebinds the whole list. The click listener is chosen by box
 * type: VOD taps update the mini player's position and device limit and send analytics. FILM taps
 * also log a user action, bind the bottom player fragment and start playback through
 * MiniPlayManager.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;
import com.google.gson.JsonObject;

import base.BaseRecyclerAdapter;

import java.util.List;

import image.ImageLoader;

import analytics.AnalyticsTracker;

import device.DeviceIdHelper;

public final class EpisodeAdapter extends BaseRecyclerAdapter {

    /**
     * Id of the highlighted episode, compared with Content.getId() during binding. It is not a
     * list index.
     */
    public int selectedId;

    public Context context;
    /**
     * Row width in pixels for inflated items. The constructor sets it to zero, which keeps the
     * layout's own width.
     */
    public int itemWidth;

    public Box.Type boxType;

    public String sectionName;



    /**
     * Assigns the caller's list reference directly as items, so later appendContents calls add to
     * that same list object.
     */
    public EpisodeAdapter(Context context, List contents, Box.Type boxType,  String sectionName, int selectedId) {
        items = contents;
        this.context = context;
        this.itemWidth = 0;
        this.boxType = boxType;
        this.sectionName = sectionName;
        this.selectedId = selectedId;
    }



    @Override
    public final void appendContents(List<Content> list) {
        // A null batch is ignored. Otherwise every item is appended and the whole list is rebound.
        if (list == null)
            return;
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final void selectItem(int index) {
        // An out-of-range index leaves selectedId unchanged, but the list is still rebound.
        if (index >= 0 && index < items.size())
            selectedId = ((Content) items.get(index)).getId();
        notifyDataSetChanged();
    }

    /**
     * Finds the position holding selectedId and moves the selection to the following item. For
     * example, with ids [5, 8, 9] and selectedId 8 the result is 9, while with selectedId 9 it
     * stays 9. If no item has that id, nothing changes but the list still rebinds.
     */
    public final void selectNext() {
        for (int i = 0; i < items.size(); i++) {
            if (((Content) items.get(i)).getId() == selectedId) {
                if (i != items.size() - 1) {
                    selectedId = ((Content) items.get(i + 1)).getId();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirrors selectNext. With ids [5, 8, 9] and selectedId 8 the result is 5, while with
     * selectedId 5 it stays 5 because the first item has no predecessor.
     */
    public final void selectPrevious() {
        for (int i = 0; i < items.size(); i++) {
            if (((Content) items.get(i)).getId() == selectedId) {
                if (i != 0) {
                    selectedId = ((Content) items.get(i - 1)).getId();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }




    @Override
    public final int getItemCount() {
        // A null items list is counted as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = (Content) items.get(position);
        // A null entry returns before any view is touched, so a recycled row keeps whatever it
        // showed before.
        if (content == null)
            return;
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageLoader.loadImage(context, content.getCoverImage(),
                viewHolder.mImageView, Box.Type.VOD);

        viewHolder.mTitleTv.setText(content.getName());

        // set chapter of episode
        viewHolder.mPartTv.setText(content.getAlias());

        // set duration
        viewHolder.mDurationTv.setText(content.getDurationStr());

        // The selected row gets a dark grey background. All other rows get 0, which is fully
        // transparent and clears the highlight from recycled rows.
        if (content.getId() == selectedId) {
            viewHolder.rootItemEpisode.setBackgroundColor(Color.parseColor("#232626"));
        } else viewHolder.rootItemEpisode.setBackgroundColor(0);
        // Box types other than VOD and FILM get no new listener, so a recycled row keeps the
        // listener it was given earlier.
        if (boxType == Box.Type.VOD) {
            // The listener captures the adapter position at bind time. It later passes that
            // position to selectItem and uses it to read items.
            viewHolder.itemLayoutRipple.setOnClickListener(new EpisodeVodClickListener(position));
        } else if (boxType == Box.Type.FILM) {
            viewHolder.itemLayoutRipple.setOnClickListener(new EpisodeFilmClickListener(position));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = ListOutlines.inflate(viewGroup, R.layout.item_episode, viewGroup, false);
        // A positive itemWidth fixes the row width, while the height wraps its content.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        return new ViewHolder(view);
    }

    public static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

        public View itemView;

        @BindView(R.id.item_video_iv)
        public ImageView mImageView;

        @BindView(R.id.item_episode_title_tv)
        public TextView mTitleTv;

        @BindView(R.id.item_episode_part_tv)
        public TextView mPartTv;

        @BindView(R.id.root_item_episode)
        public LinearLayout rootItemEpisode;

        @BindView(R.id.tv_duration)
        public TextView mDurationTv;

        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
            this.itemView = view;

        }
    }

    /**
     * Handles a tap on a VOD episode row. It selects the row first. Then, only when a
     * MiniPlayManager instance exists, it stores the position and the device limit and reports the
     * selection to the tracker with the device id.
     */
    public final class EpisodeVodClickListener implements View.OnClickListener {
        public int position;

        public EpisodeVodClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // The selection runs before the manager check, so the highlight moves even when no
            // player exists.
            selectItem(this.position);

            if (MiniPlayManager.getInstance() != null) {
                MiniPlayManager.getInstance().currentPosition = this.position;

                Content content = (Content) items.get(position);
                boxType.name();
                content.getIsDrm();
                MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).onVodSelected(content.getId(), content,
                        DeviceIdHelper.getDeviceId(context), "WEB_ANDROID", null, null);
            }
        }
    }

    /**
     * Handles a tap on a film episode row. It selects the row, then, if a MiniPlayManager instance
     * exists, logs a user action through the home activity. It then sets the device limit and
     * content id on the manager, reports the film selection, binds the bottom player fragment and
     * starts playback.
     */
    public final class EpisodeFilmClickListener implements View.OnClickListener {
        public int position;

        public EpisodeFilmClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            selectItem(this.position);
            if (MiniPlayManager.getInstance() != null) {
                Content content = (Content) items.get(position);
                MiniPlayManager.getInstance().currentPosition = this.position;
                boxType.name();
                // The user action is built and logged only while a HomeBoxActivity instance
                // exists.
                if (HomeBoxActivity.instance != null) {
                    UserAction userAction = TrackingOutlines.userAction("3017",
                            "page_link", "page_movie_detail");
                    // Adds the movie name and the child id to the action as extra properties.
                    JsonObject ap = new JsonObject();
                    ap.addProperty("movie_name", content.getName());
                    ap.addProperty("child_id", content.getId());
                    userAction.setAp(ap);
                    if (HomeBoxActivity.instance != null) {
                        HomeBoxActivity.instance.logUserAction2(userAction);
                    }
                }

                content.getIsDrm();
                MiniPlayManager.getInstance().setLimitDevice(content.getLimitDevice());
                // The manager receives the content id as a decimal string.
                MiniPlayManager.getInstance().setContentId("" + content.getId());
                ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).onFilmSelected(sectionName, "film",
                        null, "" + content.getId(),
                        false);
                AlticastBottomPlayerFragmentFilm.instance.bindContent(content);
                // play video
                MiniPlayManager.getInstance().playContent(content);
            }
        }
    }
}
