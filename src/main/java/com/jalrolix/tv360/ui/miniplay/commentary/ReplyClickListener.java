/*
 * Opens a reply to a comment through the player fragment, always aimed at a top-level comment. On
 * a top-level row it targets that row's own reply adapter, id and position. On a reply row it
 * targets the parent row's adapter, id and position. Either way it passes the tapped author's
 * name. Nothing happens when the adapter has no player fragment.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.view.View;

import com.jalrolix.tv360.network.dto.CommentItem;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class ReplyClickListener implements View.OnClickListener {
    private final CommentaryAdapter adapter;
    private final CommentItem item;
    private final CommentaryAdapter.ViewHolder holder;
    private final int position;

    public ReplyClickListener(int position, CommentItem item, CommentaryAdapter.ViewHolder holder, CommentaryAdapter adapter) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlticastBottomPlayerFragmentFilm p = adapter.playerFragment;
        if (p != null) {
            if (adapter.nestingLevel >= 2) {
                // if current adapter is a reply one then
                p.replyToComment(adapter.parentHolder.replyAdapter, item.getProfileName(), adapter.parentHolder.commentId, adapter.parentHolder.position);
            }
            else {
                p.replyToComment(holder.replyAdapter, item.getProfileName(), item.getId(), position);
            }
        }
    }

}
