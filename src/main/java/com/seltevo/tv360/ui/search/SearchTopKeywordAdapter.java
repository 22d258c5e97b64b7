/*
 * Lists top search keywords as item_search_top_keyword rows, each showing one string. Rows are
 * inflated in onCreateViewHolder, where the ViewHolder binds its text view through ButterKnife.
 * onBindViewHolder fills each row and gives it a click handler built from this adapter and the
 * holder.
 */
package com.seltevo.tv360.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.List;

public final class SearchTopKeywordAdapter extends RecyclerView.Adapter
{
	public Context context;
	public List<String> keywords;
	public KeywordClickListener listener;

	public SearchTopKeywordAdapter(Context context, List<String> keywords, KeywordClickListener listener) {
		this.context = context;
		this.keywords = keywords;
		this.listener = listener;

	}

	@Override
	public final int getItemCount() {
		// A null keyword list gives zero rows.
		return keywords == null ? 0:keywords.size();
	}

	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ViewHolder viewHolder =(ViewHolder) holder;
		final String keyword = keywords.get(position);
		viewHolder.contentHistorySearchTv.setText(keyword);

		// The handler covers the whole row, not just the text. It is replaced on every bind
		// because holders are recycled across positions.
		viewHolder.itemView.setOnClickListener(new TopKeywordClickListener(this, viewHolder));

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v=LayoutInflater.from(context).inflate(R.layout.item_search_top_keyword, parent, false);
		ViewHolder vh=new ViewHolder(v);
		return vh;
	}

	public interface KeywordClickListener {

	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_search_history)
		public TextView contentHistorySearchTv;
		public View rootView;
		public ViewHolder(View v) {
			super(v);
			ButterKnife.bind(this, v);
			this.rootView = v;
		}
	}

}
