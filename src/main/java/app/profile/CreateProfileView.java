/*
 * Screen callbacks the profile save presenter calls after create, update or device-limit replies.
 */
package app.profile;

import app.base.BaseView;

public interface CreateProfileView extends BaseView {

    void onProfileCreated();

    void onProfileUpdated();

    void showLimitedDevice(String message);
}
