/*
 * Presenter contract for saving a profile: create, or update by id, each with an avatar path, a
 * name and a content filter.
 */
package app.profile;

import app.base.Presenter;

public interface ProfileSaveView extends Presenter {

    void createProfile2(String avatarPath, String name, String contentFilter);

    void updateProfile2(long id, String avatarPath, String name, String contentFilter);
}
