/*
 * Adapter for the outer list of a live-TV category, where each Box in boxes becomes one row with a
 * title and an inner grid of channels. The fragment fills boxes and liveBoxes and sets categoryId
 * directly, while item count and binding read boxes only. Binding a LIVE box builds a new
 * ChannelAdapter and GridLayoutManager for the row's inner list and reuses one
 * ItemSpacingDecoration for all rows. The scroll listener is added on attach and removed on
 * detach, so each attach needs its matching detach.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;

import decoration.ItemSpacingDecoration;

import app.helper.LayoutSizes;

import java.util.ArrayList;

public final class CategoryLiveAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Rows in display order; the adapter position is the index into this list.
     */
    public ArrayList<Box> boxes = new ArrayList<>();
    public ArrayList liveBoxes = new ArrayList();
    public CategoryLiveAdapter$ScrollListener scrollListener = new CategoryLiveAdapter$ScrollListener();
    public int pageId;
    /**
     * Written into every content of a bound box as decimal text, so 42 becomes "42".
     */
    public long categoryId;
    /**
     * Offset of the next page to load; the fragment resets it to 0 and advances it by the page size.
     */
    public int offset;
    /**
     * One decoration shared by every row, created on the first LIVE bind.
     */
    public ItemSpacingDecoration spacingDecoration;

    public CategoryLiveAdapter(BaseActivity baseActivity, int pageId) {
        context = baseActivity;
        this.pageId = pageId;
    }

    @Override
    public final int getItemCount() {
        return boxes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every row gets the base default type, so all holders share one layout and any holder can
        // be reused for any position.
        return super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Box box = boxes.get(position);
        // A null box, or a box of another type, leaves the holder as it was last bound.
        if (box != null) {
            if (box.getContents() != null) {
                for (Content vtTab : box.getContents()) {
                    vtTab.setVtTab("" + categoryId);
                }
            }
            if (box.getType() == Box.Type.LIVE) {
                // A new ChannelAdapter is built on every bind and receives this row's position.
                ChannelAdapter channelAdapter = new ChannelAdapter(context, box.getContents(), 0, 2, pageId, position);
                channelAdapter.listener = new ScheduleRefreshListener();
                // The see-all icon, pager and footer are hidden and the channel grid is shown.
                holder.imvSeeAll.setVisibility(View.GONE);
                // The listener is rebuilt on each bind so it carries this row's box, not the box
                // of an earlier position that the recycled holder showed.
                holder.mSeeAllView.setOnClickListener(new AdapterClickListener(this, box));
                holder.mViewPagerLayout.setVisibility(View.GONE);
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                // Sets basic_margin on the left and right and nothing on the top and bottom.
                holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0);
                // Nested scrolling is off so the inner grid does not take part in the outer list's
                // scrolling.
                holder.mRecyclerView.setNestedScrollingEnabled(false);
                holder.mTitleTv.setVisibility(View.VISIBLE);
                holder.footerView.setVisibility(View.GONE);
                holder.mTitleTv.setText(box.getName());
                if (LayoutSizes.isTablet(context)) {
                    holder.mTitleTv.setTextSize(16.0f);
                } else {
                    holder.mTitleTv.setTextSize(14.0f);
                }
                // Span count comes from LayoutSizes for the LIVE type, and a new manager is set on
                // every bind.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, LayoutSizes.getSpanCount(context, Box.Type.LIVE));
                holder.mRecyclerView.setLayoutManager(gridLayoutManager);
                holder.mRecyclerView.setAdapter(channelAdapter);
                // The decoration is created lazily with half of the device spacing
                if (spacingDecoration == null) {
                    spacingDecoration = new ItemSpacingDecoration(LayoutSizes.getSpacing(context) / 2);
                }
                // Removing before adding keeps a recycled holder from getting the shared
                // decoration twice, and removing one that is not present does nothing. The halving
                // is integer division, so a spacing of 15 gives 7.
                holder.mRecyclerView.removeItemDecoration(spacingDecoration);
                if (spacingDecoration == null) {
                    spacingDecoration = new ItemSpacingDecoration(LayoutSizes.getSpacing(context) / 2);
                }
                holder.mRecyclerView.addItemDecoration(spacingDecoration);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ListOutlines.inflate(viewGroup, R.layout.item_box_home, viewGroup, false));
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Pairs with the add in onAttachedToRecyclerView so a detached list no longer calls this
        // listener.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_footer)
        public View footerView;
        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;
        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;
        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding class, so they
         * are set when the constructor returns.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }
}
