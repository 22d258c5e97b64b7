/*
 * Handles the result of a token-refresh request made when loading comments failed with an expired
 * token. On success it saves the new auth data and calls loadCommentary again with the original
 * refresh flag. Any other outcome hands the fragment's activity to
 * SessionHelper.handleAuthFailure.
 */
package com.seltevo.tv360.ui.miniplay;

import com.seltevo.tv360.App;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.ResponseDTO;

import prefs.AppPrefs;

import util.SessionHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AuthRefreshCallback implements Callback<ResponseDTO<AuthenData>> {
    /**
     * Supplies both the fragment to reload and the refresh flag to reuse, so the retried load
     * behaves like the one that failed.
     */
    public final CommentListCallback commentListCallback;

    public AuthRefreshCallback(CommentListCallback commentListCallback) {
        this.commentListCallback = commentListCallback;
    }

    @Override
    public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable throwable) {
        // A network failure is treated like a rejected refresh: the session failure handler runs,
        // and comments are not reloaded.
        SessionHelper.handleAuthFailure(this.commentListCallback.fragment.getActivity());
    }

    @Override
    public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
        // A missing response, a non-2xx HTTP status, a missing body or a null errorCode all go to
        // the final handleAuthFailure call. This check also makes the equalsIgnoreCase call below
        // safe from a null errorCode.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().getErrorCode() != null) {
            boolean succeeded;
            // Success needs the body's errorCode to equal "200", ignoring case. An HTTP 200 that
            // carries errorCode "401" still counts as a failure.
            if (!(response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200"))) {
                succeeded = false;
            } else {
                succeeded = true;
            }
            if (succeeded) {
                // The new auth data is saved before the reload, so the repeated comment request is
                // made after the stored tokens have been updated.
                AppPrefs.saveAuthenData(App.instance.getApplicationContext(), response.body().getResult());
                CommentListCallback callback = this.commentListCallback;
                callback.fragment.loadCommentary(callback.refresh);
                return;
            }
            SessionHelper.handleAuthFailure(this.commentListCallback.fragment.getActivity());
            return;
        }
        SessionHelper.handleAuthFailure(this.commentListCallback.fragment.getActivity());
    }
}
