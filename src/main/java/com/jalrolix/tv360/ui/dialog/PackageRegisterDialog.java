/*
 * Shows a dialog that offers up to two package actions as OK and Cancel buttons, plus a horizontal
 * list of package items, sized to a fraction of the screen width. onViewCreated binds the layout
 * with ButterKnife and then reads the public fields (context, title, description, showTitle,
 * packages, adapterItems) to set texts and visibility and to build the list adapter. Those fields
 * therefore take effect only if they are set before the view is created. onStart and
 * onConfigurationChanged both size the window: two thirds of the display width on tablets, nine
 * tenths on phones. Pressing OK or Cancel runs the first or second package's execute and dismisses
 * the dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import decoration.ItemSpacingDecoration;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import ui.ResetHelper;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.package_list.PackageGroupAdapterDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PackageRegisterDialog extends DialogFragment implements PackageGroupAdapterDialog.SelectionListener {

    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.list_sub_rv)
    public RecyclerView mListPackagerv;

    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    @BindView(R.id.tvOk)
    public TextView tvOk;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.tv_reason)
    public TextView tvReason;

    @BindView(R.id.view_user_name)
    public LinearLayout layoutUsername;

    /**
     * Fraction of the full display width used on tablets; a 1920-pixel display gets (int)(1920 ×
     * 0.6666667) = 1280 pixels.
     */
    public float tabletWidthRatio = .6666667f;
    /**
     * Fraction used on phones; a 1080-pixel display gets (int)(1080 × 0.9) = 972 pixels.
     */
    public float phoneWidthRatio = .9f;


    /**
     * Used in onViewCreated for the stored number, item sizing, the adapter and the layout
     * manager.
     */
    public Context context;
    /**
     * Raw list handed to the list adapter in onViewCreated.
     */
    public ArrayList adapterItems = new ArrayList();
    public PackageGroupAdapterDialog adapter;
    public String title;
    public String description;
    /**
     * When false, the title is hidden after all other title handling has run.
     */
    public boolean showTitle = true;
    /**
     * Options behind the buttons: the first backs OK and the second backs Cancel; with three or
     * more, both buttons are hidden.
     */
    public List<ResetHelper> packages = new ArrayList<>();
    /**
     * Kept across view re-creation so the same instance can be removed before it is added again.
     */
    public ItemSpacingDecoration itemDecoration;


    @Override
    public final void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resources.getSystem() gives the whole display's metrics, so the width is a share of the
        // display rather than of the window.
        int widthPixel = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Re-applies the width when the configuration changes, since the pixel width can change
        // with it; the height stays wrap-content.
        if (LayoutSizes.isTablet(getContext())) {
            int calcicW = (int) (widthPixel * tabletWidthRatio);
            getDialog().getWindow().setLayout(calcicW, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            int calcicW = (int) (widthPixel * phoneWidthRatio);
            getDialog().getWindow().setLayout(calcicW, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background, together with the
        // outline clip set in onViewCreated, define the visible shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_register_package, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sizing runs here because the dialog window exists by onStart; only tablets are also
        // centered explicitly.
        if (LayoutSizes.isTablet(getContext())) {
            int calcicW = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * tabletWidthRatio);
            getDialog().getWindow().setLayout(calcicW, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int calcicW = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * phoneWidthRatio);
            getDialog().getWindow().setLayout(calcicW, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field below is touched, since those fields stay null until
        // bound.
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);
        // The user-name row is hidden, so the number written into tvUserName later is not shown.
        layoutUsername.setVisibility(View.GONE);
        // With a null or empty packages list this block is skipped, and both buttons keep the
        // visibility given by the layout.
        if (packages != null && !packages.isEmpty()) {
            if (title == null) {
                mTitleTv.setVisibility(View.GONE);
            }

            if (description == null) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setText(description);
                tvDescription.setVisibility(View.VISIBLE);
            }

            // One package shows only OK; two show OK and Cancel, labelled from the first and
            // second package; three or more hide both.
            if (packages.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                bindLabel(tvOk, packages.get(0));
            } else if (packages.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                bindLabel(tvOk, packages.get(0));
                bindLabel(tvCancel, packages.get(1));
            } else {
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        // A null title reaches setText here and shows as empty text; outside the non-empty
        // packages case the title view is not hidden for a null title.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        // Runs after the block above, so this check decides the final visibility of the
        // description.
        if (ReactiveUtils.isNullOrBlank(description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }

        String reason = null;
        if (ReactiveUtils.isNullOrBlank(reason)) {
            tvReason.setVisibility(View.GONE);
        } else {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        }

        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // OK acts with one or two packages. It runs the first package and then dismisses the
        // dialog.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packages != null && packages.size() > 0) {
                    if (packages.size() <= 2) {
                        packages.get(0).execute();
                        getDialog().dismiss();
                    }
                }
            }
        });

        // Cancel acts only with exactly two packages. It runs the second package and then
        // dismisses the dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packages != null && packages.size() == 2) {
                    packages.get(1).execute();
                    getDialog().dismiss();
                }
            }
        });

        // When no number is stored, tvUserName keeps the text from the layout.
        if (!ReactiveUtils.isNullOrBlank(AppPrefs.getMsisdn(context))) {
            tvUserName.setText(AppPrefs.getMsisdn(context));
        }
        // Each list item is narrowed by a thirtieth of the display width, using integer division;
        // a 360-pixel grid width on a 1080-pixel display gives 360 − 36 = 324.
        int minItemSize = LayoutSizes.getGridItemWidth(context);
        int padLeft = Resources.getSystem().getDisplayMetrics().widthPixels / 30;
        minItemSize -= padLeft;
        adapter = new PackageGroupAdapterDialog(context, adapterItems, minItemSize);
        // Routes item selections from the adapter back to this dialog.
        adapter.listener = this;
        mListPackagerv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mListPackagerv.setAdapter(adapter);
        // The decoration is created lazily before both removal and re-adding
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        // Removing before adding keeps a single copy of this decoration on the list; the spacing
        // is the small padding size.
        mListPackagerv.removeItemDecoration(itemDecoration);
        if (itemDecoration == null) {
            itemDecoration = new ItemSpacingDecoration(LayoutSizes.getSmallPadding(context));
        }
        mListPackagerv.addItemDecoration(itemDecoration);
    }


    /**
     * Chooses the text for a button from an item: a non-null label is rendered as HTML, otherwise
     * a positive resource id is used, otherwise the text is set to empty.
     */
    public static void bindLabel(TextView view, ResetHelper item) {
        String label = item.label;
        if (label != null) {
            view.setText(Html.fromHtml(label));
        } else {
            int labelRes = item.labelRes;
            if (labelRes > 0) {
                view.setText(labelRes);
            } else {
                view.setText("");
            }
        }
    }
}
