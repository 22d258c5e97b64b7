/*
 * Runnable that dismisses the language dialog and then lets the splash activity go on to
 * handleAppSettings.
 */
package app.login2;

import com.jalrolix.tv360.ui.dialog.LanguageSuccesDialog;
import com.jalrolix.tv360.ui.login.SplashActivity;

public final class DismissDialogTask implements Runnable {
    public final SplashActivity activity;
    public final LanguageSuccesDialog dialog;

    public DismissDialogTask(SplashActivity splashActivity, LanguageSuccesDialog languageSuccesDialog) {
        this.activity = splashActivity;
        this.dialog = languageSuccesDialog;
    }

    @Override
    public final void run() {
        // Any exception is swallowed, so if dismiss throws, handleAppSettings is skipped.
        try {
            this.dialog.dismiss();
            this.activity.handleAppSettings();
        } catch (Exception ignored) {
        }
    }
}
