/*
 * A fixed-text dialog: onCreateView removes the title bar and window background and inflates the
 * layout, then onViewCreated binds the views and wires the dismissals. mTitleTv and tvDescription
 * are bound but never written here, so the layout's texts show unless a caller sets them once the
 * view exists.
 */
package com.jalrolix.tv360.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;

/**
 * Shown after a successful payment: a title, a description, and close and confirm buttons that
 * both dismiss it.
 */
public class PaymentSuccesDialog extends DialogFragment {

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.btnConfirm)
    public TextView btnConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // No size is set on the window here, so it keeps the dialog theme's default width.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_succes_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        imgClose.setOnClickListener(v -> dismiss());
        btnConfirm.setOnClickListener(v -> dismiss());
    }
}
