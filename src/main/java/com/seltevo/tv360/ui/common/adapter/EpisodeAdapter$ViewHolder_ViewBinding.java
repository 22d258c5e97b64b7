/*
 * Binds the episode row's views into an EpisodeAdapter.ViewHolder and later releases them,
 * following the ButterKnife Unbinder contract. The constructor looks up six required views by id
 * in the source view and stores each on the holder. unbind clears those same six fields, so the
 * holder no longer references the layout.
 */
package com.seltevo.tv360.ui.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class EpisodeAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind runs. It is null afterwards, which marks the bindings as
     * cleared.
     */
    public EpisodeAdapter.ViewHolder target;

    @UiThread
    public EpisodeAdapter$ViewHolder_ViewBinding(EpisodeAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // quoted field name is used in that error message.
        target.itemLayoutRipple = Utils.findRequiredViewAsType(source, R.id.item_layout_ripple, "field 'itemLayoutRipple'", LinearLayout.class);
        target.rootItemEpisode = Utils.findRequiredViewAsType(source, R.id.root_item_episode, "field 'rootItemEpisode'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_video_iv, "field 'mImageView'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.item_episode_title_tv, "field 'mTitleTv'", TextView.class);
        target.mPartTv = Utils.findRequiredViewAsType(source, R.id.item_episode_part_tv, "field 'mPartTv'", TextView.class);
        target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationTv'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        EpisodeAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and fails here rather than passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemLayoutRipple = null;
        target.rootItemEpisode = null;
        target.mImageView = null;
        target.mTitleTv = null;
        target.mPartTv = null;
        target.mDurationTv = null;
    }
}
