/*
 * Builds a list of rows, one per Box, where each row shows a titled strip of that box's contents.
 * Every row is inflated from the same layout. On bind the adapter tags each content item with page
 * and box details, then picks a video or film child adapter and an item size from the box type and
 * hands them to bindBoxContent. bindBoxContent shows the row's inner list, sets its layout manager
 * and attaches a spacing decoration shared across rows. Null boxes and other types get their row
 * views hidden, and taps on see-all go to SeeAllClickListener, which reads this adapter's listener
 * field.
 */
package com.jalrolix.tv360.ui.watch_late;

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
import app.helper.LayoutSizes;

import decoration.ItemSpacingDecoration;
import adapter.ContentAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.common.adapter.FilmAdapter;
import com.jalrolix.tv360.ui.common.adapter.VideoAdapter;

import java.util.ArrayList;

public final class HomeBoxWatchLateAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Created lazily in bindBoxContent and reused for every row, so all inner lists share one
     * spacing instance.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * Chooses grid or horizontal layout for every row's inner list and is fixed at construction.
     */
    public LayoutType layoutType;
    /**
     * Not assigned in this class. SeeAllClickListener does nothing while it is null and casts it
     * to HomeBoxActivity when it is set.
     */
    public BoxActionListener listener;
    /**
     * Row data: its size is the row count, its index is the adapter position, and null entries are
     * allowed.
     */
    public ArrayList<Box> boxes = new ArrayList<>();
    public ArrayList pendingBoxes = new ArrayList<>();
    /**
     * Kept as one instance so the object added on attach is the same one removed on detach.
     */
    public ScrollListener scrollListener = new ScrollListener();

    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }

    public interface BoxActionListener {
    }

    public HomeBoxWatchLateAdapter(BaseActivity context, LayoutType layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    /**
     * Returns the default type, so all rows share one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return boxes.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the removal in onDetachedFromRecyclerView. Attaching to several
        // RecyclerViews adds the same listener to each.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = AdapterOutlines.inflate(parent, R.layout.item_box_home, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Box box = boxes.get(position);

        // A null box still takes a row slot but shows nothing.
        if (box == null) {
            hideAllViews(viewHolder);
        } else {
            // Contents are tagged on every bind, so the page name and box id are rewritten each
            // time a row is rebound.
            if (box.getContents() != null) {
                for (Content content : box.getContents()) {
                    content.setVtPage("watch_later");
                    if (box.getType() != null) {
                        // Zone tagging runs only for boxes with a type, while the page and column
                        // tags are set regardless.
                        ApiOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                }
            }
            int width = 0;
            int height = 0;
            int contentType = 0;
            // Video rows pass the tablet item height as the width to VideoAdapter. For example, if
            // that helper returns 200 px, VideoAdapter receives 200 and content type 8.
            if (box.getType() == Box.Type.VOD) {
                width = LayoutSizes.getItemHeightTablet(context);
                contentType = 8;
                VideoAdapter videoAdapter = new VideoAdapter(context, box, width, contentType);
                bindBoxContent(viewHolder, box, videoAdapter);

            } else if (box.getType() == Box.Type.FILM) {
                // Film rows start square, with height equal to the poster width. Horizontal boxes
                // replace the height with the tablet item height, and only the height is passed to
                // FilmAdapter.
                width = LayoutSizes.getPosterWidthTablet(context);
                height = width;
                if (box.isDisplayHorizontal())
                    height = LayoutSizes.getItemHeightTablet(context);
                contentType = 8;
                FilmAdapter filmAdapter = new FilmAdapter(context, box, height, contentType);
                bindBoxContent(viewHolder, box, filmAdapter);
            } else {
                hideAllViews(viewHolder);
            }

        }
    }

    /**
     * Resets the visibility of every row view because holders are recycled and may have been
     * hidden by hideAllViews for an earlier box.
     */
    public void bindBoxContent(ViewHolder viewHolder, Box box, ContentAdapter adapter) {
        viewHolder.imvSeeAll.setVisibility(View.VISIBLE);
        viewHolder.mSeeAllView.setOnClickListener(new SeeAllClickListener(this, box));
        viewHolder.mViewPagerLayout.setVisibility(View.GONE);
        viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        viewHolder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0, 0, 0);
        viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.mTitleTv.setVisibility(View.VISIBLE);
        viewHolder.footerView.setVisibility(View.GONE);

        viewHolder.mTitleTv.setText(box.getName());
        // Title size is 16 on tablets and 14 otherwise, in the sp units setTextSize uses by
        // default.
        if (LayoutSizes.isTablet(context)) {
            viewHolder.mTitleTv.setTextSize(16);
        } else {
            viewHolder.mTitleTv.setTextSize(14);
        }
        LinearLayoutManager linearLayoutManager;
        // The grid column count always comes from the FILM type, whatever the box type. Any layout
        // type other than GRID gets a horizontal list.
        if (layoutType == LayoutType.GRID) {
            linearLayoutManager = new GridLayoutManager(context,
                    LayoutSizes.getColumnCount(context, Box.Type.FILM));
        } else {
            linearLayoutManager = new SlowSmoothLinearLayout(context, LinearLayoutManager.HORIZONTAL);
        }
        viewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.mRecyclerView.setAdapter(adapter);
        // one shared decoration, created on first use
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        // Removing first keeps a recycled inner list from collecting the same decoration twice,
        // which would double its spacing.
        viewHolder.mRecyclerView.removeItemDecoration(itemDecoration);
        viewHolder.mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Hides the row's content views and is used for null and unsupported boxes.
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
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }


    /**
     * Fields are filled by the generated binding class through ButterKnife.bind and must match ids
     * in item_box_home.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;//title

        @BindView(R.id.box_common_footer)
        public View footerView;

        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        @BindView(R.id.dots_indicator)
        public DotsIndicator dotsIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding runs after super so itemView is already set. A missing id throws here,
            // during onCreateViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

}
