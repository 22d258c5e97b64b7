/*
 * Dispatches login-screen clicks by a numeric type code; any type other than 1 is ignored.
 */
package ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrolix.tv360.ui.login.LoginFragment;

/**
 * Click listener of the login screen's buttons; the type picks the action. Type 1 is the cancel
 * button, which leaves the current step as the back arrow does.
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final Fragment fragment;

    public final int type;

    public FragmentClickListener(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (this.type == 1) {
            // The cast assumes that a listener of type 1 was built with a LoginFragment; any other
            // fragment throws ClassCastException here.
            LoginFragment fragment = (LoginFragment) this.fragment;
            fragment.onBackClick();
        }
    }
}
