/*
 * Shows the system terms text from stored app settings, rendered from HTML, with an OK button that
 * closes the dialog.
 */
package com.jalrolix.tv360.ui.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import com.jalrolix.tv360.network.dto.AppSettings;

public class TermAndPolicyDialog extends DialogFragment {

    @BindView(R.id.term_tv)
    public TextView mTermTv;
    @BindView(R.id.tvOk)
    public TextView tvOk;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the content view exists, and the transparent
        // window background leaves only the layout's own background visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog()
                .getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_term_and_policy, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before mTermTv and tvOk are used.
        ButterKnife.bind(this, view);
        AppSettings appSettings = AppPrefs.getAppSettings(getContext());
        // The settings, their message object and a non-blank term string are all needed. Otherwise
        // mTermTv keeps whatever text the layout gives it.
        if(appSettings != null && appSettings.getMessage() != null && !ReactiveUtils.isNullOrBlank(appSettings.getMessage().getMessageSystemTerm()))
            mTermTv.setText(Html.fromHtml(appSettings.getMessage().getMessageSystemTerm()));
        tvOk.setOnClickListener(v -> {
           dismiss();
        });
    }
}
