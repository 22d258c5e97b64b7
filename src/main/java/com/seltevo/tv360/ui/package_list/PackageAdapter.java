/*
 * Renders a vertical list of package groups. Each row has a title, a description, a register
 * button and its own nested RecyclerView of packages, which gets a new PackageGroupAdapter on
 * every bind. The fragment owns the data: it fills groups directly and calls the notify methods
 * itself. When a nested adapter reports a new position through onPositionChanged, the group stores
 * that position and its row is rebound. The rebind rebuilds the nested list and restyles the
 * register button from the selected package. One item decoration instance is shared by all nested
 * lists.
 */
package com.seltevo.tv360.ui.package_list;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Package;
import com.seltevo.tv360.network.dto.PackageGroup;
import com.useinsider.insider.StringOutlines;

import base.BaseActivity;

import decoration.ItemSpacingDecoration;

import util.DeviceUtils;

import java.util.ArrayList;

public final class PackageAdapter extends RecyclerView.Adapter implements PackageGroupAdapter.GroupListener {

    public Context context;
    /**
     * This is the backing list read by getItemCount and onBindViewHolder. Callers that change it
     * must notify the adapter themselves, and entries may be null.
     */
    public ArrayList<PackageGroup> groups = new ArrayList<>();
    public LayoutMode layoutMode;
    public PositionListener positionListener;
    /**
     * It is created on the first bind that reaches the decoration step, then reused by every row's
     * nested list.
     */
    public ItemSpacingDecoration itemDecoration;
    public ScrollListener scrollListener = new ScrollListener();

    public PackageAdapter(final BaseActivity context, LayoutMode layoutMode) {

        this.context = context;
        this.layoutMode = layoutMode;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // This pairs with the add in onAttachedToRecyclerView, so a list that no longer shows this
        // adapter keeps no listener from it.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        PackageGroup group = groups.get(position);
        // A null group, or a group with no packages, leaves the holder untouched. The holder then
        // keeps whatever a previous bind put there.
        if (null != group && null != group.getPackages() && group.getPackages().size() > 0 ) {
            final int windowWidth = DeviceUtils.getScreenWidth(context);

            // The row position is passed in and this adapter becomes the listener, so that
            // onPositionChanged can find the group again.
            PackageGroupAdapter groupAdapter = new PackageGroupAdapter(context, group.getPackages(), windowWidth, position);
            groupAdapter.listener = this;
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            viewHolder.mRecyclerView.setPadding(0, 0, 0, 0);
            viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
            viewHolder.mTitleTv.setVisibility(View.VISIBLE);

            // Text is set only when StringOutlines.isEmpty returns false. Otherwise the view keeps its last
            // text, which on a recycled holder belongs to another group.
            if (!StringOutlines.isEmpty(group.getName())) {
                viewHolder.mTitleTv.setText(group.getName());
            }

            if (!StringOutlines.isEmpty(group.getDescription())) {
                viewHolder.mInfoTv.setText(group.getDescription());
            }

            // the register button reflects the status of the selected package
            for (Package pack: group.getPackages()) {
                if (!pack.isSelected()) {
                    continue;
                }
                // Status 0 gives the orange register button, 1 a gray cancel button and 2 a gray
                // extend button. Any other status, or no selected package, leaves the button as it
                // was.
                if (pack.getStatus() == 0) {
                    viewHolder.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_orange_state));
                    viewHolder.mRegisterTv.setText(context.getResources().getText(R.string.register));
                } else if (pack.getStatus() == 1) {
                    viewHolder.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_state));
                    viewHolder.mRegisterTv.setText(context.getResources().getText(R.string.cancel_package));
                } else if (pack.getStatus() == 2) {
                    viewHolder.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_state));
                    viewHolder.mRegisterTv.setText(context.getResources().getText(R.string.extend_package));
                }

                break;
            }

            viewHolder.mRegisterTv.setOnClickListener(new RegisterClickListener(this, position));

            // GridLayoutManager extends LinearLayoutManager, so either choice fits this variable.
            // GRID takes its column count from DeviceUtils for Box.Type.FILM, and any other mode
            // uses SlowSmoothLinearLayout.
            LinearLayoutManager layoutManager = null;

            if (layoutMode == LayoutMode.GRID) {
                layoutManager = new GridLayoutManager(context, DeviceUtils.getColumnCount(context, Box.Type.FILM));
            } else {
                layoutManager = new SlowSmoothLinearLayout(context);
            }

            viewHolder.mRecyclerView.setLayoutManager(layoutManager);
            viewHolder.mRecyclerView.setAdapter(groupAdapter);

            if (itemDecoration == null) {
                itemDecoration = new ItemSpacingDecoration(DeviceUtils.getItemSpacing(context));
            }

            // Removing before adding keeps the shared decoration from being applied twice when a
            // recycled holder is bound again.
            viewHolder.mRecyclerView.removeItemDecoration(itemDecoration);
            viewHolder.mRecyclerView.addItemDecoration(itemDecoration);

            // With more than three packages, the nested list jumps to the first selected one. For
            // five packages with index 3 selected, it scrolls to position 3. Lists of three or
            // fewer are not scrolled.
            if (null != group.getPackages() && group.getPackages().size() > 3) {
                for (int i = 0; i < group.getPackages().size(); i++) {
                    if (group.getPackages().get(i).isSelected()) {
                        viewHolder.mRecyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the item_group_package layout, and the new holder binds its views at once.
        View view = ListOutlines.inflate(parent, R.layout.item_group_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onPositionChanged(int position, int groupIndex) {

        // groupIndex must be a valid index into groups. The new position is stored on the group,
        // and notifyItemChanged rebinds that row, which builds a fresh PackageGroupAdapter for it.
        PackageGroup group = groups.get(groupIndex);
        group.setPositionActive(position);
        notifyItemChanged(groupIndex);
    }

    public interface PositionListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.package_group_title_tv)
        public TextView mTitleTv;

        @BindView(R.id.package_group_info_tv)
        public TextView mInfoTv;

        @BindView(R.id.btn_register_package)
        public TextView mRegisterTv;

        @BindView(R.id.list_package_rv)
        public RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields from itemView through
            // PackageAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public final class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * This picks the nested layout manager in onBindViewHolder. The fragment creates its adapter
     * with HORIZONTAL_SCROLL.
     */
    public enum LayoutMode {
        HORIZONTAL_SCROLL, GRID
    }
}
