/*
 * Lets the user turn H.265 and Dolby playback on or off, storing the pair as one integer
 * preference. setupViews enables each switch according to device support, shows the saved value,
 * and then attaches listeners that write the value back. The listeners keep the pair consistent:
 * turning Dolby on forces H.265 on, and turning H.265 off forces Dolby off.
 */
package com.jalrolix.tv360.ui.quality_option;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import app.helper.ScreenUtils;

import app.analytics.H265Support;

import app.base.BaseFragment;
import app.base.Presenter;

public class ImagingOptionFragment extends BaseFragment {
    @BindView(R.id.h265_switch__off)
    public SwitchCompat h265Switch;
    @BindView(R.id.dolby_switch_off)
    public SwitchCompat dolbySwitch;

    @Override
    public final void setupViews() {
        // -1: nothing saved yet, 0: off, 1: H.265, 2: H.265 with Dolby
        int isVideoHd = AppPrefs.getImagingTechnology(getHostActivity());
        h265Switch.setEnabled(H265Support.isSupported());
        dolbySwitch.setEnabled(ScreenUtils.isDolbySupported(getHostActivity()));
        // With nothing saved, each switch starts on exactly when its feature is supported, and
        // nothing is written until the user toggles one. Values outside -1..2 match no branch, so
        // both switches keep the state the layout gave them.
        if (isVideoHd == -1) {
            h265Switch.setChecked(H265Support.isSupported());
            dolbySwitch.setChecked(ScreenUtils.isDolbySupported(getHostActivity()));
        } else if (isVideoHd == 0) {
            h265Switch.setChecked(false);
            dolbySwitch.setChecked(false);
        } else if (isVideoHd == 1) {
            h265Switch.setChecked(true);
            dolbySwitch.setChecked(false);
        } else if (isVideoHd == 2) {
            h265Switch.setChecked(true);
            dolbySwitch.setChecked(true);
        }

        // The listeners are attached only after the checked states are set, so the setChecked
        // calls above do not write the preference.
        h265Switch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                AppPrefs.setImagingTechnology(1, getHostActivity());
            } else {
                AppPrefs.setImagingTechnology(0, getHostActivity());
                // If Dolby was on, unchecking it here fires its listener, which finds H.265 off
                // and writes 0 again, so the stored value stays consistent.
                dolbySwitch.setChecked(false);
            }
        });

        dolbySwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // If H.265 was off, checking it fires its listener, which writes 1. The next line
                // then writes 2, so this order leaves 2 stored, while the reverse order would
                // leave 1.
                h265Switch.setChecked(true);
                AppPrefs.setImagingTechnology(2, getHostActivity());
            } else {
                if (h265Switch.isChecked())
                    AppPrefs.setImagingTechnology(1, getHostActivity());
                else AppPrefs.setImagingTechnology(0, getHostActivity());
            }
        });
    }

    @OnClick(R.id.h265_group_layout)
    public void onH265Click(View view) {
        if (!h265Switch.isEnabled()) {
            HomeBoxActivity.instance.showSnackbar(getResources().getString(R.string.feature_not_supported));
        }
    }

    @OnClick(R.id.dolby_group_layout)
    public void onDolbyClick(View view) {
        if (!dolbySwitch.isEnabled()) {
            HomeBoxActivity.instance.showSnackbar(getResources().getString(R.string.feature_not_supported));
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_imaging_option;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }
}
