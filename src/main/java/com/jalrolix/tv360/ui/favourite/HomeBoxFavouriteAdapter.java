/*
 * Lists the user's favourite boxes as vertical rows, and each row shows a titled inner
 * RecyclerView of that box's items. onBindViewHolder tags every Content of the box, then picks a
 * ChannelAdapter, VideoAdapter or FilmAdapter by box type and passes it to bindBoxSection, which
 * sets up the title, the see-all link, the layout manager and the spacing. Rows with a null box or
 * any other type are hidden. The boxes list is filled from outside by the fragment and read
 * directly by getItemCount, so callers must notify the adapter after changing it. One
 * ItemSpacingDecoration and one scroll listener are shared across all rows and the host
 * RecyclerView.
 */
package com.jalrolix.tv360.ui.favourite;

import decoration.ItemSpacingDecoration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.ApiOutlines;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.helper.LayoutSizes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;
import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;

import java.util.ArrayList;

public final class HomeBoxFavouriteAdapter extends RecyclerView.Adapter {
    /**
     * Picks the inner layout manager in bindBoxSection: GRID gives a GridLayoutManager, any other
     * value a horizontal SlowSmoothLinearLayout.
     */
    public enum DisplayMode {
        HORIZONTAL_SCROLL,
        GRID
    }

    public Context context;
    /**
     * Set by the owner after construction; the see-all handler reads it at click time and does
     * nothing while it is null.
     */
    public BoxClickListener listener;
    public DisplayMode displayMode;
    /**
     * Created lazily on the first bind and reused by every row.
     */
    public ItemSpacingDecoration decoration;

    /**
     * One entry per row position; null entries are allowed and are hidden in onBindViewHolder.
     */
    public ArrayList<Box> boxes = new ArrayList<>();

    /**
     * Cleared and refilled together with boxes by the fragment.
     */
    public ArrayList<Box> collectionBoxes = new ArrayList<>();

    public HomeBoxFavouriteAdapter$ScrollListener scrollListener = new HomeBoxFavouriteAdapter$ScrollListener();

    public HomeBoxFavouriteAdapter(BaseActivity baseActivity, DisplayMode displayMode) {
        this.context = baseActivity;
        this.displayMode = displayMode;
    }

