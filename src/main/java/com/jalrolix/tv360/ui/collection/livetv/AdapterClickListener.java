/*
 * Click listener tied to a CategoryLiveAdapter, which it keeps in a public field; its onClick does
 * nothing.
 */
package com.jalrolix.tv360.ui.collection.livetv;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;

public final class AdapterClickListener implements View.OnClickListener {
    public final CategoryLiveAdapter adapter;

    public AdapterClickListener(CategoryLiveAdapter adapter, Box box) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored.
    }
}
