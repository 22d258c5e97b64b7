/*
 * Click handler for the notification button. On tablets it toggles a NotificationFragment inside
 * the activity's notification frame; on phones it opens the fragment full screen with the alert
 * title. A click event is logged on both paths.
 */
package app.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helper.LayoutSizes;
import app.network.EventTracker;
import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.notification.NotificationFragment;

public final class NotificationButtonListener implements View.OnClickListener {

    public final HomeBoxActivity activity;

    public NotificationButtonListener(HomeBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (LayoutSizes.isTablet(activity)) {
            // A visible frame means the panel is open, so the fragment in it is removed and the
            // frame hidden.
            if (activity.notificationFrame.getVisibility() == View.VISIBLE) {
                FragmentManager fm = activity.getSupportFragmentManager();
                Fragment oldFrag = fm.findFragmentById(R.id.notification_frame);
                fm.beginTransaction().remove(oldFrag).commit();
                activity.notificationFrame.setVisibility(View.GONE);
            } else {
                // Reuse the existing instance only while it is still attached to a context
                Fragment currentInstance = NotificationFragment.instance;
                Fragment frag;
                if (currentInstance == null) {
                    frag = NotificationFragment.newInstance();
                } else if (currentInstance.getContext() == null) {
                    frag = NotificationFragment.newInstance();
                } else {
                    frag = NotificationFragment.instance;
                }
                activity.notificationFrame.setVisibility(View.VISIBLE);
                // An instance already added is only revealed by showing the frame, never added
                // twice.
                if (!frag.isAdded()) {
                    activity.addFragment(R.id.notification_frame, frag, true, frag.getClass().getSimpleName());
                }
            }
        } else {
            Bundle bundle = new Bundle();
            // The title goes in the bundle under TOOLBAR_TITLE, and every phone click creates a
            // new fragment.
            bundle.putString("TOOLBAR_TITLE", activity.getString(R.string.text_alert));
            activity.showFragment(NotificationFragment.newInstance(), bundle, true,
                    "NotificationFragment", false);
        }
        EventTracker.logEvent(null,"Click notify button");
    }
}
