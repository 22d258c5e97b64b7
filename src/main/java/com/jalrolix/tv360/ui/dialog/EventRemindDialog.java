/*
 * Shows a reminder dialog with an optional title and info text and a confirm button whose label
 * depends on the content type. Callers call setContent, optionally set `listener` and `showTitle`,
 * then call display; onViewCreated reads those fields once. Opening the dialog and each button
 * path clear the home activity's pending state through setPendingState("", false). The close icon
 * and the confirm button both report onConfirm, and the remind button reports onRemind.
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
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.helper.LayoutSizes;

public class EventRemindDialog extends DialogFragment {
    /**
     * A null value hides the matching text view in onViewCreated.
     */
    public String title, info;

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tv_description)
    public TextView mInfoTv;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    @BindView(R.id.tvOk)
    public TextView tvOk;

    @BindView(R.id.tvRemind)
    public TextView tvRemind;

    @BindView(R.id.tv_sub_description)
    public TextView mSubInfoTv;

    public boolean showTitle = true;

    public boolean sticky = false;
    public int code;
    /**
     * FILM or VOD replaces the confirm label; any other value, including null, keeps the label
     * from the layout.
     */
    public Box.Type type;

    /**
     * onConfirm fires from both the close icon and the confirm button; onRemind fires only from
     * the remind button.
     */
    public interface RemindListener {
        void onRemind();

        void onConfirm();
    }

    public RemindListener listener;

    /**
     * Must run before the view is created, because the fields are only read in onViewCreated.
     */
    public void setContent(String title, String info, int code, Box.Type type) {
        this.title = title;
        this.info = info;
        this.code = code;
        this.type = type;
    }

    public void display(FragmentManager fragmentManager) {
        // Shows the dialog under the fixed tag "dialogFragment" through a fragment transaction.
        show(fragmentManager, "dialogFragment");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_event_remind, container, false);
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
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 1 / 2;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        // Title is hidden when null or when `showTitle` is false. setText(title) still runs on the
        // hidden view.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }

        if (info == null) {
            mInfoTv.setVisibility(View.GONE);
        } else {
            mInfoTv.setVisibility(View.VISIBLE);
            mInfoTv.setText(info);
        }

        if (type == Box.Type.FILM || type == Box.Type.VOD) {
            tvOk.setText(getResources().getString(R.string.auto_next_cancel_btn_text));
        }

        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        // Both the remind button and the sub description are hidden on every open.
        tvRemind.setVisibility(View.GONE);
        mSubInfoTv.setVisibility(View.GONE);
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        // `instance` is a static that may be null, so every call through it is guarded.
        if (HomeBoxActivity.instance != null) {
            HomeBoxActivity.instance.setPendingState("", false);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            // Clears pending state before notifying the listener, while the confirm and remind
            // buttons notify and dismiss first.
            @Override
            public void onClick(View view) {
                if (HomeBoxActivity.instance != null) {
                    HomeBoxActivity.instance.setPendingState("", false);
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        tvOk.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.setPendingState("", false);
            }
        });

        tvRemind.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRemind();
            }
            dismiss();
            if (HomeBoxActivity.instance != null) {
                HomeBoxActivity.instance.setPendingState("", false);
            }
        });

    }
}
