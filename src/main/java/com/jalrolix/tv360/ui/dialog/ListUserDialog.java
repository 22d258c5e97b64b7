/*
 * Shows a popup that lists the users from an AuthenData object in a vertical RecyclerView, with an
 * optional bold title, a description and two controls that close it. Callers set authenData,
 * context, title, description and showTitle before the view is created. onViewCreated binds the
 * views, fills in the text and builds a UserAdapter whose listener is this dialog. The width is
 * set in onStart and recomputed on configuration changes: two thirds of the screen on tablets and
 * nine tenths on phones.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import app.helper.LayoutSizes;
import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.ui.common.adapter.UserAdapter;

public class ListUserDialog extends DialogFragment implements UserAdapter.UserAdapterListener {
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.list_user_rv)
    public RecyclerView mListUserSrv;
    @BindView(R.id.tvDescription)
    public TextView mDescriptionTv;
    @BindView(R.id.btn_close)
    public TextView mBtnClose;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * Set by the caller and used only to build the list's layout manager.
     */
    public Context context;
    public boolean showTitle = true;
    /**
     * Must be non-null when the view is created, because its user list feeds the adapter.
     */
    public AuthenData authenData;

    public String title;
    public String description;
    public UserAdapter adapter;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            // On a tablet the window is centred, e.g. an 1800 px wide screen gives 1200 px. On a
            // 1080 px phone the width is 972 px and the window keeps its default gravity.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title request must come before the layout is added to the window. The transparent
        // background leaves the popup layout to draw its own frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.popup_user, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);

        // The title is always set bold with the given text and is hidden only when showTitle is
        // false. A null title still shows as an empty view.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        // A null description leaves the layout's own text in place.
        if (description != null) {
            mDescriptionTv.setText(description);
        }
        // Both the icon and the button only dismiss; neither calls any listener.
        imgClose.setOnClickListener(view12 -> ListUserDialog.this.dismiss());
        mBtnClose.setOnClickListener(view1 -> ListUserDialog.this.dismiss());

        // The adapter receives authenData's user list, and its callbacks reach this dialog through
        // adapter.listener.
        adapter = new UserAdapter(authenData.getUserList());
        adapter.listener = this;
        mListUserSrv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mListUserSrv.setAdapter(adapter);

    }

    public AuthRequestListener authListener;

    /**
     * Callback that takes an AuthRequestBody; stored in authListener for callers to set.
     */
    public interface AuthRequestListener {
        void onAuthRequest(AuthRequestBody input);
    }

}
