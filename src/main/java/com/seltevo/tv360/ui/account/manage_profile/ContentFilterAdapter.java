/*
 * Recycler adapter that shows one row per string in contents by inflating item_content_filter and
 * setting its text. Each bound row gets an AdapterItemClickListener built from its position, the
 * constant 0 and this adapter. itemClickListener is a public slot that callers fill; its interface
 * declares no methods.
 */
package com.seltevo.tv360.ui.account.manage_profile;

import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import java.util.List;

import profiles.AdapterItemClickListener;

public final class ContentFilterAdapter extends RecyclerView.Adapter {
    public List<String> contents;

    public OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
    }

    public ContentFilterAdapter(final List list) {
        this.contents = list;
    }
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Inflates one row layout per holder, and ViewHolder binds its text view with ButterKnife.
        final View c = ListOutlines.inflate(viewGroup, R.layout.item_content_filter, viewGroup, false);
        return new ViewHolder(c);
    }

    public final void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int n) {
        final ViewHolder viewHolder2 = (ViewHolder) viewHolder;
        viewHolder2.txtContent.setText(this.contents.get(n));
        // The position is fixed when the row is bound, so the listener keeps that index until the
        // row is bound again.
        viewHolder2.itemView.setOnClickListener(new AdapterItemClickListener(n, 0, this));
    }

    public final int getItemCount() {
        final List<String> contents = this.contents;
        int size;
        // A null list counts as zero rows instead of throwing.
        if (contents == null) {
            size = 0;
        }
        else {
            size = contents.size();
        }
        return size;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txt_content)
        public TextView txtContent;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind((Object)this, view);
        }
    }
}
