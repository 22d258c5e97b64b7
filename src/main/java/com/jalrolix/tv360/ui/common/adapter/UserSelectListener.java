/*
 * Turns a tap on a user row into an AuthRequestBody for that user, passes it to the owning
 * dialog's auth listener and closes the dialog. The list is redrawn afterwards either way.
 */
package com.jalrolix.tv360.ui.common.adapter;

import android.view.View;

import com.jalrolix.tv360.network.dto.AuthRequestBody;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.DeviceInfo;
import com.jalrolix.tv360.ui.dialog.ListUserDialog;

import app.analytics.DeviceIdentity;

public final class UserSelectListener implements View.OnClickListener {

    public final AuthenData.User user;
    public final UserAdapter adapter;

    public UserSelectListener(UserAdapter adapter, AuthenData.User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            AuthenData.User user = this.user;
            // adapter.listener must be the ListUserDialog itself, since the cast is what gives
            // access to its context, authData and authListener.
            ListUserDialog dialog = (ListUserDialog) adapter.listener;
            // The device DRM id fills both of the first two DeviceInfo arguments.
            DeviceInfo deviceInfo = new DeviceInfo(DeviceIdentity.getDeviceDrmId(dialog.getContext()), DeviceIdentity.getDeviceDrmId(dialog.getContext()), "WEB_ANDROID", "ANDROID");
            AuthRequestBody body = new AuthRequestBody(deviceInfo);
            body.setUserId(String.valueOf(user.getId()));
            body.setSecretToken(dialog.authenData.getSecretToken());
            if(dialog.authListener != null)
            dialog.authListener.onAuthRequest(body);
            dialog.dismiss();
        }
        adapter.notifyDataSetChanged();
    }
}
