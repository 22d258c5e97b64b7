/*
 * An adapter for the retail home page's vertical list of content boxes. Each row is an
 * item_box_home layout with a title, a see-all control and an inner RecyclerView. onBindViewHolder
 * tags each box's contents and picks the inner adapter by box type, then bindBox shows the row,
 * sets its inner layout and wires the see-all navigation. Null boxes and unhandled types get the
 * row's views hidden. The LayoutType given at construction applies to every row, and all rows
 * share one spacing decoration and one scroll listener.
 */
package com.jalrolix.tv360.ui.retail.home;

import decoration.ItemSpacingDecoration;

import android.content.Context;
import android.os.Bundle;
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
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.retail.list_film_retail.ListFilmRetailFragment;
import com.jalrolix.tv360.ui.retail.list_video_retail.ListVideoRetailFragment;

import java.util.ArrayList;

import app.base.BaseActivity;

import app.helper.LayoutSizes;

public final class HomeBoxRetailAdapter extends RecyclerView.Adapter {

    public interface Host {
    }

    public enum LayoutType {
        HORIZONTAL_SCROLL, GRID
    }

    public Context context;
    public LayoutType layoutType;
    /**
     * See-all taps act only when this field is non-null, and the value is then cast to
     * HomeBoxActivity.
     */
    public HomeBoxRetailAdapter.Host host;
    /**
     * Holds Box objects or null entries. onBindViewHolder casts each element to Box, and a null
     * entry produces a hidden row.
     */
    public ArrayList items = new ArrayList();
    public ArrayList pendingItems = new ArrayList();
    /**
     * The same instance is added on attach and removed on detach, so the removal finds it.
     */
    public ScrollListener scrollListener = new ScrollListener();

    public HomeBoxRetailAdapter(BaseActivity ctx, LayoutType layoutType) {
        this.context = ctx;
        this.layoutType = layoutType;
    }

    @Override
    public final int getItemViewType(int position) {
        // The base implementation returns 0, so all rows share one view type and one row layout.
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.AdapterOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new HomeBoxRetailAdapter.ViewHolder(view);
    }

    public ItemSpacingDecoration itemDecoration;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        Box item = (Box) items.get(position);
        // A null entry hides every view in the row, so a recycled holder shows nothing stale.
        if (item == null) {
            hideViews(holder);
        } else {
            // Each content is stamped with the retail page and with this box's id as its column
            // before any inner adapter sees it. The zone tag is applied only when the box has a
            // type.
            if (item.getContents() != null) {
                for (Content content : item.getContents()) {
                    content.setVtPage("retail");
                    if (item.getType() != null) {
                        ApiOutlines.tagZone(item, content);
                    }
                    content.setCol(item.getId());
                }
            }
            if (item.getType() == Box.Type.LIVE) {
                bindBox(holder, item, new ChannelAdapter(context, item, LayoutSizes.getItemHeight(context), 5));
            } else if (item.getType() == Box.Type.VOD) {
                int posterHeight = LayoutSizes.getItemHeightTablet(context);
                VideoAdapter videoAdapter = new VideoAdapter(context, item, posterHeight, 6);
                bindBox(holder, item, videoAdapter);
            } else if (item.getType() == Box.Type.FILM) {
                int width;
                int posterWidth = LayoutSizes.getPosterWidthTablet(context);
                // A horizontal film box uses the tablet item height as its poster width, so
                // horizontal and vertical boxes size their posters differently.
                if (item.isDisplayHorizontal()) {
                    width = LayoutSizes.getItemHeightTablet(context);
                } else {
                    width = posterWidth;
                }
                FilmAdapter filmAdapter = new FilmAdapter(context, item, width, 6);
                bindBox(holder, item, filmAdapter);
            } else {
                // A box whose type is null or anything other than LIVE, VOD or FILM falls through
                // to here, and the whole row is hidden.
                hideViews(holder);
            }
        }
    }

    /**
     * Hides the pager, dots, footer, inner list, see-all icon and title. When the holder is reused
     * for a real box, bindBox makes the title, list and icon visible again.
     */
    public static void hideViews(ViewHolder holder) {
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.dotsIndicator.setVisibility(View.GONE);
        holder.footerView.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.GONE);
        holder.imvSeeAll.setVisibility(View.GONE);
        holder.mTitleTv.setVisibility(View.GONE);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;

        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;

        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;

        @BindView(R.id.box_common_footer)
        public View footerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Prepares one row for a LIVE, VOD or FILM box. It shows the see-all icon and title and hides
     * the pager and footer. It then installs a new layout manager, the given inner adapter and the
     * shared spacing decoration, replacing whatever a recycled holder held.
     */
    public final void bindBox(ViewHolder holder, Box item, RecyclerView.Adapter adapter) {
        holder.imvSeeAll.setVisibility(View.VISIBLE);
        // The listener captures this item. On a tap, a FILM box opens the purchased-film list and
        // a VOD box opens the purchased-video list, and each logs a page_link action. A tap on a
        // LIVE box builds the bundle and then does nothing.
        holder.mSeeAllView.setOnClickListener(v -> {
            if (host != null) {
                HomeBoxActivity activity = (HomeBoxActivity) host;
                Bundle bundle = new Bundle();
                bundle.putString("id", item.getId());
                bundle.putString("TOOLBAR_TITLE", item.getName());
                bundle.putString("item_type", item.getItemType());
                if (item.getType() == Box.Type.FILM) {
                    ListFilmRetailFragment fragment = new ListFilmRetailFragment();
                    fragment.setArguments(bundle);
                    HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListFilmRetailFragment", false);
                    UserAction action = new UserAction();
                    action.setAi("8037");
                    action.setAt("page_link");
                    action.setPt("page_purchased_movie");
                    activity.logUserAction(action);
                } else if (item.getType() == Box.Type.VOD) {
                    ListVideoRetailFragment fragment = new ListVideoRetailFragment();
                    fragment.setArguments(bundle);
                    HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ListVideoRetailFragment", false);
                    UserAction action = new UserAction();
                    action.setAi("8038");
                    action.setAt("page_link");
                    action.setPt("page_purchased_video");
                    activity.logUserAction(action);
                }
            }
        });

        holder.mViewPagerLayout.setVisibility(View.GONE);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.basic_margin);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        // Only the left edge gets basic_margin, and the top, right and bottom padding are reset to
        // 0.
        holder.mRecyclerView.setPadding(padding, 0, 0, 0);
        // Nested scrolling is turned off so the inner list does not pass its scrolling on to the
        // outer list.
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        holder.mTitleTv.setVisibility(View.VISIBLE);
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(item.getName());
        if (LayoutSizes.isTablet(context)) {
            // setTextSize with one argument uses sp, so titles are 16sp on tablets and 14sp on
            // other devices.
            holder.mTitleTv.setTextSize(16);
        } else {
            holder.mTitleTv.setTextSize(14);
        }

        LinearLayoutManager layoutManager;
        Box.Type type = item.getType();
        // GRID rows always take the FILM column count, whatever this box's type is. Because
        // GridLayoutManager extends LinearLayoutManager, one variable can hold either manager.
        if (layoutType == LayoutType.GRID) {
            layoutManager = new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(context, 0);
        }

        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(adapter);

        // The decoration is created once and shared, so it is never added twice
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        // removeItemDecoration does nothing when the decoration is absent, so a holder's first
        // bind still works.
        holder.mRecyclerView.removeItemDecoration(itemDecoration);
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        holder.mRecyclerView.addItemDecoration(itemDecoration);
    }
}
