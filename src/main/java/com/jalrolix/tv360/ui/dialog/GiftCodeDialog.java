/*
 * A gift-code entry dialog: the user types a code, the OK button checks its length against limits
 * from stored app settings, and then checkAccountMapping asks the server whether the account is
 * mapped. A mapped account leads to checkGiftCode2, which sends the code with type 1. An unmapped
 * account opens a MappingAccountDialog, and login failures redirect to the login screen. The
 * dialog width comes from the device class on start and on configuration change. The views are
 * bound by GiftCodeDialog_ViewBinding, which also routes text changes and delete clicks back here.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.CTextView;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.GiftInfo;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import ui.GiftCodeCallback;
import app.analytics.LanguageUtils;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;

public class GiftCodeDialog extends DialogFragment implements MappingAccountDialog.MappingListener {

    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.et_gift_code)
    public EditText edGift;
    @BindView(R.id.tvOk)
    public TextView btnOk;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.link_ic_delete)
    public ImageView imgDelete;
    @BindView(R.id.layout_et_gift_code)
    public RelativeLayout layoutEdGiftCode;
    @BindView(R.id.tvTitleDialog)
    public CTextView tvTitle;


    /**
     * Last code sent by checkGiftCode2; when the view is rebuilt it prefills the input with the
     * cursor placed at its end.
     */
    public String giftCode;
    /**
     * When true, onDestroyView skips its own dismiss() call; the flag is reset to false after each
     * view destruction.
     */
    public boolean skipDismiss;

    public Context context;
    public View rootView;


    /**
     * Stores the code on the dialog, then enqueues the checkGiftCode request with a GiftInfo whose
     * type is the int as a string (1 becomes "1"). The same RequestAPI object is passed to the
     * request builder and to GiftCodeCallback, which handles the reply.
     */
    public static void checkGiftCode2(GiftCodeDialog giftCodeDialog, String gift, int type) {
        giftCodeDialog.giftCode = gift;

        final RequestAPI requestKPI = new RequestAPI();
        ApiOutlines.startRequest(requestKPI)
                .checkGiftCode(new GiftInfo(gift, "" + type)
                ).enqueue(new GiftCodeCallback(giftCodeDialog, gift, type, requestKPI));
    }

    /**
     * Does nothing unless both rootView and context are set, so it is harmless before
     * onViewCreated or after teardown.
     */
    public static void hideKeyboard(GiftCodeDialog giftCodeDialog) {
        View view = giftCodeDialog.rootView;
        if (view != null && giftCodeDialog.context != null) {
            InputMethodManager imm = (InputMethodManager) giftCodeDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (LayoutSizes.isTablet(getContext())) {
            // Tablets only: two thirds of the full display width, multiplied before dividing, so
            // 1200 px gives 800 px; phone width is not reapplied here.
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup has to happen before the view is inflated; the transparent background lets
        // the layout's own rounded outline show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close the dialog; the decor touch listener only hides the
        // keyboard instead.
        getDialog().setCanceledOnTouchOutside(false);

        return inflater.inflate(R.layout.dialog_gift_code, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Exceptions from dismiss() during teardown are swallowed so view destruction always
        // finishes and the flag is still reset.
        try {
            if (!skipDismiss) {
                dismiss();
            }
            skipDismiss = false;
        } catch (Exception ignored) {
            ignored.toString();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            // Tablet: two thirds of the display width, centred; for example 1200 px gives 800 px.
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            // Phone: nine tenths of the display width, so 1080 px gives 972 px.
            int widthDialog = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(widthDialog, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for hideKeyboard, which needs the window token of this view.
        this.rootView = view;
        ButterKnife.bind(this, view);
        view.setClipToOutline(true);


        layoutEdGiftCode.setVisibility(View.VISIBLE);
        tvDescription.setVisibility(View.GONE);
        btnOk.setVisibility(View.VISIBLE);

        tvTitle.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.enter_gift_code));
        btnOk.setText(LanguageUtils.getLocalizedString(getActivity(), R.string.confirm_code));
        this.edGift.setHint(LanguageUtils.getLocalizedString(getActivity(),R.string.enter_gift_code));

        // A null or empty stored code gives an empty field; otherwise the previous code is
        // restored.
        if (giftCode == null || "".equals(giftCode)) {
            edGift.setText("");
        } else {
            edGift.setText(giftCode);
            edGift.setSelection(edGift.getText().length());
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the banner content held by HomeBoxActivity before closing.
                HomeBoxActivity.instance.bannerContent = null;
                hideKeyboard(GiftCodeDialog.this);
                dismiss();
                skipDismiss = false;
            }
        });

        // After 500 ms the field takes focus and the soft keyboard opens; the null-activity check
        // covers a dialog that was detached before the delay ran out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                edGift.requestFocus();

                edGift.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edGift, InputMethodManager.SHOW_IMPLICIT);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }, 500);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only entry is ignored, and the keyboard stays open.
                if (edGift.getText().toString().trim().length() < 1) {
                    return;
                }

                AppSettings appSettings = AppPrefs.getAppSettings(context);

                // Without settings, no length limits are known, so the mapping check runs without
                // validation. Otherwise the trimmed length must lie within min and max inclusive:
                // with limits 6 and 12, "ABC123" passes and "ABC12" shows the validation toast.
                if (appSettings == null || appSettings.getSetting() == null) {
                    checkAccountMapping(2);
                }
                else if (!TextOutlines.isBlank(edGift)
                        && edGift.getText().toString().trim().length() >= appSettings.getSetting().getVoucherMinCode()
                        && edGift.getText().toString().trim().length() <= appSettings.getSetting().getVoucherMaxCode()) {
                    checkAccountMapping(2);
                } else {
                    Toast.makeText(context, appSettings.getMessage().getVoucherMsgValidate(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every non-blank submit, whether or not validation passed.
                hideKeyboard(GiftCodeDialog.this);

            }
        });

        // Only ACTION_DOWN events outside the decor view's hit rectangle hide the keyboard;
        // returning false leaves the touch to normal handling.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Rect dialogBounds = new Rect();
                    getDialog().getWindow().getDecorView().getHitRect(dialogBounds);
                    if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                        hideKeyboard(GiftCodeDialog.this);
                    }
                }
                return false;
            }
        });
    }

    /**
     * The mapping listener callbacks have no effect in this dialog.
     */
    @Override
    public void onDialogDone() {
    }

    @Override
    public void onMappingSucceeded(int action, String endpoint) {

    }

    @Override
    public void onMappingCancelled() {

    }

    /**
     * Called by the binding's TextWatcher on every edit: a blank trimmed text gives the gray OK
     * background and hides the delete icon, and any other text gives the ripple background and
     * shows the icon.
     */
    @OnTextChanged(R.id.et_gift_code)
    public void onTextChanged() {
        if (edGift.getText().toString().trim().length() < 1) {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
            imgDelete.setVisibility(View.GONE);
        } else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
            imgDelete.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.link_ic_delete)
    public void onDeleteAllCode() {
        // Clearing the text also fires onTextChanged; the hint is blanked as well.
        if (TextOutlines.isBlank(edGift)) return;
        if (edGift.getText().length() > 0) {
            edGift.getText().clear();
            imgDelete.setVisibility(View.GONE);
            edGift.setHint("");
        }
    }


    /**
     * Shows a throttled loading dialog, then asks the server for the mapping state; action 2 is
     * the gift-code action. Every branch except the mapped one dismisses the progress here.
     */
    public void checkAccountMapping(final int action) {

        DialogUtils.showLoadingThrottled(context);
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback() {
            @Override
            public void onError(String method, String ex) {
                DialogUtils.dismissProgress();
                Toast.makeText(getActivity(), ex, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMappedAccount(String endpoint) {
                super.onMappedAccount(endpoint);
                // Only action 2 continues to the gift-code request, sending the trimmed text with
                // type 1.
                if (action == 2)
                    checkGiftCode2(GiftCodeDialog.this, edGift.getText().toString().trim(), 1);
            }

            @Override
            public void onNotMappingAccount(String endpoint) {
                DialogUtils.dismissProgress();
                super.onNotMappingAccount(endpoint);
                MappingAccountDialog dialog = new MappingAccountDialog();
                // The mapping dialog is shown as a child of this fragment, but its listener is
                // HomeBoxActivity.instance, so mapping results go to the activity.
                dialog.initWithAccount(context, action, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                dialog.listener = HomeBoxActivity.instance;
                dialog.showDialog(getChildFragmentManager());
            }

            @Override
            public void onResponse(Object response) {
                DialogUtils.dismissProgress();
            }

            @Override
            public void onRefreshTokenFail(String endpoint) {
                // A failed token refresh ends the flow at the login screen.
                super.onRefreshTokenFail(endpoint);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(GiftCodeDialog.this.getActivity());
            }

            @Override
            public void onRequireLogin(String endpoint) {
                super.onRequireLogin(endpoint);
                DialogUtils.dismissProgress();
                // Stored preferences are backed up and cleared before the login redirect.
                AppPrefs.backupAndClear(context);
                LoginRedirect.redirectToLogin(GiftCodeDialog.this.getActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh the same mapping check is retried with the same action.
                checkAccountMapping(action);
            }
        });
    }

}
