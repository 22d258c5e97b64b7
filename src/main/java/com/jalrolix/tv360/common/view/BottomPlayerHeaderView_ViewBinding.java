/*
 * Binds a BottomPlayerHeaderView to its layout. It stores the expand icon and the description
 * block on the view, checks that the title, view-count and description text views exist, and
 * attaches debounced click listeners to the share icon and the root layout. The two clicked views
 * are kept in fields so unbind can remove their listeners. unbind also clears the view's fields
 * and the target, and it can succeed only once.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltevo.tv360.R;

public class BottomPlayerHeaderView_ViewBinding implements Unbinder {
    public BottomPlayerHeaderView target;
    public View shareView;
    public View expandView;

    @UiThread
    public BottomPlayerHeaderView_ViewBinding(BottomPlayerHeaderView bottomPlayerHeaderView, View view) {
        this.target = bottomPlayerHeaderView;
        // These text views are only checked to be present in the layout
        Utils.findRequiredViewAsType(view, R.id.tvMiniTitle, "field 'tvTitle'", TextView.class);
        bottomPlayerHeaderView.getClass();
        Utils.findRequiredViewAsType(view, R.id.tvViewCount, "field 'tvViewCount'", TextView.class);
        bottomPlayerHeaderView.getClass();
        // ShareClickListener forwards taps on this view to the target's onShareClick.
        View viewFindRequiredView = Utils.findRequiredView(view, R.id.ivShare,
                "field 'ivShare' and method 'onShareClick'");
        bottomPlayerHeaderView.getClass();
        this.shareView = viewFindRequiredView;
        viewFindRequiredView.setOnClickListener(new ShareClickListener(bottomPlayerHeaderView));
        bottomPlayerHeaderView.ivExpand = Utils.findRequiredViewAsType(view,
                R.id.ivExpand, "field 'ivExpand'", ImageView.class);
        bottomPlayerHeaderView.llDescription = Utils.findRequiredView(view, R.id.llDescription,
                "field 'llDescription'");
        Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        bottomPlayerHeaderView.getClass();
        View viewFindRequiredView2 = Utils.findRequiredView(view, R.id.rootLayout,
                "method 'onClickExpand'");
        this.expandView = viewFindRequiredView2;
        // ExpandClickListener forwards taps on the root layout to onClickExpand, which toggles the
        // description.
        viewFindRequiredView2.setOnClickListener(new ExpandClickListener(bottomPlayerHeaderView));
    }

    @Override
    @CallSuper
    public final void unbind() {
        BottomPlayerHeaderView bottomPlayerHeaderView = this.target;
        if (bottomPlayerHeaderView != null) {
            this.target = null;
            bottomPlayerHeaderView.getClass();
            bottomPlayerHeaderView.getClass();
            bottomPlayerHeaderView.getClass();
            bottomPlayerHeaderView.ivExpand = null;
            bottomPlayerHeaderView.llDescription = null;
            bottomPlayerHeaderView.getClass();
            // The listeners are removed before the views are dropped, so the clicked views stop
            // referring to the header view.
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.expandView.setOnClickListener(null);
            this.expandView = null;
            return;
        }
        // Unbinding twice throws, because target is set to null on the first call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
