/*
 * Shows past search keywords in a RecyclerView, one row per string, each with a history icon, the
 * keyword text and a visible delete icon. Binding a row attaches two listeners that read the row's
 * current adapter position. Tapping the text calls triggerSearch on the listener, and tapping the
 * delete icon calls removeHistory on the presenter. Both listeners cast listener to SearchAdapter,
 * so the value passed in must be one.
 */
package com.jalrolix.tv360.ui.search;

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

public final class SearchHistoryAdapter extends RecyclerView.Adapter {
    public List<String> items;
    public Context context;
    /**
     * Declared as the empty HistoryClickListener interface, but the click listeners cast it to
     * SearchAdapter before use.
     */
    public HistoryClickListener listener;

    public SearchHistoryAdapter(Context context, List<String> items, HistoryClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        return new SearchHistoryAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchHistoryAdapter.ViewHolder holder = (SearchHistoryAdapter.ViewHolder) viewHolder;
        String content = items.get(position);
        holder.contentHistorySearchTv.setText(content);
        holder.leftActionHistorySearchImg.setImageResource(R.drawable.search_ic_history);
        holder.rightActionHistorySearchImg.setVisibility(View.VISIBLE);

        // New listener objects are made on every bind; they hold the holder rather than the
        // position, so a click uses the row's position at click time.
        holder.contentHistorySearchTv.setOnClickListener(new SearchHistoryClickListener(this, holder));
        holder.rightActionHistorySearchImg.setOnClickListener(new SearchHistoryDeleteListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_search_history)
        public ImageView leftActionHistorySearchImg;
        @BindView(R.id.tv_search_history)
        public TextView contentHistorySearchTv;
        @BindView(R.id.iv_search_delete)
        public ImageView rightActionHistorySearchImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistoryClickListener {

    }
}
