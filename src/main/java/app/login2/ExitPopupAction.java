/*
 * Popup button action that closes the splash screen: it dismisses the popup, runs
 * ScreenUtils.prepareExit on the activity, then finishes it.
 */
package app.login2;

import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.login.SplashActivity;

import app.base.BaseActivity;
import app.helper.ScreenUtils;
import ui.BaseDialogAction;

public final class ExitPopupAction extends BaseDialogAction {
    public final MyPopup popup;
    public final BaseActivity activity;

    public ExitPopupAction(String string, MyPopup myPopup, SplashActivity splashActivity) {
        super(string);
        this.popup = myPopup;
        // The SplashActivity is kept in a BaseActivity field, the type prepareExit takes.
        this.activity = splashActivity;
    }

    @Override
    public final void onAction() {
        this.popup.dismiss();
        ScreenUtils.prepareExit(this.activity);
        this.activity.finish();
    }
}
