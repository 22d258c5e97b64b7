/*
 * Handles the answer to a token refresh started by CommentListCallback after a 412 result. When
 * the response body carries error code 200, ignoring case, the new tokens are saved and the
 * comment list is loaded again with the same refresh flag. A failed call, a missing body or code,
 * or any other code sends the user to login instead.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.ResponseDTO;

import app.helper.LoginRedirect;
import app.prefs.AppPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {

    public final CommentListCallback commentListCallback;

    public RefreshTokenCallback(CommentListCallback commentListCallback) {
        this.commentListCallback = commentListCallback;
    }

    @Override
    public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
        // Every null or unsuccessful case is checked first, so equalsIgnoreCase below only runs on
        // a non-null code.
        if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
            LoginRedirect.redirectToLogin(commentListCallback.fragment.getActivity());
            return;
        }
        if (response.isSuccessful() && response.body() != null && response.body().getErrorCode()
                .equalsIgnoreCase("200")) {
            AuthenData authenData = response.body().getResult();
            AppPrefs.saveTokens(App.instance.getApplicationContext(), authenData);
            commentListCallback.fragment.loadCommentaries(commentListCallback.refresh);
        } else {
            LoginRedirect.redirectToLogin(commentListCallback.fragment.getActivity());
            return;
        }
    }

    @Override
    public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
        LoginRedirect.redirectToLogin(commentListCallback.fragment.getActivity());
    }
}
