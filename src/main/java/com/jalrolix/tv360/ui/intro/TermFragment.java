/*
 * Shows the stored system terms message as HTML in one text view and has no presenter. When the
 * settings are missing or the terms are blank, initViews leaves the layout's text in place.
 */
package com.jalrolix.tv360.ui.intro;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;

import app.base.BaseFragment;
import app.base.Presenter;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

public class TermFragment extends BaseFragment {
    @BindView(R.id.term_tv)
    public TextView mTermTv;

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_term;
    }

    @Override
    public final void initViews() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        if (appSettings != null && !ReactiveUtils.isNullOrBlank(appSettings.getMessage().getMessageSystemTerm())) {
            // Settings are fetched a second time here, so the shown text is read from the store
            // again rather than reused from the value checked above.
            mTermTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getHostActivity()).getMessage().getMessageSystemTerm()));
        }

    }
}
