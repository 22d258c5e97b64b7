/*
 * Shows a list of notifications in a RecyclerView, one inflated row per item, with a grey or green
 * dot and a white or accent title depending on whether the item is read. Rows are bound from the
 * items list, which the owning fragment may change in place. Each row's click goes through
 * PositionClickListener to the listener field, so that field must be set for clicks to do
 * anything.
 */
package com.jalrolix.tv360.ui.notification;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.AdapterOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.NotificationDataItem;

import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list object, so appends or clears the owning fragment
     * makes on it are what the adapter shows; it may be null.
     */
    public List<NotificationDataItem> items;
    public Context context;
    public AdapterListener listener;

    public NotificationAdapter(Context context, List<NotificationDataItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (items == null) ? 0 : this.items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final NotificationDataItem item = this.items.get(position);
        // A null entry skips all binding for that row, including its click listener.
        if (item != null) {
            ImageUtils.loadImage(context, item.getUrlImage(), holder.imvNotification, true);
            // Only the string "1" counts as read. Any other value, including null, gets the green
            // dot and the accent-coloured title.
            if ("1".equals(item.getIsRead())) {
                holder.dot.setBackground(context.getDrawable(R.drawable.dot_grey));
                holder.tvTitle.setTextColor(Color.WHITE);
            } else {
                holder.dot.setBackground(context.getDrawable(R.drawable.dot_green));
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
            holder.tvTitle.setText(item.getTitle());
            holder.tvContent.setText(item.getMessage());
            holder.tvTime.setText(item.getSentTime());
            // The position is captured at bind time, and PositionClickListener passes it unchanged
            // to the listener.
            holder.itemLayoutRipple.setOnClickListener(new PositionClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = AdapterOutlines.inflate(parent, R.layout.item_notification_hv, parent, false);
        return new NotificationAdapter.ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imvImageNotification)
        public ImageView imvNotification;
        @BindView(R.id.item_layout_ripple)
        public LinearLayout itemLayoutRipple;
        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.tvContent)
        public TextView tvContent;
        @BindView(R.id.dot)
        public View dot;
        @BindView(R.id.tvTime)
        public TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the annotated fields through
            // NotificationAdapter$ViewHolder_ViewBinding, so they are non-null once the
            // constructor returns.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * The fragment implements this and uses the position as an index into the same list the
     * adapter shows.
     */
    public interface AdapterListener {

        // Called when the item at the given position is clicked
        void onItemClick(int position);
    }

}
