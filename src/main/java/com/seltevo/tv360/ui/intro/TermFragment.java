/*
 * Shows the system terms text from saved AppSettings, rendered from HTML into mTermTv. The
 * no-argument constructor lets the fragment be created without arguments.
 */
package com.seltevo.tv360.ui.intro;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;

import com.useinsider.insider.StringOutlines;

import base.BaseFragment;
import base.Presenter;

import prefs.AppPrefs;

public class TermFragment extends BaseFragment {
    public TermFragment() {
    }
    @BindView(R.id.term_tv)
    public TextView mTermTv;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_term;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        AppSettings settings = AppPrefs.getAppSettings(getBaseActivity());
        // The text is set only when settings exist and the term message is non-empty; otherwise
        // mTermTv keeps the text from the layout.
        if (settings != null && !StringOutlines.isEmpty( settings.getMessage().getMessageSystemTerm())) {
            mTermTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getBaseActivity()).getMessage().getMessageSystemTerm()));
        }
    }
}
