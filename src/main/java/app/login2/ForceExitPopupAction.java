/*
 * Popup button action like the plain exit action, but it also sets dontShowUpdate on the splash
 * activity before finishing. The constructor takes two SplashActivity references: the first only
 * gets the flag, the second is passed to prepareExit and finished.
 */
package app.login2;

import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.login.SplashActivity;

import app.base.BaseActivity;
import app.helper.ScreenUtils;
import ui.BaseDialogAction;

public final class ForceExitPopupAction extends BaseDialogAction {
    public final SplashActivity splashActivity;
    public final MyPopup popup;
    public final BaseActivity activity;

    public ForceExitPopupAction(SplashActivity splashActivity, String text, MyPopup myPopup, SplashActivity baseActivity) {
        super(text);
        this.splashActivity = splashActivity;
        this.popup = myPopup;
        this.activity = baseActivity;
    }

    @Override
    public final void onAction() {
        this.popup.dismiss();
        ScreenUtils.prepareExit(this.activity);
        // The flag is set before finish runs.
        this.splashActivity.dontShowUpdate = true;
        this.activity.finish();
    }
}
