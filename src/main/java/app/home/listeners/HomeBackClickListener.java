/*
 * On click, asks the static HomeBoxActivity instance to go back and then reset to home.
 */
package app.home.listeners;

import android.view.View;

import com.jalrolix.tv360.ui.home.HomeBoxActivity;

public final class HomeBackClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        HomeBoxActivity.instance.onBackPressed();
        HomeBoxActivity.instance.resetToHome();
    }

}
