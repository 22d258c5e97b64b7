/*
 * Toggles a top-level comment's reply list. While the child adapter's repliesExpanded flag is
 * false, a tap loads the next page through loadReplies. Once a page has come back empty the flag
 * is true, and a tap empties the list, relabels the control with the number of replies that were
 * shown, resets the flag, and scrolls the main list back to the row.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.annotation.SuppressLint;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.CommentItem;

public final class ShowReplyClickListener implements View.OnClickListener {
    private final CommentaryAdapter adapter;
    private final CommentaryAdapter.ViewHolder holder;
    private final int position;
    private final CommentItem item;

    public ShowReplyClickListener(int position, CommentItem item, CommentaryAdapter.ViewHolder holder, CommentaryAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        if (holder.replyAdapter.repliesExpanded) {
            // The count is read before the list is cleared. For example, 7 loaded replies gives
            // the see-more string, then 7, a space and the reply string.
            holder.replyCountText = holder.rootView.getContext().getString(R.string.see_more) + holder.replyAdapter.getItemCount() + " " + adapter.context.getString(R.string.reply);
            holder.showReplyMessage.setText(holder.replyCountText);
            holder.replyAdapter.items.clear();
            holder.replyAdapter.notifyDataSetChanged();
            holder.replyAdapter.repliesExpanded = false;
            adapter.playerFragment.gridLayoutManager.scrollToPosition(position);
        } else {
            CommentaryAdapter.loadReplies(adapter, holder, item.getId());
        }
    }

}
