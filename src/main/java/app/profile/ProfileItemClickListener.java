/*
 * Handles a click on a profile tile. A profile with a null or zero id opens an empty
 * CreateProfileFragment; an editable profile opens one with the profile passed in the arguments
 * under "profile"; any other profile is ignored. Tablets show the fragment through the account
 * tablet container, phones add it over the host activity's content view with the
 * "CreateProfileFragment" tag, and either way the manage screen then leaves edit mode.
 */
package app.profile;

import android.os.Bundle;
import android.view.View;

import com.jalrolix.tv360.network.dto.Profile;
import com.jalrolix.tv360.ui.account.AccountTabletFragment;
import com.jalrolix.tv360.ui.account.manage_profile.CreateProfileFragment;
import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.jalrolix.tv360.ui.account.manage_profile.ProfileAdapter;

import androidx.camera.extensions.SharedCallback;

import app.base.BaseActivity;
import app.helper.LayoutSizes;
import app.tasks.CallbackDispatcher;

public final class ProfileItemClickListener implements View.OnClickListener {
    public final ProfileAdapter adapter;
    public final Profile profile;

    public ProfileItemClickListener(ProfileAdapter adapter, Profile profile) {
        this.adapter = adapter;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        ProfileAdapter innerAdapter = adapter;
        Profile innerProfile = profile;
        if (innerAdapter.itemClickListener != null) {
            ProfileClickListener listener = (ProfileClickListener) innerAdapter.itemClickListener;
            // The null check must come first, since comparing the boxed id with 0L unboxes it.
            if (innerProfile.getId() == null || innerProfile.getId() == 0L) {
                CreateProfileFragment fragment = new CreateProfileFragment();
                listener.getClass();
                // Each branch gives the new fragment a success listener built around the click
                // listener.
                fragment.successListener = new SharedCallback(listener, 9);
                if (LayoutSizes.isTablet(listener.owner.getHostActivity())) {
                    AccountTabletFragment.instance.showFragment(fragment, null, true);
                } else {
                    BaseActivity activity = listener.owner.getHostActivity();
                    activity.getClass();
                    activity.addFragment(android.R.id.content, fragment, true, "CreateProfileFragment");
                }
                ManageProfileFragment.exitEditMode(listener.owner);
            } else if (innerProfile.isEditAble()) {
                listener.getClass();
                Bundle args = new Bundle();
                // The profile is put as a Serializable, so the fragment receives the whole object,
                // not only its id.
                args.putSerializable("profile", innerProfile);
                CreateProfileFragment fragment = new CreateProfileFragment();
                listener.getClass();
                fragment.successListener = new CallbackDispatcher(listener, 13);
                if (LayoutSizes.isTablet(listener.owner.getHostActivity())) {
                    AccountTabletFragment.instance.showFragment(fragment, args, true);
                } else {
                    listener.owner.getHostActivity().addFragmentWithArgs(android.R.id.content, fragment, args, true, "CreateProfileFragment");
                }
                ManageProfileFragment.exitEditMode(listener.owner);
            }
        }
    }
}
