/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers: the short name under which the app's code uses InfiniteScrollAdapter.
 */
package com.yarolegovich.discretescrollview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class b<T extends RecyclerView.ViewHolder> extends InfiniteScrollAdapter<T> {

    public b(@NonNull RecyclerView.Adapter<T> wrapped) {
        super(wrapped);
    }
}
