/*
 * Shows a localized confirmation-failed message in a dialog sized to the screen, and reports every
 * way it is closed through PolicyFailListener. Sizing runs in onStart and again on each
 * configuration change. onViewCreated binds the views, fills the text and wires the close icon,
 * the confirm button and outside presses so that each calls onDismissed before dismissing.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import app.analytics.LanguageUtils;
import app.helper.LayoutSizes;

public class PolicyFailDialog extends DialogFragment {
    /**
     * May stay null; closing then only dismisses the dialog.
     */
    public PolicyFailListener listener;
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tv_description)
    public TextView mInfoTv;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.btnConfirm)
    public TextView btnConfirm;

    public interface PolicyFailListener {
        void onDismissed();
    }

    /**
     * Repeats the onStart sizing because a configuration change can change the display width.
     * Tablets get half the width, centred, and other devices get 90 %. Example: a 1080 px display
     * gives 540 px or 972 px, and the height wraps the content.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            getDialog().getWindow().setLayout((int)(Resources.getSystem().getDisplayMetrics().widthPixels * .5), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .90), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the content view exists, and the transparent
        // window background leaves only the inflated layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog()
                .getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.policy_fail_dialog, container, false);
        return view;
    }

    /**
     * Uses the same width rules as onConfigurationChanged, so the two must be changed together.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            getDialog().getWindow().setLayout((int)(Resources.getSystem().getDisplayMetrics().widthPixels * .5), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            getDialog().getWindow().setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * .90), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any annotated view field is used below. setClipToOutline clips
        // the children to the root view's outline.
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);

        mTitleTv.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.text_confirm_fail));
        mInfoTv.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.text_do_again));
        btnConfirm.setText(LanguageUtils.getLocalizedString(getActivity(),R.string.text_accept_rules));
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);

        imgClose.setOnClickListener(v -> {
            if (listener != null) listener.onDismissed();
            getDialog().dismiss();
        });

        btnConfirm.setOnClickListener(v -> {
            if (listener != null) listener.onDismissed();
            dismiss();
        });

        // On each press it checks whether the point lies inside the decor view's hit rectangle,
        // and if it does not, it reports onDismissed and dismisses. Returning false leaves the
        // event to normal handling.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect dialogBounds = new Rect();
                    getDialog().getWindow().getDecorView().getHitRect(dialogBounds);
                    if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                        // Touch occurred outside the dialog, dismiss it
                        if (listener != null) listener.onDismissed();
                        getDialog().dismiss();
                    }
                }
                return false;
            }
        });
    }
}
