/*
 * Shows a reminder popup with a title, a description, and OK, close and remind buttons. Callers
 * set title, description and type through setContent or the public fields, then call showDialog.
 * onViewCreated reads those values to decide which text views are visible. Each button notifies
 * the listener, dismisses the dialog and calls HomeBoxActivity.setPlaybackState("", false), which
 * also runs once when the view is created. Width is half the display on tablets and nine tenths on
 * phones, and is recalculated when the configuration changes.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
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

import base.BaseActivity;

import utils.DeviceUtils;

public class EventRemindDialog extends DialogFragment {

    /**
     * onRemind fires from the remind button; onDismiss fires from both the OK and close buttons.
     */
    public interface ReminderListener {
        void onRemind();

        void onDismiss();
    }

    /**
     * Must be called before show, because these values are only read in onViewCreated.
     */
    public void setContent(BaseActivity ctx, String title, int type, String data) {
        this.title = title;
        this.description = data;
        this.reminderType = type;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "dialogFragment");
    }

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tv_description)
    public TextView mInfoTv;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvRemind)
    public TextView tvRemind;
    @BindView(R.id.tv_sub_description)
    public TextView mSubInfoTv;

    public ReminderListener listener;
    public String title;
    public String description;

    public boolean titleVisible = true;
    public boolean remindVisible = false;
    public int reminderType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_event_remind, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            // Integer maths rounds down: a 1600-pixel display gives 800 pixels, and 1081 gives
            // 540.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        // A null title hides the title view. Setting titleVisible to false hides it as well, even
        // when a title is set.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        if (description == null)
            mInfoTv.setVisibility(View.GONE);
        else {
            mInfoTv.setVisibility(View.VISIBLE);
            // A non-null description is shown, while a null one hides the view.
            mInfoTv.setText(description);
        }

        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        // The remind button and the sub-description are hidden each time the view is created.
        tvRemind.setVisibility(View.GONE);
        mSubInfoTv.setVisibility(View.GONE);

        if (!titleVisible)
            mTitleTv.setVisibility(View.GONE);

        // The playback state is set as soon as the popup appears, not only when it closes.
        if (HomeBoxActivity.instance != null)
            HomeBoxActivity.instance.setPlaybackState("", false);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close sets the playback state before dismissing, while OK and remind set it
                // after. In all three the listener is notified before dismiss.
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.setPlaybackState("", false);
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.setPlaybackState("", false);
            }
        });

        tvRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRemind();
                }
                dismiss();
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.setPlaybackState("", false);
            }
        });
    }
}
