/*
 * Hosts ChangePasswordFragment in the fr_content container and sets up the toolbar with an up
 * arrow and a custom title. Back and up navigation both run through onBackPressed. It reads the
 * NEED_CHANGE_PW preference and shows an alert instead of leaving while that flag is true.
 */
package com.seltevo.tv360.ui.changePassword;

import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.seltevo.tv360.R;

import base.BaseActivity;
import base.Presenter;

import prefs.AppPrefs;

import util.DialogHelper;

public class ChangePasswordActivity extends BaseActivity<Object> {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;

    @Override
    public void initViews() {
        ChangePasswordFragment myFragment = new ChangePasswordFragment();
        // The listener has no methods, but the fragment clears NEED_CHANGE_PW and navigates back
        // after a successful change only when this field is non-null.
        myFragment.listener = new ChangePasswordFragment.PasswordChangeListener() {
        };
        addFragment(R.id.fr_content, myFragment, null, false, "ChangePasswordFragment");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is hidden so that only toolbarTitle shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle.setText(getString(R.string.title_change_password));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public Presenter createPresenter() {
        // No presenter here; the hosted fragment creates its own.
        return null;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same preference check as the back key.
        this.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        SharedPreferences sharedPreferences = AppPrefs.getPreferences(this);
        // Leaving is blocked while a password change is still required
        if((sharedPreferences != null) && sharedPreferences.getBoolean("NEED_CHANGE_PW", false)) {
            DialogHelper.showAlert(this, getString(R.string.text_require_change_password));
        } else {
            super.onBackPressed();
        }
    }
}
