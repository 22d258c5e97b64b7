/*
 * Shows the privacy text from cached app settings, rendered as HTML in the bound TextView.
 */
package com.seltevo.tv360.ui.intro;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;

import base.BaseFragment;
import base.Presenter;

import prefs.AppPrefs;

public class PrivacyFragment extends BaseFragment {

  @BindView(R.id.privacy_tv)
  public TextView mPrivacyTv;

  @Override
  public final Presenter createPresenter() {
    return null;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_privacy;
  }

  @Override
  public final void setupViews() {
    AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
    // Without settings, or with an empty privacy message, the TextView keeps whatever text the
    // layout gave it.
    if (appSettings != null) {
      if (!com.useinsider.insider.StringOutlines.isEmpty(appSettings.getMessage().getMessageSystemPrivacy())) {
        // Html.fromHtml turns the message's tags into styled text before display.
        mPrivacyTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getBaseActivity()).getMessage().getMessageSystemPrivacy()));
      }
    }
  }
}
