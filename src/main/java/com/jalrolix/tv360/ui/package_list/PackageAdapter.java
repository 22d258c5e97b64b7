/*
 * Lists package groups, one row per group. Each row holds a title, a description, a register
 * button whose text and background follow the selected package's status, and a nested RecyclerView
 * of that group's packages driven by a new PackageGroupAdapter. The nested adapter reports moves
 * back through onItemMoved, which stores the active position in the group and rebinds the row. A
 * single spacing decoration is created lazily and shared by every row, and the scroll listener
 * follows the adapter's attach and detach.
 */
package com.jalrolix.tv360.ui.package_list;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Package;
import com.jalrolix.tv360.network.dto.PackageGroup;

import app.base.BaseActivity;
import decoration.ItemSpacingDecoration;
import app.helper.LayoutSizes;
import app.text.ReactiveUtils;

import java.util.ArrayList;

public final class PackageAdapter extends RecyclerView.Adapter implements PackageGroupAdapter.ItemActionListener {
    public Context context;
    /**
     * Raw list; each element is cast to PackageGroup, so anything else throws ClassCastException
     * on bind or move. Callers fill it directly and must notify the adapter themselves.
     */
    public ArrayList packageGroups;
    public LayoutType layoutType;
    /**
     * Created on the first bind of a non-empty group and reused by every row after that.
     */
    public ItemSpacingDecoration itemDecoration;
    public ScrollListener scrollListener;
    public Host listener;

    public PackageAdapter(BaseActivity context, LayoutType listType) {
        super();
        this.packageGroups = new ArrayList();
        // Added when the adapter is attached to a RecyclerView and removed when it is detached.
        this.scrollListener = new ScrollListener();

        this.context = context;
        this.layoutType = listType;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so the one layout inflated in onCreateViewHolder
        // serves all rows.
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }
    @Override
    public int getItemCount() {
        return packageGroups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHol = (ViewHolder) holder;
        PackageGroup packageGroup = (PackageGroup)packageGroups.get(position);
        // A null group, or one without packages, hides the row's title and list and clears its
        // inner adapter and click listener.
        if (packageGroup != null && packageGroup.getPackages() != null  && packageGroup.getPackages().size() > 0) {
        int width = LayoutSizes.getGridItemWidth(context);
        // A new inner adapter is built on every bind and given the row position and item width; it
        // calls back into this adapter through listener.
        PackageGroupAdapter adapter = new PackageGroupAdapter(context,packageGroup.getPackages(),width, position);
        adapter.listener = this;
        viewHol.mRecyclerView.setVisibility(View.VISIBLE);
        viewHol.mRecyclerView.setPadding(0,0, 0, 0);
        // Turning off nested scrolling keeps the inner list from taking vertical scroll gestures
        // from the outer list.
        viewHol.mRecyclerView.setNestedScrollingEnabled(false);
        viewHol.mTitleTv.setVisibility(View.VISIBLE);
            if (!ReactiveUtils.isNullOrBlank(packageGroup.getName())) {
                viewHol.mTitleTv.setText(packageGroup.getName());
            }
            if (!ReactiveUtils.isNullOrBlank(packageGroup.getDescription())) {
                viewHol.mInfoTv.setText(packageGroup.getDescription());
            }
            // Only the first selected package sets the button: status 0 gives an orange register
            // button, 1 a gray cancel button and 2 a gray extend button. Any other status, or no
            // selected package, leaves the button as the recycled holder had it.
            for (Package pg: packageGroup.getPackages()) {
                if (pg.isSelected()) {
                    if (pg.getStatus() == 0) {
                        viewHol.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_orange_state));
                        viewHol.mRegisterTv.setText(context.getResources().getText(R.string.register));
                    } else if (pg.getStatus() == 1) {
                        viewHol.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_state));
                        viewHol.mRegisterTv.setText(context.getResources().getText(R.string.cancel_package));
                    } else if (pg.getStatus() == 2) {
                        viewHol.mRegisterTv.setBackground(context.getResources().getDrawable(R.drawable.bg_button_gray_state));
                        viewHol.mRegisterTv.setText(context.getResources().getText(R.string.extend_package));
                    }
                    break;
                }
            }
            // The listener gets this adapter and the row position.
            viewHol.mRegisterTv.setOnClickListener(new PackageClickListener(this, position));
            LinearLayoutManager layoutManager;
        // GRID uses the column count for film boxes. Otherwise the list scrolls horizontally,
        // since 0 is LinearLayoutManager.HORIZONTAL.
        if (layoutType == LayoutType.GRID) {
            layoutManager = new GridLayoutManager(this.context, LayoutSizes.getColumnCount(this.context, Box.Type.FILM));
        } else {
            layoutManager = new SlowSmoothLinearLayout(this.context, 0);
        }
        viewHol.mRecyclerView.setLayoutManager(layoutManager);
        viewHol.mRecyclerView.setAdapter(adapter);
        // The decoration is removed before it is added so a recycled inner list never carries it
        // twice. On the first bind the field is null: this line creates the instance, the remove
        // does nothing, and the next line adds that same instance.
        viewHol.mRecyclerView.removeItemDecoration(this.itemDecoration ==  null ? this.itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(this.context)) : this.itemDecoration );
        viewHol.mRecyclerView.addItemDecoration(this.itemDecoration ==  null ? this.itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(this.context)) : this.itemDecoration );
            // With more than three packages the inner list jumps to the first selected one; for
            // example, five packages with index 3 selected gives scrollToPosition(3). Groups of
            // three or fewer keep their start position.
            if (packageGroup.getPackages() != null && packageGroup.getPackages().size() > 3) {
                for (int i = 0; i < packageGroup.getPackages().size(); i++) {
                    Package p = packageGroup.getPackages().get(i);
                    if (p.isSelected()) {
                        viewHol.mRecyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        } else {
            // Resets a recycled holder for an empty or null group; the register button keeps its
            // earlier text and background and only loses its click listener.
            viewHol.mTitleTv.setVisibility(View.GONE);
            viewHol.mInfoTv.setText("");
            viewHol.mRecyclerView.setAdapter(null);
            viewHol.mRecyclerView.setVisibility(View.GONE);
            viewHol.mRegisterTv.setOnClickListener(null);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false here because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * notifyItemChanged rebinds the row, which builds a fresh inner adapter and layout manager for
     * that group.
     */
    @Override
    public void onItemMoved(int activePosition,  int groupIndex) {
        PackageGroup packageGroup = (PackageGroup) packageGroups.get(groupIndex);
        packageGroup.setPositionActive(activePosition);
        notifyItemChanged(groupIndex);

        }
    /**
     * ButterKnife.bind fills the four annotated fields from itemView when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.package_group_title_tv) public TextView mTitleTv;
        @BindView(R.id.package_group_info_tv) public TextView mInfoTv;
        @BindView(R.id.btn_register_package) public TextView mRegisterTv;
        @BindView(R.id.list_package_rv) public RecyclerView mRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Declares no methods. It only marks the host, which PackageClickListener casts to
     * PackageFragment.
     */
    public interface Host {
    }

    /**
     * Passed to the constructor; it picks the inner layout manager for every row.
     */
    public enum LayoutType {
        HORIZONTAL_SCROLL,
        GRID
    }

}
