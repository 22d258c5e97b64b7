/*
 * Keeps the newest comments, up to maxItems, for a fullscreen RecyclerView, with the newest at
 * position 0. addComment evicts the oldest row when the list is full and then inserts at the top,
 * using item-level notify calls rather than a full refresh. onCreateViewHolder inflates
 * item_comment_fullscreen and onBindViewHolder fills the name, message and avatar from the
 * CommentItem at that position.
 */
package com.seltevo.tv360.ui.miniplay.commentary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.CommentItem;

import java.util.ArrayList;

import util.ImageLoader;

public final class CommentaryFullscreenAdapter extends RecyclerView.Adapter {
    public Context context;

    public ArrayList<CommentItem> items = new ArrayList<>();
    /**
     * Row cap; addComment compares with equality, so a list filled only through addComment grows
     * to exactly this size and no further.
     */
    public int maxItems = 12;


    public CommentaryFullscreenAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void addComment(CommentItem item) {
        // Worked case: with 12 rows, the row at index 11 is removed, size drops to 11, and
        // notifyItemRemoved(11) reports that old last position before the new row shifts the rest
        // down.
        if (items.size() == maxItems) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        // Inserting at index 0 keeps newest first, and notifyItemRangeInserted(0, 1) reports just
        // that one new top row.
        items.add(0, item);
        notifyItemRangeInserted(0, 1);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        CommentItem item = (CommentItem) this.items.get(position);
        vh.commentatorName.setText(item.getProfileName());
        vh.comment.setText(item.getMessage());
        vh.setIsRecyclable(false);
        ImageLoader.loadAvatar(context, item.getImageUrl(), vh.userAvatarImage);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_comment_fullscreen, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;

        @BindView(R.id.commentator_name)
        public TextView commentatorName;

        @BindView(R.id.comment)
        public TextView comment;

        @BindView(R.id.comment_user_avatar)
        public ImageView userAvatarImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

}
