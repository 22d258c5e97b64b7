/*
 * Shows the account settings screen: the phone number, the reminder switch and time, and rows for
 * change password, devices manager, DRM info and logout. What is shown depends on the login state
 * in AppPrefs and on whether the stored msisdn has at least 9 characters. This check is repeated
 * in onResume, in initViews and in each click handler. Rows that need a phone number fall back to
 * openAfterMappingCheck, which asks the server and then either opens the target screen or shows a
 * MappingAccountDialog. That dialog reports back through this fragment's MappingListener methods.
 * Navigation and action logging go through the static HomeBoxActivity.instance.
 */
package com.jalrolix.tv360.ui.setting;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;

import settingactions.AcceptButton;
import app.account.PopupDismissTask;
import settingactions.TimePickerListener;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.jalrolix.tv360.ui.devices_manager.DevicesManagerFragment;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.drm_info.DrmInfoFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.prefs.AppPrefs;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;

import app.base.BaseFragment;
import app.base.Presenter;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment implements MappingAccountDialog.MappingListener {
    /**
     * These default to 2:00 and are the picker's start time and the shown reminder text until a
     * stored reminder with a non-zero part replaces them.
     */
    public int hour = 2;
    public int minute = 0;

    public static final int NO_VALUE = 0;

    /**
     * These view fields are assigned by SettingFragment_ViewBinding and set back to null by its
     * unbind, so they are usable only while the view is bound.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs the whole view setup, so the reminder text, phone text, listeners and row
        // visibility are rebuilt from the current AppPrefs values.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen comes back to the front.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (AppPrefs.isLoggedIn(getHostActivity())) {
            // A stored msisdn counts as a phone number only at 9 or more characters. A stored
            // value of 8 characters shows the enter-phone prompt instead.
            if (AppPrefs.getMsisdn(getHostActivity()) != null && AppPrefs.getMsisdn(getHostActivity()).length() >= 9)
                mPhoneTv.setText(AppPrefs.getMsisdn(getHostActivity()));
            else mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            // Logout, change password and devices manager are shown only when logged in. The
            // add-phone and DRM info rows stay visible either way.
            logoutLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            devicesManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            logoutLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            devicesManagerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public Presenter createPresenter() {
        // No presenter is used. The fragment calls AppPrefs, ServiceBuilder and HomeBoxActivity
        // directly.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_setting;
    }

    @Override
    public void initViews() {
        TimeRemind timeRemind = AppPrefs.getTimeRemind(getHostActivity());
        // A stored reminder is applied only if its hour or minute is above zero. For example, a
        // stored 0:30 gives hour 0 and minute 30, while a stored 0:00 keeps the current fields,
        // which are 2:00 on first use.
        if (timeRemind != null && (timeRemind.getHour() > 0 || timeRemind.getMinute() > 0)) {
            hour = timeRemind.getHour();
            minute = timeRemind.getMinute();
        }
        // With the defaults this builds 2, a space, the hour word, a space, 0, then the minutes
        // word directly after the number and a trailing space.
        tvTimeRemind.setText(hour + " " + getHostActivity().getString(R.string.hour) + " " + minute + getHostActivity().getString(R.string.minutes) + " ");
        if (AppPrefs.isLoggedIn(getHostActivity())) {
            if (AppPrefs.getMsisdn(getHostActivity()) != null && AppPrefs.getMsisdn(getHostActivity()).length() >= 9)
                mPhoneTv.setText(AppPrefs.getMsisdn(getHostActivity()));
            else mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
        } else mPhoneTv.setText(getString(R.string.enter_phone_number_v2));

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login, and no action is logged for the tap.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
                // With a phone number on file the screen opens at once. Without one, a server
                // mapping check runs with target 2 first. Action 8033 is logged in both cases.
                if (AppPrefs.getMsisdn(getHostActivity()) != null && AppPrefs.getMsisdn(getHostActivity()).length() >= 9) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, "ChangePasswordSettingFragment", false);
                } else {
                    openAfterMappingCheck(2);
                }
                if (HomeBoxActivity.instance != null) {
                    UserAction action = ApiOutlines.userAction("8033", "page_link", "page_user_change_pass");
                    HomeBoxActivity.instance.addUserAction(action);

                }
            }
        });

        // DRM info opens without any login or phone-number check.
        rtlDrmInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
                HomeBoxActivity.instance.showFragment(new DrmInfoFragment(), bundle, true, "DrmInfoFragment", false);
            }
        });

        devicesManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as change password, but with mapping target 3 and logged action 8034.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
                if (AppPrefs.getMsisdn(getHostActivity()) != null && AppPrefs.getMsisdn(getHostActivity()).length() >= 9) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, "DevicesManagerFragment", false);
                } else {
                    openAfterMappingCheck(3);
                }
                if (HomeBoxActivity.instance != null) {
                    UserAction action = ApiOutlines.userAction("8034", "page_link", "page_user_devices");
                    HomeBoxActivity.instance.addUserAction(action);

                }
            }
        });

        addPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    LoginRedirect.redirectToLogin(getHostActivity());
                    return;
                }
                // This row does something only when the phone number is missing. Target 1 matches
                // no branch in onMappedAccount, so an already-mapped account just closes the
                // progress, while an unmapped one gets the mapping dialog.
                if (AppPrefs.getMsisdn(getHostActivity()) == null || AppPrefs.getMsisdn(getHostActivity()).length() < 9) {
                    openAfterMappingCheck(1);
                }
            }
        });

        // The saved state is set before the listener below is attached. On the first setup,
        // restoring it therefore writes nothing and opens no picker.
        switchRemind.setChecked(AppPrefs.isRemindEnabled(getHostActivity()));
        switchRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is saved first. The picker then opens only when the switch is
                // turned on and isTimeSettingEnabled is false.
                AppPrefs.setSwitchRemind(getHostActivity(), isChecked);
                if (isChecked && !AppPrefs.isTimeSettingEnabled(getHostActivity())) {
                    // The picker starts at the current hour and minute in 24-hour mode, and
                    // TimePickerListener is handed this fragment to receive the chosen time.
                    new TimePickerDialog(getActivity(), new TimePickerListener(SettingFragment.this), hour, minute, true)
                            .show();
                }
            }
        });

        // Tapping the time text always opens the picker, whatever state the switch is in.
        tvTimeRemind.setOnClickListener((view) -> {
            new TimePickerDialog(getActivity(), new TimePickerListener(SettingFragment.this), hour, minute, true)
                    .show();
        });

        logoutLayout.setOnClickListener((view) -> {
            MyPopup dialog = new MyPopup();
            // The confirmation popup gets the accept button first and cancel second. AcceptButton
            // receives this fragment and the dialog, and PopupDismissTask receives only the
            // dialog.
            ArrayList dialogBtns = new ArrayList<>();
            PopupDismissTask cancelButton = new PopupDismissTask(getString(R.string.text_cancel), dialog);
            AcceptButton acceptButton = new AcceptButton(SettingFragment.this, getString(R.string.text_accept), dialog);
            dialogBtns.add(acceptButton);
            dialogBtns.add(cancelButton);
            dialog.setData(getHostActivity(), getHostActivity().getString(R.string.text_alert), getString(R.string.text_confirm_log_out), dialogBtns);
            dialog.showDialog(getHostActivity().getSupportFragmentManager());
            // Action 8035 is logged when the popup is shown, before the user confirms or cancels.
            if (HomeBoxActivity.instance != null) {
                UserAction action = ApiOutlines.userAction("8035", "page_link", "page_user_logout");
                HomeBoxActivity.instance.addUserAction(action);

            }
        });


        // This repeats the onResume logic so the rows are correct right after setup, before any
        // resume happens.
        if (AppPrefs.isLoggedIn(getHostActivity())) {
            if (AppPrefs.getMsisdn(getHostActivity()) != null && AppPrefs.getMsisdn(getHostActivity()).length() >= 9)
                mPhoneTv.setText(AppPrefs.getMsisdn(getHostActivity()));
            else mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            logoutLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.VISIBLE);
            devicesManagerLayout.setVisibility(View.VISIBLE);
        } else {
            mPhoneTv.setText(getString(R.string.enter_phone_number_v2));
            logoutLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            devicesManagerLayout.setVisibility(View.GONE);
        }
        // On phones the bottom navigation is hidden while settings are open. On tablets it is left
        // as is.
        if (!LayoutSizes.isTablet(getHostActivity()))
            HomeBoxActivity.instance.hideBottomNav();
    }

    // Checks whether the account is mapped to a phone number, then opens the screen for the target
    // (2: change password, 3: devices manager, 4: DRM info) or asks to map the account.
    public void openAfterMappingCheck(int target) {
        // The progress shown here is closed by every callback except onRefreshTokenSuccess, which
        // instead issues the same request again.
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback() {
            @Override
            public void onResponse(Object response) {
                JsonElement data = (JsonElement) response;
                // The response body is read but not used. Screens are opened only from
                // onMappedAccount, and the mapping dialog only from onNotMappingAccount.
                DialogUtils.dismissProgress();
            }

            @Override
            public void onError(String errorKey, String message) {
                DialogUtils.dismissProgress();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequireLogin(String msg) {
                super.onRequireLogin(msg);
                DialogUtils.dismissProgress();
                // On an expired session the stored preferences are backed up and cleared before
                // the user is sent to login.
                AppPrefs.backupAndClear(getHostActivity());
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onMappedAccount(String msg) {
                super.onMappedAccount(msg);
                // Target 2 opens change password, 3 opens devices manager and 4 opens DRM info.
                // Any other value, such as the add-phone row's 1, only closes the progress.
                if (target == 2) {
                    DialogUtils.dismissProgress();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, "ChangePasswordSettingFragment", false);
                    return;
                } else if (target == 3) {
                    DialogUtils.dismissProgress();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, "DevicesManagerFragment", false);
                    return;
                } else if (target == 4) {
                    DialogUtils.dismissProgress();
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
                    HomeBoxActivity.instance.showFragment(new DrmInfoFragment(), bundle, true, "DrmInfoFragment", false);
                } else {
                    DialogUtils.dismissProgress();
                }
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh the same check is retried with the same target, so the
                // progress stays up until the retried call reaches another callback.
                openAfterMappingCheck(target);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onNotMappingAccount(String msg) {
                super.onNotMappingAccount(msg);
                DialogUtils.dismissProgress();
                MappingAccountDialog dialog = new MappingAccountDialog();
                dialog.initWithoutAccount(getHostActivity(), getString(R.string.connect_account), getString(R.string.enter_phone_number));
                // Setting the listener routes the dialog's results to onMappingSucceeded,
                // onMappingCancelled and onDialogDone here. Showing it on the child fragment
                // manager ties it to this fragment.
                dialog.listener = SettingFragment.this;
                dialog.showDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * A cancelled mapping leaves the screen unchanged.
     */
    @Override
    public void onMappingCancelled() {
    }

    @Override
    public void onMappingSucceeded(int state, String msisdn) {
        // The state argument is ignored. Only a non-null msisdn replaces the phone text, and row
        // visibility is not recomputed here.
        if (msisdn != null) {
            mPhoneTv.setText(msisdn);
        }
        // Hides the keyboard the mapping dialog may have opened for phone entry.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDialogDone() {
    }
}
