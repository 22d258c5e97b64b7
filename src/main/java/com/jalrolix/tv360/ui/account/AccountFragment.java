/*
 * Runs the account screen. It shows the login state and the subscribed packages, holds the
 * reminder, screen-off and picture-in-picture switches, and sends each menu tap to a detail
 * fragment. On a tablet that fragment goes to the side pane through
 * AccountTabletFragment.instance, and on a phone to the stack through
 * HomeBoxActivity.staticsActivity. initViews fills the views from stored preferences and cached
 * server settings, registers a broadcast receiver and asks the presenter for package data, which
 * comes back through showPackageInfo. Taps pass through onClick to handleClick; an action that
 * needs a session opens LoginActivity first, and onActivityResult replays the remembered tap after
 * a successful login.
 */
package com.jalrolix.tv360.ui.account;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.media.ApiOutlines;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.jalrolix.tv360.common.SlowSmoothLinearLayout;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.PackageSub;
import com.jalrolix.tv360.network.dto.PackageSubInfo;
import com.jalrolix.tv360.network.dto.RecordInfo;
import com.jalrolix.tv360.network.dto.TimeRemind;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.network.dto.notification.BoxDownload;
import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.jalrolix.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.jalrolix.tv360.ui.common.adapter.SubAdapter;
import com.jalrolix.tv360.ui.connect_tv.ConnectTVFragment;
import com.jalrolix.tv360.ui.devices_manager.DevicesManagerFragment;
import com.jalrolix.tv360.ui.dialog.InfoYesNoDialog;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.dialog.SupportAlertDialog;
import com.jalrolix.tv360.ui.download.HomeBoxDownloadContentFragment;
import com.jalrolix.tv360.ui.drm_info.DrmInfoFragment;
import com.jalrolix.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.jalrolix.tv360.ui.history.HomeBoxHistoryFragment;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.intro.GiftFragment;
import com.jalrolix.tv360.ui.intro.LanguageFragment;
import com.jalrolix.tv360.ui.intro.ManagerDataFragment;
import com.jalrolix.tv360.ui.intro.PrivacyFragment;
import com.jalrolix.tv360.ui.intro.ReferIntroFragment;
import com.jalrolix.tv360.ui.intro.TermFragment;
import com.jalrolix.tv360.ui.login.LoginActivity;
import com.jalrolix.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.jalrolix.tv360.ui.quality_option.ImagingOptionFragment;
import com.jalrolix.tv360.ui.retail.home.HomeBoxRetailFragment;
import com.jalrolix.tv360.ui.watch_late.HomeBoxWatchLateFragment;

import app.network.EventTracker;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;

import app.analytics.DeviceIdentity;
import app.analytics.LanguageUtils;

import app.prefs.AppPrefs;

import app.text.ReactiveUtils;

import app.account.AccountView;
import app.account.AppSettingsCallback;
import app.account.LogoutTask;
import app.account.PopupDismissTask;
import app.account.RemindTimeSetListener;
import app.account.SubscriptionPresenter;
import app.account.SubscriptionView;

import app.base.BaseFragment;
import app.base.Presenter;

import decoration.ItemSpacingDecoration;

