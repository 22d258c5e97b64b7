/*
 * Fills the fragment's three view fields from the inflated layout and clears them again on unbind.
 */
package com.jalrolix.tv360.base.newDesign.episode;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.FontTextView;

public class EpisodeFragment_ViewBinding implements Unbinder {
    public EpisodeFragment target;

    @UiThread
    public EpisodeFragment_ViewBinding(EpisodeFragment target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rvRelatedMovie, "field 'rvEpisode'", RecyclerView.class);
        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tvNoContent, "field 'tvNoContent'", FontTextView.class);
        target.pgLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_loadmore, "field 'pgLoadMore'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        EpisodeFragment target = this.target;
        // Calling unbind a second time throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views of the layout it was bound to.
        target.rvEpisode = null;
        target.tvNoContent = null;
        target.pgLoadMore = null;
    }
}
