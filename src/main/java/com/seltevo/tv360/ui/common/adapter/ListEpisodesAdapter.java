/*
 * Lists the episodes or videos of a film detail, highlights the item being played and passes a
 * tapped item to the mini player. The constructor keeps the caller's list as items itself, so
 * addItems appends to that same list and then redraws everything. Binding loads the cover, takes
 * the title from alias or name depending on boxType, shows labels and duration, and marks the card
 * active when its id matches the film detail's film. Clicks do anything only when episodeListener
 * is set, and that listener is cast to MiniPlayManager.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.network.dto.FilmDetail;
import com.seltevo.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;
import com.seltevo.tv360.ui.miniplay.MiniPlayManager;

import java.util.List;

import device.DeviceIdHelper;

import image.ImageLoader;

import recycler.BaseRecyclerAdapter;

import tracking.AnalyticsTracker;

public final class ListEpisodesAdapter extends BaseRecyclerAdapter {

    public Context context;
    public int itemWidth;
    /**
     * Decides which card gets the active background; when null, every card stays transparent.
     */
    public FilmDetail filmDetail;
    /**
     * FILM shows the alias and VOD shows the name; any other type leaves the title text as it was.
     */
    public Box.Type boxType;
    /**
     * Must be a MiniPlayManager, because the click handler casts it to that type; while it is
     * null, clicks do nothing.
     */
    public ListEpisodesAdapter.EpisodeSelectListener episodeListener;

    public ListEpisodesAdapter(AppCompatActivity activity, List<Content> list, int width, Box.Type type, FilmDetail filmDetail) {
        this.items = list;
        context = activity;
        itemWidth = width;
        this.boxType = type;
        this.filmDetail = filmDetail;
    }

    @Override
    public void addItems(List<Content> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Content item = (Content) items.get(position);
        if (item == null) {
            return;
        }
        ImageLoader.load(context,item.getCoverImage(),
                ((ViewHolder)holder).mImageView,
                Box.Type.VOD);

        if (boxType == Box.Type.FILM) {
            ((ViewHolder) holder).mTitleTextView.setText(item.getAlias());
        } else if(boxType == Box.Type.VOD){
            ((ViewHolder) holder).mTitleTextView.setText(item.getName());
        }

        if(item.getLabels() != null && item.getLabels().size() > 0) {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.VISIBLE);
            item.initLabel(context,  ((ViewHolder) holder).mLabelContainer);
        } else {
            ((ViewHolder) holder).mLabelContainer.setVisibility(View.GONE);
        }

        ((ViewHolder)holder).mDurationTv.setText(item.getDurationStr());
        // The film detail's getFilm must not be null when filmDetail is set. For example, a film
        // id of 7 gives the active background only to the item whose id is 7.
        if(filmDetail == null || filmDetail.getFilm().getId() != item.getId()){
            ((ViewHolder)holder).containerItemVideo.setBackground(new ColorDrawable(Color.TRANSPARENT));
        } else {
            ((ViewHolder)holder).containerItemVideo.setBackground(context.getDrawable(R.drawable.bg_item_video_active));
        }


        ((ViewHolder)holder).itemLayoutRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before branching, the player is collapsed, the device limit is checked, and a
                // missing preId or vtPage gets the manager's preId or "detail".
                if (episodeListener!= null) {
                    ((MiniPlayManager) episodeListener).mPlayerView.setExpanded(false);
                    item.getIsDrm();
                    ((MiniPlayManager) episodeListener).checkLimitDevice(item.getLimitDevice());
                    if (item.getPreId() == null) {
                        item.setPreId(((MiniPlayManager) episodeListener).preId);
                    }
                    if (item.getVtPage() == null) {
                        item.setVtPage("detail");
                    }
                    // For FILM, the item is played in the fragment only when it has a parent id,
                    // the manager has a film detail and the fragment instance exists. Otherwise a
                    // click at position 0 is tracked. currentIndex is updated in both cases.
                    if (((MiniPlayManager) episodeListener).boxType == Box.Type.FILM) {
                        if (item.getmParentId() != null && ((MiniPlayManager) episodeListener).filmDetail != null
                                && ((MiniPlayManager) episodeListener).filmDetail.getFilmDetail() != null
                        && AlticastBottomPlayerFragmentFilm.instance != null) {
                            ((MiniPlayManager) episodeListener).setCurrentId(item.getId()+"");
                            ((AnalyticsTracker) ((MiniPlayManager) episodeListener).tracker).trackPlay(
                                    ApiOutlines.j(((MiniPlayManager) episodeListener).filmDetail,
                                            new StringBuilder(), ""), "film", null, item.getId() + "", false);
                            AlticastBottomPlayerFragmentFilm.instance.bindContent((Content) item);
                        } else if (MiniPlayManager.getInstance() != null) {
                            ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).trackClick(0, item, item.getId() + "", null, null, null);
                        }
                        ((MiniPlayManager) episodeListener).currentIndex = position;
                    } else if (((MiniPlayManager) episodeListener).boxType == Box.Type.VOD) {
                        // For VOD, playback is only tracked, using a device id built from the
                        // manager's source id; other box types do nothing more.
                        if (MiniPlayManager.getInstance() != null) {
                            ((AnalyticsTracker) MiniPlayManager.getInstance().tracker).trackVod(item.getId(), item, DeviceIdHelper.getDeviceId(((MiniPlayManager) episodeListener).getSourceId()), "WEB_ANDROID", null, null);
                        }
                    }
                }
            }
        });
    }

 /**
  * Declares no methods; the click handler relies on the object being a MiniPlayManager.
  */
 public interface EpisodeSelectListener {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent, R.layout.item_video, parent, false);

        // Only a positive width overrides the layout; height always wraps the content.
        if (itemWidth > 0) {
            view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return new ViewHolder(view);
    }
    /**
     * ButterKnife.bind fills the annotated fields through
     * ListEpisodesAdapter$ViewHolder_ViewBinding, and itemView hides the base field while pointing
     * to the same view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_layout_ripple) public LinearLayout itemLayoutRipple;
        @BindView(R.id.item_video_iv) public ImageView mImageView;
        @BindView(R.id.item_video_title_tv) public TextView mTitleTextView;
        @BindView(R.id.tv_duration) public TextView mDurationTv;
        @BindView(R.id.container_item_video) public RelativeLayout containerItemVideo;
        @BindView(R.id.label_container) public RelativeLayout mLabelContainer;
        public View itemView;
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }
}
