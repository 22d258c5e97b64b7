/*
 * A settings menu screen whose one active row opens the imaging options. setupViews has nothing to
 * prepare because the only view it uses is bound by its binding class.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import app.base.Presenter;

public class QualityOptionFragment extends BaseFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_quality_option;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void setupViews() {
    }

    @OnClick(R.id.screen_option_layout)
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The title is passed under the TOOLBAR_TITLE key, the same key the retail see-all
        // navigation uses.
        bundle.putString("TOOLBAR_TITLE", getString(R.string.screen_quality_option));
        HomeBoxActivity.instance.showFragment(new ImagingOptionFragment(), bundle, true, "ImagingOptionFragment", false);
    }
}
