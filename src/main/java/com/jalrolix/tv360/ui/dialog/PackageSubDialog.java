/*
 * Shows a dialog that lists the subscriptions in subs, greets the saved user name and offers a
 * close icon. The creator sets context, title, subs and, if needed, titleVisible on the instance
 * before it is shown, because onViewCreated reads them only once. onCreateView removes the window
 * title and background, onViewCreated binds the views and fills them, and onStart and
 * onConfigurationChanged size the window to a share of the screen width.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.PackageSub;
import com.jalrolix.tv360.ui.package_list.SubInfoAdapter;

import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import app.helper.LayoutSizes;

public class PackageSubDialog extends DialogFragment {

    /**
     * Used for the user-name lookup, the adapter and the layout manager. Nothing in this class
     * assigns it, so the creator must set it before the view is created.
     */
    public Context context;
    public String title;

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.list_sub_rv)
    public RecyclerView mListSubrv;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * When false, the title is hidden after its text has been set.
     */
    public boolean titleVisible = true;

    /**
     * Starts as an empty list from the constructor. The adapter is built over whatever list this
     * field holds when the view is created.
     */
    public List<PackageSub> subs;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Multiplying before dividing keeps integer maths from turning the ratio into zero. A
            // 1600 px wide tablet gets 3200 / 3 = 1066 px.
            int width = 2 * w / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            // Phones get nine tenths of the width, for example 9 * 1080 / 10 = 972 px. Only the
            // tablet branch centres the window.
            int width = 9 * w / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns. The transparent background leaves only
        // the layout's own shape visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_package_sub_info, container, false);
        return view;
    }

    public PackageSubDialog() {
        this.subs = new ArrayList<PackageSub>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = 2 * w / 3;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = 9 * w / 10;
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields, so every use of them below depends on this call running
        // first.
        ButterKnife.bind(this, view);

        // Clips the children to the outline of the root view so they don't draw past its shape.
        view.setClipToOutline(true);

        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The greeting is built as HTML so the greeting word and the user's name can show in
        // separate colours in one TextView.
        String greetUser = AppPrefs.getUserName(context);
        String mess = "<font color=white>"
                + getString(R.string.login_hello)
                + "</font><font color=#ED2C25> "
                + greetUser
                + "</font>";
        tvUserName.setText(Html.fromHtml(mess));

        // The list scrolls vertically and shows one row per PackageSub in subs.
        SubInfoAdapter adapter = new SubInfoAdapter(context, subs);
        mListSubrv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        mListSubrv.setAdapter(adapter);
    }
}
