/*
 * Hides the player fragment's keyboard when a comment row is tapped. The adapter's playerFragment
 * must be set.
 */
package com.jalrolix.tv360.ui.miniplay.commentary;

import android.view.View;

public final class RootClickListener implements View.OnClickListener {

    private final CommentaryAdapter adapter;

    public RootClickListener(CommentaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.playerFragment.hideKeyboard();
    }
}
