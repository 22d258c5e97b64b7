/*
 * Lists top search keywords, one text row per string, and gives each row a package-level
 * TopKeywordClickListener built from this adapter and the holder. The constructor's listener
 * parameter is the empty nested TopKeywordClickListener interface, which is a different type with
 * the same simple name.
 */
package com.jalrolix.tv360.ui.search;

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

public final class SearchTopKeywordAdapter extends RecyclerView.Adapter {
    public List<String> keywords;
    public Context context;
    public TopKeywordClickListener listener;

    public SearchTopKeywordAdapter(Context context, List<String> keywords, TopKeywordClickListener listener) {
        this.context = context;
        this.keywords = keywords;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_top_keyword, parent, false);
        return new SearchTopKeywordAdapter.ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchTopKeywordAdapter.ViewHolder holder = (SearchTopKeywordAdapter.ViewHolder) viewHolder;
        String content = keywords.get(position);
        holder.contentHistorySearchTv.setText(content);

        // The fully qualified name is needed because, inside this adapter, the nested
        // TopKeywordClickListener interface shadows the package-level class of the same name.
        holder.itemView.setOnClickListener(new com.jalrolix.tv360.ui.search.TopKeywordClickListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        // A null keywords list shows as empty instead of throwing.
        return keywords == null ? 0 : keywords.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_search_history)
        public TextView contentHistorySearchTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface TopKeywordClickListener {

    }
}
