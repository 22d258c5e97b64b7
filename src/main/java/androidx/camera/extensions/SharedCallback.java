/*
 * Forwards two app callbacks to its stored target. A profile saved successfully makes the owner's
 * presenter reload the profile list, and an info dialog action goes to a GiftFragment.
 */
package androidx.camera.extensions;


import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;
import com.jalrolix.tv360.ui.dialog.InfoDialog;
import com.jalrolix.tv360.ui.intro.GiftFragment;

import app.profile.ProfileClickListener;
import app.profile.ProfileListView;

/**
 * Shared callback holding one captured object; the mode picks the call where an interface has
 * several targets.
 */
public final class SharedCallback implements CreateProfileFragment.OnSuccessListener, InfoDialog.OnActionListener {

    /**
     * Only invoke reads the mode. Every other method casts the target to its own expected type
     * regardless of the mode.
     */
    public final int mode;
    public final Object target;

    @Override
    public final void onSuccess() {
        ((ProfileListView) ((ProfileClickListener) target).owner.presenter).getListProfile();
    }

    @Override
    public final void onAction(int actionType) {
        ((GiftFragment) target).onAction(actionType);
    }

    /**
     * The mode must suit the one interface through which the instance is used, since the other
     * methods ignore it.
     */
    public SharedCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
