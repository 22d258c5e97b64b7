/*
 * Turns the JSON reply to a package request into UI by matching the errorCode string, ignoring
 * case. Depending on the code it shows an alert popup, opens the login screen, refreshes the
 * token, opens the account-mapping dialog or shows a message dialog. Most branches take their text
 * from the message field. The popups get ClickableAction buttons from sibling classes that hold
 * this callback or the popup. On code 412 the token refresh goes through RefreshTokenCallbackAlt,
 * which calls sendPackageRequest again with the body and mode kept here. A null body, a missing
 * field or a failed parse ends in the catch, which shows the general error toast.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.content.Intent;
import android.widget.Toast;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.RegisterRequestBody;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import action.ClickableAction;

import com.useinsider.insider.StringOutlines;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import helper.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CheckPaymentCallback implements Callback<JsonElement> {
    /**
     * The fragment supplies the host activity, the fragment managers and the shared fields that
     * the branches read and write.
     */
    public final PackagePaymentFragment fragment;
    /**
     * The body and mode are kept so that RefreshTokenCallbackAlt can resend the same request after
     * a token refresh.
     */
    public final RegisterRequestBody body;
    public final int mode;

    public CheckPaymentCallback(PackagePaymentFragment fragment, RegisterRequestBody body, int mode) {
        this.fragment = fragment;
        this.body = body;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // On a network or conversion failure, the generic toast is shown and loading is hidden;
        // nothing is retried.
        Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
        DialogHelper.hideLoading();
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Loading is hidden before parsing, so it is already gone in every branch, including the
        // early return of the login throttle.
        DialogHelper.hideLoading();
        try {
            // A null body or a reply that is not a JSON object throws here and is handled by the
            // catch at the end.
            JsonObject json = response.body().getAsJsonObject();
            if (json.has("errorCode")) {
                String errorCode = json.get("errorCode").getAsString();

                MyPopup popup = new MyPopup();
                // Code 200 shows the server message with a single close button, which also calls
                // the fragment's onRequestCompleted.
                if (errorCode.equalsIgnoreCase("200")) {
                    ArrayList<ClickableAction> actions = new ArrayList<>();
                    ConfirmDismissAction dismissAction = new ConfirmDismissAction(this, fragment.getHostActivity().getString(R.string.close), popup);
                    actions.add(dismissAction);
                    popup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                    popup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                } else if (errorCode.equalsIgnoreCase("207")) {
                    DialogHelper.hideLoading();
                    MyPopup myPopup = new MyPopup();
                    // The content id starts empty, so a missing data field, or one that cannot be
                    // read as a string, leaves no id; the read error is swallowed.
                    String contentId = "";
                    try {
                        contentId = json.get("data").getAsString();
                    } catch (Exception ignored) {
                    }
                    // When there is a content id, the popup offers a guideline video and a close
                    // button; otherwise it offers only close.
                    if (!StringOutlines.isEmpty(contentId)) {
                        ArrayList<ClickableAction> actions = new ArrayList<>();
                        WatchGuidelineRetryAction guidelineAction = new WatchGuidelineRetryAction(this, fragment.getHostActivity().getString(R.string.watch_txt_guideline), contentId);
                        DismissPopupSecondAction closeAction = new DismissPopupSecondAction(fragment.getHostActivity().getString(R.string.close), myPopup);
                        // While the home activity reports a pending game, the guideline button is
                        // left out, so the popup has just close.
                        if (!HomeBoxActivity.instance.gamePending) {
                            actions.add(guidelineAction);
                        }
                        actions.add(closeAction);
                        myPopup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                        myPopup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                    } else {
                        ArrayList<ClickableAction> actions = new ArrayList<>();
                        DismissPopupThirdAction closeAction = new DismissPopupThirdAction(fragment.getHostActivity().getString(R.string.close), myPopup);
                        actions.add(closeAction);
                        myPopup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                        myPopup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                    }
                } else if (errorCode.equalsIgnoreCase("401")) {
                    // Ignore repeated login prompts within two seconds
                    long now = System.currentTimeMillis();
                    // Example: if the last prompt was at 10,000 ms and now is 11,500, the gap is
                    // 1,500 and nothing happens; at 12,100 the gap is 2,100 and login opens.
                    if (now - fragment.lastLoginRequestTime < 2000) return;
                    // The timestamp is stored on the fragment, so PaymentResponseCallback's login
                    // branches check and update the same value.
                    fragment.lastLoginRequestTime = System.currentTimeMillis();

                    Intent loginIntent = new Intent(fragment.getHostActivity(), LoginActivity.class);
                    // The login result returns to the fragment under request code 111.
                    fragment.startActivityForResult(loginIntent, 111);
                } else if (errorCode.equalsIgnoreCase("412")) {
                    // The refresh token from app preferences is sent with the device id on the
                    // no-token service. On success the callback resends the request; otherwise it
                    // ends the session.
                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(fragment.getHostActivity()))).enqueue(new RefreshTokenCallbackAlt(this));
                } else if (errorCode.equalsIgnoreCase("202")) {
                    // The pending step is recorded on the fragment before the mapping dialog
                    // opens, because the fragment is that dialog's listener.
                    fragment.pendingAction = "checkMapping";
                    MappingAccountDialog dialog = new MappingAccountDialog();
                    dialog.setup(fragment.getHostActivity(), fragment.getString(R.string.connect_account), fragment.getString(R.string.enter_phone_number_ms));
                    dialog.listener = fragment;
                    dialog.showDialog(fragment.getChildFragmentManager());
                } else if ("209".equalsIgnoreCase(errorCode)) {
                    // The dialog is kept in the fragment's messageDialog field.
                    fragment.messageDialog = DialogHelper.showMessageDialog(fragment.getHostActivity(), json.get("message").getAsString());
                } else {

                    // Any other code shows the server message in an alert with a single close
                    // button.
                    ArrayList<ClickableAction> actions = new ArrayList<>();
                    DismissPopupFourthAction dismissAction = new DismissPopupFourthAction(fragment.getHostActivity().getString(R.string.close), popup);
                    actions.add(dismissAction);
                    popup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                    popup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                }
            } else {
                Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // This catches null bodies, missing fields and parse errors; loading is hidden again
            // before the generic toast.
            DialogHelper.hideLoading();
            Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
