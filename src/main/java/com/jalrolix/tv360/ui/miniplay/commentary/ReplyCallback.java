/*
 * Receives one page of replies requested by CommentaryAdapter.loadReplies and applies it to the
 * row holder that asked. On success it inserts the replies into the holder's child adapter and
 * sets the label and repliesExpanded, so the next show-reply tap either loads more or collapses.
 * On error it hides the spinner and shows a toast. After a successful token refresh it sends the
 * same request again.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.annotation.SuppressLint;
import android.view.View;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.CommentItem;

import app.helper.DialogUtils;

import java.util.List;

public final class ReplyCallback extends BaseCallback {

    private final CommentaryAdapter adapter;
    private final CommentaryAdapter.ViewHolder holder;
    private final String id;

    public ReplyCallback(CommentaryAdapter adapter, CommentaryAdapter.ViewHolder holder, String id) {
        this.adapter = adapter;
        this.holder = holder;
        this.id = id;
    }

    @Override
    public void onError(String statusCode, String message) {
        holder.progressBarLoadmoreReply.setVisibility(View.GONE);
        DialogUtils.showCenteredToast(adapter.context, message);
    }

    @Override
    public void onRefreshTokenSuccess() {
        // Runs the base handling first, then repeats the request with the same adapter, holder and
        // comment id.
        super.onRefreshTokenSuccess();
        CommentaryAdapter.loadReplies(adapter, holder, id);
    }

    @Override
    public void onRefreshTokenFail(String message) {
        super.onRefreshTokenFail(message);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Object t) {
        // A null body only hides the spinner. A non-empty page shows the list and offers more
        // answers. An empty page switches the label to dismiss and sets repliesExpanded, so the
        // next tap collapses the list.
        List<CommentItem> body = (List<CommentItem>) t;
        holder.progressBarLoadmoreReply.setVisibility(View.GONE);
        if (body != null) {
            holder.replyAdapter.insertComments(body);
            if (body.size() > 0) {
                holder.showReplyMessage.setText(adapter.context.getString(R.string.more_answer));
                holder.listReplyComment.setVisibility(View.VISIBLE);
                holder.replyAdapter.repliesExpanded = false;
            } else {
                holder.showReplyMessage.setText(adapter.context.getString(R.string.dissmiss_answer));
                holder.replyAdapter.repliesExpanded = true;
            }
        }
    }
}
