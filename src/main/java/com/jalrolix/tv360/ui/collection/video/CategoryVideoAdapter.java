/*
 * Feeds a vertical list of content boxes, where each row holds its own inner RecyclerView of
 * videos. Binding stamps analytics fields onto every content in the box. For video boxes it also
 * builds a VideoAdapter, picks a grid or horizontal layout from the adapter's LayoutMode, and
 * shows the title and see-all control, whose click reaches the box listener through
 * SeeAllClickListener. A shared scroll listener follows the adapter onto and off its host list,
 * and one spacing decoration is shared by all rows.
 */
package com.jalrolix.tv360.ui.collection.video;

import android.content.Context;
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

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.helper.LayoutSizes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;

import java.util.ArrayList;

public final class CategoryVideoAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Boxes in display order; there is one row per entry, and the position indexes straight into
     * this list.
     */
    public ArrayList boxes = new ArrayList<>();
    public ArrayList items = new ArrayList<>();
    public LayoutMode layoutMode;
    public CategoryVideoAdapter.BoxClickListener boxListener;
    /**
     * A single instance, so the remove in onDetachedFromRecyclerView matches the add in
     * onAttachedToRecyclerView.
     */
    public CategoryVideoAdapter$ScrollListener scrollListener = new CategoryVideoAdapter$ScrollListener();
    /**
     * Created lazily on the first bind and then reused by every row, which lets
     * removeItemDecoration find it.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * Written into each content's tab analytics field as text.
     */
    public int tabPosition;
    public int spanCount;

    public CategoryVideoAdapter(BaseActivity context, LayoutMode layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public final int getItemCount() {
        return this.boxes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(this.scrollListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        Box box = (Box) this.boxes.get(position);
        // A null entry leaves the recycled row as it was last bound.
        if (box != null) {

            //  append analytic
            for (Content content : box.getContents()) {
                content.setVtPage("home_vod");
                if (box.getType() != null) {
                    ApiOutlines.tagZone(box, content);
                }
                content.setCol(box.getId());
                // Concatenation turns the index into text, so tab 2 is stored as "2".
                content.setVtTab(tabPosition + "");
            }

            // Only video boxes set up the row; other types leave the views as an earlier binding
            // left them.
            if (box.getType() == Box.Type.VOD) {

                int boxHeight = LayoutSizes.getItemHeightTablet(this.context);

                VideoAdapter adapter = new VideoAdapter(this.context, box, boxHeight, 1);
                // show see all
                viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
                viewHolder.mSeeAllView.setOnClickListener(new SeeAllClickListener(this,  box));

                // hide viewpager
                viewHolder.mViewPagerLayout.setVisibility(View.GONE);
                // show recyclerview
                viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                // set left padding
                viewHolder.mRecyclerView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
                // Nested scrolling is off so the inner list does not take over vertical flings
                // from the outer list.
                viewHolder.mRecyclerView.setNestedScrollingEnabled(false);

                // show title
                viewHolder.mTitleTv.setVisibility(View.VISIBLE);
                // hide footer
                viewHolder.footerView.setVisibility(View.GONE);

                viewHolder.mTitleTv.setText(box.getName());

                if (LayoutSizes.isTablet(context)) {
                    viewHolder.mTitleTv.setTextSize(16);
                } else {
                    viewHolder.mTitleTv.setTextSize(14);
                }
                box.getType();
                // GRID uses a grid sized by the column count for films; any other mode gets a
                // horizontal linear manager (orientation 0).
                LinearLayoutManager layoutManager = layoutMode == LayoutMode.GRID ? new GridLayoutManager(this.context, LayoutSizes.getColumnCount(this.context, Box.Type.FILM)) : new SlowSmoothLinearLayout(context, 0);

                viewHolder.mRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mRecyclerView.setAdapter(adapter);

                // Removing before adding keeps a rebound row from stacking the same spacing twice;
                // removing a decoration that is not attached is harmless.
                viewHolder.mRecyclerView.removeItemDecoration(itemDecoration != null ? itemDecoration : (itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context))));
                viewHolder.mRecyclerView.addItemDecoration(itemDecoration != null ? itemDecoration : (itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context))));

            }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the view type, since getItemViewType keeps the
        // default.
        View viewUI = AdapterOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        return  new ViewHolder(viewUI);
    }
    public enum LayoutMode {
        HORIZONTAL_SCROLL,
        GRID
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
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means every field is set before onBindViewHolder first
            // reads it.
            ButterKnife.bind((Object) this, itemView);
        }
    }

    public interface BoxClickListener {
    }
}
