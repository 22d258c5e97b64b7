/*
 * Shows one row per string in the bottom sheet, with a tick on the row at selectedIndex when
 * showTick is true. Tapping a row records it as selected, dismisses the fragment reached through
 * the FragmentSelectionListener, and asks every row to rebind.
 */
package com.seltevo.tv360.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.ArrayList;
import java.util.List;

public final class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    public Context context;
    /**
     * Declared with the empty interface type, but the constructor accepts only a
     * FragmentSelectionListener, so the cast in the click handler always holds.
     */
    public BottomItemSelectionFragment.ItemSelectionListener listener;
    /**
     * Holds the raw list passed in; reading an element as a string fails if it is not a String.
     */
    public List<String> items;
    public int selectedIndex;
    public boolean showTick;

    public ItemsAdapter(FragmentActivity activity, ArrayList itemList, int position, FragmentSelectionListener fragmentSelectionListener, boolean isShowTick) {
        items = itemList;
        context = activity;
        listener = fragmentSelectionListener;
        selectedIndex = position;
        showTick = isShowTick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_selection, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The selected row's tick is visible and the others are INVISIBLE, so every row keeps the
        // same text position. For example, with selectedIndex 2 only row 2 shows the tick.
        holder.ivTick.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);

        String item = items.get(position);
        holder.tvDate.setText(item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound.
                selectedIndex = position;
                ((FragmentSelectionListener) listener).fragment.dismiss();
                // Every row rebinds so the tick moves to the new row, even though the sheet is
                // being dismissed.
                notifyItemRangeChanged(0, getItemCount());
            }
        });

        // Runs after the visibility set above and overrides it, so with showTick false no row
        // shows a tick or reserves space for one.
        if (!showTick) {
            holder.ivTick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; unlike ChannelAdapter, there is no null check here.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDate)
        public TextView tvDate;

        @BindView(R.id.ivTick)
        public ImageView ivTick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
