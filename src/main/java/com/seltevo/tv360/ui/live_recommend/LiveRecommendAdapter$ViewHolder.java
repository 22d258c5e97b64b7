/*
 * A fieldless row holder whose protected constructor hands the superclass a null item view.
 */
package com.seltevo.tv360.ui.live_recommend;

import androidx.recyclerview.widget.RecyclerView;

public class LiveRecommendAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected LiveRecommendAdapter$ViewHolder() {
        super(null);
    }
}