import ui.BaseDialogAction;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends BaseFragment implements SubscriptionView, SubAdapter.SubAdapterListener, MappingAccountDialog.MappingListener, View.OnClickListener {
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.lang_layout)
    public RelativeLayout langLayout;
    @BindView(R.id.logout_layout)
    public RelativeLayout logoutLayout;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.account_type)
    public TextView tvAccountType;
    @BindView(R.id.intro_url_layout)
    public RelativeLayout introUrlLayout;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.tv_remind_stop)
    public TextView tvTimeRemind;
    @BindView(R.id.setting_switch_remind)
    public SwitchCompat switchRemind;
    @BindView(R.id.setting_switch_screen_off)
    public SwitchCompat switchScreenOff;
    @BindView(R.id.list_sub_rv)
    public RecyclerView listSubRv;

    @BindView(R.id.refer_tv360_group_layout)
    public RelativeLayout layoutRefer;
    @BindView(R.id.data_manager_group_layout)
    public RelativeLayout layoutDataManagerGroup;
    @BindView(R.id.download_group_layout)
    public RelativeLayout layoutDownloadGroup;

    @BindView(R.id.pip_off_group_layout)
    public RelativeLayout layoutPip;
    @BindView(R.id.setting_switch_pip_off)
    public SwitchCompat switchPipOff;

    @BindView(R.id.ic_collap_package)
    public ImageView imgCollapPackage;
    @BindView(R.id.package_group_layout_2)
    public LinearLayout packageSubLayout;

    @BindView(R.id.ic_collap_user_info)
    public ImageView imgCollapUserInfo;
    @BindView(R.id.user_group_layout_2)
    public LinearLayout userSubLayout;

    @BindView(R.id.ic_collap_setting)
    public ImageView imgCollapSetting;
    @BindView(R.id.setting_group_layout_2)
    public LinearLayout settingSubLayout;

    @BindView(R.id.ic_support_setting)
    public ImageView imgSupportSetting;
    @BindView(R.id.setting_group_layout_3)
    public LinearLayout supportSubLayout;

    /**
     * Link opened by the intro row; it is null whenever the cached settings lack a non-blank link,
     * and the row is hidden in that case, so the click handler only needs a null check.
     */
    public String introUrl;
    /**
     * Last value handed to showPackageInfo, stored even when it is null or holds no packages.
     */
    public PackageSubInfo packageSubInfo;
    public SubAdapter subAdapter;
    /**
     * True from the moment openLogin starts LoginActivity; onActivityResult uses it with
     * lastClickedId to replay the tap that asked for a login. onClick clears it before each tap,
     * and the result handler clears it once it has run.
     */
    public boolean loginPending = true;
    /**
     * Set only by the login label, so that a successful login opens profile management on a tablet
     * instead of replaying an earlier tap.
     */
    public boolean openProfileAfterLogin = false;
    /**
     * Reminder time shown in the label and used as the picker's start value; it stays at 6:00 when
     * there is neither a stored time nor a positive server timeout.
     */
    public int remindHour = 6;
    public int remindMinute = 0;
    /**
     * Raised after each successful login result.
     */
    public boolean mappingChanged = false;

    public boolean pendingRefresh = false;
    /**
     * Set while the user is sent to notification settings after turning the screen-off switch on;
     * onResume turns the switch on and clears this flag once notifications are allowed.
     */
    public boolean screenOffPending = false;

    /**
     * Set while the user is sent to the app's details settings after turning the PiP switch on;
     * onResume completes the change and clears the flag once the PiP op is allowed.
     */
    public boolean pipOffPending = false;

    /**
     * Chooses the tab type passed to the download screen. It is a field, so each download tap
     * starts its scan from the value the previous tap left.
     */
    public boolean downloadIsVod = false;

    /**
     * Static handle to the latest instance whose views were initialised; it is assigned in
     * initViews and not cleared anywhere in this class.
     */
    public static AccountFragment currentInstance;

    public AccountFragment() {
        new ArrayList<>();
    }

    /**
     * Package info is loaded through a cast of this presenter to AccountView, so
     * SubscriptionPresenter must implement that interface.
     */
    @Override
    public final Presenter createPresenter() {
        return new SubscriptionPresenter(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_account;
    }


    /**
     * Registered in initViews for the ACTION_CLICK action. It acts on the integer extra
     * ACTION_HOME: 16 reloads package info, and 26 refreshes the account view and, on a tablet,
     * opens profile management. A missing extras bundle, the default -1 or any other value does
     * nothing.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            int actionId = intent.getExtras().getInt("ACTION_HOME", -1);
            switch (actionId) {
                case 16:
                    ((AccountView) presenter).loadPackageInfo();
                    break;
                case 26:
                    updateAccountView();
                    if (LayoutSizes.isTablet(getHostActivity()))
                        showManageProfile();
                    break;
            }
        }
    };

    @Override
    public final void initViews() {
        currentInstance = this;
        // The receiver is registered on the host activity, so it has to be unregistered against
        // that same activity, which onDestroy does.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        ((HomeBoxActivity) getHostActivity()).registerReceiver(actionReceiver, intentFilter);

        // The language row appears only when the stored first-language value is something other
        // than -1.
        if (AppPrefs.getCheckGetLangFirst(getHostActivity()) == -1) {
            langLayout.setVisibility(View.GONE);
        } else {
            langLayout.setVisibility(View.VISIBLE);
        }
        String versionName = "1.6";
        tvVersion.setText(getString(R.string.version) + " " + versionName);
        // Cached server settings drive the refer row, the hotline and the intro link below. A null
        // settings object or a null setting hides the optional rows and falls back to the bundled
        // phone string for the hotline.
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());

        if (appSettings != null && appSettings.getSetting() != null) {
            if (appSettings.getSetting().isEnableRefer()) {
                layoutRefer.setVisibility(View.VISIBLE);
            } else {
                layoutRefer.setVisibility(View.GONE);
            }
        } else {
            layoutRefer.setVisibility(View.GONE);
        }
        String hotline;
        if (appSettings != null && appSettings.getSetting() != null && appSettings
                .getSetting().getHotline() != null) {
            hotline = appSettings.getSetting().getHotline();
        } else {
            hotline = getString(R.string.phone_server);
        }
        tvCall.setText(getString(R.string.support_switchboard) + " " +
                hotline);
        // A blank link is treated the same as a missing one: the field is nulled and the row
        // hidden.
        if (appSettings != null && appSettings.getSetting() != null && !ReactiveUtils.isNullOrBlank(appSettings.getSetting().getIntroUrl())) {
            introUrl = appSettings.getSetting().getIntroUrl();
            introUrlLayout.setVisibility(View.VISIBLE);
        } else {
            introUrl = null;
            introUrlLayout.setVisibility(View.GONE);
        }
        // A stored time counts only when its hour or minute is positive, so a stored 0:00 falls
        // through to the server timeout, which is read as seconds. For example, 5400 gives 5400 /
        // 3600 = 1 hour and (5400 % 3600) / 60 = 30 minutes. With neither source, the 6:00
        // defaults remain.
        TimeRemind timeRemind = AppPrefs.getTimeRemind(getHostActivity());
        if (timeRemind != null && (timeRemind.getHour() > 0 || timeRemind.getMinute() > 0)) {
            remindHour = timeRemind.getHour();
            remindMinute = timeRemind.getMinute();
        } else {
            if (appSettings != null && appSettings.getSetting() != null &&
                    appSettings.getSetting().getPauseDurationTimeout() > 0) {
                int time = appSettings.getSetting().getPauseDurationTimeout();
                remindHour = time / 3600;
                remindMinute = (time % 3600) / 60;
            }
        }

        tvTimeRemind.setText(getString(R.string.account_remind) + " " + remindHour + " "
                + getString(R.string.hour) + " " + remindMinute + " " + getString(R.string.minutes));
        tvTimeRemind.setSelected(true);
        switchRemind.setChecked(AppPrefs.isRemindEnabled(getHostActivity()));

        // A stored reminder of exactly 0:00 cannot be switched on. The switch is flipped back,
        // which calls this listener again with false, and the local flag is cleared so that false
        // is what gets stored. With no stored time object at all the check does not apply.
        switchRemind.setOnCheckedChangeListener((compoundButton, checked) -> {

            if (checked && AppPrefs.getTimeRemind(getHostActivity()) != null
                    && AppPrefs.getTimeRemind(getHostActivity()).getHour() == 0 && AppPrefs.getTimeRemind(getHostActivity()).getMinute() == 0) {
                switchRemind.setChecked(false);
                AppPrefs.setSwitchRemind(getHostActivity(), false);
                Toast.makeText(getHostActivity(), R.string.message_remind, Toast.LENGTH_SHORT).show();
                checked = false;
            }
            AppPrefs.setSwitchRemind(getHostActivity(), checked);

            // When the switch ends up on and the time-setting flag is off, the picker opens at the
            // current reminder time in 24-hour mode, and RemindTimeSetListener receives the chosen
            // value.
            if (checked && !AppPrefs.isTimeSettingEnabled(getHostActivity())) {
                new TimePickerDialog(getActivity(), new RemindTimeSetListener(this), remindHour, remindMinute, true).show();
            }

        });

        // Screen-off mode depends on notifications, so when the app may not post them the stored
        // flag is forced off before the switch reads it.
        if (!NotificationManagerCompat.from(getHostActivity()).areNotificationsEnabled()) {
            AppPrefs.setSwitchScreenOff(getHostActivity(), false);
        }
        switchScreenOff.setChecked(AppPrefs.isScreenOffEnabled(getHostActivity()));

        // Turning the switch on without notification permission stores nothing: it marks
        // screenOffPending and asks whether to open the settings. Declining unchecks the switch,
        // which re-enters this listener with false and so stores false.
        switchScreenOff.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!NotificationManagerCompat.from(getHostActivity()).areNotificationsEnabled() && checked) {
                screenOffPending = true;
                InfoYesNoDialog dialog = new InfoYesNoDialog();

                dialog.listener = new InfoYesNoDialog.YesNoListener() {
                    @Override
                    public void onBtnNoClick() {
                        switchScreenOff.setChecked(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onBtnYesClick() {
                        // The per-app notification settings screen is tried first, with the
                        // package name as extra; if no activity handles that action, the general
                        // application settings list opens instead.
                        try {
                            Intent intent = new Intent()
                                    .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("android.provider.extra.APP_PACKAGE", getHostActivity().getPackageName());

                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                            startActivity(intent);
                        }
                    }
                };
                String tittle = LanguageUtils.getLocalizedString(getHostActivity(), R.string.text_alert);
                String content = LanguageUtils.getLocalizedString(getHostActivity(), R.string.allow_notification);
                dialog.title = tittle;
                dialog.message = content;

                // Shown on the host's fragment manager, so the dialog is not tied to this
                // fragment's child manager.
                dialog.showDialog(getHostActivity().getSupportFragmentManager());
            } else {
                AppPrefs.setSwitchScreenOff(getHostActivity(), checked);
            }
        });

        //Picture in picture
        AppOpsManager appOpsManager = (AppOpsManager) getHostActivity().getSystemService(Context.APP_OPS_SERVICE);
        // Picture-in-picture exists from Android 8.0 on, so older devices hide the row. On newer
        // ones the stored flag is forced off when the op is not allowed for this process's uid and
        // the given package name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutPip.setVisibility(View.GONE);
        } else {
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), "com.seltevo.tv360");
            if (mode != AppOpsManager.MODE_ALLOWED) {
                AppPrefs.setSwitchPipOff(getHostActivity(), false);
            }
        }
        switchPipOff.setChecked(AppPrefs.isPipOff(getHostActivity()));
        // The op is checked again on every change because the user may have changed it in system
        // settings since initViews ran. Turning the switch on while it is denied stores nothing:
        // it marks pipOffPending and offers the app's details settings.
        switchPipOff.setOnCheckedChangeListener((compoundButton, checked) -> {
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), "com.seltevo.tv360");
            if (mode != AppOpsManager.MODE_ALLOWED && checked) {
                pipOffPending = true;
                MyPopup popup = new MyPopup();
                List<BaseDialogAction> actions = new ArrayList<>();
                actions.add(new BaseDialogAction(getHostActivity().getString(R.string.accept_renewal)) {
                    @Override
                    public void execute() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getHostActivity().getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                actions.add(new BaseDialogAction(getHostActivity().getString(R.string.later)) {
                    @Override
                    public void execute() {
                        switchPipOff.setChecked(false);
                        popup.dismiss();
                    }
                });
                popup.setData(getHostActivity(), getHostActivity().getString(R.string.text_alert), getHostActivity().getString(R.string.need_open_pip), actions);
                // The popup cannot be cancelled, so the user has to pick one of the two actions;
                // "later" unchecks the switch, which stores false through this listener.
                popup.cancelable = false;
                popup.showDialog(getHostActivity().getSupportFragmentManager());
            } else {
                AppPrefs.setSwitchPipOff(getHostActivity(), checked);
            }
        });

        // Tapping the label opens the picker whatever the switch state is.
        tvTimeRemind.setOnClickListener(view -> {
            // Launch Time Picker Dialog
            new TimePickerDialog(getActivity(), new RemindTimeSetListener(this), remindHour, remindMinute, true).show();
        });
        listSubRv.setPadding(0, 0, 0, 0);
        // The package list scrolls horizontally, with small-padding spacing between items.
        listSubRv.setLayoutManager(new SlowSmoothLinearLayout(getHostActivity(), LinearLayoutManager.HORIZONTAL));
        listSubRv.removeItemDecoration(new ItemSpacingDecoration(LayoutSizes.getSmallPadding(getHostActivity())));
        listSubRv.addItemDecoration(new ItemSpacingDecoration((LayoutSizes.getSmallPadding(getHostActivity()))));
        // Package info is requested here only with a session; updateAccountView below also
        // requests it when logged in, so a logged-in start issues two loads.
        if (AppPrefs.isLoggedIn(getHostActivity())) {
            ((AccountView) presenter).loadPackageInfo();
        }

        updateAccountView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            ((HomeBoxActivity) getHostActivity()).unregisterReceiver(actionReceiver);
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!NotificationManagerCompat.from(getHostActivity()).areNotificationsEnabled()) {
            AppPrefs.setSwitchScreenOff(getHostActivity(), false);
            switchScreenOff.setChecked(false);
        } else if(screenOffPending) {
            switchScreenOff.setChecked(true);
            AppPrefs.setSwitchScreenOff(getHostActivity(), true);
            screenOffPending = false;
        }

        // Below Android 8.0 there is no PiP op to check, so only the notification part applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        AppOpsManager appOpsManager = (AppOpsManager) getHostActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), "com.seltevo.tv360");
        // Same pattern for PiP: a denied op forces the switch and flag off, and an allowed op with
        // a pending request completes it.
        if (mode != AppOpsManager.MODE_ALLOWED) {
            AppPrefs.setSwitchPipOff(getHostActivity(), false);
            switchPipOff.setChecked(false);
        } else if(pipOffPending) {
            switchPipOff.setChecked(true);
            AppPrefs.setSwitchPipOff(getHostActivity(), true);
            pipOffPending = false;
        }
    }

    @OnClick({R.id.refer_tv360_group_layout, R.id.intro_url_layout, R.id.watch_late_group_layout, R.id.history_group_layout,
            R.id.policy_group_layout, R.id.change_password_layout,
            R.id.connect_smarttv_layout, R.id.download_group_layout,
            R.id.data_manager_group_layout, R.id.drm_info_layout,
            R.id.quality_option_layout, R.id.gift_layout, R.id.lang_layout, R.id.like_group_layout,
            R.id.buy_retail_layout, R.id.terms_group_layout, R.id.logout_layout, R.id.package_layout,
            R.id.ic_collap_package, R.id.package_layout_click, R.id.ic_collap_user_info, R.id.user_layout_click,
            R.id.ic_collap_setting, R.id.setting_layout_click, R.id.ic_support_setting, R.id.support_layout_click, R.id.ic_account_active,
            R.id.devices_manager_layout, R.id.tv_login, R.id.support_layout})
    @Override
    public void onClick(View view) {
        loginPending = false;
        profileOpening = false;
        handleClick(view.getId());
    }

    /**
     * Id of the last tap, replayed after login. Taps on logout and on the login label are not
     * recorded, so a finished login never triggers them again.
     */
    public int lastClickedId = 0;
    /**
     * Dispatches by view id. Entries that need a session call openLogin and rely on
     * onActivityResult to call this method again with the stored id. The rest open their screen in
     * the tablet pane or on the phone stack, and several also queue an analytics action when the
     * host activity is set.
     */
    public final void handleClick(int id) {
        if (id != R.id.logout_layout && id != R.id.tv_login)
            lastClickedId = id;
        switch (id) {
            // A guest is sent to login. A logged-in user needs a referral text in the cached
            // settings: with it, the referral result is fetched; without it, the settings are
            // fetched again under a progress dialog and AppSettingsCallback handles the reply.
            case R.id.refer_tv360_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    if (appSettings != null && appSettings.getSetting() != null && !ReactiveUtils.isNullOrBlank(appSettings.getSetting().getReferIntroduction())) {
                        fetchReferIntro();
                    } else {
                        DialogUtils.showProgress(getHostActivity());
                        ServiceBuilder.getService().getSetting(null).enqueue(new AppSettingsCallback(this));
                    }
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8029", "page_link", "page_invite");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;

            case R.id.policy_group_layout:
                // The policy screen also opens for guests; only the phone path below may reveal
                // the edit button.
                Bundle bundlePolicy = new Bundle();
                bundlePolicy.putString("TOOLBAR_TITLE", getString(R.string.account_menu_private));
                PrivacyFragment policyFragment = new PrivacyFragment();
                policyFragment.setArguments(bundlePolicy);
                if (LayoutSizes.isTablet(getHostActivity())) {
                    AccountTabletFragment.instance.showFragment(policyFragment, bundlePolicy, false);
                } else {
                    HomeBoxActivity.staticsActivity.showFragment(policyFragment, bundlePolicy, true, "TermFragment", false);
                    // the edit-info button shows as on the tablet's pane: a logged-in user whose
                    // settings carry the edit link
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    if (AppPrefs.isLoggedIn(getHostActivity()) && appSettings != null && appSettings.getSetting() != null
                            && appSettings.getSetting().getLinkWapEditND13() != null) {
                        HomeBoxActivity.staticsActivity.btnGoToSettingPolicy.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.connect_smarttv_layout:
                EventTracker.trackEvent(null, "Click QRCode button");

                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    // Action 1 opens the connect screen only when the server reports the account
                    // as already mapped.
                    requireMappingForAction(1);
                }

                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8003", "page_link", "page_qr_code");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.gift_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                    return;
                } else {
                    // After login, a mapping check with action 2 opens the gift screen when
                    // mapped, or after the dialog maps the number, through onMappingSucceeded.
                    requireMappingForAction(2);
                }
                break;
            case R.id.lang_layout:
                Bundle bundleIntro = new Bundle();
                bundleIntro.putString("TOOLBAR_TITLE", getString(R.string.language));
                LanguageFragment termFragment = new LanguageFragment();
                if (LayoutSizes.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(termFragment, bundleIntro, false);
                } else {
                    HomeBoxActivity.staticsActivity.showFragment(termFragment, bundleIntro, true, "TermFragment", false);
                }
                break;
            case R.id.logout_layout:
                // Confirmation popup: the accept action is a LogoutTask bound to this fragment and
                // the popup, and the cancel action only dismisses it through PopupDismissTask.
                MyPopup popup = new MyPopup();
                List<BaseDialogAction> actions = new ArrayList<>();
                actions.add(new LogoutTask(this, getString(R.string.text_accept), popup));
                actions.add(new PopupDismissTask(getString(R.string.text_cancel), popup));
                popup.setData(getHostActivity(), getHostActivity().getString(R.string.text_alert), getString(R.string.text_confirm_log_out), actions);
                popup.showDialog(((HomeBoxActivity) getHostActivity()).getSupportFragmentManager());
                break;
            case R.id.devices_manager_layout:
                // A stored number of at least nine characters counts as linked and opens the
                // device manager directly. A missing or shorter number, eight characters for
                // example, goes to the server check with action 3, which opens this screen once
                // the account is mapped.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                    return;
                } else if (AppPrefs.getMsisdn(getHostActivity()) != null
                        && AppPrefs.getMsisdn(getHostActivity()).length() >= 9) {
                    Bundle bundleDevice = new Bundle();
                    bundleDevice.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.staticsActivity.showFragment(new DevicesManagerFragment(), bundleDevice, true, "DevicesManagerFragment", false);
                } else {
                    requireMappingForSettings(3);
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8034", "page_link", "page_user_devices");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.change_password_layout:
                // Same rule as the device manager: a number of nine or more characters opens
                // change-password directly, and anything else is checked with action 2.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                    return;
                } else if (AppPrefs.getMsisdn(getHostActivity()) != null
                        && AppPrefs.getMsisdn(getHostActivity()).length() >= 9) {
                    Bundle bundleChange = new Bundle();
                    bundleChange.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.staticsActivity.showFragment(new ChangePasswordSettingFragment(), bundleChange, true, "ChangePasswordSettingFragment", false);
                } else {
                    requireMappingForSettings(2);
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8033", "page_link", "page_user_change_pass");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            // Picks the download screen's starting tab for the current profile. Downloaded entries
            // are scanned first: a film with content for this profile sets false and stops, and a
            // VOD with content sets true and the scan goes on. Only if the result is true is the
            // waiting list scanned the same way. Example: one VOD downloaded and one film waiting
            // gives true, then false, so type 0.
            case R.id.download_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    Bundle bundleDownload = new Bundle();
                    bundleDownload.putString("TOOLBAR_TITLE", getString(R.string.text_download));
                    List<BoxDownload> downloadedBoxes = AppPrefs.getDownloadedVideos(getHostActivity());
                    List<BoxDownload> waitingBoxes = AppPrefs.getWaitingDownloads(getHostActivity());

                    if (downloadedBoxes != null) {
                        for (BoxDownload boxDownload : downloadedBoxes) {
                            if (boxDownload.getType() == Box.Type.FILM && boxDownload.getProfileId() == AppPrefs.getProfileId(getHostActivity()) && !boxDownload.getContentDownloads().isEmpty()) {
                                downloadIsVod = false;
                                break;
                            } else if (boxDownload.getType() == Box.Type.VOD && boxDownload.getProfileId() == AppPrefs.getProfileId(getHostActivity()) && !boxDownload.getContentDownloads().isEmpty()) {
                                downloadIsVod = true;
                            }
                        }
                    }

                    if (downloadIsVod) {
                        for (BoxDownload boxDownload : waitingBoxes) {
                            if (boxDownload.getType() == Box.Type.FILM && boxDownload.getProfileId() == AppPrefs.getProfileId(getHostActivity()) && !boxDownload.getContentDownloads().isEmpty()) {
                                downloadIsVod = false;
                                break;
                            } else if (boxDownload.getType() == Box.Type.VOD && boxDownload.getProfileId() == AppPrefs.getProfileId(getHostActivity()) && !boxDownload.getContentDownloads().isEmpty()) {
                                downloadIsVod = true;
                            }
                        }
                    }


                    if (downloadIsVod) {
                        // Type 1 is sent when the scans end on a VOD entry, and 0 otherwise.
                        bundleDownload.putInt("type", 1);
                    } else {
                        bundleDownload.putInt("type", 0);
                    }

                    if (LayoutSizes.isTablet(getActivity())) {
                        AccountTabletFragment.instance.showFragment(new HomeBoxDownloadContentFragment(), bundleDownload, false);
                    } else {
                        HomeBoxActivity.staticsActivity.showFragment(new HomeBoxDownloadContentFragment(), bundleDownload, true, "HomeBoxDownloadFragment", false);
                    }
                }
                break;
            case R.id.data_manager_group_layout:
                // No login check here; updateAccountView hides this row for guests.
                showManagerData();
                break;
            case R.id.buy_retail_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    Bundle bunlde = new Bundle();
                    bunlde.putString("TOOLBAR_TITLE", getString(R.string.account_menu_retail));
                    if (LayoutSizes.isTablet(getActivity())) {
                        AccountTabletFragment.instance.showFragment(new HomeBoxRetailFragment(), bunlde, false);
                    } else {
                        HomeBoxActivity.staticsActivity.showFragment(new HomeBoxRetailFragment(), bunlde, true, "HomeBoxRetailFragment", false);
                    }
                }

                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8004", "page_link", "page_purchased");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.like_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    Bundle bundleFavou = new Bundle();
                    // The tablet pane and the phone toolbar use different title strings for the
                    // favourites screen.
                    if (LayoutSizes.isTablet(getActivity())) {
                        bundleFavou.putString("TOOLBAR_TITLE", getString(R.string.list_favourite));
                        AccountTabletFragment.instance.showFragment(new HomeBoxFavouriteFragment(), bundleFavou, false);
                    } else {
                        bundleFavou.putString("TOOLBAR_TITLE", getString(R.string.account_menu_favourite));
                        HomeBoxActivity.staticsActivity.showFragment(new HomeBoxFavouriteFragment(), bundleFavou, true, "HomeBoxFavouriteFragment", false);
                    }
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8008", "page_link", "page_favorite");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.watch_late_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLogin();
                } else {
                    Bundle bundleWatch = new Bundle();
                    bundleWatch.putString("TOOLBAR_TITLE", getString(R.string.account_menu_watch_later));
                    if (LayoutSizes.isTablet(getActivity())) {
                        AccountTabletFragment.instance.showFragment(new HomeBoxWatchLateFragment(), bundleWatch, false);
                    } else {
                        HomeBoxActivity.staticsActivity.showFragment(new HomeBoxWatchLateFragment(), bundleWatch, true, "HomeBoxWatchLateFragment", false);
                    }
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8015", "page_link", "page_watch_later");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.intro_url_layout:
                // Launch failures are swallowed, so a link that cannot be opened does nothing
                // visible.
                if (introUrl != null) {
                    try {
                        ReactiveUtils.launchUrl(getHostActivity(), introUrl);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.terms_group_layout:
                Bundle bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_term));
                TermFragment termFragment1 = new TermFragment();
                termFragment1.setArguments(bundle);
                if (LayoutSizes.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(termFragment1, bundle, false);
                } else {
                    HomeBoxActivity.staticsActivity.showFragment(termFragment1, bundle, true, "TermFragment", false);
                }
                break;
            case R.id.history_group_layout:
                Bundle bundle3 = new Bundle();
                bundle3.putString("TOOLBAR_TITLE", getString(R.string.account_menu_history));
                if (LayoutSizes.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(new HomeBoxHistoryFragment(), bundle3, false);
                } else {
                    HomeBoxActivity.staticsActivity.showFragment(new HomeBoxHistoryFragment(), bundle3, true, "HomeBoxHistoryFragment", false);
                }
                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = ApiOutlines.userAction("8022", "page_link", "page_history");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
            case R.id.drm_info_layout:
                Bundle bundleDrm = new Bundle();
                bundleDrm.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
                // The DRM and quality screens always go on the phone stack, even on tablets.
                HomeBoxActivity.staticsActivity.showFragment(new DrmInfoFragment(), bundleDrm, true, "DrmInfoFragment", false);
                break;
            case R.id.quality_option_layout:
                Bundle bundleQuality = new Bundle();
                bundleQuality.putString("TOOLBAR_TITLE", getString(R.string.screen_quality_option));
                HomeBoxActivity.staticsActivity.showFragment(new ImagingOptionFragment(), bundleQuality, true, "ImagingOptionFragment", false);
                break;
            case R.id.support_layout:
                // The support dialog is shown on the host's fragment manager under the tag
                // dialogFragment.
                SupportAlertDialog dialogFragment = new SupportAlertDialog();
                dialogFragment.show(((HomeBoxActivity) getHostActivity()).getSupportFragmentManager(), "dialogFragment");
                break;
            case R.id.tv_login:
                // openLogin sets loginPending, which is cleared again here so that
                // onActivityResult opens the profile instead of replaying an earlier tap.
                openLogin();
                loginPending = false;
                openProfileAfterLogin = true;
                break;
            case R.id.ic_account_active:
                showManageProfile();
                break;
            // Each section header and its arrow share one toggle: a visible body collapses with
            // the arrow turned 180 degrees, and a hidden one expands with rotation 0.
            // updateAccountView resets all four sections together.
            case R.id.ic_collap_package:
            case R.id.package_layout_click:
                if (packageSubLayout.getVisibility() == View.VISIBLE) {
                    packageSubLayout.setVisibility(View.GONE);
                    imgCollapPackage.setRotation(180);
                } else {
                    packageSubLayout.setVisibility(View.VISIBLE);
                    imgCollapPackage.setRotation(0);
                }
                break;
            case R.id.ic_collap_user_info:
            case R.id.user_layout_click:
                if (userSubLayout.getVisibility() == View.VISIBLE) {
                    userSubLayout.setVisibility(View.GONE);
                    imgCollapUserInfo.setRotation(180);
                } else {
                    userSubLayout.setVisibility(View.VISIBLE);
                    imgCollapUserInfo.setRotation(0);
                }
                break;
            case R.id.ic_collap_setting:
            case R.id.setting_layout_click:
                if (settingSubLayout.getVisibility() == View.VISIBLE) {
                    settingSubLayout.setVisibility(View.GONE);
                    imgCollapSetting.setRotation(180);
                } else {
                    settingSubLayout.setVisibility(View.VISIBLE);
                    imgCollapSetting.setRotation(0);
                }
                break;
            case R.id.ic_support_setting:
            case R.id.support_layout_click:
                if (supportSubLayout.getVisibility() == View.VISIBLE) {
                    supportSubLayout.setVisibility(View.GONE);
                    imgSupportSetting.setRotation(180);
                } else {
                    supportSubLayout.setVisibility(View.VISIBLE);
                    imgSupportSetting.setRotation(0);
                }
                break;
            case R.id.package_layout:
                // The bottom navigation is hidden before the package screen is pushed. The
                // analytics action is built directly, with an id and type but no page names.
                HomeBoxActivity.staticsActivity.hideBottomNav();
                Bundle bundlePackage = new Bundle();
                bundlePackage.putString("TOOLBAR_TITLE", getString(R.string.selecting_package));
                PackageGroupPaymentFragment packageFragment = new PackageGroupPaymentFragment();
                packageFragment.setArguments(bundlePackage);
                HomeBoxActivity.staticsActivity.showFragment(packageFragment, bundlePackage, true, "PackageGroupPaymentFragment", false);

                if (HomeBoxActivity.staticsActivity != null) {
                    UserAction action = new UserAction();
                    action.setAi("8036");
                    action.setAt("page_link");
                    HomeBoxActivity.staticsActivity.addUserAction(action);
                }
                break;
        }
    }

    /**
     * Presenter errors are not shown on this screen.
     */
    @Override
    public final void showError(String msg) {

    }

    @Override
    public final void showPackageInfo(PackageSubInfo packageSubInfo) {
        this.packageSubInfo = packageSubInfo;
        if (packageSubInfo != null && packageSubInfo.getPackageSubs() != null && packageSubInfo.getPackageSubs().size() > 0) {
            Context context = getHostActivity();
            subAdapter = new SubAdapter(packageSubInfo.getPackageSubs());
            subAdapter.listener = this;
            listSubRv.setAdapter(subAdapter);
            listSubRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {

    }

    /**
     * Set when the mapping dialog opened by fetchReferIntro reports success with type 3;
     * onDialogDone consumes it to retry the referral fetch.
     */
    public boolean resultIntroPending = false;
    /**
     * Asks the server for the referral result, keyed by the device DRM id, and opens the intro
     * screen with the response as its phone number. On error it passes an empty string instead. In
     * both cases the screen opens 100 ms after the progress dialog is dismissed.
     */
    public final void fetchReferIntro() {

        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().getResultIntro(new RecordInfo(DeviceIdentity.getDeviceDrmId(getHostActivity()))).enqueue(new BaseCallback<String>(){

            @Override
            public void onResponse(String response) {
                DialogUtils.dismissProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReferIntro(response);
                    }
                }, 100);
            }

            @Override
            public void onError(String code, String message) {

                DialogUtils.dismissProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showReferIntro("");
                    }
                }, 100);
            }

            @Override
            public void onRefreshTokenSuccess() {
                // A refreshed token repeats the whole request, progress dialog included.
                fetchReferIntro();
            }

            @Override
            public void onNotMappingAccount(String message) {
                // An unlinked account opens the mapping dialog with type 3 and also toasts the
                // server message; success with that type arms resultIntroPending, so the fetch
                // runs again after the dialog closes.
                super.onNotMappingAccount(message);
                DialogUtils.dismissProgress();
                MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                mappingAccountDialog.initWithAccount(getHostActivity(), 3, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                mappingAccountDialog.listener = AccountFragment.this;
                mappingAccountDialog.showDialog(getChildFragmentManager());
                Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshTokenFail(String error) {
                DialogUtils.dismissProgress();
                super.onRefreshTokenFail(error);
                // Token failure and a login demand both send the user to the login flow; the login
                // demand also shows the server's message first.
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onRequireLogin(String error) {
                DialogUtils.dismissProgress();
                super.onRequireLogin(error);
                Toast.makeText(getHostActivity(), error, Toast.LENGTH_SHORT).show();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

        });
    }

    /**
     * Checks whether the account has a linked number. Action 1 opens the connect screen and action
     * 2 the gift screen, but only from onMappedAccount; a plain onResponse just closes the
     * progress dialog.
     */
    public final void requireMappingForAction(int action)
    {
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback<JsonElement>(){

            @Override
            public void onResponse(JsonElement response) {
                DialogUtils.dismissProgress();
            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgress();
                // A failed check shows the server message and opens nothing.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshTokenSuccess() {
                requireMappingForAction(action);
            }

            // For an unlinked account the dialog carries the action so that onMappingSucceeded can
            // resume it; only type 2 is resumed there.
            @Override
            public void onNotMappingAccount(String message) {
                DialogUtils.dismissProgress();
                super.onNotMappingAccount(message);
                // show dialog to input account
                MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                mappingAccountDialog.initWithAccount(getHostActivity(), action, getString(R.string.connect_account), getString(R.string.enter_phone_number_ms));
                mappingAccountDialog.listener = AccountFragment.this;
                mappingAccountDialog.showDialog(getChildFragmentManager());
            }

            @Override
            public void onRefreshTokenFail(String error) {
                super.onRefreshTokenFail(error);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onRequireLogin(String error) {
                super.onRequireLogin(error);
                DialogUtils.dismissProgress();
                // Stored session data goes through backupAndClear before the redirect, unlike the
                // token-failure path just above.
                AppPrefs.backupAndClear(getHostActivity());
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onMappedAccount(String message) {
                super.onMappedAccount(message);
                DialogUtils.dismissProgress();
                if (action == 1)
                {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_qr_code));
                    HomeBoxActivity.staticsActivity.showFragment(new ConnectTVFragment(), mBundle, true, "ConnectTVFragment", false);
                }else if(action == 2)
                {
                    showGiftFragment();
                }
            }
        });
    }

    /**
     * Same check for the settings screens: once mapped, action 2 opens change-password and action
     * 3 the device manager, and any other action only dismisses the progress dialog. The unlinked
     * dialog here is initialised without an action and with a different hint string.
     */
    public final void requireMappingForSettings(int action)
    {
        DialogUtils.showProgress(getHostActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback<JsonElement>(){

            @Override
            public void onResponse(JsonElement response) {
                DialogUtils.dismissProgress();
            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgress();
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshTokenSuccess() {
                requireMappingForSettings(action);
            }

            @Override
            public void onNotMappingAccount(String message) {
                super.onNotMappingAccount(message);
                DialogUtils.dismissProgress();
                // show dialog to input account
                MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                mappingAccountDialog.initWithoutAccount(getHostActivity(), getString(R.string.connect_account), getString(R.string.enter_phone_number));
                mappingAccountDialog.listener = AccountFragment.this;
                mappingAccountDialog.showDialog(getChildFragmentManager());
            }

            @Override
            public void onRefreshTokenFail(String error) {
                super.onRefreshTokenFail(error);
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onRequireLogin(String error) {
                super.onRequireLogin(error);
                DialogUtils.dismissProgress();
                AppPrefs.backupAndClear(getHostActivity());
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onMappedAccount(String message) {
                super.onMappedAccount(message);
                if (action == 2)
                {
                    DialogUtils.dismissProgress();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.staticsActivity.showFragment(new ChangePasswordSettingFragment(), mBundle, true, "ChangePasswordSettingFragment", false);
                }else if(action == 3)
                {
                    DialogUtils.dismissProgress();
                    Bundle bundleDevice = new Bundle();
                    bundleDevice.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.staticsActivity.showFragment(new DevicesManagerFragment(), bundleDevice, true, "DevicesManagerFragment", false);
                }else{
                    DialogUtils.dismissProgress();
                }
            }
        });
    }

    @Override
    public final void onMappingSucceeded(int type, String phone) {
        resultIntroPending = false;
        if (type == 3) {
            resultIntroPending = true;
        }
        if (type == 2) {
            showGiftFragment();
        }
    }

    /**
     * Always pushed on the phone stack, whatever the layout size.
     */
    public final void showGiftFragment() {
        Bundle bunleGift = new Bundle();
        bunleGift.putString("TOOLBAR_TITLE", getString(R.string.account_menu_gift));
        GiftFragment giftFragment = new GiftFragment();
        giftFragment.setArguments(bunleGift);
        HomeBoxActivity.staticsActivity.showFragment(giftFragment, bunleGift, true, "GiftFragment", false);
    }

    @Override
    public final void onMappingCancelled() {

    }

    @Override
    public final void onDialogDone() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }, 100);
        if (resultIntroPending) {
            resultIntroPending = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchReferIntro();
                }
            }, 200);
        }
    }

    /**
     * phone is either the server's referral response or an empty string after an error, and it is
     * passed on unchanged under phone_number.
     */
    public final void showReferIntro(String phone) {
        Bundle mBundle = new Bundle();
        mBundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_refer_intro));
        mBundle.putString("phone_number", phone);
        ReferIntroFragment referIntroFragment = new ReferIntroFragment();
        referIntroFragment.setArguments(mBundle);
        if (LayoutSizes.isTablet(getActivity())) {
            AccountTabletFragment.instance.showFragment(referIntroFragment, mBundle, false);
        } else {
            HomeBoxActivity.staticsActivity.showFragment(referIntroFragment, mBundle, true, "ReferIntroFragment", false);
        }
    }

    /**
     * Switches the whole screen between the logged-in and guest layouts. Logged in, login_type
     * picks the account icon: 1 is also used when there are no prefs, and an unknown value keeps
     * the current icon. Member rows then appear, package info is reloaded and all four sections
     * expand.
     */
    public final void updateAccountView() {
        if (AppPrefs.isLoggedIn(getContext())) {
            SharedPreferences prefs = AppPrefs.getPrefs(getHostActivity());
            int typeLogin = 1;
            if (prefs != null) {
                typeLogin = prefs.getInt("login_type", 1);
            }
            switch (typeLogin) {
                case 1:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_smartphone_group, 0, 0, 0);
                    break;
                case 2:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_facebook, 0, 0, 0);
                    break;
                case 3:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_google, 0, 0, 0);
                    break;
                default:
                    break;
            }
            tvLogin.setVisibility(View.GONE);
            layoutDownloadGroup.setVisibility(View.VISIBLE);
            layoutDataManagerGroup.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.VISIBLE);
            // The name is filled in after 100 ms, preferring a non-blank user name over the stored
            // number, and is skipped if the fragment has lost its host by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getHostActivity() == null) {
                        return;
                    }
                    if (!ReactiveUtils.isNullOrBlank(AppPrefs.getUserName(getHostActivity()))) {
                        tvAccountType.setText(AppPrefs.getUserName(getHostActivity()));
                    } else {
                        tvAccountType.setText(AppPrefs.getMsisdn(getHostActivity()));
                    }
                }
            }, 100);

            // package
            listSubRv.setVisibility(View.VISIBLE);
            ((AccountView) presenter).loadPackageInfo();

            packageSubLayout.setVisibility(View.VISIBLE);
            imgCollapPackage.setRotation(0);
            userSubLayout.setVisibility(View.VISIBLE);
            imgCollapUserInfo.setRotation(0);
            settingSubLayout.setVisibility(View.VISIBLE);
            imgCollapSetting.setRotation(0);
            supportSubLayout.setVisibility(View.VISIBLE);
            imgSupportSetting.setRotation(0);
        } else {
            // Guest: member rows hide, every section collapses with its arrow at 180 degrees, and
            // on a tablet the side pane is cleared by passing a null fragment.
            logoutLayout.setVisibility(View.GONE);
            tvAccountType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvAccountType.setText(getString(R.string.guest));
            tvLogin.setVisibility(View.VISIBLE);
            layoutDownloadGroup.setVisibility(View.GONE);
            layoutDataManagerGroup.setVisibility(View.GONE);

            listSubRv.setVisibility(View.GONE);

            packageSubLayout.setVisibility(View.GONE);
            imgCollapPackage.setRotation(180);
            userSubLayout.setVisibility(View.GONE);
            imgCollapUserInfo.setRotation(180);
            settingSubLayout.setVisibility(View.GONE);
            imgCollapSetting.setRotation(180);
            supportSubLayout.setVisibility(View.GONE);
            imgSupportSetting.setRotation(180);

            if (LayoutSizes.isTablet(getActivity()))
            {
                AccountTabletFragment.instance.showFragment(null, null, false);
            }
        }
    }

    /**
     * Unlike most screens, it opens without a login check.
     */
    public final void showManagerData() {
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_option_download));
        ManagerDataFragment managerDataFragment = new ManagerDataFragment();
        managerDataFragment.setArguments(bundle);
        if (LayoutSizes.isTablet(getHostActivity())) {
            AccountTabletFragment.instance.showFragment(managerDataFragment, bundle, false);
        } else {
            HomeBoxActivity.staticsActivity.showFragment(managerDataFragment, bundle, true, "ManagerDataFragment", false);
        }
    }

    /**
     * Request code 111 is what onActivityResult matches, and loginPending marks that a tap is
     * waiting for the result.
     */
    public final void openLogin() {
        loginPending = true;
        Intent intent = new Intent(getHostActivity(), LoginActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111) {
                HomeBoxActivity.staticsActivity.checkAcceptPolicy2();
                mappingChanged = true;
                updateAccountView();

                if (subAdapter != null) {
                    List<PackageSub> packageSubs = subAdapter.packageSubs;
                    if (packageSubs != null) {
                        packageSubs.clear();
                        subAdapter.notifyDataSetChanged();
                    }
                }

                // package
                ((AccountView) presenter).loadPackageInfo();
                if (openProfileAfterLogin) {
                    openProfileAfterLogin = false;
                    if (LayoutSizes.isTablet(getActivity())) {
                        showManageProfile();
                    }
                }else if(loginPending && lastClickedId > 0){
                    handleClick(lastClickedId);
                } else if (LayoutSizes.isTablet(getActivity())) {
                    showManageProfile();
                }
                loginPending = false;
            }
        }
    }

    /**
     * Opens the cached edit link with a VIEW intent. Missing settings or a missing link do
     * nothing, and a failed launch shows an error toast.
     */
    public final void openEditLink() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        if (appSettings == null || appSettings.getSetting() == null || appSettings.getSetting()
                .getLinkWapEditND13() == null) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appSettings.getSetting()
                    .getLinkWapEditND13())));
        } catch (Exception e) {
            Toast.makeText(getHostActivity(), getString(R.string.error_ms), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Guests are sent to login. On a tablet, profileOpening blocks repeated opens until the next
     * tap through onClick clears it, and a ProfileListRefresher runs after 500 ms to reload the
     * pane's profile list.
     */
    public final void showManageProfile() {
        if (!AppPrefs.isLoggedIn(getHostActivity())) {
            openLogin();
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putString("TOOLBAR_TITLE", getString(R.string.title_manage_profile));
            if (LayoutSizes.isTablet(getHostActivity())) {
                if (profileOpening)
                    return;

                AccountTabletFragment.instance.showFragment(new ManageProfileFragment(), mBundle, false);
                profileOpening = true;
                new Handler().postDelayed(new ProfileListRefresher(), 500);
            } else {
                HomeBoxActivity.staticsActivity.showFragment(new ManageProfileFragment(), mBundle, true, "ManageProfileFragment", false);
            }
        }
    }

    /**
     * Guards the tablet profile pane: set once the pane opens, and cleared only by onClick.
     */
    public boolean profileOpening = false;
}
