/*
 * Holds only the owning fragment, fixed at construction, and declares no method of its own.
 * Whatever ProfileAdapter.ItemClickListener requires is not implemented in this class.
 */
package app.profile;

import com.jalrolix.tv360.ui.account.manage_profile.ManageProfileFragment;
import com.jalrolix.tv360.ui.account.manage_profile.ProfileAdapter;

/**
 * Click listener of the profile grid; it holds the manage screen that owns the grid, which
 * ProfileItemClickListener opens the create-profile form from and refreshes when a profile is saved.
 */
public final class ProfileClickListener implements ProfileAdapter.ItemClickListener {
    public final ManageProfileFragment owner;

    public ProfileClickListener(ManageProfileFragment owner) {
        this.owner = owner;
    }
}