    /**
     * Bind data to view for general content type includes video and film
     *
     * @param holder  Container view holder.
     * @param section Data
     * @param adapter Adapter
     */
    public final void bindBoxSection(ViewHolder holder, final Box section, RecyclerView.Adapter adapter) {
        holder.imvSeeAll.setVisibility(View.VISIBLE);
        // For VOD, FILM and LIVE boxes the handler opens the matching list fragment with the box
        // id, the box name and type 3, then logs a page_link action for that page; a box of any
        // other type does nothing on click.
        holder.mSeeAllView.setOnClickListener(clickedView ->
        {
            if (listener != null) {
                // Precondition: the listener must be a HomeBoxActivity, or this cast throws.
                HomeBoxActivity activity = (HomeBoxActivity) listener;
                if (section.getType() == Box.Type.VOD) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", section.getId());
                    bundle.putString("TOOLBAR_TITLE", section.getName());
                    bundle.putInt("type", 3);
                    ListVideoFragment fragment = new ListVideoFragment();
                    fragment.setArguments(bundle);
                    // The fragment is shown through the static HomeBoxActivity.instance; the cast
                    // listener above is only used to log the action.
                    HomeBoxActivity.instance.addFragment(fragment, bundle, true, "ListVideoFragment", false);
                    UserAction action = new UserAction();
                    action.setAi("8011");
                    action.setAt("page_link");
                    action.setPt("page_favorite_video");
                    activity.logUserAction(action);
                } else if (section.getType() == Box.Type.FILM) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", section.getId());
                    bundle.putString("TOOLBAR_TITLE", section.getName());
                    bundle.putInt("type", 3);
                    ListFilmFragment fragment = new ListFilmFragment();
                    fragment.setArguments(bundle);
                    HomeBoxActivity.instance.addFragment(fragment, bundle, true, "ListFilmFragment", false);
                    UserAction action = new UserAction();
                    action.setAi("8010");
                    action.setAt("page_link");
                    action.setPt("page_favorite_movie");
                    activity.logUserAction(action);
                } else if (section.getType() == Box.Type.LIVE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", section.getId());
                    bundle.putString("TOOLBAR_TITLE", section.getName());
                    bundle.putInt("type", 3);
                    LiveRecommendFragment fragment = new LiveRecommendFragment();
                    fragment.setArguments(bundle);
                    HomeBoxActivity.instance.addFragment(fragment, bundle, true, "LiveRecommendFragment", false);
                    UserAction action = new UserAction();
                    action.setAi("8009");
                    action.setAt("page_link");
                    action.setPt("page_favorite_tv");
                    activity.logUserAction(action);
                }
            }
        });
        // Each visibility is set explicitly because rows are recycled, and hideAllViews may have
        // hidden these views for an earlier box.
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        // Only left padding is set, from basic_margin; nested scrolling is turned off so the inner
        // list does not take part in nested scrolling with the outer one.
        holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mTitleTv.setVisibility(View.VISIBLE);
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(section.getName());

        // Title size in sp: 16 on tablets, 14 otherwise.
        if (LayoutSizes.isTablet(context)) {
            holder.mTitleTv.setTextSize(16.0f);
        } else {
            holder.mTitleTv.setTextSize(14.0f);
        }

        // Declared as LinearLayoutManager so either branch can be assigned; the grid column count
        // uses the FILM rule even for LIVE and VOD boxes.
        LinearLayoutManager layoutManager;
        if (displayMode == DisplayMode.GRID) {
            layoutManager = new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context, SlowSmoothLinearLayout.HORIZONTAL);
        }
        holder.mRecyclerView.setLayoutManager(layoutManager);
        // onBindViewHolder builds a new adapter on each bind, so this replaces the adapter left
        // from the row's previous box.
        holder.mRecyclerView.setAdapter(adapter);
        // The ternary creates the shared decoration only on the first bind. Removing before adding
        // means a recycled row that already carries it still ends up with exactly one copy, so
        // spacing never doubles.
        holder.mRecyclerView.removeItemDecoration(decoration == null ?
                decoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context)) :
                decoration);
        holder.mRecyclerView.addItemDecoration(decoration == null ?
                decoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context)) :
                decoration);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_box_home whatever the viewType, and the ViewHolder binds its
        // views once here.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_box_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position must be within boxes; a null entry hides the row and skips the tagging below.
        final Box section = boxes.get(position);
        if (section == null) {
            hideAllViews(viewHolder);
            return;
        }
        if (section.getContents() != null) {
            // Each item gets page "like", is passed with its box to ApiOutlines.tagZone when the
            // box has a type, and gets the box id as its col, all before the inner adapter is
            // built.
            for (Content c : section.getContents()) {
                c.setVtPage("like");
                if (section.getType() != null) {
                    ApiOutlines.tagZone(section, c);
                }
                c.setCol(section.getId());
            }
        }
        // Example: a LIVE box gets a ChannelAdapter sized by getItemHeight with a last argument of
        // 6; a VOD box uses getItemHeightTablet and a FILM box uses getPosterWidthTablet, both
        // with 7.
        if (section.getType() == Box.Type.LIVE) {
            bindBoxSection(viewHolder, section, new ChannelAdapter(context, section, LayoutSizes.getItemHeight(context), 6));
        } else if (section.getType() == Box.Type.VOD) {
            bindBoxSection(viewHolder, section, new VideoAdapter(context, section, LayoutSizes.getItemHeightTablet(context), 7));
        } else if (section.getType() == Box.Type.FILM) {
            bindBoxSection(viewHolder, section, new FilmAdapter(context, section, LayoutSizes.getPosterWidthTablet(context), 7));
        } else {
            hideAllViews(viewHolder);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The base class returns the same type for every position, which matches the single layout
        // inflated in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Static, since it uses only the holder; the dots indicator hidden here is never shown again
     * by bindBoxSection.
     */
    public static void hideAllViews(ViewHolder viewHolder) {
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.dotsIndicator.setVisibility(View.GONE);
        viewHolder.footerView.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.GONE);
        viewHolder.imvSeeAll.setVisibility(View.GONE);
        viewHolder.mTitleTv.setVisibility(View.GONE);
    }

    @Override
    public final int getItemCount() {
        // Null and hidden entries are counted too, so each still takes a position.
        return boxes.size();
    }

    /**
     * Declares no methods; at click time the adapter only needs this object to be a
     * HomeBoxActivity.
     */
    public interface BoxClickListener {
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Adding on attach and removing on detach keeps the one listener instance registered once
        // for each host RecyclerView.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, and the binding class later sets
     * them back to null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;

        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;

        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        @BindView(R.id.box_common_footer)
        public View footerView;

        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
