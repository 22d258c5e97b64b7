/*
 * Drives the account screen: it shows login state, subscription packages and three collapsible
 * menu groups, and routes each menu tap to a page, either in AccountTabletFragment's detail pane
 * on tablets or through HomeBoxActivity. initViews wires the views, the broadcast receiver and the
 * reminder controls, then updateAccountView applies the logged-in or guest layout. Taps pass from
 * onClick to handleMenuClick; items that need a session send the user to LoginActivity, and
 * onActivityResult replays the remembered tap when the login succeeds. Pages that need a mapped
 * phone number first run a server mapping check, whose dialog reports back through
 * onMappingSuccess and onConfirmed.
 */
package com.seltevo.tv360.ui.account;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.SlowSmoothLinearLayout;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.PackageSub;
import com.seltevo.tv360.network.dto.PackageSubInfo;
import com.seltevo.tv360.network.dto.RecordInfo;
import com.seltevo.tv360.network.dto.TimeRemind;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.seltevo.tv360.ui.change_password_setting.ChangePasswordSettingFragment;
import com.seltevo.tv360.ui.common.adapter.SubAdapter;
import com.seltevo.tv360.ui.connect_tv.ConnectTVFragment;
import com.seltevo.tv360.ui.devices_manager.DevicesManagerFragment;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.dialog.SupportAlertDialog;
import com.seltevo.tv360.ui.drm_info.DrmInfoFragment;
import com.seltevo.tv360.ui.favourite.HomeBoxFavouriteFragment;
import com.seltevo.tv360.ui.history.HomeBoxHistoryFragment;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.intro.GiftFragment;
import com.seltevo.tv360.ui.intro.LanguageFragment;
import com.seltevo.tv360.ui.intro.PrivacyFragment;
import com.seltevo.tv360.ui.intro.ReferIntroFragment;
import com.seltevo.tv360.ui.intro.TermFragment;
import com.seltevo.tv360.ui.login.LoginActivity;
import com.seltevo.tv360.ui.package_list_payment.PackageGroupPaymentFragment;
import com.seltevo.tv360.ui.watch_late.HomeBoxWatchLateFragment;
import com.google.gson.JsonElement;

import c.AnalyticsLogger;
import h.BaseFragment;
import h.Presenter;
import k.ItemSpacingDecoration;
import n.AppPrefs;
import n1.DeviceIdHelper;
import o.DeviceUtils;
import o.DialogHelper;
import o.SessionHelper;

import y.AccountActions;
import y.AccountPresenter;
import y.AccountView;
import y.AcceptAction;
import y.CancelAction;
import y.ReferSettingCallback;
import y.RemindTimeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the subscription list listener and the mapping dialog callback;
 * the presenter comes from createPresenter and is cast to AccountActions wherever the account is
 * reloaded.
 */
public class AccountFragment extends BaseFragment implements AccountView, SubAdapter.SubListener, MappingAccountDialog.MappingAccountCallback, View.OnClickListener {

