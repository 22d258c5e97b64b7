/*
 * Shows past search strings in a RecyclerView, one item_search_history row per string.
 * onCreateViewHolder inflates the row, and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder then sets the text and the history icon, shows the delete icon, and attaches
 * click and delete handlers built from this adapter and the holder.
 */
package com.seltevo.tv360.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.List;

public final class SearchHistoryAdapter extends RecyclerView.Adapter
{
	public Context context;
	public List<String> history;
	public ItemClickListener listener;

	public SearchHistoryAdapter(Context context, List<String> history, ItemClickListener listener) {
		this.context = context;
		this.history = history;
		this.listener = listener;

	}

	@Override
	public final int getItemCount() {
		// A null list counts as zero rows instead of throwing.
		return history == null ? 0:history.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder =(ViewHolder) holder;
		final String content = history.get(position);
		viewHolder.contentHistorySearchTv.setText(content);
		// The icon and the delete icon's visibility are set on every bind, so a recycled row does
		// not keep settings from an earlier position.
		viewHolder.leftActionHistorySearchImg.setImageResource(R.drawable.search_ic_history);
		viewHolder.rightActionHistorySearchImg.setVisibility(View.VISIBLE);
		// Fresh handlers are attached on each bind because a recycled holder may have been showing
		// a different row before.
		viewHolder.contentHistorySearchTv.setOnClickListener(new HistoryItemClickListener(this, viewHolder));
		viewHolder.rightActionHistorySearchImg.setOnClickListener(new HistoryItemDeleteListener(this, viewHolder));

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v=LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
		ViewHolder vh=new ViewHolder(v);
		return vh;
	}

	public interface ItemClickListener {

	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_search_history)
		public ImageView leftActionHistorySearchImg;
		@BindView(R.id.tv_search_history)
		public TextView contentHistorySearchTv;
		@BindView(R.id.iv_search_delete)
		public ImageView rightActionHistorySearchImg;
		public View rootView;
		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			this.rootView = v;
		}
	}

}
