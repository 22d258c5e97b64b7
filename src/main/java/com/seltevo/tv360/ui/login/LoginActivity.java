/*
 * Hosts the login screen. It inflates activity_login, locks phones to portrait and puts a
 * LoginFragment into fr_content without adding it to the back stack. Back navigation is blocked
 * with a message while the stored NEED_CHANGE_PW flag is true.
 */
package com.seltevo.tv360.ui.login;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.seltevo.tv360.R;

import base.BaseActivity;
import base.Presenter;

import prefs.AppPrefs;

import util.DeviceUtils;
import util.DialogHelper;

public class LoginActivity extends BaseActivity<Object> {

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through onBackPressed, so it obeys the same password-change
        // block as the system back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onBackPressed() {
        SharedPreferences pref = AppPrefs.getPrefs(this);
        if (pref != null && pref.getBoolean("NEED_CHANGE_PW", false)) {
            DialogHelper.showMessage(this, this.getString(R.string.text_require_change_password));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void initView() {
        if (!DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        addFragment(R.id.fr_content, new LoginFragment(), null, false, "LoginFragment");
    }

}
