/*
 * Callback whose response and error handlers do nothing, for requests whose outcome the caller
 * does not use.
 */
package app.helper;

import android.content.Context;

import com.jalrolix.tv360.network.callback.BaseCallback;

public final class IgnoreCallback extends BaseCallback<Object> {

  public IgnoreCallback(Context context) {}

  @Override public void onResponse(Object response) {}

  @Override public void onError(String errCode, String msg) {}
}
