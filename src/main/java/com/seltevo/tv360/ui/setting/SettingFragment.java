/*
 * Builds the account settings screen. initViews reads stored preferences to fill the reminder time
 * and the phone label, and shows or hides the rows that need a login. It also wires click handlers
 * that open login, open a sub-screen through HomeBoxActivity.instance, or first ask the server
 * through checkMappingAndOpen whether the account is linked to a phone. The mapping callbacks go
 * on to the requested screen, to MappingAccountDialog (which reports back through
 * onMappingSuccess) or to login. onResume and onActivityResult refresh the same login-dependent
 * state, and the reminder switch, the time label and the time picker all share remindHour and
 * remindMinute.
 */
package com.seltevo.tv360.ui.setting;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.TrackingOutlines;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.TimeRemind;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.seltevo.tv360.ui.devices_manager.DevicesManagerFragment;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.drm_info.DrmInfoFragment;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.google.gson.JsonElement;

import base.BaseFragment;
import base.Presenter;

import java.util.ArrayList;

import settings.CancelPopupAction;
import settings.ConfirmLogoutAction;
import settings.RemindTimeSetListener;
import prefs.AppPrefs;
import utils.DeviceUtils;
import utils.DialogHelper;
import utils.SessionHelper;

/**
 * Settings fragment that also receives the result of the phone-linking dialog it opens when an
 * account has no phone mapped.
 */
public class SettingFragment extends BaseFragment implements MappingAccountDialog.MappingAccountCallback {
    /**
     * Reminder time shown in the label and used as the time picker's starting value; it starts at
     * 2:00 and initViews replaces it with any stored TimeRemind.
     */
    public int remindHour = 2;
    public int remindMinute = 0;

    /**
     * The view fields below are assigned by SettingFragment_ViewBinding from the layout returned
     * by getLayoutId, and set back to null on unbind.
     */
    @BindView(R.id.add_change_password_setting)
    public RelativeLayout changePasswordLayout;

    @BindView(R.id.rtlDrmInfo)
    public RelativeLayout rtlDrmInfo;

    @BindView(R.id.devices_manager_setting)
    public RelativeLayout devicesManagerLayout;

    @BindView(R.id.tv_input_phone)
    public TextView mPhoneTv;

    @BindView(R.id.add_phonenumber_setting)
    public RelativeLayout addPhoneLayout;

    @BindView(R.id.logout_setting)
    public RelativeLayout logoutLayout;

    @BindView(R.id.setting_switch_remind)
    public SwitchCompat switchRemind;

