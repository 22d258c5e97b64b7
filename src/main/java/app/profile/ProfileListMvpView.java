/*
 * Profile list screen callbacks: receive the loaded profiles or a device-limit message.
 */
package app.profile;

import com.jalrolix.tv360.network.dto.Profile;

import app.base.BaseView;

import java.util.List;

public interface ProfileListMvpView extends BaseView {

    void showProfiles(List<Profile> profiles);

    void showLimitedDevice(String message);
}
