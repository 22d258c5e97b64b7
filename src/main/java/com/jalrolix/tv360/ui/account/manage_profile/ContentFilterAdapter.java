/*
 * Shows a list of content-filter labels as rows, inflating item_content_filter for each holder.
 * Each row gets a click listener built from this adapter and the row's position. The list is held
 * as given and may be null, in which case no rows appear.
 */
package com.jalrolix.tv360.ui.account.manage_profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import app.profile.ContentFilterClickListener;

import java.util.List;

public final class ContentFilterAdapter extends RecyclerView.Adapter {
    public List<String> items;
    public OnItemClickListener itemClickListener;

    /**
     * Declares no methods; it only serves as the type of itemClickListener, which callers assign
     * directly.
     */
    public interface OnItemClickListener {
    }

    @Override
    public final int getItemCount() {
        List<String> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Assumes items is non-null here; a null list gives a count of zero, so no row is bound.
        holder.txtContent.setText(this.items.get(position));
        // A new listener is made on each bind, so a recycled row reports the position it currently
        // shows.
        holder.itemView.setOnClickListener(new ContentFilterClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_content_filter, viewGroup, false));
    }

    public ContentFilterAdapter(List<String> list) {
        this.items = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_content)
        public TextView txtContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
