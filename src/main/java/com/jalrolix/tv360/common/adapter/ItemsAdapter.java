/*
 * Fills a bottom-sheet list with plain strings and marks one position with a tick. The selected
 * index starts from the constructor. A click on a row stores that row's position as the new
 * selection, dismisses the fragment held by the BottomItemSelectionListener, and rebinds every row
 * so the tick moves. When showTicks is false, no row shows a tick.
 */
package com.jalrolix.tv360.common.adapter;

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

public final class ItemsAdapter extends RecyclerView.Adapter {

	public List<String> items;
	/**
	 * This is an index into items; a value outside the list range shows no tick on any row.
	 */
	public int selectedPosition;
	public boolean showTicks;
	public Context context;
	public BottomItemSelectionFragment.ItemSelectListener listener;

	public ItemsAdapter(FragmentActivity context, ArrayList values, int pos, BottomItemSelectionListener listener, boolean showTicks) {
		this.items = values;
		this.context = context;
		this.listener = listener;
		this.selectedPosition = pos;
		this.showTicks = showTicks;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_selection, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// The position is captured so the click handler stores the position this row was bound at.
		int index = position;
		viewHolder.ivTick.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		String item = items.get(position);
		viewHolder.tvDate.setText(item);
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemsAdapter.this.selectedPosition = index;
				// The listener field is typed as the interface but cast back to the concrete
				// listener to reach its fragment.
				BottomItemSelectionListener selectListener = (BottomItemSelectionListener) ItemsAdapter.this.listener;
				selectListener.fragment.dismiss();
				// Rebinding every row, for example positions 0 to 4 for five items, hides the old
				// tick and shows the new one.
				ItemsAdapter.this.notifyItemRangeChanged(0, ItemsAdapter.this.getItemCount());
			}
		});
		// This runs after the selection rule, so GONE overrides a visible tick and the row leaves
		// no space for it.
		if (!this.showTicks) {
			viewHolder.ivTick.setVisibility(View.GONE);
		}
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
