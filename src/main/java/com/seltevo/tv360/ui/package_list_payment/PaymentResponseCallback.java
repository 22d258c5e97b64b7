/*
 * Reads the JSON reply to a package registration in one of two phases, chosen by the body's
 * method. In the CHECK phase the reply decides whether to go ahead, ask the user or report an
 * error; in the other phase the reply finishes the purchase according to mode and logs the
 * request. A CHECK reply of 200, or the user pressing continue on a 203 alert, sets the method to
 * REAL and starts payment by the fragment's payment type. In both phases, 401 opens a throttled
 * login screen and 412 starts a token refresh whose callback calls registerPackage again with the
 * body and mode kept here. Failures and parse errors show the general error toast.
 */
package com.seltevo.tv360.ui.package_list_payment;

import android.content.Intent;
import android.widget.Toast;

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.PackagePaymentSuccess;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.RegisterRequestBody;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.network.dto.kpiLog.UserAction;
import com.seltevo.tv360.ui.dialog.MappingAccountDialog;
import com.seltevo.tv360.ui.dialog.MyPopup;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.login.LoginActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import action.ClickableAction;

import analytics.AnalyticsLogger;

import com.useinsider.insider.StringOutlines;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import helper.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentResponseCallback implements Callback<JsonElement> {
    public final PackagePaymentFragment fragment;
    /**
     * The body is shared with ContinuePaymentAction and the refresh callbacks, and its method is
     * changed in place from CHECK to REAL.
     */
    public final RegisterRequestBody body;
    /**
     * Mode chooses the completion path: 0 and 2 each handle 200 in their own way, and only mode 2
     * sends 204, 207 and 209 to the action dialog.
     */
    public final int mode;
    /**
     * This record is filled through setRst, setRu, setHc and setRc, then passed to logRequestApi
     * on the home activity.
     */
    public final RequestAPI api;

    public PaymentResponseCallback(PackagePaymentFragment fragment, RegisterRequestBody body, int mode, RequestAPI api) {
        this.fragment = fragment;
        this.body = body;
        this.mode = mode;
        this.api = api;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable t) {
        // On failure the toast is shown and loading is hidden. The current time and the request's
        // string form are logged only if the home activity instance exists, and any error while
        // logging is swallowed.
        Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
        DialogHelper.hideLoading();
        try {
            if (HomeBoxActivity.instance != null) {
                api.setRst(System.currentTimeMillis());
                api.setRu(call.request() == null ? null : call.request().toString());
                HomeBoxActivity.instance.logRequestApi(api);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        try {
            // The analytics event is sent for every reply before parsing, error replies included,
            // with the package id and a fixed label.
            AnalyticsLogger.logEvent(body.getPackageId(), "Click register package button");
            // A null body or a reply that is not a JSON object throws into the catch, which hides
            // loading and shows the generic toast.
            JsonObject json = response.body().getAsJsonObject();
            if (json.has("errorCode")) {
                String errorCode = json.get("errorCode").getAsString();

                // In the CHECK phase every branch hides loading except 401 and 412, and no branch
                // here logs the request.
                if (body.getMethod().equalsIgnoreCase("CHECK")) {
                    // Code 203 asks the user: continue resumes through ContinuePaymentAction, and
                    // close only dismisses the popup.
                    if ("203".equalsIgnoreCase(errorCode)) {
                        DialogHelper.hideLoading();
                        MyPopup popup = new MyPopup();
                        ArrayList<ClickableAction> actions = new ArrayList<>();
                        ContinuePaymentAction continueAction = new ContinuePaymentAction(this, fragment.getHostActivity().getString(R.string.login_txt_continue));
                        DismissPopupAction dismissAction = new DismissPopupAction(fragment.getHostActivity().getString(R.string.close), popup);
                        actions.add(continueAction);
                        actions.add(dismissAction);
                        popup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                        popup.showIn(fragment.getHostActivity().getSupportFragmentManager());

                    } else if (errorCode.equalsIgnoreCase("200")) {
                        DialogHelper.hideLoading();
                        // The method is changed on the shared body before payment starts, so the
                        // body passed on is no longer a CHECK request.
                        body.setMethod("REAL");
                        // This routes the same way as ContinuePaymentAction: SMS registers, GOOGLE
                        // starts Google payment, and any other or null type calls
                        // startOtherPayment.
                        if ("SMS".equals(fragment.paymentMethod.getType())) {
                            fragment.registerPackage(body, mode);
                        } else if ("GOOGLE".equals(fragment.paymentMethod.getType())) {
                            PackagePaymentFragment.startGooglePayment(fragment);
                        } else {
                            fragment.startOtherPayment();
                        }

                    } else if (errorCode.equalsIgnoreCase("401")) {
                        // Ignore repeated login prompts within two seconds
                        long now = System.currentTimeMillis();
                        // The guard compares against 2000 ms: a prompt 1,999 ms after the last one
                        // is dropped, and one at 2,000 ms or later goes ahead and stores a new
                        // timestamp on the fragment.
                        if (now - fragment.lastLoginRequestTime < 2000) return;
                        fragment.lastLoginRequestTime = System.currentTimeMillis();

                        Intent loginIntent = new Intent(fragment.getHostActivity(), LoginActivity.class);
                        fragment.startActivityForResult(loginIntent, 111);
                    } else if (errorCode.equalsIgnoreCase("412")) {
                        String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                        // On success RefreshTokenCallback saves the new credentials and calls
                        // registerPackage with this body and mode; any other outcome ends the
                        // session.
                        ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(fragment.getHostActivity()))).enqueue(new RefreshTokenCallback(this));
                    } else if ("209".equalsIgnoreCase(errorCode)) {
                        DialogHelper.hideLoading();
                        MyPopup popup = new MyPopup();
                        // The content id starts as null and is set only when data exists; a data
                        // value that cannot be read as a string leaves it null.
                        String contentId = null;
                        try {
                            if (json.has("data")) {
                                contentId = json.get("data").getAsString();
                            }
                        } catch (Exception ignored) {
                        }
                        if (!StringOutlines.isEmpty(contentId)) {
                            ArrayList<ClickableAction> actions = new ArrayList<>();
                            WatchGuidelineAction guidelineAction = new WatchGuidelineAction(this, fragment.getHostActivity().getString(R.string.watch_txt_guideline), contentId);
                            CloseDialogAction closeAction = new CloseDialogAction(fragment.getHostActivity().getString(R.string.close), popup);
                            // While a game is pending, the guideline button is left out and only
                            // close remains.
                            if (!HomeBoxActivity.instance.gamePending) {
                                actions.add(guidelineAction);
                            }
                            actions.add(closeAction);
                            popup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                            popup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                        } else {
                            ArrayList<ClickableAction> actions = new ArrayList<>();
                            CloseDialogActionAlt closeAction = new CloseDialogActionAlt(fragment.getHostActivity().getString(R.string.close), popup);
                            actions.add(closeAction);
                            popup.setup(fragment.getHostActivity(), fragment.getHostActivity().getString(R.string.text_alert), json.get("message").getAsString(), actions);
                            popup.showIn(fragment.getHostActivity().getSupportFragmentManager());
                        }
                    } else {
                        // Any other CHECK code shows the server message as a toast.
                        DialogHelper.hideLoading();
                        Toast.makeText(fragment.getHostActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    // In the completion phase, loading is hidden once here for every branch below.
                    DialogHelper.hideLoading();

                    // Mode 0 with code 200: for SMS, a success record is built from data.fee,
                    // expireTime and msisdn and tagged with the package id; GOOGLE starts Google
                    // payment; other types do nothing here.
                    if (mode == 0 && errorCode.equalsIgnoreCase("200")) {
                        if ("SMS".equals(fragment.paymentMethod.getType())) {
                            JsonObject dataObj = json.get("data").getAsJsonObject();
                            PackagePaymentSuccess packagePaymentSuccess = new PackagePaymentSuccess(dataObj.get("fee").getAsString(), dataObj.get("expireTime").getAsString(), dataObj.get("msisdn").getAsString());
                            packagePaymentSuccess.setId(body.getPackageId());
                            PackagePaymentFragment.showPaymentSuccess(fragment, packagePaymentSuccess);
                        } else if ("GOOGLE".equals(fragment.paymentMethod.getType())) {
                            PackagePaymentFragment.startGooglePayment(fragment);
                        }

                    } else if (mode == 2 && errorCode.equalsIgnoreCase("200")) {

                        // Mode 2 with code 200 uses the same data fields but sets no package id. A
                        // missing data object throws into the catch, so the request log below is
                        // skipped.
                        JsonObject dataObj = json.get("data").getAsJsonObject();
                        PackagePaymentSuccess packagePaymentSuccess = new PackagePaymentSuccess(dataObj.get("fee").getAsString(), dataObj.get("expireTime").getAsString(), dataObj.get("msisdn").getAsString());
                        PackagePaymentFragment.showPaymentSuccess(fragment, packagePaymentSuccess);
                    } else if (mode == 0 && errorCode.equalsIgnoreCase("203")) {
                        // Mode 0 with code 203 hands control to the fragment's own confirm dialog.
                        fragment.showConfirmDialog();

                    } else if (errorCode.equalsIgnoreCase("401")) {
                        // Ignore repeated login prompts within two seconds
                        long now = System.currentTimeMillis();
                        // Returning here because of the 2000 ms guard also skips the request log
                        // at the end of this phase.
                        if (now - fragment.lastLoginRequestTime < 2000) return;
                        fragment.lastLoginRequestTime = System.currentTimeMillis();

                        Intent loginIntent = new Intent(fragment.getHostActivity(), LoginActivity.class);
                        fragment.startActivityForResult(loginIntent, 111);
                    } else if (errorCode.equalsIgnoreCase("412")) {
                        String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                        // On success RefreshTokenRetryCallback calls registerPackage again;
                        // otherwise it ends the session.
                        ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdHelper.getDeviceId(fragment.getHostActivity()))).enqueue(new RefreshTokenRetryCallback(this));
                    } else if (errorCode.equalsIgnoreCase("202")) {
                        // The fragment's pending step is set before the mapping dialog opens,
                        // because the fragment listens to that dialog.
                        fragment.pendingAction = "checkMapping";
                        MappingAccountDialog dialog = new MappingAccountDialog();
                        dialog.setup(fragment.getHostActivity(), fragment.getString(R.string.connect_account), fragment.getString(R.string.enter_phone_number_ms));
                        dialog.listener = fragment;
                        dialog.showDialog(fragment.getChildFragmentManager());
                    } else if (mode == 2 && ("204".equalsIgnoreCase(errorCode) || "207".equalsIgnoreCase(errorCode) || "209".equalsIgnoreCase(errorCode))) {
                        fragment.messageDialog = DialogHelper.showActionDialog(fragment.getHostActivity(), json.get("message").getAsString());

                        if (HomeBoxActivity.instance != null) {
                            UserAction userAction = new UserAction();
                            // The action id and type are fixed values, and the parameter object
                            // stays empty.
                            userAction.setAi("8039");
                            JsonObject ap = new JsonObject();
                            userAction.setAp(ap);
                            userAction.setAt("page_link");
                            HomeBoxActivity.instance.logUserAction2(userAction);

                        }
                    } else if ("209".equalsIgnoreCase(errorCode)) {
                        fragment.messageDialog = DialogHelper.showMessageDialog(fragment.getHostActivity(), json.get("message").getAsString());
                    } else {
                        // Any code not handled above, such as 203 with mode 2, shows the server
                        // message as a toast.
                        Toast.makeText(fragment.getHostActivity(), json.get("message").getAsString(), Toast.LENGTH_LONG).show();
                    }

                    // This runs after every completion branch unless the login guard returned or
                    // an exception was thrown. Appending an empty string turns the HTTP status
                    // into text, so 200 becomes "200".
                    if (HomeBoxActivity.instance != null) {
                        api.setRst(System.currentTimeMillis());
                        api.setRu(call.request() != null ? call.request().toString() : null);
                        api.setHc(response.code() + "");
                        api.setRc(errorCode);
                        HomeBoxActivity.instance.logRequestApi(api);

                    }
                }
            } else {
                // A reply without errorCode shows the generic toast and logs nothing.
                DialogHelper.hideLoading();
                Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            DialogHelper.hideLoading();
            Toast.makeText(fragment.getHostActivity(), R.string.general_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
