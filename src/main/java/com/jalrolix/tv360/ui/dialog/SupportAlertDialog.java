/*
 * Shows a support dialog with the hotline number and a button that opens the phone dialer with
 * that number. The hotline comes from stored app settings, with a string resource as the fallback.
 * Width depends on device type and orientation, and is set in onStart and again on each
 * configuration change. Touches outside do not close the dialog, so among its own views only the
 * close icon dismisses it.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import com.jalrolix.tv360.network.dto.AppSettings;

public class SupportAlertDialog extends DialogFragment {
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tv_description)
    public TextView mInfoTv;

    @BindView(R.id.tvOk)
    public TextView tvOk;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * Tablets in landscape get a third of the display width and tablets in portrait get half, both
     * centred; other devices get 90 %. Example: 1920 px gives 640 px and 1200 px gives 600 px. The
     * integer division drops any remainder, so 1000 / 3 gives 333.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            if (ScreenUtils.isLandscape(getContext())) {
                getDialog().getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            } else {
                getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .5), ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            }

        } else {
            getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .90), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog()
                .getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside the window do not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.dialog_support_alert, container, false);
        return view;
    }

    /**
     * Uses the same width rules as onConfigurationChanged, so change both together.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            if (ScreenUtils.isLandscape(getContext())) {
                getDialog().getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            } else {
                getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .5), ViewGroup.LayoutParams.WRAP_CONTENT);
                getDialog().getWindow().setGravity(Gravity.CENTER);
            }
        } else {
            getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .90), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(R.string.support_switchboard);

        imgClose.setOnClickListener(v -> {
            dismiss();
        });

        AppSettings appSettings = AppPrefs.getAppSettings(getContext());
        // hotline is assigned exactly once so that the OK lambda below can capture it. The stored
        // number is used only when the settings, their setting object and the hotline are all
        // non-null. Otherwise the phone_server resource is shown and dialled.
        String hotline;
        if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getHotline() != null) {
            hotline = appSettings.getSetting().getHotline();
        } else {
            hotline = getContext().getString(R.string.phone_server);
        }
        // The text reads supplier, a space and the hotline, then the 24/7 line on a line of its
        // own.
        mInfoTv.setText(getContext().getString(R.string.supplier) + " " + hotline + "\n" + getContext().getString(R.string.suport_24_7));

        tvOk.setOnClickListener(v -> {
            String dialNumber = hotline;
            // ACTION_DIAL only opens the dialer with the number filled in. The user still places
            // the call, and the dialog stays open.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + dialNumber));
            getContext().startActivity(intent);
        });
    }

}
