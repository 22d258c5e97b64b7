/*
 * Shows a list of notifications, marking each row read or unread from its isRead flag and
 * attaching a click listener per row. The list passed in is stored as is, and the fragment appends
 * to it or clears it directly before notifying this adapter; a null list gives zero rows. Rows are
 * inflated from item_notification_hv through ListOutlines and bound with ButterKnife in
 * ViewHolder.
 */
package com.seltevo.tv360.ui.notification;

import android.content.Context;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.NotificationDataItem;

import java.util.List;

import util.ImageLoader;

public final class NotificationAdapter extends RecyclerView.Adapter {

   /**
    * Held by reference from the constructor; getItemCount tolerates null, while onBindViewHolder
    * reads it only when the count is positive.
    */
   public List<NotificationDataItem> items;
   public Context context;
    public AdapterListener listener;

    public NotificationAdapter(Context context, List<NotificationDataItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
      return this.items == null ? 0 : this.items.size();
    }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      recyclerView.addOnScrollListener(new NotificationAdapter$NotificationScrollListener());
   }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        NotificationDataItem item = items.get(position);
        // Null entries are skipped, so the holder keeps the views from its previous bind.
        if (item != null) {
            ImageLoader.loadImage(this.context, item.getUrlImage(), holder.imvNotification, true);
            // Only the exact string "1" counts as read, giving a grey dot and white title; any
            // other value, null included, gives the green dot and accent title colour.
            if ("1".equals(item.getIsRead())) {
                holder.dot.setBackground(this.context.getDrawable(R.drawable.dot_grey));
                holder.tvTitle.setTextColor(0xFFFFFFFF);
            } else {
                holder.dot.setBackground(this.context.getDrawable(R.drawable.dot_green));
                holder.tvTitle.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
            }
            holder.tvTitle.setText(item.getTitle());
            holder.tvContent.setText(item.getMessage());
            holder.tvTime.setText(item.getSentTime());
            // The listener captures the position at bind time, so it keeps referring to that index
            // until the row is bound again.
            holder.itemLayoutRipple.setOnClickListener(new NotificationItemClickListener(this, position));
        }
    }

   @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ListOutlines.inflate(parent, R.layout.item_notification_hv, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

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
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    public interface AdapterListener {
    }
}
