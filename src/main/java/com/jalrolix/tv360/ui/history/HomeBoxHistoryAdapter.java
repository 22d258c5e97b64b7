/*
 * Lists history boxes as rows, each with a title, a see-all control and a nested list of that
 * box's contents. Binding a row first tags every content with the history page, the zone and the
 * box id. It then builds a child adapter by box type, ChannelAdapter for LIVE and HistoryAdapter
 * for VOD and FILM, and bindSection sets up the nested list and the see-all click. A null box or
 * any other type gives a hidden row, and all rows share one scroll listener and one spacing
 * decoration.
 */
package com.jalrolix.tv360.ui.history;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.list_film.ListFilmFragment;
import com.jalrolix.tv360.ui.list_video.ListVideoFragment;
import com.jalrolix.tv360.ui.live_recommend.LiveRecommendFragment;

import java.util.ArrayList;

import app.base.BaseActivity;

import app.helper.LayoutSizes;

import decoration.ItemSpacingDecoration;

public final class HomeBoxHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Each position maps to one Box here. A null entry is allowed and binds as a hidden row.
     */
    public ArrayList boxes = new ArrayList<Box>();
    public ArrayList cachedBoxes = new ArrayList<Box>();
    public BoxScrollListener scrollListener = new BoxScrollListener();
    public Context context;
    /**
     * While this is null, see-all clicks do nothing. When set, it is cast to HomeBoxActivity to
     * log actions.
     */
    public HomeBoxHost host;
    /**
     * GRID lays out each box's contents in columns. Any other mode, including null, gives a
     * horizontal list.
     */
    public LayoutMode layoutMode;
    public ItemSpacingDecoration itemDecoration;

    public HomeBoxHistoryAdapter(BaseActivity activity, LayoutMode layoutMode) {
        this.context = activity;
        this.layoutMode = layoutMode;
    }

    /**
     * Hides a row's content views for a null box or an unsupported type. The see-all area itself
     * is left as it was and only its icon is hidden.
     */
    public static void hideViews(ViewHolder holder) {
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.dotsIndicator.setVisibility(View.GONE);
        holder.footerView.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.imvSeeAll.setVisibility(View.GONE);
        holder.mTitleTv.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Box section = (Box) boxes.get(position);
        RecyclerView.Adapter adapter = null;
        if (section == null) {
            hideViews(holder);
        } else {
            // Tags each content with the history page, the box id as col and, when the box has a
            // type, its zone. Null or empty content lists are skipped.
            if (section.getContents() != null && !section.getContents().isEmpty()) {
                for (Content content : section.getContents()) {
                    content.setVtPage("history");
                    if (section.getType() != null) {
                        ApiOutlines.tagZone(section, content);
                    }
                    content.setCol(section.getId());
                }
            }
            // A new child adapter is built on every bind, so a recycled row never keeps the
            // previous box's adapter.
            if (section.getType() == Box.Type.LIVE) {
                adapter = new ChannelAdapter(context, section, LayoutSizes.getItemHeight(context), 8);
                bindSection(holder, section, adapter);
            } else if (section.getType() == Box.Type.VOD) {
                // VOD and FILM boxes share HistoryAdapter, and each item's width comes from
                // LayoutSizes.getItemHeightTablet.
                int itemWidth = LayoutSizes.getItemHeightTablet(context);
                adapter = new HistoryAdapter(context, section, itemWidth);
                bindSection(holder, section, adapter);
            } else if (section.getType() == Box.Type.FILM) {
                int itemWidth = LayoutSizes.getItemHeightTablet(context);
                adapter = new HistoryAdapter(context, section, itemWidth);
                bindSection(holder, section, adapter);
            } else {
                hideViews(holder);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The same listener instance is removed on detach, so attaching the adapter to another
        // RecyclerView leaves no listener behind on the old one.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 0, so all rows share the item_box_home layout and holders are
        // reused across box types.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    /**
     * Shows the nested list for a box and wires its see-all control. The adapter passed in is set
     * on the row's RecyclerView together with a new layout manager.
     */
    public void bindSection(ViewHolder holder, final Box section, RecyclerView.Adapter adapter) {
        holder.imvSeeAll.setVisibility(View.VISIBLE);
        holder.mSeeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (host != null) {
                    // The host is cast only to log actions, while the fragment itself is shown
                    // through the static HomeBoxActivity.instance.
                    HomeBoxActivity activity = (HomeBoxActivity) host;
                    // open the full history list matching the box type
                    if (section.getType() == Box.Type.LIVE) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", section.getId());
                        bundle.putString("TOOLBAR_TITLE", section.getName());
                        // Live history opens LiveRecommendFragment with type 4. The VOD and FILM
                        // branches below both pass type 5 and differ only in type_history and the
                        // fragment class.
                        bundle.putInt("type", 4);
                        bundle.putString("type_history", "live");
                        LiveRecommendFragment fragment = new LiveRecommendFragment();
                        fragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "LiveRecommendFragment", false);
                        UserAction action = new UserAction();
                        action.setAi("8023");
                        action.setAt("page_link");
                        action.setPt("page_history_tv");
                        activity.logUserAction(action);
                    } else if (section.getType() == Box.Type.VOD) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", section.getId());
                        bundle.putString("TOOLBAR_TITLE", section.getName());
                        bundle.putInt("type", 5);
                        bundle.putString("type_history", "vod");
                        ListVideoFragment fragment = new ListVideoFragment();
                        fragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListVideoFragment", false);
                        UserAction action = new UserAction();
                        action.setAi("8025");
                        action.setAt("page_link");
                        action.setPt("page_history_video");
                    } else if (section.getType() == Box.Type.FILM) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", section.getId());
                        bundle.putString("TOOLBAR_TITLE", section.getName());
                        bundle.putInt("type", 5);
                        bundle.putString("type_history", "movie");
                        ListFilmFragment fragment = new ListFilmFragment();
                        fragment.setArguments(bundle);
                        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListFilmFragment", false);
                        UserAction action = new UserAction();
                        action.setAi("8024");
                        action.setAt("page_link");
                        action.setPt("page_history_movie");
                    }
                }
            }
        });
        // The recycler, the title and the see-all icon are made visible again, because a recycled
        // holder may come from a row that hideViews hid. The pager layout and the footer stay
        // hidden.
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        // With nested scrolling off, scrolls in the inner list are not passed on to a scrolling
        // parent.
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        holder.mTitleTv.setVisibility(View.VISIBLE);
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(section.getName());
        // The title size is 16 on tablets and 14 otherwise, in the scaled units that
        // setTextSize(float) uses.
        if (LayoutSizes.isTablet(context))
            holder.mTitleTv.setTextSize(16.0F);
        else holder.mTitleTv.setTextSize(14.0F);
        LinearLayoutManager layoutManager;
        if (layoutMode == LayoutMode.GRID) {
            // The column count is always computed for FILM, whatever the box's own type.
            layoutManager = new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context, LinearLayoutManager.HORIZONTAL);
        }

        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(adapter);

        // Removing before adding keeps the shared decoration from stacking when a recycled
        // RecyclerView is bound again. Removing a decoration that is absent is harmless.
        holder.mRecyclerView.removeItemDecoration(getItemDecoration());
        holder.mRecyclerView.addItemDecoration(getItemDecoration());
    }

    private ItemSpacingDecoration getItemDecoration() {
        // The spacing is the small padding from LayoutSizes, read once. The decoration is then
        // kept for the adapter's lifetime.
        if (itemDecoration == null) {
            int spacing = LayoutSizes.getSmallPadding(context);
            itemDecoration = new ItemSpacingDecoration(spacing);
        }
        return itemDecoration;
    }

    public enum LayoutMode {
        HORIZONTAL_SCROLL, GRID
    }

    /**
     * Has no methods. The adapter only checks it for null and casts it to HomeBoxActivity.
     */
    public interface HomeBoxHost {
    }

    /**
     * Holder for one box row, filled by ButterKnife.bind through
     * HomeBoxHistoryAdapter$ViewHolder_ViewBinding. The layout must contain every view that class
     * requires, including the ones it does not store.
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

        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;
        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;

        //Footer
        @BindView(R.id.box_common_footer)
        public View footerView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
