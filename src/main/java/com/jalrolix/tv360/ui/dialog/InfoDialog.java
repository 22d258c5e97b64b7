/*
 * A configurable message dialog: callers set title, info, subInfo, okText, showTitle, okAction and
 * listener, then call showDialog. onViewCreated maps these fields to the views; a null value hides
 * its view, or keeps the layout default for okText. The close icon reports action 2 and the OK
 * button reports okAction, both through OnActionListener, and both dismiss the dialog. Showing and
 * each button also clear HomeBoxActivity's pending state when the activity instance exists.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;

public class InfoDialog extends DialogFragment {

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_description)
    public TextView mInfoTv;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tv_sub_description)
    public
    TextView mSubInfoTv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * These must be set before the view is created, because they are read only once in
     * onViewCreated.
     */
    public String title;
    public String info;
    public String okText;
    public String subInfo;
    public boolean showTitle = true;
    /**
     * Value passed to the listener on OK; it defaults to 0 when not set.
     */
    public int okAction;

    public OnActionListener listener;

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag means every InfoDialog shown this way uses the same fragment tag.
        show(fragmentManager, "dialogFragment");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            // Tablet: half the display width, centred, so 1200 px gives 600 px; phones get nine
            // tenths, so 1080 px gives 972 px.
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return inflater.inflate(R.layout.dialog_info, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            // Same sizing as on configuration change: half width on tablets and nine tenths on
            // phones.
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);

        // A null title hides the title view, and a null info hides the description; a non-null
        // info is shown explicitly in case the layout hides it.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }
        if (info == null) {
            mInfoTv.setVisibility(View.GONE);
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(info);
        }


        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        // A null okText leaves the button label from the layout.
        if (okText != null)
            tvOk.setText(okText);


        if (subInfo != null) {
            mSubInfoTv.setText(subInfo);
            mSubInfoTv.setVisibility(View.VISIBLE);
        } else {
            mSubInfoTv.setVisibility(View.GONE);
        }


        // showTitle false hides the title even when a title was given.
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        // Also runs when the view is created, so showing the dialog clears the pending state.
        if (HomeBoxActivity.instance != null)
            HomeBoxActivity.instance.setPendingState("", false);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports the fixed action 2, whatever okAction is.
                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.setPendingState("", false);

                if (listener != null)
                    listener.onAction(2);
                dismiss();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null)
                    listener.onAction(okAction);

                // The dialog is dismissed before the pending state is cleared.
                dismiss();

                if (HomeBoxActivity.instance != null)
                    HomeBoxActivity.instance.setPendingState("", false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives either okAction or 2 from the two buttons.
     */
    public interface OnActionListener {
        void onAction(int action);
    }
}