    /**
     * Static handle that initViews sets to the newest instance each time it runs.
     */
    public static AccountFragment instance;
    public SubAdapter subAdapter;
    /**
     * Last value passed to showPackageSubInfo, stored even when it is null.
     */
    public PackageSubInfo packageSubInfo;
    /**
     * Tablet-only guard in openManageProfile against opening the profile pane twice; every onClick
     * clears it, so a direct tap always reopens the pane.
     */
    public boolean manageProfileOpened;
    /**
     * True while a login started by openLoginScreen should replay lastClickedId once
     * onActivityResult gets RESULT_OK; onClick clears it before dispatch and onActivityResult
     * clears it after handling.
     */
    public boolean reopenPending = true;
    /**
     * Set by the tv_login item so that a successful login opens the manage-profile page on tablets
     * instead of replaying a menu tap.
     */
    public boolean openProfileAfterLogin = false;
    /**
     * Reminder time shown in tvTimeRemind and used to seed the time picker; 2 h 0 min stands
     * unless initViews finds a stored time or a settings timeout.
     */
    public int remindHour = 2;
    public int remindMinute = 0;
    /**
     * Raised in onActivityResult after a successful login.
     */
    public boolean justLoggedIn = false;
    public boolean isReady = false;
    /**
     * Handles the ACTION_CLICK broadcast registered in initViews and reacts to its integer extra
     * ACTION_HOME.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored; a missing ACTION_HOME key reads as -1 and
            // matches no case.
            if (intent == null || intent.getExtras() == null) return;
            int action = intent.getExtras().getInt("ACTION_HOME", -1);
            switch (action) {
                // Code 16 only reloads account data through the presenter.
                case 16:
                    ((AccountActions) presenter).refreshAccount();
                    break;
                // Code 26 redraws the login state and, on tablets, opens the profile pane, where
                // manageProfileOpened keeps it from opening twice.
                case 26:
                    updateAccountView();
                    if (DeviceUtils.isTablet(getHostActivity()))
                        openManageProfile();
                    break;
            }
        }
    };
    @BindView(R.id.list_sub_rv)
    public RecyclerView listSubRv;
    @BindView(R.id.account_type)
    public TextView tvAccountType;
    @BindView(R.id.lang_layout)
    public RelativeLayout langLayout;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.logout_layout)
    public RelativeLayout logoutLayout;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.setting_switch_remind)
    public SwitchCompat switchRemind;
    @BindView(R.id.tv_remind_stop)
    public TextView tvTimeRemind;
    @BindView(R.id.tv_call)
    public TextView tvCall;
    @BindView(R.id.ic_collap_package)
    public ImageView imgCollapPackage;
    @BindView(R.id.ic_collap_user_info)
    public ImageView imgCollapUserInfo;
    @BindView(R.id.ic_collap_setting)
    public ImageView imgCollapSetting;
    @BindView(R.id.package_group_layout_2)
    public LinearLayout packageSubLayout;
    @BindView(R.id.user_group_layout_2)
    public LinearLayout userSubLayout;
    @BindView(R.id.setting_group_layout_2)
    public LinearLayout settingSubLayout;

    @BindView(R.id.refer_tv360_group_layout)
    public RelativeLayout layoutRefer;

    /**
     * Id of the last menu item tapped other than logout and tv_login; onActivityResult replays it
     * after a login when reopenPending is set, and 0 means nothing was recorded.
     */
    public int lastClickedId;
    /**
     * Set only when a mapping of type 3 succeeds; onConfirmed consumes it to run fetchReferResult
     * again.
     */
    public boolean needsIntroRefresh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    public Presenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void initViews() {
        instance = this;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CLICK");
        HomeBoxActivity homeBoxActivity = (HomeBoxActivity) getHostActivity();
        // The receiver stays registered until onDestroy unregisters it; the cast requires the host
        // to be a HomeBoxActivity.
        homeBoxActivity.registerReceiver(actionReceiver, intentFilter);

        // A stored language index of -1 hides the language row.
        if (AppPrefs.getLanguageIndex(getHostActivity()) == -1) {
            langLayout.setVisibility(View.GONE);
        } else {
            langLayout.setVisibility(View.VISIBLE);
        }

        // The version label is the localized prefix followed by the fixed text 1.1.
        tvVersion.setText(String.format("%s %s", getString(R.string.version), "1.1"));

        AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
        // The refer row shows only when settings, their inner setting and its refer flag are all
        // present and true; any null hides it.
        if (settings != null && settings.getSetting() != null && settings.getSetting().isEnableRefer()) {
            layoutRefer.setVisibility(View.VISIBLE);
        } else {
            layoutRefer.setVisibility(View.GONE);
        }
        // The hotline defaults to the phone_server string and is replaced by the hotline from
        // settings when one is set.
        String phone = getString(R.string.phone_server);
        if (settings != null && settings.getSetting() != null && settings.getSetting().getHotline() != null) {
            phone = settings.getSetting().getHotline();
        }
        // For the language code es only the switchboard label is shown; every other language
        // appends the number directly after the label.
        if (!"es".equalsIgnoreCase(AppPrefs.getLanguage(getHostActivity()))) {
            tvCall.setText(String.format("%s%s", getString(R.string.support_switchboard), phone));
        } else {
            tvCall.setText(String.format("%s", getString(R.string.support_switchboard)));
        }

        // A stored reminder time wins; otherwise the settings pause timeout is split into hours
        // and minutes, and if neither exists the field defaults remain.
        TimeRemind remind = AppPrefs.getRemindTime(getHostActivity());
        if (remind != null) {
            remindHour = remind.getHour();
            remindMinute = remind.getMinute();
        } else {
            if (settings != null && settings.getSetting() != null && settings.getSetting().getPauseDurationTimeout() != null) {
                // timeout is given in seconds
                int seconds = Integer.parseInt(settings.getSetting().getPauseDurationTimeout());
                // Example: 5400 seconds gives hours 1 and mins (5400 - 3600) / 60 = 30; leftover
                // seconds are dropped by integer division, so 3725 gives 1 h 2 min.
                int hours = seconds / 3600;
                int mins = (seconds - (hours * 3600)) / 60;
                remindHour = hours;
                remindMinute = mins;
            }
        }
        // The numbers are printed without zero padding, so the defaults read as 2 and 0 between
        // the localized words.
        tvTimeRemind.setText(String.format("%s%s %s %s %s", getString(R.string.account_remind), remindHour, getString(R.string.hour), remindMinute, getString(R.string.minutes)));
        tvTimeRemind.setSelected(true);
        // setting remind stop
        switchRemind.setChecked(AppPrefs.isRemindOn(getHostActivity()));
        // Each toggle persists its state under switch_remind; turning it on while no reminder time
        // is stored opens a 24-hour picker seeded with remindHour and remindMinute, whose choice
        // goes to RemindTimeListener.
        switchRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            // If no preferences object is returned the switch changes on screen but nothing is
            // saved.
            if (preferences != null) {
                preferences.edit().putBoolean("switch_remind", isChecked).apply();
            }
            if (isChecked && !AppPrefs.hasRemindTime(getHostActivity())) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new RemindTimeListener(this), remindHour, remindMinute, true);
                timePickerDialog.show();
            }
        });
        // Tapping the label opens the picker whether or not a time is already stored.
        tvTimeRemind.setOnClickListener(v -> {
            TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), new RemindTimeListener(this), remindHour, remindMinute, true);
            timePickerDialog.show();
        });

        listSubRv.setPadding(0, 0, 0, 0);
        // The subscription list uses SlowSmoothLinearLayout as its layout manager and a spacing
        // decoration sized by DeviceUtils.getSpacing.
        listSubRv.setLayoutManager(new SlowSmoothLinearLayout(getHostActivity()));
        listSubRv.removeItemDecoration(new ItemSpacingDecoration(DeviceUtils.getSpacing(getHostActivity())));
        listSubRv.addItemDecoration(new ItemSpacingDecoration(DeviceUtils.getSpacing(getHostActivity())));

        // Only a logged-in session asks the presenter to reload the account here;
        // updateAccountView below then sets the visible state for both logged-in and guest users.
        if (AppPrefs.isLoggedIn(getHostActivity())) {
            ((AccountActions) presenter).refreshAccount();
        }

        // Cập nhật lần đầu vào Screen
        updateAccountView();

    }

    @Override
    public void showPackageSubInfo(PackageSubInfo subInfo) {
        // The info is stored before the checks, so a null argument clears packageSubInfo.
        this.packageSubInfo = subInfo;
        if (packageSubInfo == null) {
            return;
        }

        List<PackageSub> subs = subInfo.getPackageSubs();
        // A null or empty list returns here and leaves the previous adapter and list visibility
        // untouched.
        if (subs == null || subs.size() <= 0) {
            return;
        }

        // Each non-empty result builds a new adapter instead of updating the old one, and this
        // fragment receives its SubListener events.
        subAdapter = new SubAdapter(subs);
        subAdapter.listener = this;
        listSubRv.setAdapter(subAdapter);
        listSubRv.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-in users get the logout row, an icon by login type, their name after a short delay,
     * an account reload and all three menu groups expanded; guests get the login button, a hidden
     * list and collapsed groups. Arrow rotation 0 marks an expanded group and 180 a collapsed one,
     * matching the toggles in handleMenuClick.
     */
    public void updateAccountView() {
        if (AppPrefs.isLoggedIn(getContext())) {

            // Lấy kiểu đăng nhập
            SharedPreferences preferences = AppPrefs.getPreferences(getHostActivity());
            // login_type defaults to 1 when preferences are missing or lack the key; 1, 2 and 3
            // pick the three group icons in the order shown, and any other value leaves the
            // current icon as it was.
            int LoginType = 1;
            if (preferences != null)
                LoginType = preferences.getInt("login_type", 1);

            switch (LoginType) {
                case 1:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_smartphone_group, 0, 0, 0);
                    break;
                case 2:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_facebook, 0, 0, 0);
                    break;
                case 3:
                    tvAccountType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_group_google, 0, 0, 0);
                    break;
            }
            tvLogin.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);

            // The name is set 100 ms later on the current thread's looper; the null check skips it
            // if the fragment has lost its host by then, and an empty display name falls back to
            // the phone number.
            new Handler().postDelayed(() -> {
                if (getHostActivity() == null) return;
                if (com.useinsider.insider.StringOutlines.isEmpty(AppPrefs.getDisplayName(getHostActivity()))) {
                    tvAccountType.setText(AppPrefs.getPhoneNumber(getHostActivity()));
                } else {
                    tvAccountType.setText(AppPrefs.getDisplayName(getHostActivity()));
                }
            }, 100);

            // The subscription list is shown at once, possibly still holding the previous adapter,
            // while the presenter reloads account data.
            listSubRv.setVisibility(View.VISIBLE);
            ((AccountActions) presenter).refreshAccount();

            // show 3 group sub
            packageSubLayout.setVisibility(View.VISIBLE);
            imgCollapPackage.setRotation(0);
            userSubLayout.setVisibility(View.VISIBLE);
            imgCollapUserInfo.setRotation(0);
            settingSubLayout.setVisibility(View.VISIBLE);
            imgCollapSetting.setRotation(0);
        } else {
            logoutLayout.setVisibility(View.GONE);
            tvAccountType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvAccountType.setText(getString(R.string.guest));
            tvLogin.setVisibility(View.VISIBLE);
            listSubRv.setVisibility(View.GONE);

            // Hide 3 group sub
            packageSubLayout.setVisibility(View.GONE);
            imgCollapPackage.setRotation(180);
            userSubLayout.setVisibility(View.GONE);
            imgCollapUserInfo.setRotation(180);
            settingSubLayout.setVisibility(View.GONE);
            imgCollapSetting.setRotation(180);

            // On tablets, clear the detail pane
            if (DeviceUtils.isTablet(getActivity())) {
                // Passing a null fragment clears the tablet detail pane, so a signed-out user sees
                // no page from the previous session.
                AccountTabletFragment.instance.showFragment(null, null, false);
            }
        }
    }

    @Override
    @OnClick({R.id.user_layout_click, R.id.change_password_layout, R.id.terms_group_layout,
            R.id.tv_login, R.id.history_group_layout, R.id.devices_manager_layout, R.id.watch_late_group_layout,
            R.id.like_group_layout, R.id.setting_layout_click, R.id.policy_group_layout, R.id.drm_info_layout,
            R.id.ic_account_active, R.id.ic_collap_package,
            R.id.logout_layout, R.id.support_layout, R.id.package_layout, R.id.package_layout_click,
            R.id.ic_collap_user_info, R.id.ic_collap_setting, R.id.gift_layout, R.id.refer_tv360_group_layout, R.id.connect_smarttv_layout, R.id.lang_layout})
    public void onClick(View view) {
        // Any direct tap cancels a pending post-login replay and the profile-open guard before
        // dispatch; openLoginScreen sets reopenPending again if the tapped item needs a login.
        reopenPending = false;
        manageProfileOpened = false;
        handleMenuClick(view.getId());
    }

    /**
     * Dispatches a menu id, either from a tap or replayed by onActivityResult. Items needing a
     * session call openLoginScreen and return, so the tap can be replayed after a successful
     * login. Pages with tracking send a UserAction to HomeBoxActivity after navigating.
     */
    public void handleMenuClick(int id) {
        Bundle bundle;
        // Login and logout are not recorded, so a replay never reopens the login screen or the
        // logout popup.
        if (id != R.id.logout_layout && id != R.id.tv_login) {
            lastClickedId = id;
        }
        switch (id) {
            case R.id.support_layout:
                FragmentManager manager = ((HomeBoxActivity) getHostActivity()).getSupportFragmentManager();
                SupportAlertDialog dialogFragment = new SupportAlertDialog();
                dialogFragment.show(manager, "dialogFragment");
                break;
            // Watch later and favourites require a login; history below does not.
            case R.id.watch_late_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                    return;
                }
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_watch_later));
                if (DeviceUtils.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(new HomeBoxWatchLateFragment(), bundle, false);
                } else {
                    HomeBoxActivity.instance.showFragment(new HomeBoxWatchLateFragment(), bundle, true, "HomeBoxWatchLateFragment", false);
                }

                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8015", "page_link", "page_watch_later");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.like_group_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                    return;
                }
                bundle = new Bundle();
                // Tablet and phone give the favourites page different title strings.
                if (DeviceUtils.isTablet(getActivity())) {
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.list_favourite));
                    AccountTabletFragment.instance.showFragment(new HomeBoxFavouriteFragment(), bundle, false);
                } else {
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_favourite));
                    HomeBoxActivity.instance.showFragment(new HomeBoxFavouriteFragment(), bundle, true, "HomeBoxFavouriteFragment", false);
                }

                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8008", "page_link", "page_favorite");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            // History opens without a login check.
            case R.id.history_group_layout:
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_history));
                if (DeviceUtils.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(new HomeBoxHistoryFragment(), bundle, false);
                } else {
                    HomeBoxActivity.instance.showFragment(new HomeBoxHistoryFragment(), bundle, true, "HomeBoxHistoryFragment", false);
                }

                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8022", "page_link", "page_history");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.terms_group_layout:
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_term));

                // Terms and privacy pages receive the bundle both as arguments and through
                // showFragment.
                TermFragment termFragment = new TermFragment();
                termFragment.setArguments(bundle);
                if (DeviceUtils.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(termFragment, bundle, false);
                } else {
                    HomeBoxActivity.instance.showFragment(termFragment, bundle, true, "TermFragment", false);
                }
                break;
            case R.id.policy_group_layout:
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_private));

                PrivacyFragment privacyFragment = new PrivacyFragment();
                privacyFragment.setArguments(bundle);
                if (DeviceUtils.isTablet(getHostActivity())) {
                    AccountTabletFragment.instance.showFragment(privacyFragment, bundle, false);
                } else {
                    HomeBoxActivity.instance.showFragment(privacyFragment, bundle, true, "TermFragment", false);
                }
                break;
            case R.id.drm_info_layout:
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.title_drm_info));
                // DRM info always opens through HomeBoxActivity, even on tablets.
                HomeBoxActivity.instance.showFragment(new DrmInfoFragment(), bundle, true, "DrmInfoFragment", false);
                break;
            case R.id.tv_login:
                // reopenPending is cleared right after openLoginScreen sets it, so this login
                // never replays a menu item; openProfileAfterLogin makes onActivityResult open the
                // profile on tablets instead.
                openLoginScreen();
                reopenPending = false;
                openProfileAfterLogin = true;
                break;
            case R.id.package_layout_click:
            case R.id.ic_collap_package:
                // Header row and arrow share one case, so either toggles the group, and the arrow
                // rotation follows the new visibility.
                if (packageSubLayout.getVisibility() == View.VISIBLE) {
                    packageSubLayout.setVisibility(View.GONE);
                    imgCollapPackage.setRotation(180);
                } else {
                    packageSubLayout.setVisibility(View.VISIBLE);
                    imgCollapPackage.setRotation(0);
                }
                break;
            case R.id.user_layout_click:
            case R.id.ic_collap_user_info:
                if (userSubLayout.getVisibility() == View.VISIBLE) {
                    userSubLayout.setVisibility(View.GONE);
                    imgCollapUserInfo.setRotation(180);
                } else {
                    userSubLayout.setVisibility(View.VISIBLE);
                    imgCollapUserInfo.setRotation(0);
                }
                break;
            case R.id.setting_layout_click:
            case R.id.ic_collap_setting:
                if (settingSubLayout.getVisibility() == View.VISIBLE) {
                    settingSubLayout.setVisibility(View.GONE);
                    imgCollapSetting.setRotation(180);
                } else {
                    settingSubLayout.setVisibility(View.VISIBLE);
                    imgCollapSetting.setRotation(0);
                }
                break;
            case R.id.package_layout:
                // The bottom navigation is hidden before the package payment page is shown; its
                // UserAction carries only the ai and at values set by hand.
                HomeBoxActivity.instance.hideBottomNavigation();
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.selecting_package));
                PackageGroupPaymentFragment packageGroupPaymentFragment = new PackageGroupPaymentFragment();
                packageGroupPaymentFragment.setArguments(bundle);
                HomeBoxActivity.instance.showFragment(packageGroupPaymentFragment, bundle, true, "PackageGroupPaymentFragment", false);
                if (HomeBoxActivity.instance != null) {
                    UserAction action = new UserAction();
                    action.setAi("8036");
                    action.setAt("page_link");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.lang_layout:
                bundle = new Bundle();
                bundle.putString("TOOLBAR_TITLE", getString(R.string.language));
                // Unlike terms and privacy, the language page gets the bundle only through
                // showFragment, not setArguments.
                LanguageFragment languageFragment = new LanguageFragment();

                if (DeviceUtils.isTablet(getActivity())) {
                    AccountTabletFragment.instance.showFragment(languageFragment, bundle, false);
                } else {
                    HomeBoxActivity.instance.showFragment(languageFragment, bundle, true, "TermFragment", false);
                }
                break;

            case R.id.gift_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                    return;
                }
                // Action 2 makes ensureMappedThenOpenQr open the gift page once the account is
                // confirmed as mapped.
                ensureMappedThenOpenQr(2);
                break;
            case R.id.refer_tv360_group_layout:
                // A guest is sent to login without returning, so the refer tracking below is
                // logged either way.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                } else {
                    AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
                    // Missing settings or an empty refer introduction makes it fetch the settings
                    // first through ReferSettingCallback; otherwise it goes straight to
                    // fetchReferResult.
                    if (appSettings == null || appSettings.getSetting() == null || com.useinsider.insider.StringOutlines.isEmpty(appSettings.getSetting().getReferIntroduction())) {
                        DialogHelper.showLoading(getHostActivity());
                        ServiceBuilder.getService()
                                .getSetting(null)
                                .enqueue(new ReferSettingCallback(this));
                    } else {
                        fetchReferResult();
                    }
                }

                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8029", "page_link", "page_invite");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.change_password_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                    return;
                }
                // A stored phone number of at least 9 characters opens change password directly; a
                // shorter or missing number goes through the mapping check with action 2.
                if (AppPrefs.getPhoneNumber(getHostActivity()) != null && AppPrefs.getPhoneNumber(getHostActivity()).length() >= 9) {
                    bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, "ChangePasswordSettingFragment", false);
                } else {
                    ensureMappedThenOpenPage(2);
                }

                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8033", "page_link", "page_user_change_pass");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.connect_smarttv_layout:
                AnalyticsLogger.i(null, "Click QRCode button");
                // A guest goes to login but the QR tracking event below is still logged; a
                // logged-in user needs a mapped account, checked with action 1.
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                } else {
                    ensureMappedThenOpenQr(1);
                }
                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8003", "page_link", "page_qr_code");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.devices_manager_layout:
                if (!AppPrefs.isLoggedIn(getHostActivity())) {
                    openLoginScreen();
                    return;
                }
                // Same rule as change password, with action 3 for the devices page.
                if (AppPrefs.getPhoneNumber(getHostActivity()) != null && AppPrefs.getPhoneNumber(getHostActivity()).length() >= 9) {
                    bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, "DevicesManagerFragment", false);
                } else {
                    ensureMappedThenOpenPage(3);
                }
                if (HomeBoxActivity.instance != null) {
                    UserAction action = TrackingOutlines.userAction("8034", "page_link", "page_user_devices");
                    HomeBoxActivity.instance.logUserAction2(action);
                }
                break;
            case R.id.ic_account_active:
                openManageProfile();
                break;
            case R.id.logout_layout:
                // Builds a two-button confirm popup: the accept action gets this fragment and the
                // popup, the cancel action only the popup. For language es the title and both
                // labels come from separate strings.
                MyPopup popupLogOut = new MyPopup();
                ArrayList actions = new ArrayList<>();
                CancelAction btDenny = new CancelAction(getString(!"es".equalsIgnoreCase(AppPrefs.getLanguage(getHostActivity())) ? R.string.text_cancel : R.string.cancel_logout), popupLogOut);
                actions.add(new AcceptAction(this, getString(!"es".equalsIgnoreCase(AppPrefs.getLanguage(getHostActivity())) ? R.string.text_accept : R.string.accept_logout), popupLogOut));
                actions.add(btDenny);
                popupLogOut.setup(getHostActivity(), !"es".equalsIgnoreCase(AppPrefs.getLanguage(getHostActivity())) ? getHostActivity().getString(R.string.text_alert) : getHostActivity().getString(R.string.account_menu_logout), getString(R.string.text_confirm_log_out), actions);
                popupLogOut.showIn(((HomeBoxActivity) getHostActivity()).getSupportFragmentManager());
                break;
        }
    }

    /**
     * Asks the server whether the account is mapped and acts on action: 1 opens the connect-TV
     * page, 2 the gift page. An unmapped account gets a MappingAccountDialog carrying the same
     * action as its mapping type and reporting to onMappingSuccess. The loading shown here is
     * hidden in every callback except onRefreshTokenSuccess, which reruns the whole check with the
     * same action.
     */
    public void ensureMappedThenOpenQr(int action) {
        DialogHelper.showLoading(getHostActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback<JsonElement>() {
            @Override
            public void onMappedAccount(String msg) {
                super.onMappedAccount(msg);
                DialogHelper.hideLoading();
                // Any other action value only hides the loading.
                if (action == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_qr_code));
                    HomeBoxActivity.instance.showFragment(new ConnectTVFragment(), bundle, true, "ConnectTVFragment", false);
                } else if (action == 2) {
                    openGiftPage();
                }
            }

            @Override
            public void onNotMappingAccount(String msg) {
                DialogHelper.hideLoading();
                super.onNotMappingAccount(msg);
                MappingAccountDialog dialogFragment = new MappingAccountDialog();
                // Passing action as the mapping type lets onMappingSuccess open the gift page
                // directly when action is 2.
                dialogFragment.setupWithMappingType(getHostActivity(), getString(R.string.connect_account), action, getString(R.string.enter_phone_number_ms));
                dialogFragment.callback = AccountFragment.this;
                dialogFragment.showDialog(getChildFragmentManager());
            }

            @Override
            public void onRequireLogin(String msg) {
                super.onRequireLogin(msg);
                DialogHelper.hideLoading();
                // A login-required reply clears the stored login before the session logout; a
                // failed token refresh logs out without clearing it here.
                AppPrefs.clearLogin(getHostActivity());
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // Each successful token refresh starts one more full check, loading dialog
                // included.
                ensureMappedThenOpenQr(action);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                DialogHelper.hideLoading();
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onError(String errorCode, String msg) {
                DialogHelper.hideLoading();
                // Errors show the server message as a short toast and navigate nowhere.
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JsonElement data) {
                // A plain response, as opposed to the mapped or not-mapped callbacks, only hides
                // the loading.
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Same mapping check as ensureMappedThenOpenQr for the phone-number pages: 2 opens change
     * password and 3 the devices manager, matching the values sent from handleMenuClick. Its
     * unmapped dialog is set up without a mapping type, and onRefreshTokenSuccess reruns the check
     * with the same action.
     */
    public void ensureMappedThenOpenPage(int action) {
        DialogHelper.showLoading(getHostActivity());
        ServiceBuilder.getService().checkMapping().enqueue(new BaseCallback<JsonElement>() {
            @Override
            public void onMappedAccount(String msg) {
                super.onMappedAccount(msg);
                Bundle bundle;
                if (action == 2) {
                    DialogHelper.hideLoading();
                    bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_change_password));
                    HomeBoxActivity.instance.showFragment(new ChangePasswordSettingFragment(), bundle, true, "ChangePasswordSettingFragment", false);
                } else if (action == 3) {
                    DialogHelper.hideLoading();
                    bundle = new Bundle();
                    bundle.putString("TOOLBAR_TITLE", getString(R.string.title_devices_manager));
                    HomeBoxActivity.instance.showFragment(new DevicesManagerFragment(), bundle, true, "DevicesManagerFragment", false);
                } else {
                    DialogHelper.hideLoading();
                }
            }

            @Override
            public void onNotMappingAccount(String msg) {
                super.onNotMappingAccount(msg);
                DialogHelper.hideLoading();
                MappingAccountDialog dialogFragment = new MappingAccountDialog();
                dialogFragment.setup(getHostActivity(), getString(R.string.connect_account), getString(R.string.enter_phone_number));
                dialogFragment.callback = AccountFragment.this;
                dialogFragment.showDialog(getChildFragmentManager());
            }

            @Override
            public void onRequireLogin(String msg) {
                super.onRequireLogin(msg);
                DialogHelper.hideLoading();
                AppPrefs.clearLogin(getHostActivity());
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                ensureMappedThenOpenPage(action);
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                super.onRefreshTokenFail(msg);
                DialogHelper.hideLoading();
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onError(String errorCode, String msg) {
                DialogHelper.hideLoading();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(JsonElement data) {
                DialogHelper.hideLoading();
            }
        });
    }

    /**
     * Shared by the gift menu path and onMappingSuccess; it always opens through HomeBoxActivity,
     * even on tablets.
     */
    public void openGiftPage() {
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_gift));

        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(bundle);
        HomeBoxActivity.instance.showFragment(fragment, bundle, true, "GiftFragment", false);
    }

    @Override
    public void onMappingSuccess(int mappingType, String msg) {
        // The refer flag is reset on every success and set again only for type 3; type 2 opens the
        // gift page at once, while type 1 and other types do nothing more here.
        needsIntroRefresh = false;

        if (mappingType == 3) {
            needsIntroRefresh = true;
        }
        if (mappingType == 2) {
            openGiftPage();
        }
    }

    @Override
    public void onConfirmed() {
        // Hides the soft keyboard 100 ms after the dialog confirms; getActivity must still return
        // an activity at that moment.
        new Handler().postDelayed(() -> getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN), 100);

        // Only after a type 3 mapping is the refer result fetched again, 200 ms later and after
        // the keyboard step; the flag is cleared first so a second confirm does not repeat it.
        if (needsIntroRefresh) {
            needsIntroRefresh = false;
            new Handler().postDelayed(this::fetchReferResult, 200);
        }
    }

    /**
     * Requests the refer result for this device's id. Not mapped opens a type 3 mapping dialog, so
     * mapping plus confirm calls this again; a refreshed token also reruns it, and login or
     * refresh failures log out. Errors open the refer intro with an empty phone number, and a
     * result goes with this callback to ReferResultRunnable, both 100 ms after the loading closes.
     */
    public void fetchReferResult() {
        DialogHelper.showLoading(getHostActivity());
        ServiceBuilder.getService().getResultIntro(new RecordInfo(DeviceIdHelper.getDeviceId(getHostActivity()))).enqueue(new BaseCallback<String>() {
            @Override
            public void onNotMappingAccount(String msg) {
                super.onNotMappingAccount(msg);
                DialogHelper.hideLoading();
                MappingAccountDialog dialogFragment = new MappingAccountDialog();
                dialogFragment.setupWithMappingType(getHostActivity(), getString(R.string.connect_account), 3, getString(R.string.enter_phone_number_ms));
                dialogFragment.callback = AccountFragment.this;
                dialogFragment.showDialog(getChildFragmentManager());

                // The toast shows the server message alongside the mapping dialog.
                Toast.makeText(getHostActivity(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequireLogin(String msg) {
                DialogHelper.hideLoading();
                super.onRequireLogin(msg);

                Toast.makeText(getHostActivity(), msg, Toast.LENGTH_SHORT).show();
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                fetchReferResult();
            }

            @Override
            public void onRefreshTokenFail(String msg) {
                DialogHelper.hideLoading();
                super.onRefreshTokenFail(msg);
                SessionHelper.logout(getHostActivity());
            }

            @Override
            public void onError(String errorCode, String msg) {
                DialogHelper.hideLoading();
                new Handler().postDelayed(() -> openReferIntro(""), 100);
            }

            @Override
            public void onResponse(String data) {
                DialogHelper.hideLoading();
                new Handler().postDelayed(new ReferResultRunnable(this, data), 100);
            }
        });
    }

    /**
     * Passes the number under phone_number together with the title; tablets show the page in the
     * detail pane, phones through HomeBoxActivity.
     */
    public void openReferIntro(String phoneNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("TOOLBAR_TITLE", getString(R.string.account_menu_refer_intro));
        bundle.putString("phone_number", phoneNumber);
        ReferIntroFragment fragment = new ReferIntroFragment();
        fragment.setArguments(bundle);
        if (DeviceUtils.isTablet(getActivity())) {
            AccountTabletFragment.instance.showFragment(fragment, bundle, false);
        } else {
            HomeBoxActivity.instance.showFragment(fragment, bundle, true, "ReferIntroFragment", false);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Guests go to login. On tablets the profile pane opens once until onClick clears
     * manageProfileOpened, and ProfileRefreshTask asks the profile presenter to reload its list
     * 500 ms later; phones push the page on every call without the guard.
     */
    public void openManageProfile() {
        if (!AppPrefs.isLoggedIn(getHostActivity())) {
            openLoginScreen();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("TOOLBAR_TITLE", getString(R.string.title_manage_profile));
            if (DeviceUtils.isTablet(getHostActivity())) {
                if (manageProfileOpened) {
                    return;
                }
                AccountTabletFragment.instance.showFragment(new ManageProfileFragment(), bundle, false);
                manageProfileOpened = true;
                new Handler().postDelayed(new ProfileRefreshTask(), 500);
            } else {
                HomeBoxActivity.instance.showFragment(new ManageProfileFragment(), bundle, true, "ManageProfileFragment", false);
            }
        }
    }

    /**
     * Sets reopenPending before starting LoginActivity with request code 111, which
     * onActivityResult matches; the tv_login case clears the flag again right after.
     */
    public void openLoginScreen() {
        reopenPending = true;
        Intent intent = new Intent(getHostActivity(), LoginActivity.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed logins change nothing, leaving reopenPending and
        // openProfileAfterLogin as they were set.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 111) {
            justLoggedIn = true;
            updateAccountView();

            // Old subscriptions are cleared from the existing adapter so the previous account's
            // packages are not shown while the presenter reloads.
            if (subAdapter != null) {
                List<PackageSub> subs = subAdapter.subs;
                if (subs != null) {
                    subs.clear();
                    subAdapter.notifyDataSetChanged();
                }
            }
            ((AccountActions) presenter).refreshAccount();

            // First match wins: the tv_login flag opens the profile on tablets only; otherwise a
            // pending replay reruns the last tapped item, so tapping favourites as a guest opens
            // favourites after login; otherwise tablets open the profile.
            if (openProfileAfterLogin) {
                openProfileAfterLogin = false;
                if (DeviceUtils.isTablet(getActivity())) {
                    openManageProfile();
                }
            } else if (reopenPending && lastClickedId > 0) {
                handleMenuClick(lastClickedId);
            } else if (DeviceUtils.isTablet(getActivity())) {
                openManageProfile();
            }
            // Cleared in every branch so a later login does not replay the same item.
            reopenPending = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering throws when the receiver is not registered, and a null or
        // non-HomeBoxActivity host fails the cast; any such exception is ignored.
        try {
            HomeBoxActivity homeBoxActivity = (HomeBoxActivity) getHostActivity();
            homeBoxActivity.unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {

        }
    }

}
