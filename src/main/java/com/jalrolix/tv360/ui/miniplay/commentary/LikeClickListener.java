/*
 * Handles a tap on a comment's like button: it hides the keyboard, then asks the player fragment
 * to unlike or like the comment according to the item's current liked flag, passing the row's
 * holder along.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.view.View;

import com.jalrolix.tv360.network.dto.CommentItem;

public final class LikeClickListener implements View.OnClickListener {
    private final CommentaryAdapter adapter;
    private final CommentItem item;
    private final CommentaryAdapter.ViewHolder holder;

    public LikeClickListener(CommentaryAdapter adapter, CommentItem item, CommentaryAdapter.ViewHolder vh) {
        this.adapter = adapter;
        this.item = item;
        holder = vh;
    }

    @Override
    public void onClick(View view) {
        adapter.playerFragment.hideKeyboard();
        if (item.getIsLiked()) {
            adapter.playerFragment.unlikeComment(item, holder);
        } else {
            adapter.playerFragment.likeComment(item, holder);
        }

    }

}
