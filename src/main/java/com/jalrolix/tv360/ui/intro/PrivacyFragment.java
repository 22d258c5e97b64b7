/*
 * Shows the privacy text from the stored app settings as HTML in one text view. On destroy, it
 * hides a policy button held by the home activity's static instance. It has no presenter.
 */
package com.jalrolix.tv360.ui.intro;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseFragment;
import app.base.Presenter;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

public class PrivacyFragment extends BaseFragment {

    @BindView(R.id.privacy_tv)
    public TextView mPrivacyTv;


    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both the static instance and its button are checked for null because the fragment can be
        // destroyed after the home activity is gone. The button is changed only when it is not
        // already gone.
        if (HomeBoxActivity.instance != null) {
            if (HomeBoxActivity.instance.btnGoToSettingPolicy != null && HomeBoxActivity.instance.btnGoToSettingPolicy.getVisibility() != View.GONE)
                HomeBoxActivity.instance.btnGoToSettingPolicy.setVisibility(View.GONE);
        }

    }

    @Override
    public final void initViews() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        // If the settings are absent or the privacy message is blank, the text view keeps whatever
        // text its layout gives it.
        if (appSettings != null && !ReactiveUtils.isNullOrBlank(appSettings.getMessage().getMessageSystemPrivacy())) {
            mPrivacyTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getHostActivity()).getMessage().getMessageSystemPrivacy()));
        }
    }
}
