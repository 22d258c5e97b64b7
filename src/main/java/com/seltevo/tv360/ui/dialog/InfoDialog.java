/*
 * Shows an information message with an optional sub-message and OK label, then reports a result
 * code to a ResultListener when it closes. Fields are set on the instance before showDialog and
 * read once in onViewCreated. The width is half the screen on tablets and nine tenths otherwise,
 * applied in onStart and again on a configuration change. When the view is built, and again when a
 * button is pressed, HomeBoxActivity.instance.setPlaybackState("", false) runs if that instance
 * exists.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.ui.home.HomeBoxActivity;

import util.DeviceUtils;

public class InfoDialog extends DialogFragment {

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_description)
    public TextView mInfoTv;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tv_sub_description)
    public TextView mSubInfoTv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    public String title;
    public String message;
    public String subMessage;
    public String okText;
    /**
     * The code passed to the listener when OK is pressed; it stays 0 unless the caller sets it.
     */
    public int resultCode;
    public boolean titleVisible = true;
    /**
     * Optional; without it both buttons still dismiss the dialog.
     */
    public ResultListener listener;

    /**
     * Receives either resultCode from OK or 2 from the close icon, before the dialog dismisses.
     */
    public interface ResultListener {
        void onResult(int resultCode);
    }


    public InfoDialog() {
        super();
    }

    public final void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);

        // DeviceUtils decides whether the device is a tablet. For example, a screen 1280 pixels
        // wide gives 640 on a tablet and 1152 otherwise.
        if (DeviceUtils.isTablet(getContext())) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before DialogFragment installs the returned view as the dialog content, which
        // happens after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = inflater.inflate(R.layout.dialog_info, container, false);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int width = metrics.widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        view.setClipToOutline(true);
        // A null title or message hides the matching view. When a message is present, its view is
        // also made visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }
        if (message == null) {
            mInfoTv.setVisibility(View.GONE);
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(message);
        }
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        // Without okText the button keeps the label from the layout.
        if (okText != null) {
            tvOk.setText(okText);
        }

        // The sub-message view is shown only when there is text and is hidden otherwise, so its
        // default in the layout does not matter.
        if (subMessage != null) {
            mSubInfoTv.setText(subMessage);
            mSubInfoTv.setVisibility(View.VISIBLE);
        } else {
            mSubInfoTv.setVisibility(View.GONE);
        }
        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }
        // Runs as soon as the dialog view exists, not only when a button is pressed.
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.setPlaybackState("", false);
        }
        imgClose.setOnClickListener(view1 -> {
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.setPlaybackState("", false);
            }
            // the close button always reports result code 2
            if (listener != null) {
                listener.onResult(2);
            }
            dismiss();
        });
        // OK reports resultCode and dismisses whether or not a listener is set. The playback call
        // here comes after dismiss, while the close icon makes it first.
        tvOk.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onResult(resultCode);
            }
            dismiss();
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.setPlaybackState("", false);
            }
        });
    }
}
