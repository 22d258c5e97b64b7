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
public final class c_2 implements CreateProfileFragment.OnSuccessListener, InfoDialog.OnActionListener {

    /**
     * Only invoke reads the mode. Every other method casts the target to its own expected type
     * regardless of the mode.
     */
    public final int a;
    public final Object c;

    @Override
    public final void onSuccess() {
        ((ProfileListView) ((ProfileClickListener) c).owner.presenter).getListProfile();
    }

    @Override
    public final void onAction(int actionType) {
        ((GiftFragment) c).onAction(actionType);
    }

    /**
     * The mode must suit the one interface through which the instance is used, since the other
     * methods ignore it.
     */
    public c_2(Object target, int mode) {
        a = mode;
        c = target;
    }
}
