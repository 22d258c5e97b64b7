/*
 * A scroll listener that only passes each onScrolled call on to RecyclerView.OnScrollListener,
 * adding no behaviour of its own.
 */
package com.seltevo.tv360.ui.livetv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class HomeBoxLiveAdapter$HomeBoxScrollListener extends RecyclerView.OnScrollListener {

    public HomeBoxLiveAdapter$HomeBoxScrollListener() {
        super();
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

}
