/*
 * Shows a title, a message and Yes/No buttons in a borderless dialog, and reports the answer to a
 * YesNoListener. Callers set title, message, titleVisible and listener on the instance before
 * showDialog, because onViewCreated reads them once when the view is built. The window width is
 * set in onStart and again in onConfigurationChanged from the full screen width: half on tablets
 * and nine tenths otherwise. The buttons are wired only after ButterKnife.bind has filled the view
 * fields in onViewCreated.
 */
package com.jalrolix.tv360.ui.dialog;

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

import app.helper.LayoutSizes;

public class InfoYesNoDialog extends DialogFragment {
    /**
     * Receives the answer, and each method runs before the dialog dismisses itself.
     */
    public interface YesNoListener {
        void onBtnYesClick();
        void onBtnNoClick();
    }
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tv_description)
    public TextView mInfoTv;

    @BindView(R.id.tvOk)
    public TextView tvOk;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    public String title;
    public String message;
    public boolean titleVisible = true;
    public YesNoListener listener;

    public InfoYesNoDialog() {
        super();
    }

    /**
     * Every instance shown this way is added under the same tag, "dialogFragment", in the given
     * fragment manager.
     */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);

        if (LayoutSizes.isTablet(getContext())) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // On a screen 1080 pixels wide this gives 540 pixels, and the phone branch gives 1080
            // * 9 / 10 = 972.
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
        // The no-title feature has to be requested before the dialog gets its content, which
        // DialogFragment adds after this method returns. The transparent background lets the
        // layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        View view = inflater.inflate(R.layout.dialog_yesno_info, container, false);

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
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

        // Clips the children to the root's outline, so corners drawn by the background shape are
        // not covered.
        view.setClipToOutline(true);
        // A null title hides the title view, and titleVisible set to false hides it even when a
        // title is set.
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

        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(view1 -> {
            dismiss();
        });
        // Without a listener the Yes and No buttons do nothing and the dialog stays open. Only the
        // close icon dismisses in every case.
        tvOk.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onBtnYesClick();
                dismiss();
            }
        });
        tvCancel.setOnClickListener(view12 -> {
            if (listener != null) {
                listener.onBtnNoClick();
                dismiss();
            }
        });
    }
}