    @BindView(R.id.tv_time_remind)
    public TextView tvTimeRemind;
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account_setting;
    }

    @Override
    public final Presenter createPresenter() {
        // Returns null, so this screen has no presenter and its logic sits in the handlers of this
        // fragment.
        return null;
    }

    @Override
    public final void initViews() {
        // A stored reminder time overrides the 2:00 defaults; with none stored, the defaults stay.
        TimeRemind timeRemind = AppPrefs.getTimeRemind(getBaseActivity());
        if (timeRemind != null) {
            remindHour = timeRemind.getHour();
            remindMinute = timeRemind.getMinute();
        }
        // The label reads hour, the localized hour word, minutes, then the localized minutes word.
        // For example, remindHour 2 and remindMinute 0 give "2 <hour> 0<minutes> ", with no space
        // before the minutes word.
        tvTimeRemind.setText(remindHour + " " + getBaseActivity().getString(R.string.hour) + " " + remindMinute + getBaseActivity().getString(R.string.minutes) + " ");

        // A phone counts as known only when the user is logged in and the number has at least 9
        // characters. "0912345678" (10) is shown, while "12345" (5) or null falls back to the
        // prompt text.
        if (AppPrefs.isLoggedIn(getBaseActivity()) && AppPrefs.getPhoneNumber(getBaseActivity()) != null && AppPrefs.getPhoneNumber(getBaseActivity()).length() >= 9) {
            mPhoneTv.setText(AppPrefs.getPhoneNumber(getBaseActivity()));
        } else {
            mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
        }
        // Change password: logged-out users go to login, users without a valid phone go through
        // the mapping check with type 2, and the rest open the screen directly. In the last two
        // cases the tap is logged when HomeBoxActivity.instance exists.
        changePasswordLayout.setOnClickListener(v -> {
            if (!AppPrefs.isLoggedIn(getBaseActivity())) {
                SessionHelper.openLogin(getBaseActivity());
                return;
            }

            if (AppPrefs.getPhoneNumber(getBaseActivity()) == null || AppPrefs.getPhoneNumber(getBaseActivity()).length() < 9) {
                checkMappingAndOpen(2);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, ChangePasswordSettingFragment.class.getSimpleName(), false);
            }
            if (HomeBoxActivity.instance != null) {
                UserAction ua = TrackingOutlines.userAction("8033", "page_link", "page_user_change_pass");
                HomeBoxActivity.instance.logUserAction2(ua);
            }
        });
        // DRM info opens without any login or phone check.
        rtlDrmInfo.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
            HomeBoxActivity.instance.showFragment(new DrmInfoFragment(), bundle, true, DrmInfoFragment.class.getSimpleName(), false);
        });
        // Same flow as change password, with mapping type 3 and the devices manager screen as
        // destination.
        devicesManagerLayout.setOnClickListener(v -> {
            if (!AppPrefs.isLoggedIn(getBaseActivity())) {
                SessionHelper.openLogin(getBaseActivity());
                return;
            }

            if (AppPrefs.getPhoneNumber(getBaseActivity()) == null || AppPrefs.getPhoneNumber(getBaseActivity()).length() < 9) {
                checkMappingAndOpen(3);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, DevicesManagerFragment.class.getSimpleName(), false);
            }
            if (HomeBoxActivity.instance != null) {
                UserAction ua = TrackingOutlines.userAction("8034", "page_link", "page_user_devices");
                HomeBoxActivity.instance.logUserAction2(ua);
            }
        });
        // Acts only for a logged-in user without a valid phone: it starts the mapping check with
        // type 1, which on an already mapped account opens nothing. With a valid phone the tap
        // does nothing.
        addPhoneLayout.setOnClickListener(view -> {
            if (!AppPrefs.isLoggedIn(getBaseActivity())) {
                SessionHelper.openLogin(getBaseActivity());
                return;
            }

            if (AppPrefs.getPhoneNumber(getBaseActivity()) == null || AppPrefs.getPhoneNumber(getBaseActivity()).length() < 9) {
                checkMappingAndOpen(1);
            }
        });
        // The stored state is applied before the listener is attached, so this setChecked does not
        // fire the handler below.
        switchRemind.setChecked(AppPrefs.isRemindEnabled(getBaseActivity()));
        switchRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // Saves the switch state under "switch_remind"; if no preferences object is available,
            // the state is not saved.
            SharedPreferences prefs = AppPrefs.getPreferences(getBaseActivity());
            if (prefs != null) {
                prefs.edit().putBoolean("switch_remind", isChecked).apply();
            }

            // Turning the switch on with no stored reminder time opens a 24-hour picker seeded
            // with remindHour and remindMinute; RemindTimeSetListener receives the chosen time.
            if (isChecked && !AppPrefs.hasTimeRemind(getBaseActivity())) {
                new TimePickerDialog(getActivity(), new RemindTimeSetListener(this), remindHour, remindMinute, true).show();
            }
        });
        // Tapping the time label always opens the picker, whether or not the reminder is enabled.
        tvTimeRemind.setOnClickListener(view -> new TimePickerDialog(getActivity(), new RemindTimeSetListener(this), remindHour, remindMinute, true).show());
        // Logout asks for confirmation. The popup offers accept (ConfirmLogoutAction, given this
        // fragment) and then cancel, and the tap is logged when HomeBoxActivity.instance exists.
        logoutLayout.setOnClickListener(view -> {
            MyPopup popup = new MyPopup();
            ArrayList actions = new ArrayList<>();
            CancelPopupAction cancelPopupAction = new CancelPopupAction(getString(R.string.text_cancel), popup);
            actions.add(new ConfirmLogoutAction(this, getString(R.string.text_accept), popup));
            actions.add(cancelPopupAction);
            popup.setup(getBaseActivity(), getBaseActivity().getString(R.string.text_alert), getString(R.string.text_confirm_log_out), actions);
            popup.showIn(getBaseActivity().getSupportFragmentManager());
            if (HomeBoxActivity.instance != null) {
                UserAction ua = TrackingOutlines.userAction("8035", "page_link", "page_user_logout");
                HomeBoxActivity.instance.logUserAction2(ua);
            }

        });
        // get phone current
        if (AppPrefs.isLoggedIn(getBaseActivity())) {
            // Applies the same 9-character phone rule and shows the three logged-in rows.
            // Logged-out users get the prompt text, and those rows are hidden.
            if (AppPrefs.getPhoneNumber(getBaseActivity()) == null || AppPrefs.getPhoneNumber(getBaseActivity()).length() < 9) {
                mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            } else {
                mPhoneTv.setText(AppPrefs.getPhoneNumber(getBaseActivity()));
            }
            logoutLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            devicesManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            changePasswordLayout.setVisibility(View.GONE);
            devicesManagerLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
        // Without a network the activity shows its no-network state, but the screen is still fully
        // set up.
        if (!DeviceUtils.isNetworkAvailable(getBaseActivity())) {
            HomeBoxActivity.instance.showNoNetwork();
        }
    }

    @Override
    public void onMappingSuccess(int type, String phone) {
        if (phone != null) {
            mPhoneTv.setText(phone);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Shows a loading dialog, then asks the server whether the account is mapped. The type picks
     * the destination for a mapped account: 2 is change password, 3 is devices manager, 4 is DRM
     * info, and any other value opens nothing.
     */
    public final void checkMappingAndOpen(int type) {
        DialogHelper.showLoading(getBaseActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback<JsonElement>() {
            @Override
            public void onResponse(JsonElement data) {
                // Here only the loading dialog is dismissed; navigation happens in the mapped and
                // not-mapped callbacks.
                DialogHelper.hideLoading();
            }

            @Override
            public void onMappedAccount(String message) {
                super.onMappedAccount(message);

                if (type == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, ChangePasswordSettingFragment.class.getSimpleName(), false);
                } else if (type == 3) {
                    DialogHelper.hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, DevicesManagerFragment.class.getSimpleName(), false);
                } else if (type == 4) {
                    DialogHelper.hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
                    HomeBoxActivity.instance.showFragment(new DrmInfoFragment(), bundle, true, DrmInfoFragment.class.getSimpleName(), false);
                } else {
                    DialogHelper.hideLoading();
                }
            }

            @Override
            public void onNotMappingAccount(String message) {
                super.onNotMappingAccount(message);
                DialogHelper.hideLoading();
                // For an unmapped account this opens the phone-linking dialog with this fragment
                // as its callback, so a successful link reaches onMappingSuccess.
                MappingAccountDialog dialog = new MappingAccountDialog();
                dialog.setup(getBaseActivity(), getString(R.string.connect_account), getString(R.string.enter_phone_number));
                dialog.callback = SettingFragment.this;
                dialog.showDialog(getChildFragmentManager());
            }

            @Override
            public void onError(String code, String message) {
                // Shows the server message as a short toast; the request is not retried.
                DialogHelper.hideLoading();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshTokenFail(String message) {
                // A failed token refresh ends at the login screen.
                super.onRefreshTokenFail(message);
                DialogHelper.hideLoading();
                SessionHelper.openLogin(getBaseActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a successful token refresh the whole check runs again with the same type,
                // which shows the loading dialog again.
                checkMappingAndOpen(type);
            }

            @Override
            public void onRequireLogin(String message) {
                // When login is required, stored user data is cleared first and then the login
                // screen opens.
                super.onRequireLogin(message);
                DialogHelper.hideLoading();
                AppPrefs.clearUserData(getBaseActivity());
                SessionHelper.openLogin(getBaseActivity());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned activity result rebuilds the screen: preferences are read again and every
        // click handler is registered again.
        super.onActivityResult(requestCode, resultCode, data);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden, then reapplies the login-dependent phone label and row
        // visibility, so a login or logout made elsewhere shows on return.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // get phone current
        if (AppPrefs.isLoggedIn(getBaseActivity())) {
            if (AppPrefs.getPhoneNumber(getBaseActivity()) == null || AppPrefs.getPhoneNumber(getBaseActivity()).length() < 9) {
                mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            } else {
                mPhoneTv.setText(AppPrefs.getPhoneNumber(getBaseActivity()));
            }
            logoutLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            devicesManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            changePasswordLayout.setVisibility(View.GONE);
            devicesManagerLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onConfirmed() {

    }

    @Override
    public final void onCancelled() {

    }
}
