/*
 * Lists home screen live boxes as rows, each holding a grid of channels. addBoxes appends boxes
 * whose ids are new, reports the inserted range and hands the full list to the home activity.
 * onBindViewHolder tags each box's contents, then bindBox sets up the row's views and an inner
 * grid with a ChannelAdapter. updateBox swaps in fresh contents for a matching box, and clearBoxes
 * empties the list. The same scroll listener is added when the adapter attaches to a list and
 * removed when it detaches.
 */
package com.jalrolix.tv360.ui.livetv;

import android.content.Context;
import android.support.v4.media.AdapterOutlines;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.LayoutSizes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.adapter.ChannelAdapter;
import com.jalrolix.tv360.common.view.FontTextView;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class HomeBoxLiveAdapter extends RecyclerView.Adapter {

    /**
     * Passed unchanged to every ChannelAdapter. The constructor sets it to 0, and nothing in this
     * class changes it.
     */
    public int channelBase;
    public Context context;
    public ArrayList<Box> boxes;
    /**
     * Collects the live boxes that Box.getLiveBoxes picks out on each addBoxes call; only
     * clearBoxes empties it.
     */
    public ArrayList<Box> liveBoxes;
    /**
     * Grows by 6 on every addBoxes call, however many boxes actually arrive, and is reset to 0 by
     * clearBoxes.
     */
    public int loadedCount;

    public HomeBoxLiveAdapter$ScrollListener scrollListener;
    /**
     * Defaults to false; bindBox reads it to choose the title size and column count.
     */
    public boolean useGrid;
    /**
     * Created lazily on first bind and shared by every row, which lets bindBox remove it before
     * adding it again.
     */
    public decoration.ItemSpacingDecoration itemDecoration;

    public enum LayoutStyle {
        HORIZONTAL_SCROLL,
        GRID,
        ;

        private LayoutStyle() {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @NonNull
        @BindView(R.id.box_common_see_all)
        public View mSeeAllView;
        @NonNull
        @BindView(R.id.box_common_title_tv)
        public FontTextView mTitleTv;
        @NonNull
        @BindView(R.id.box_common_rv)
        public RecyclerView mRecyclerView;
        @NonNull
        @BindView(R.id.box_common_pager_rl)
        public ConstraintLayout mViewPagerLayout;
        @NonNull

        @BindView(R.id.box_common_footer)
        public View footerView;
        @NonNull
        @BindView(R.id.imv_see_all)
        public ImageView imvSeeAll;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding, so they are
         * usable once the constructor returns.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public HomeBoxLiveAdapter(@NonNull AppCompatActivity activity) {
        boxes = new ArrayList();
        liveBoxes = new ArrayList();
        scrollListener = new HomeBoxLiveAdapter$ScrollListener();
        context = activity;
        channelBase = 0;
    }

    public final void addBoxes(@NonNull List<Box> boxList) {
        loadedCount += 6;
        Box.getLiveBoxes(context, boxList);
        liveBoxes.addAll(Box.getLiveBoxes(context, boxList));
        // Duplicates are checked by id against the current list, including boxes added earlier in
        // this loop. For example, if the list holds A, B and C and the cleaned input is B, D, D,
        // E, only D and E are appended.
        List<Box> cleanedList = Box.removeEmptyBoxes(boxList);
        int startPosition = boxes.size();
        Iterator<Box> iterator = cleanedList.iterator();
        while (iterator.hasNext()) {
            Box box = iterator.next();
            boolean exists = false;
            for (Box existingBox : boxes) {
                if (existingBox.getId().equals(box.getId())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                boxes.add(box);
            }
        }
        // The range covers only the appended boxes. In the example above it starts at 3 with a
        // count of 2, and the count is 0 when every id already exists.
        notifyItemRangeInserted(startPosition, boxes.size() - startPosition);
        // Needs the home activity's static instance to be set. The activity receives the whole
        // list, not just the new boxes.
        HomeBoxActivity.instance.addBoxes(boxes);
    }

    /**
     * Every visible state is set explicitly because recycled holders keep whatever the last box
     * they showed left behind.
     */
    public final void bindBox(@NonNull ViewHolder holder, @NonNull Box box, @NonNull ChannelAdapter adapter) {
        holder.imvSeeAll.setVisibility(View.GONE);
        holder.mSeeAllView.setOnClickListener(new AdapterClickListener(this, box));
        holder.mViewPagerLayout.setVisibility(View.GONE);
        holder.mRecyclerView.setVisibility(View.VISIBLE);
        holder.mRecyclerView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.basic_margin) + 0, 0, context.getResources().getDimensionPixelSize(R.dimen.basic_margin), 0);
        holder.mRecyclerView.setNestedScrollingEnabled(false);
        // The title is hidden when the box's contents are null or empty.
        holder.mTitleTv.setVisibility(box.getContents() != null && box.getContents().size() > 0 ? View.VISIBLE : View.GONE);
        holder.footerView.setVisibility(View.GONE);
        holder.mTitleTv.setText(box.getName());
        // Title size is 15 on tablets and 12 on phones in grid mode, otherwise 16 on tablets and
        // 14 on phones.
        if (useGrid) {
            if (LayoutSizes.isTablet(context)) {
                holder.mTitleTv.setTextSize(15.0F);
            } else {
                holder.mTitleTv.setTextSize(12.0F);
            }
        } else if (LayoutSizes.isTablet(context)) {
            holder.mTitleTv.setTextSize(16.0F);
        } else {
            holder.mTitleTv.setTextSize(14.0F);
        }

        LayoutStyle layoutStyle = LayoutStyle.HORIZONTAL_SCROLL;
        box.getType();
        GridLayoutManager gridLayoutManager;
        // Grid mode uses 7 columns on tablets and 6 on phones. Otherwise the count comes from
        // LayoutSizes for the live type.
        if (useGrid) {
            if (LayoutSizes.isTablet(context)) {
                gridLayoutManager = new GridLayoutManager(context, 7);
            } else {
                gridLayoutManager = new GridLayoutManager(context, 6);
            }
        } else {
            gridLayoutManager = new GridLayoutManager(context, LayoutSizes.getColumnCount(context, Box.Type.LIVE));
        }

        holder.mRecyclerView.setLayoutManager(gridLayoutManager);
        holder.mRecyclerView.setAdapter(adapter);
        // The shared decoration is removed and then re-added, so a recycled inner list never ends
        // up with two spacings. On first use it is built with half the large padding; for example,
        // a padding of 32 gives a spacing of 16.
        holder.mRecyclerView.removeItemDecoration(itemDecoration == null ? (itemDecoration = new decoration.ItemSpacingDecoration(LayoutSizes.getLargePadding(context) / 2)) : itemDecoration);
        holder.mRecyclerView.addItemDecoration(itemDecoration == null ? (itemDecoration = new decoration.ItemSpacingDecoration(LayoutSizes.getLargePadding(context) / 2)) : itemDecoration);
    }

    public final void clearBoxes() {
        // Resets the load counter together with both lists, then redraws all rows.
        loadedCount = 0;
        boxes.clear();
        liveBoxes.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return boxes.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registered on attach and removed on detach, so the listener is attached to a list only
        // while the adapter serves it.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Null boxes, and boxes of types other than LIVE or RECOMMEND, skip binding, so their
        // holder keeps its previous views.
        Box box = boxes.get(position);

        if (box != null) {
            if (box.getContents() != null) {
                // Each content is tagged with the home live page, its box id as column and tab
                // "0"; zone tagging runs only when the box has a type.
                for (Content content : box.getContents()) {
                    content.setVtPage("home_live");
                    if (box.getType() != null) {
                        ApiOutlines.tagZone(box, content);
                    }
                    content.setCol(box.getId());
                    content.setVtTab("0");
                }
            }

            if (box.getType() == Box.Type.LIVE) {
                // Both branches build the same ChannelAdapter and differ only in the listener
                // class they attach.
                ChannelAdapter channelAdapter = new ChannelAdapter(context, box.getContents(), 0, 2, channelBase, position);
                channelAdapter.listener = new LiveScheduleRefreshListener();
                bindBox(viewHolder, box, channelAdapter);
            } else if (box.getType() == Box.Type.RECOMMEND) {
                ChannelAdapter channelAdapter = new ChannelAdapter(context, box.getContents(), 0, 2, channelBase, position);
                channelAdapter.listener = new com.jalrolix.tv360.ui.livetv.LiveScheduleRefreshListenerAlt();
                bindBox(viewHolder, box, channelAdapter);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AdapterOutlines.inflate(parent, R.layout.item_box_home_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Looks for the first RECOMMEND box whose item type names LIVE and whose id matches, then
     * replaces only its contents. Other box fields are left as they were.
     */
    public final void updateBox(@NonNull Box box) {
        if (boxes != null) {
            Iterator<Box> iterator = boxes.iterator();

            while (iterator.hasNext()) {
                Box targetBox = iterator.next();
                if (targetBox.getType() == Box.Type.RECOMMEND) {
                    if (Box.Type.LIVE.name().equals(targetBox.getItemType()) && targetBox.getId().equals(box.getId())) {
                        targetBox.setContents(box.getContents());
                        break;
                    }
                }
            }

        }

        // Runs even when no box matched, so every row is rebound either way.
        notifyDataSetChanged();
    }
}
