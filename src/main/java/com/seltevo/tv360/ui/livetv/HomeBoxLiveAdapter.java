/*
 * Fills a vertical list with one row per box, and each row holds a nested RecyclerView of channels
 * driven by a ChannelAdapter. displayBoxes backs the rows, and liveBoxes collects what
 * Box.getLiveBoxes returns for the same input. setBoxes replaces both lists, addBoxes appends
 * boxes whose id is not shown yet, and updateBoxContents swaps the contents of one matching
 * recommended box. onBindViewHolder tags every content item, picks a click listener by box type,
 * and hands off to bindBoxHolder, which sets up the row's visibility, title size, grid layout and
 * spacing. One scroll listener is added when the adapter is attached and removed when it is
 * detached.
 */
package com.seltevo.tv360.ui.livetv;

import android.content.Context;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.adapter.ChannelAdapter;
import com.seltevo.tv360.common.view.FontTextView;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import decoration.ItemSpacingDecoration;
import util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public final class HomeBoxLiveAdapter extends RecyclerView.Adapter {
    public enum DisplayMode {
        HORIZONTAL_SCROLL,
        GRID
    }

    public Context context;
    /**
     * Defaults to false, so the list sizes and column count in bindBoxHolder apply until a caller
     * sets it.
     */
    public boolean isGrid;
    public ArrayList displayBoxes = new ArrayList<>();
    public ArrayList liveBoxes = new ArrayList<>();
    /**
     * Passed to every ChannelAdapter this class creates; the constructor sets it to 0.
     */
    public int viewType;
    /**
     * Created lazily and shared by every row; its spacing is half of DeviceUtils.getItemSpacing,
     * for example 16 becomes 8.
     */
    public ItemSpacingDecoration itemDecoration;
    /**
     * A single instance per adapter, so onDetachedFromRecyclerView removes the same object that
     * onAttachedToRecyclerView added.
     */
    public HomeBoxLiveAdapter$HomeBoxScrollListener scrollListener = new HomeBoxLiveAdapter$HomeBoxScrollListener();

    public HomeBoxLiveAdapter(AppCompatActivity context) {
        this.context = context;
        viewType = 0;
    }

    /**
     * Live boxes are appended without any duplicate check, but display boxes are filtered by id
     * against displayBoxes. Because that list grows inside the loop, duplicates within boxesAdd
     * also collapse. For example, existing ids [A, B] and new ids [B, C, C] add one C, so start is
     * 2 and the range notified is (2, 1).
     */
    public final void addBoxes(List<Box> boxesAdd) {
        if (Box.getLiveBoxes(context, boxesAdd) != null) {
            liveBoxes.addAll(Box.getLiveBoxes(context, boxesAdd));
        }

        List<Box> boxes = Box.removeEmptyBoxes(boxesAdd);
        if (boxes != null) {
            int start = displayBoxes.size();
            for (Box box : boxes) {
                boolean exist = false;
                for (Box item : (ArrayList<Box>) displayBoxes) {
                    // The scan does not stop at the first match; exist only turns true, so the
                    // result is the same either way.
                    if (item.getId().equals(box.getId())) {
                        exist = true;
                    }
                }
                if (!exist) {
                    displayBoxes.add(box);
                }
            }
            // When every box was already present, this notifies an empty range at the end of the
            // list.
            notifyItemRangeInserted(start, displayBoxes.size() - start);
        }
    }

    /**
     * Rows are recycled, so every visibility, padding, layout manager and decoration is set again
     * on each bind rather than relying on earlier state.
     */
    public final void bindBoxHolder(final HomeBoxLiveAdapter.ViewHolder holder, final Box box, ChannelAdapter adapter) {
        holder.imvSeeAll.setVisibility(View.GONE);
        holder.mSeeAllView.setOnClickListener(new SeeAllClickListener(this, box));
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0,
                context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0);
        holder.mRecyclerView.setNestedScrollingEnabled(false);

        // The title is shown only when the box has a non-null, non-empty content list; null and
        // empty both hide it.
        if (box.getContents() != null) {
            int contentCount = box.getContents().size();
            if (contentCount > 0) {
                holder.mTitleTv.setVisibility(View.VISIBLE);
            } else {
                holder.mTitleTv.setVisibility(View.GONE);
            }
        } else {
            holder.mTitleTv.setVisibility(View.GONE);
        }

        holder.footerView.setVisibility(View.GONE);

        holder.mTitleTv.setText(box.getName());

        // Grid rows use 15 on tablets and 12 on phones; horizontal rows use 16 and 14.
        if (isGrid) {
            if (DeviceUtils.isTablet(context)) {
                holder.mTitleTv.setTextSize(15.0F);
            } else {
                holder.mTitleTv.setTextSize(12.0F);
            }
        } else {
            if (DeviceUtils.isTablet(context)) {
                holder.mTitleTv.setTextSize(16.0F);
            } else {
                holder.mTitleTv.setTextSize(14.0F);
            }
        }

        RecyclerView.LayoutManager layoutManager;
        DisplayMode displayMode = DisplayMode.HORIZONTAL_SCROLL;
        box.getType();

        // A grid uses 7 columns on tablets and 6 on phones; otherwise the column count comes from
        // DeviceUtils for the LIVE box type.
        if (isGrid) {
            if (DeviceUtils.isTablet(context)) {
                layoutManager = new GridLayoutManager(context, 7);
            } else {
                layoutManager = new GridLayoutManager(context, 6);
            }
        } else {
            layoutManager = new GridLayoutManager(context, DeviceUtils.getColumnCount(context, Box.Type.LIVE));
        }

        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(adapter);

        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemSpacing(context) / 2);
        }
        // The shared decoration is removed before it is added, so a recycled RecyclerView never
        // ends up with two copies and doubled spacing.
        holder.mRecyclerView.removeItemDecoration(itemDecoration);

        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemSpacing(context) / 2);
        }
        holder.mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Empties both lists and refreshes the whole list, since every row position is gone.
     */
    public final void clear() {
        displayBoxes.clear();
        liveBoxes.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike addBoxes, this sends no change notification, and it deduplicates with contains, which
     * relies on Box.equals rather than comparing ids. The unfiltered input list is stored in
     * HomeBoxActivity.instance, so that instance must already be set when this runs.
     */
    public final void setBoxes(List<Box> boxes) {
        displayBoxes.clear();
        liveBoxes.clear();
        if (Box.getLiveBoxes(context, boxes) != null) {
            liveBoxes.addAll(Box.getLiveBoxes(context, boxes));
        }
        List<Box> listBoxes = Box.removeEmptyBoxes(boxes);
        if (listBoxes != null) {
            for (Box box : listBoxes) {
                if (!displayBoxes.contains(box)) {
                    displayBoxes.add(box);
                }
            }
        }
        HomeBoxActivity.instance.boxes = boxes;
    }


    /**
     * Only the first box that is of type RECOMMEND, has item type "LIVE" and carries the same id
     * gets the new contents. The whole list is refreshed even when no box matches.
     */
    public final void updateBoxContents(Box boxUpdate) {
        if (this.displayBoxes != null) {
            for (Object item : displayBoxes) {
                if (((Box) item).getType() == Box.Type.RECOMMEND
                        && Box.Type.LIVE.name().equals(((Box) item).getItemType())
                        && ((Box) item).getId().equals(boxUpdate.getId())) {
                    ((Box) item).setContents(boxUpdate.getContents());
                    break;
                }
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return displayBoxes.size();
    }

    /**
     * Returns the base default for every position, so all rows share one view type and one layout.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Each content item is stamped with page "home_live", the box id as its column and tab "0".
     * TrackingOutlines.tagZone runs only when the box has a type. Only LIVE and RECOMMEND boxes
     * reach bindBoxHolder; a row for any other type keeps whatever its recycled views showed
     * before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeBoxLiveAdapter.ViewHolder itemHolder = (HomeBoxLiveAdapter.ViewHolder) holder;
        Box box = (Box) this.displayBoxes.get(position);
        if (box != null) {
            List<Content> listContents = box.getContents();
            if (listContents != null) {
                for (Content item : listContents) {
                    item.setVtPage("home_live");
                    if (box.getType() != null) {
                        TrackingOutlines.tagZone(box, item);
                    }
                    item.setCol(box.getId());
                    item.setVtTab("0");
                }
            }

            if (box.getType() == Box.Type.LIVE) {
                // Both branches build the same ChannelAdapter and differ only in the click
                // listener attached to it.
                ChannelAdapter channelAdapter = new ChannelAdapter(context, box.getContents(), 0, 2, viewType, position);
                channelAdapter.listener = new ChannelClickListener();
                this.bindBoxHolder(itemHolder, box, channelAdapter);
            } else if (box.getType() == Box.Type.RECOMMEND) {
                ChannelAdapter channelAdapter = new ChannelAdapter(context, box.getContents(), 0, 2, viewType, position);
                channelAdapter.listener = new RecommendChannelListener();
                this.bindBoxHolder(itemHolder, box, channelAdapter);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_box_home_live regardless of the viewType argument.
        View view = ListOutlines.inflate(parent, R.layout.item_box_home_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Holds the six row views that the generated binding fills when ButterKnife.bind runs in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;

        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;

        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;

        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;

        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        @BindView(R.id.box_common_footer)
        public View footerView;

        public ViewHolder(View view) {
            super(view);
            // The Unbinder returned here is not kept, so these fields are never cleared through
            // it.
            ButterKnife.bind(this, view);
        }
    }

}
