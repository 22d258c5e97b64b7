/*
 * Popup button action on the splash screen: it dismisses the popup, sets dontShowUpdate and picks
 * the next splash step. A logged-in user whose stored policy needs a check goes to checkPolicy;
 * otherwise the stored AppSettings choose loadWiinInfo when isEnableWiin is 1, and showBanner in
 * every other case.
 */
package app.login2;

import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.login.SplashActivity;

import app.prefs.AppPrefs;
import ui.BaseDialogAction;

public final class SplashNavigationAction extends BaseDialogAction {
    public final SplashActivity splashActivity;
    public final MyPopup popup;

    public SplashNavigationAction(SplashActivity splashActivity, String text, MyPopup myPopup) {
        super(text);
        this.splashActivity = splashActivity;
        this.popup = myPopup;
    }

    @Override
    public final void onAction() {
        this.popup.dismiss();
        this.splashActivity.dontShowUpdate = true;
        boolean needPolicyCheck;
        // Example with user id 42: policy "42_1" contains "42" and ends in "1", so no check;
        // "42_0" and "7_1" need one. The empty test comes first, so substring never runs on an
        // empty string.
        if (AppPrefs.isLoggedIn(this.splashActivity)) {
            String userId = AppPrefs.getUserId(this.splashActivity) + "";
            String userPolicy = AppPrefs.getUserPolicy(this.splashActivity);
            // No stored policy, one not for this user, or one ending in "0"
            needPolicyCheck = "".equals(userPolicy) || (!"".equals(userPolicy) && (!userPolicy.contains(userId) || (!"1".equals(userPolicy.substring(userPolicy.length() - 1)) && "0".equals(userPolicy.substring(userPolicy.length() - 1)))));
        } else {
            needPolicyCheck = false;
        }
        if (needPolicyCheck) {
            this.splashActivity.checkPolicy();
        } else {
            AppSettings settings = AppPrefs.getAppSettings(this.splashActivity);
            // Missing settings fall through to showBanner.
            if (settings != null && settings.isEnableWiin() == 1) {
                this.splashActivity.loadWiinInfo();
            } else {
                this.splashActivity.showBanner();
            }
        }
    }
}
