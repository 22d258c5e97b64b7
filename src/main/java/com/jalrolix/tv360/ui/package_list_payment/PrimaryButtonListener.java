/*
 * Handles the primary button on the payment result screen. It updates the bottom navigation and
 * pops the back stack on every click. It then branches on the same HomeBoxActivity flags the
 * fragment used to label the button.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.os.Handler;
import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.github.pedrovgs.DraggablePanel;

public final class PrimaryButtonListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        HomeBoxActivity.instance.updateBottomNavigation(true);
        if (HomeBoxActivity.instance.gamePending) {
            HomeBoxActivity.instance.onBackPressed();
        } else {
            // No game is launching: also minimize any mini player panel and go home.
            if (!HomeBoxActivity.instance.isGameLaunching) {
                HomeBoxActivity.instance.onBackPressed();
                if (DraggablePanel.getInstance() != null) {
                    DraggablePanel.getInstance().minimize();
                }
                HomeBoxActivity.instance.navigateToHome();
            } else {
                HomeBoxActivity.instance.onBackPressed();
                // A game is launching: 100 ms later ShowPanelTask restores the panel.
                new Handler().postDelayed(new ShowPanelTask(), 100);
            }
        }
    }
}
