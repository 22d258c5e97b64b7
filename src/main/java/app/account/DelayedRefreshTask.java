/*
 * Runnable posted by AppSettingsCallback that calls fetchReferIntro on that callback's fragment.
 */
package app.account;

public final class DelayedRefreshTask implements Runnable {
    public final AppSettingsCallback owner;

    public DelayedRefreshTask(AppSettingsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.fragment.fetchReferIntro();
    }
}
