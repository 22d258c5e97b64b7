/*
 * Lists boxes of content, one row per entry in boxes, each row inflated from item_box_home and
 * holding a nested RecyclerView. getItemCount reads boxes directly, so callers change boxes and
 * then notify the adapter. When a row is bound, every content of its box is tagged with tracking
 * fields. A VOD box then has its row set up with a new VideoAdapter, a layout manager picked by
 * layoutType and the shared spacing decoration. A ScrollListener is registered while the adapter
 * is attached to a RecyclerView.
 */
package com.seltevo.tv360.ui.collection.video;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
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
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.common.adapter.VideoAdapter;
import base.BaseActivity;
import decoration.ItemSpacingDecoration;
import util.DeviceUtils;

import java.util.ArrayList;

public final class CategoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }
    /**
     * Written into each content's vtTab as a decimal string during binding.
     */
    public int categoryId;
    public ArrayList<Box> boxes = new ArrayList<>();
    public ArrayList<Box> vodBoxes = new ArrayList<>();
    public Context context;
    public Host host;
    public CategoryVideoAdapter.ScrollListener scrollListener = new CategoryVideoAdapter.ScrollListener();
    /**
     * GRID gives each VOD row a grid of contents; any other value gives a SlowSmoothLinearLayout
     * list.
     */
    public LayoutType layoutType;
    public ItemSpacingDecoration itemDecoration;

    public CategoryVideoAdapter(BaseActivity context, LayoutType layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    @Override
    public final int getItemCount() {
        return boxes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Attach and detach add and remove the same ScrollListener instance, so it stays registered
     * only while attached.
     */
    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this ViewHolder. A null box, or a
        // box whose type is not VOD, gets no view setup here.
        CategoryVideoAdapter.ViewHolder viewHolder = (CategoryVideoAdapter.ViewHolder) holder;
        Box box = boxes.get(position);
        if (box != null) {
            // Every content is tagged before the nested adapter is built; TrackingOutlines.tagZone runs only when the
            // box has a type.
            for (Content content : box.getContents()) {
                content.setVtPage("home_vod");
                if (box.getType() != null) {
                    TrackingOutlines.tagZone(box, content);
                }
                // col takes the box id and vtTab the category id as text; for example, a
                // categoryId of 12 becomes "12".
                content.setCol(box.getId());
                content.setVtTab("" + categoryId);
            }

            // Each bind builds a new VideoAdapter sized by the device item width. It shows the
            // title and the see-all control and hides the pager and the footer.
            if (box.getType() == Box.Type.VOD) {
                int width = DeviceUtils.getItemWidth(context);
                VideoAdapter adapter = new VideoAdapter(context, box, width, 1);
                viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
                viewHolder.mSeeAllView.setOnClickListener(new SeeAllListener(this, box));
                viewHolder.mViewPagerLayout.setVisibility(View.GONE);
                viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                viewHolder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
                viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
                viewHolder.mTitleTv.setVisibility(View.VISIBLE);
                viewHolder.footerView.setVisibility(View.GONE);
                viewHolder.mTitleTv.setText(box.getName());

                // The size is in scaled pixels: 16 on tablets, 14 otherwise.
                if (DeviceUtils.isTablet(context))
                    viewHolder.mTitleTv.setTextSize(16);
                else
                    viewHolder.mTitleTv.setTextSize(14);

                LinearLayoutManager layoutManager;
                // Both choices are LinearLayoutManager subclasses; the grid's span count comes
                // from DeviceUtils for the FILM type.
                if (layoutType == CategoryVideoAdapter.LayoutType.GRID)
                    layoutManager = new GridLayoutManager(context, DeviceUtils.getSpanCount(context, Box.Type.FILM));
                else
                    layoutManager = new SlowSmoothLinearLayout(context);

                viewHolder.mRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mRecyclerView.setAdapter(adapter);
                // Removing the decoration before adding it keeps a recycled row from stacking a
                // second copy. This works because getItemDecoration returns the same instance each
                // time.
                viewHolder.mRecyclerView.removeItemDecoration(getItemDecoration());
                viewHolder.mRecyclerView.addItemDecoration(getItemDecoration());

            }
        }
    }
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // One layout serves every row; getItemViewType defers to the base class, so viewType is
        // not consulted.
        View view = ListOutlines.inflate(viewGroup, R.layout.item_box_home, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public interface Host {

    }


    public static final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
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
        @BindView(R.id.box_common_footer)
        public View footerView;
        /**
         * ButterKnife.bind fills the six annotated fields from itemView when the holder is
         * created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Created on first use from the DeviceUtils spacing, then cached so the instance removed in
     * onBindViewHolder is the one that was added.
     */
    private ItemSpacingDecoration getItemDecoration() {
        if (itemDecoration == null) {
            int spacing = DeviceUtils.getSpacing(context);
            itemDecoration = new ItemSpacingDecoration(spacing);
        }
        return itemDecoration;
    }

}
