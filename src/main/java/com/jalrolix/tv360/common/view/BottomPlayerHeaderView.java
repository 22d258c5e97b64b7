/*
 * Header view for a bottom player. Tapping the root toggles the description block and swaps the
 * arrow icon to match. The fields and click handlers are wired up by
 * BottomPlayerHeaderView_ViewBinding.
 */
package com.jalrolix.tv360.common.view;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.banner.ClickCallback;

import com.seltevo.tv360.R;

public class BottomPlayerHeaderView extends ConstraintLayout {
    @BindView(R.id.ivExpand)
    public ImageView ivExpand;
    @BindView(R.id.llDescription)
    public View llDescription;

    @OnClick(R.id.rootLayout)
    public void onClickExpand() {
        // This switches between shown and gone.
        this.llDescription.setVisibility(this.llDescription.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The icon is chosen after the toggle, so a visible description gets the up arrow and a
        // hidden one gets the down arrow.
        this.ivExpand.setImageResource(this.llDescription.getVisibility() == View.VISIBLE ? R.drawable.ic_drop_up_arrow_new : R.drawable.ic_drop_down_arrow_new);
    }

    @OnClick(R.id.ivShare)
    public void onShareClick() {
        throw null;
    }

    public void setOnClickShare(ClickCallback clickCallback) {
    }

    protected BottomPlayerHeaderView() {
        super(null);
    }
}
