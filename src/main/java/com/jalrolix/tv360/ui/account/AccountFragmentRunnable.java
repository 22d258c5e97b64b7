/*
 * Defers a token hand-off: when run, it passes the stored token to handleToken on the fragment
 * reached through the host's this$0 reference.
 */
package com.jalrolix.tv360.ui.account;

public final class AccountFragmentRunnable implements Runnable {

    public final AccountFragment.Host outer;
    public final String token;

    public AccountFragmentRunnable(AccountFragment.Host outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    @Override
    public final void run() {
        // Calls into the fragment that encloses the callback
        this.outer.this$0.handleToken(token);
    }
}
