/*
 * Click listener that keeps a reference to the adapter it was built with; a click on the view
 * changes nothing.
 */
package com.jalrolix.tv360.ui.livetv;

import android.view.View;

import com.jalrolix.tv360.network.dto.Box;

public final class AdapterClickListener implements View.OnClickListener {
    public final HomeBoxLiveAdapter adapter;

    public AdapterClickListener(HomeBoxLiveAdapter adapter, Box box) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are not handled here.
    }
}
