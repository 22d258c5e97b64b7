/*
 * Facebook sign-in callback base that keeps the given LoginFragment in a final field, so
 * subclasses can report sign-in results back to it.
 */
package com.jalrolix.tv360.ui.login;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

/**
 * Facebook sign-in callback of the login screen; it holds the fragment so that LoginCallback can
 * report the server's reply to it.
 */
public abstract class FragmentHolder implements FacebookCallback<LoginResult> {

    /**
     * Set once by the constructor and never replaced.
     */
    public final LoginFragment fragment;

    public FragmentHolder(LoginFragment fragment) {
        this.fragment = fragment;
    }
}
