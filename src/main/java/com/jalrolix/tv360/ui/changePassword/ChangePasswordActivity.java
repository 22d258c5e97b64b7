/*
 * Hosts the change-password form as one fragment under a toolbar with an up arrow, and refuses to
 * leave while the NEED_CHANGE_PW preference reads true. The fragment's success path clears that
 * preference and then calls back into onBackPressed, so the order of those two steps decides
 * whether the screen closes.
 */
package com.jalrolix.tv360.ui.changePassword;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.seltevo.tv360.R;

import app.base.BaseActivity;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

/**
 * Đổi mật khẩu
 */
public class ChangePasswordActivity extends BaseActivity<Presenter> {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public final Presenter createPresenter() {
        // No activity presenter; the fragment creates its own.
        return null;
    }

    @Override
    public final void onBackPressed() {

        SharedPreferences prefs = AppPrefs.getPrefs(this);
        // Missing prefs count as false, so back then behaves normally.
        boolean isNeedChangePw = false;
        if (prefs != null) {
            isNeedChangePw = prefs.getBoolean("NEED_CHANGE_PW", false);
        }

        // While a change is required, back and the up arrow only show a toast and the screen
        // stays.
        if (isNeedChangePw) {
            DialogUtils.showToast(this, getString(R.string.text_require_change_password));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void initViews() {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        // An empty listener is enough: the fragment only checks that it is non-null before
        // clearing the pref and leaving.
        fragment.listener = new ChangePasswordFragment.PasswordChangeListener() {

        };

        addFragmentWithArgs(R.id.fr_content, fragment,
                null, false, ChangePasswordFragment.class.getSimpleName());


        //toolbar change password
        setSupportActionBar(toolbar);
        // Non-null here because setSupportActionBar ran on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is off, so the custom toolbarTitle view carries the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(getString(R.string.title_change_password));
    }


}
