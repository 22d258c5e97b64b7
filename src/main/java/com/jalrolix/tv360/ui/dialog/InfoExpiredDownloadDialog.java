/*
 * A two-choice dialog whose texts and listeners are public fields set before show(). onCreateView
 * drops the title bar and window background and inflates the layout; onViewCreated binds the
 * views, fills or hides the texts and wires the buttons; onStart and each configuration change
 * size the window to the screen width.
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

/**
 * Dialog of the download screens (expired, delete, cancel, storage, register package): a title,
 * a message, an OK and a Cancel text and a close icon. OK and Cancel go to listener, or to
 * clickListener when no listener is set.
 */
public class InfoExpiredDownloadDialog extends DialogFragment {
    /**
     * onBtnYesClick answers the OK text and onBtnNoClick the Cancel text; the close icon calls
     * neither.
     */
    public interface DialogClickListener {
        void onBtnYesClick();
        void onBtnNoClick();
    }

    /**
     * Adds no methods, so a DialogButtonListener fits either listener field.
     */
    public interface DialogButtonListener extends DialogClickListener {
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

    /**
     * These fields are not saved in arguments, so after the fragment is recreated they read null:
     * title and message hide, button texts fall back to the layout, and clicks only dismiss.
     */
    public String title;
    public String message;
    public String textOk;
    public String textCancel;
    public DialogClickListener listener;
    public DialogClickListener clickListener;

    public InfoExpiredDownloadDialog() {
        super();
    }

    /**
     * setTexts and setDialogText forward here unchanged; a null argument leaves that view to
     * onViewCreated's null handling.
     */
    public void setContent(String title, String message, String textOk, String textCancel) {
        this.title = title;
        this.message = message;
        this.textOk = textOk;
        this.textCancel = textCancel;
    }

    public void setTexts(String title, String message, String textOk, String textCancel) {
        setContent(title, message, textOk, textCancel);
    }

    public void setDialogText(String title, String message, String textOk, String textCancel) {
        setContent(title, message, textOk, textCancel);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "dialogFragment");
    }

    private DialogClickListener currentListener() {
        return listener != null ? listener : clickListener;
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration _newConfig) {
        super.onConfigurationChanged(_newConfig);
        setWidth();
    }

    private void setWidth() {
        // Resources.getSystem() reports the whole display, not the app window: a 1080 px-wide
        // phone gets a 972 px dialog, and a 1600 px tablet an 800 px centred one.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (LayoutSizes.isTablet(getContext())) {
            getDialog().getWindow().setLayout(metrics.widthPixels / 2, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            getDialog().getWindow().setLayout(metrics.widthPixels * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the dialog's content view is set, as Window
        // requires; the transparent background lets the layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_yesno_info, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog window exists by onStart; onConfigurationChanged repeats the sizing so that a
        // rotation recomputes the width.
        setWidth();
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        view.setClipToOutline(true);
        // A null title hides its view, though setText below still runs; a non-null title keeps the
        // layout's visibility.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }
        if (message == null) {
            mInfoTv.setVisibility(View.GONE);
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(message);
        }
        // Re-applying the current typeface with BOLD makes the title bold whatever the layout
        // sets.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        if (textOk != null) {
            tvOk.setText(textOk);
        }
        if (textCancel != null) {
            tvCancel.setText(textCancel);
        }
        imgClose.setOnClickListener(view1 -> dismiss());
        tvOk.setOnClickListener(view12 -> {
            DialogClickListener l = currentListener();
            if (l != null) {
                l.onBtnYesClick();
            }
            // The listener runs before the dismiss, and dismissAllowingStateLoss lets the dialog
            // close even after the host's state is saved.
            dismissAllowingStateLoss();
        });
        tvCancel.setOnClickListener(view12 -> {
            DialogClickListener l = currentListener();
            if (l != null) {
                l.onBtnNoClick();
            }
            dismissAllowingStateLoss();
        });
    }
}
