/*
 * Shows a confirmation dialog with a close icon, an OK button and a Cancel button, sized from the
 * screen width in onStart and again on each configuration change. onCreateView inflates the layout
 * with no window title or background. onViewCreated then binds the views and attaches the click
 * listeners, so the listeners exist only once the view has been created.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

import app.ui.common.FragmentClickListener;
import app.ui.common.PaymentFragmentClickListener;
import app.helper.LayoutSizes;

/**
 * Confirmation dialog with close, OK and Cancel. Each click is handled by a listener built with
 * this dialog and the type 2, which picks the RemoveHistoryDialog branch of the shared listener.
 */
public class RemoveHistoryDialog extends DialogFragment {

    /**
     * Evaluates to 0.
     */
    public static final int DEFAULT_ACTION = 0 / (1 * 5);

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    public Callback callback;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            int n = 1;
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            // With n = 1, a 1600 px tablet gets 1 * 1600 / 2 = 800 px, and the window is centred.
            int width = n * w / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int n = 9;
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            // With n = 9, a 1080 px phone gets 9720 / 10 = 972 px, and the gravity is left as it
            // was.
            int width = n * w / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface Listener extends Callback {
    }

    public interface Callback {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before DialogFragment sets the content view, as Android requires. The
        // transparent background leaves only the layout's own shape visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_confirm_remove_history, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int n = 1;
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = n * w / 2;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int n = 9;
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = n * w / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners are attached, because it assigns imgClose, tvOk and
        // tvCancel.
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);

        // Close and Cancel use the same listener class, while OK uses a different one. All three
        // receive this dialog and the same type.
        imgClose.setOnClickListener(new PaymentFragmentClickListener(this, 2));
        tvOk.setOnClickListener(new FragmentClickListener(this, 2));
        tvCancel.setOnClickListener(new PaymentFragmentClickListener(this, 2));
    }

}
