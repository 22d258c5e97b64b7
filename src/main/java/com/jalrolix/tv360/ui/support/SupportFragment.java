/*
 * Shows a support hotline and opens the phone dialer for it. The label set in initViews and the
 * dial action read the hotline the same way. They take it from stored app settings, or from a
 * bundled string resource when the settings, their inner setting or the hotline is null. So the
 * number shown and the number dialed always come from the same source.
 */
package com.jalrolix.tv360.ui.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import app.base.BaseFragment;
import app.base.Presenter;

public class SupportFragment extends BaseFragment<Presenter, HomeBoxActivity> {

    @BindView(R.id.contact_hotline)
    public TextView contactHotline;

    @OnClick(R.id.call_now_text_view)
    public void onClickCallNow(View view) {
        String phoneServer = null;

        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());

        if (appSettings != null && appSettings.getSetting() != null
                && appSettings.getSetting().getHotline() != null) {
            phoneServer = appSettings.getSetting().getHotline();
        } else {
            phoneServer = getString(R.string.phone_server);
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneServer));
        getActivity().startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_support;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        String phoneServer = null;
        if (appSettings != null && appSettings.getSetting() != null
                && appSettings.getSetting().getHotline() != null) {
            phoneServer = appSettings.getSetting().getHotline();
        } else {
            phoneServer = getString(R.string.phone_server);
        }
        // The label is the contact prefix string followed directly by the number, with no
        // separator added here.
        contactHotline.setText(getString(R.string.contact_server) + phoneServer);
    }
}
