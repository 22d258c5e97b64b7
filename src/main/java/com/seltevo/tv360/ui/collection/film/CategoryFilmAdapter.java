/*
 * Supplies the rows of a category's film screen, one row per box, each holding its own nested list
 * or grid of film contents. The fragment fills the public boxes and filmBoxes lists and sets
 * categoryId before attaching the adapter. onBindViewHolder reads boxes by position, stamps
 * tracking fields onto each content and builds a FilmAdapter for the row. Only film-type boxes are
 * drawn, while other types hide most of the row. A shared scroll listener is added while the
 * adapter is attached to a RecyclerView and removed on detach.
 */
package com.seltevo.tv360.ui.collection.film;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.FilmAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import decoration.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.Iterator;

import utils.DeviceUtils;

public final class CategoryFilmAdapter extends RecyclerView.Adapter {
    /**
     * This is the row source: getItemCount and onBindViewHolder read only this list, while
     * filmBoxes is filled alongside it by the fragment but not read here.
     */
    public ArrayList boxes = new ArrayList();
    public ArrayList filmBoxes = new ArrayList();
    /**
     * Category id from the fragment's arguments, written as text into each content's tab field
     * when a row is bound.
     */
    public int categoryId;
    public Context context;
    public LayoutMode layoutMode;
    /**
     * Created on the first film bind and reused by every row, so the same instance can be removed
     * before it is re-added.
     */
    public ItemSpacingDecoration itemDecoration;
    public AdapterCallback callback;

    public CategoryFilmAdapter$ScrollListener scrollListener = new CategoryFilmAdapter$ScrollListener();

    public CategoryFilmAdapter(BaseActivity activity, LayoutMode layoutMode) {
        this.context = activity;
        this.layoutMode = layoutMode;
    }

    @Override
    public int getItemCount() {
        return this.boxes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // A null box leaves the holder's views as a previous bind set them.
        Box box = (Box) this.boxes.get(position);
        if (box != null) {
            Iterator iterator = box.getContents().iterator();

            while (iterator.hasNext()) {
                Content content = (Content) iterator.next();
                // Tags each content with a fixed page name, the box id as column and the category
                // as tab; for categoryId 7 the tab is "7".
                content.setVtPage("home_film");
                if (box.getType() != null) {
                    TrackingOutlines.tagZone(box, content);
                }

                int blockId = box.getId();
                content.setCol(blockId);
                content.setVtTab("" + categoryId);
            }

            // Only FILM boxes get a nested list; boxes shown horizontally swap in the horizontal
            // box width.
            if (box.getType() == Box.Type.FILM) {
                int boxWidth = DeviceUtils.getBoxWidth(this.context);
                if (box.isDisplayHorizontal()) {
                    boxWidth = DeviceUtils.getHorizontalBoxWidth(this.context);
                }

                FilmAdapter adapter = new FilmAdapter(this.context, box, boxWidth, 1);
                holder.imvSeeAll.setVisibility(View.VISIBLE);
                holder.mSeeAllView.setOnClickListener(new SeeAllClickListener(this, box));
                holder.mViewPagerLayout.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
                holder.mRecyclerView.setNestedScrollingEnabled(false);
                holder.mTitleTv.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.GONE);
                holder.mTitleTv.setText(box.getName());

                // Title text size is 16 on tablets and 14 elsewhere, in the sp unit that
                // setTextSize(float) uses.
                if (DeviceUtils.isTablet(context)) {
                    holder.mTitleTv.setTextSize(16);
                } else {
                    holder.mTitleTv.setTextSize(14);
                }

                RecyclerView.LayoutManager layoutManager = null;
                // Grid mode takes its span count per box type from DeviceUtils. Every other mode,
                // including the HORIZONTAL_SCROLL the fragment passes, uses the slow smooth linear
                // layout.
                if (this.layoutMode == LayoutMode.GRID) {
                    layoutManager = new GridLayoutManager(this.context, DeviceUtils.getSpanCount(this.context, box.getType()));
                } else {
                    layoutManager = new SlowSmoothLinearLayout(this.context);
                }

                holder.mRecyclerView.setLayoutManager(layoutManager);
                holder.mRecyclerView.setAdapter(adapter);
                // The spacing decoration is created lazily and shared by all rows
                if (this.itemDecoration == null) {
                    int space = DeviceUtils.getItemSpacing(this.context);
                    this.itemDecoration = new ItemSpacingDecoration(space);
                }
                // Removing before adding keeps a recycled holder from carrying the shared
                // decoration twice, which would double the spacing.
                holder.mRecyclerView.removeItemDecoration(this.itemDecoration);
                if (this.itemDecoration == null) {
                    int space = DeviceUtils.getItemSpacing(this.context);
                    this.itemDecoration = new ItemSpacingDecoration(space);
                }
                holder.mRecyclerView.addItemDecoration(this.itemDecoration);
            } else {
                // Non-film rows hide the title, lists, indicator, footer and see-all icon, so a
                // holder reused from a film row shows none of them.
                holder.mViewPagerLayout.setVisibility(View.GONE);
                holder.dotsIndicator.setVisibility(View.GONE);
                holder.footerView.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.GONE);
                holder.imvSeeAll.setVisibility(View.GONE);
                holder.mTitleTv.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_box_home, and getItemViewType keeps the base single type, so
        // holders are shared across box types.
        View view = ListOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Matches the add in onAttachedToRecyclerView so the listener is not left on a
        // RecyclerView the adapter no longer serves.
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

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
        @BindView(R.id.box_common_footer)
        public View footerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds the generated binding, which fills the annotated fields from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AdapterCallback {

    }

    public enum LayoutMode {
        HORIZONTAL_SCROLL,
        GRID
    }
}
