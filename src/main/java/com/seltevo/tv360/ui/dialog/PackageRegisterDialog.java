/*
 * Shows a package-registration dialog with a title, an optional description, a horizontally
 * scrolling list of packages and up to two action buttons described by DialogButton entries. The
 * creator fills context, title, description, buttons and items before the view is created.
 * onViewCreated then binds the views, decides which buttons and texts are visible, and builds the
 * list adapter with this dialog as its selection listener. onStart and onConfigurationChanged size
 * the window from the screen width using the ratio fields, and each action button runs its
 * DialogButton's onClick and then dismisses the dialog.
 */
package com.seltevo.tv360.ui.dialog;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.seltevo.tv360.ui.package_list.PackageGroupAdapterDialog;
import com.useinsider.insider.StringOutlines;

import java.util.ArrayList;
import java.util.List;

import decoration.ItemSpacingDecoration;
import dialogs.DialogButton;
import prefs.AppPrefs;
import utils.DeviceUtils;

import org.jetbrains.annotations.NotNull;

public class PackageRegisterDialog extends DialogFragment implements PackageGroupAdapterDialog.PackageSelectListener {

    public Context context;

    /**
     * Float division keeps the ratio near 0.667. Either ratio can be changed before the dialog
     * starts, because onStart reads them each time.
     */
    public float tabletWidthRatio = 2.0f / 3;
    public float phoneWidthRatio = 9.0f / 10;
    public String title, description;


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

    public boolean titleVisible = true;

    /**
     * The first entry drives tvOk and the second drives tvCancel. With more than two entries,
     * neither button is shown.
     */
    public List<DialogButton> buttons;
    /**
     * Created on the first view creation and reused afterwards.
     */
    public ItemSpacingDecoration itemDecoration;

    public PackageGroupAdapterDialog adapter;

    /**
     * Handed to the adapter as it stands when the view is created, so the creator fills it
     * beforehand.
     */
    public ArrayList items = new ArrayList<>();

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int w = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (DeviceUtils.isTablet(getContext())) {
            // The cast truncates: 1600 * 0.6666667 = 1066.67 becomes 1066 px, and on a phone 1080
            // * 0.9 gives 972 px.
            int width = (int) (w * tabletWidthRatio);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            int width = (int) (w * phoneWidthRatio);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the content view is set, which Android requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = inflater.inflate(R.layout.dialog_register_package, container, false);
        return view;
    }

    public PackageRegisterDialog() {
        // Starts with no buttons. Unless the creator adds some, the buttons block in onViewCreated
        // is skipped and tvOk and tvCancel keep their visibility from the layout.
        this.buttons = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = (int) (w * tabletWidthRatio);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int w = Resources.getSystem().getDisplayMetrics().widthPixels;
            int width = (int) (w * phoneWidthRatio);
            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        view.setClipToOutline(true);

        layoutUsername.setVisibility(View.GONE);

        // This whole block runs only when at least one button is set.
        if (this.buttons != null && !this.buttons.isEmpty()) {

            if (title == null) {
                mTitleTv.setVisibility(View.GONE);
            }
            if (description == null) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setText(description);
                tvDescription.setVisibility(View.VISIBLE);
            }
            // One button shows only OK, and two show OK then Cancel. Three or more hide both, so a
            // list of three leaves the dialog with no action buttons.
            if (this.buttons.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                setButtonText(tvOk, this.buttons.get(0));
            } else if (this.buttons.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                setButtonText(tvOk, this.buttons.get(0));
                setButtonText(tvCancel, this.buttons.get(1));
            } else {
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        }


        // Runs whether or not buttons were given. A null title shows as empty text and is hidden
        // only if the buttons block or titleVisible hides it.
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        // This later check sets the description's final visibility and overrides whatever the
        // buttons block set.
        if (StringOutlines.isEmpty(this.description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(this.description);
        }
        String reason = null;
        if (StringOutlines.isEmpty(reason)) {
            tvReason.setVisibility(View.GONE);
        } else {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        }

        // Applied after the other checks, so false hides the title whatever they decided.
        if (!titleVisible) {
            mTitleTv.setVisibility(View.GONE);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Acts only with one or two buttons, the cases in which tvOk is shown, and dismisses after
        // the button's own handler runs.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttons != null && buttons.size() > 0) {
                    if (buttons.size() <= 2) {
                        buttons.get(0).onClick();
                        getDialog().dismiss();
                    }
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two-button layout gives Cancel an action.
                if (buttons != null && buttons.size() == 2) {
                    buttons.get(1).onClick();
                    getDialog().dismiss();
                }
            }
        });

        // When the stored name is empty, tvUserName keeps the text from the layout.
        if (!StringOutlines.isEmpty(AppPrefs.getUserName(context))) {
            tvUserName.setText(AppPrefs.getUserName(context));
        }

        // The item width is the content width minus one thirtieth of the screen width. With a
        // content width of 1000 px on a 1080 px screen, that is 1000 - 36 = 964 px.
        int w = DeviceUtils.getContentWidth(context);
        int value20 = Resources.getSystem().getDisplayMetrics().widthPixels / 30;
        int widthItem = w - value20;

        adapter = new PackageGroupAdapterDialog(context, items, widthItem);
        // Package selections in the adapter are reported back to this dialog.
        adapter.listener = this;
        mListPackagerv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mListPackagerv.setAdapter(adapter);

        if (itemDecoration == null) {
            int itemSpacingPx = DeviceUtils.getItemSpacing(context);
            itemDecoration = new ItemSpacingDecoration(itemSpacingPx);
        }
        // Removing before adding ensures the list holds this decoration only once, even if the
        // same instance was already attached.
        mListPackagerv.removeItemDecoration(itemDecoration);
        if (itemDecoration == null) {
            int itemSpacingPx = DeviceUtils.getItemSpacing(context);
            itemDecoration = new ItemSpacingDecoration(itemSpacingPx);
        }
        mListPackagerv.addItemDecoration(itemDecoration);

    }

    // Uses the button's HTML text if set, otherwise its string resource, otherwise empty.
    public static void setButtonText(TextView v, DialogButton dialogButton) {
        // text takes priority even when textResId is also set, and any markup in it is rendered
        // through Html.fromHtml.
        String textBtn = dialogButton.text;
        if (textBtn != null) {
            v.setText(Html.fromHtml(textBtn));
        } else {
            if (dialogButton.textResId > 0) {
                v.setText(dialogButton.textResId);
            } else {
                v.setText("");
            }
        }
    }

}
