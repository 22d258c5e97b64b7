/*
 * Presenter contract with a single call that starts loading the profile list.
 */
package app.profile;

import app.base.Presenter;

public interface ProfileListView extends Presenter {

    void getListProfile();
}
