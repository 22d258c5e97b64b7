/*
 * Supplies a BaseCallback for JSON results whose error and success handlers are both empty, so the
 * outcome of any request it is passed to is discarded.
 */
package com.jalrolix.tv360.ui.home;

import com.google.gson.JsonElement;
import com.jalrolix.tv360.network.callback.BaseCallback;

public final class JsonResponseCallback extends BaseCallback<JsonElement> {
    public JsonResponseCallback() {

    }

    @Override
    public void onError(String errorCode, String error) {

    }

    @Override
    public void onResponse(JsonElement data) {

    }
}
