/*
 * Shows a capped feed of recent comments, newest first, in a fullscreen view. addComment puts each
 * new comment at index 0 and removes the last item once maxItems is reached. It tells the
 * RecyclerView about each removal and insertion item by item, not with a full refresh. Each row
 * shows only the name, the message and the avatar.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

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
import com.jalrolix.tv360.network.dto.CommentItem;

import app.helper.ImageUtils;

import java.util.ArrayList;

public final class CommentaryFullscreenAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList items = new ArrayList();
    /**
     * The cap on stored comments. addComment keeps items at or below this size as long as items
     * only grows through addComment.
     */
    public int maxItems = 12;

    public CommentaryFullscreenAdapter(Context context) {
        this.context = context;
    }

    /**
     * Adds one comment at the top, evicting the last one first if the list is full.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addComment(CommentItem comment) {
        // At the cap the last item is removed first, and the notice uses the new size, which is
        // the old last index. For example, 12 items → index 11 is removed and 11 is notified.
        if (items.size() == maxItems) {
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        items.add(0, comment);
        notifyItemRangeInserted(0, 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.commentator_name)
        public TextView commentatorName;
        @BindView(R.id.comment)
        public TextView comment;
        @BindView(R.id.comment_user_avatar)
        public ImageView userAvatarImage;

        public ViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_comment_fullscreen, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder myViewHolder = (ViewHolder) holder;
        CommentItem item = (CommentItem) items.get(position);

        myViewHolder.commentatorName.setText(item.getProfileName());
        myViewHolder.comment.setText(item.getMessage());
        // Marks each bound holder as not recyclable, so its row view is not reused for other
        // comments.
        holder.setIsRecyclable(false);
        ImageUtils.loadAvatar(context, item.getImageUrl(), myViewHolder.userAvatarImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
