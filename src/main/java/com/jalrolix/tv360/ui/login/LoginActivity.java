/*
 * Hosts the login screen: it has no presenter, inflates the login layout, locks phones
 * (non-tablets) to portrait and adds a LoginFragment into the content container. Back and the up
 * button both run the same check. While the stored NEED_CHANGE_PW flag is true, that check keeps
 * the user here with a toast. Otherwise it finishes the screen with a cancelled result.
 */
package com.jalrolix.tv360.ui.login;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.seltevo.tv360.R;

import app.base.BaseActivity;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.prefs.AppPrefs;

public class LoginActivity extends BaseActivity<Presenter> {

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    public final void onBackPressed() {
        SharedPreferences preferences = AppPrefs.getPrefs(LoginActivity.this);
        // A missing preferences object counts as no change needed, so back then closes the screen.
        boolean needChangePassword = preferences != null && preferences.getBoolean("NEED_CHANGE_PW", false);
        if (needChangePassword) {
            DialogUtils.showToast(LoginActivity.this,getString(R.string.text_require_change_password));
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }


    @Override
    public final boolean onSupportNavigateUp() {
        // Runs the back check first; the base navigate-up result is returned whatever that check
        // decided.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void initViews() {

        if (!LayoutSizes.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        LoginFragment fragment = new LoginFragment();
        addFragmentWithArgs(R.id.fr_content, fragment, null, false, "LoginFragment");
    }



}
