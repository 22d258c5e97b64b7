/*
 * Handles the server reply to a package registration request from PackagePaymentFragment, in two
 * phases chosen by the request body's method. With method CHECK the reply is a pre-check. Code
 * 200, or the Continue button of a 203 popup, switches the body to REAL and starts payment for the
 * fragment's payment type: SMS registers again, GOOGLE starts Google payment, and anything else
 * starts the default payment. Any other method is the real registration. There, errorCode and
 * callType pick a success screen, confirmation step, login, token refresh, account mapping, error
 * dialog or toast, and the outcome is written to the RequestAPI record on HomeBoxActivity. Token
 * refreshes replay registerPackage with the same body and callType through the two inner refresh
 * callbacks, and inner BaseDialogAction classes provide the popup buttons.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.content.Intent;
import android.widget.Toast;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.Content;
import com.jalrolix.tv360.network.dto.PackagePaymentSuccess;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.RegisterRequestBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.network.dto.kpiLog.UserAction;
import com.jalrolix.tv360.ui.dialog.MappingAccountDialog;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.login.LoginActivity;

import app.analytics.DeviceIdentity;

import ui.BaseDialogAction;

import app.helper.DialogUtils;
import app.helper.LoginRedirect;

import app.home.ContentClickListener;

import app.prefs.AppPrefs;

import app.text.ReactiveUtils;

import app.network.EventTracker;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one request; its body is mutated (method set to REAL) and reused for
 * follow-up calls.
 */
public final class RegisterCallback implements Callback<JsonElement> {
    public final PackagePaymentFragment fragment;
    public final RegisterRequestBody body;
    /**
     * callType 0 and 2 get their own branches in the real-registration phase; other values reach
     * only the branches shared by all callTypes.
     */
    public final int callType;
    /**
     * Request record for this call, filled in and handed to HomeBoxActivity when the reply or
     * failure arrives.
     */
    public final RequestAPI api;

    public RegisterCallback(PackagePaymentFragment packagePaymentFragment, RegisterRequestBody registerRequestBody, int type, RequestAPI requestAPI) {
        this.fragment = packagePaymentFragment;
        this.body = registerRequestBody;
        this.callType = type;
        this.api = requestAPI;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable th) {
        Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
        DialogUtils.dismissProgress();
        // Recording is skipped when no HomeBoxActivity exists, and any exception from it is
        // swallowed so the callback still returns normally.
        try {
            if (HomeBoxActivity.instance != null) {
                api.setRst(System.currentTimeMillis());
                api.setRu(call.request() == null ? null : call.request().toString());
                api.setIrt(true);
                HomeBoxActivity.instance.addRequestApi(api);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Declared outside the try; it stays null unless a 209 pre-check carries a string data
        // field, and isNullOrBlank treats null as blank.
        String data = null;
        try {
            // Logged for every reply, before the body is parsed, keyed by the package id.
            EventTracker.logEvent(body.getPackageId(), "Click register package button");
            // A null body or a non-object body throws and ends in the generic error toast of the
            // catch below.
            JsonObject jsonObject = response.body().getAsJsonObject();
            if (jsonObject.has("errorCode")) {
                String asString = jsonObject.get("errorCode").getAsString();
                // Pre-check phase; progress is dismissed branch by branch here, except for 401 and
                // 412.
                if (body.getMethod().equalsIgnoreCase("CHECK")) {
                    // 203 means the server wants confirmation: Continue goes on to payment, and
                    // Close only dismisses.
                    if ("203".equalsIgnoreCase(asString)) {
                        DialogUtils.dismissProgress();
                        MyPopup myPopup = new MyPopup();
                        ArrayList<BaseDialogAction> arr = new ArrayList<>();
                        ContinueAction continueAction = new ContinueAction(this, this.fragment.getHostActivity().getString(R.string.login_txt_continue));
                        CloseAction closeAction = new CloseAction(this.fragment.getHostActivity().getString(R.string.close), myPopup);
                        arr.add(continueAction);
                        arr.add(closeAction);
                        myPopup.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr);
                        myPopup.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
                        return;
                    }
                    if (asString.equalsIgnoreCase("200")) {
                        DialogUtils.dismissProgress();
                        // The shared body is switched to REAL before payment, so any later use of
                        // this body, including registerPackage below, no longer carries CHECK.
                        body.setMethod("REAL");
                        // SMS sends the registration again, GOOGLE starts Google payment, and any
                        // other type, including a null type, starts the default payment.
                        if ("SMS".equals(this.fragment.paymentMethod.getType())) {
                            this.fragment.registerPackage(body, callType);
                            return;
                        } else if ("GOOGLE".equals(this.fragment.paymentMethod.getType())) {
                            PackagePaymentFragment.startGooglePayment(this.fragment);
                            return;
                        } else {
                            this.fragment.startDefaultPayment();
                            return;
                        }
                    }
                    if (asString.equalsIgnoreCase("401")) {
                        // Example: a prompt opened at 5000 ms blocks another 401 at 6999 ms (1999
                        // < 2000) but not one at 7000 ms.
                        long currentTimeMillis = System.currentTimeMillis();
                        PackagePaymentFragment packagePaymentFragment = this.fragment;
                        // Ignore repeated login prompts within two seconds
                        if (currentTimeMillis - packagePaymentFragment.lastLoginPromptTime < 2000) {
                            return;
                        }
                        packagePaymentFragment.lastLoginPromptTime = System.currentTimeMillis();
                        Intent intent = new Intent(this.fragment.getHostActivity(), LoginActivity.class);
                        // The result returns to this fragment under request code 111.
                        this.fragment.startActivityForResult(intent, 111);
                        return;
                    }
                    if (asString.equalsIgnoreCase("412")) {
                        // For 412 in the pre-check, tokens are refreshed and the request is
                        // replayed through RefreshTokenCallback.
                        String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                        ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(this.fragment.getHostActivity()))).enqueue(new RefreshTokenCallback(this));
                        return;
                    }
                    // For 209 in the pre-check, the message is shown, plus a guideline button when
                    // data holds a content id and guidelines are not hidden.
                    if ("209".equalsIgnoreCase(asString)) {
                        DialogUtils.dismissProgress();
                        MyPopup myPopup2 = new MyPopup();
                        try {
                            // has() guards a missing field; getAsString on a non-primitive throws,
                            // the exception is ignored, and data stays null.
                            if (jsonObject.has("data")) {
                                data = jsonObject.get("data").getAsString();
                            }
                        } catch (Exception ignored) {
                        }
                        if (ReactiveUtils.isNullOrBlank(data)) {
                            ArrayList<BaseDialogAction> arr2 = new ArrayList<>();
                            arr2.add(new CloseNoGuidelineAction(this.fragment.getHostActivity().getString(R.string.close), myPopup2));
                            myPopup2.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr2);
                            myPopup2.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
                            return;
                        }
                        ArrayList<BaseDialogAction> arr3 = new ArrayList<>();
                        GuidelineAction guidelineAction = new GuidelineAction(this, this.fragment.getHostActivity().getString(R.string.watch_txt_guideline), data);
                        CloseGuidelineAction closeGuidelineAction = new CloseGuidelineAction(this.fragment.getHostActivity().getString(R.string.close), myPopup2);
                        // hideGuideline on the home activity removes the guideline button, leaving
                        // only close.
                        if (!HomeBoxActivity.instance.hideGuideline) {
                            arr3.add(guidelineAction);
                        }
                        arr3.add(closeGuidelineAction);
                        myPopup2.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr3);
                        myPopup2.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
                        return;
                    }
                    // Any other pre-check code shows the server message as a long toast.
                    DialogUtils.dismissProgress();
                    Toast.makeText(this.fragment.getHostActivity(), jsonObject.get("message").getAsString(), 1).show();
                    return;
                }
                // Real-registration phase: progress is closed once, before every branch below.
                DialogUtils.dismissProgress();
                // For callType 0 with 200, SMS builds the success screen from data.fee,
                // data.expireTime and data.msisdn and tags it with the package id. GOOGLE starts
                // Google payment, and other types do nothing here.
                if (callType == 0 && asString.equalsIgnoreCase("200")) {
                    if ("SMS".equals(this.fragment.paymentMethod.getType())) {
                        JsonObject asJsonObject = jsonObject.get("data").getAsJsonObject();
                        // A missing data object or field throws here, ends in the generic error
                        // toast and skips the request record below.
                        PackagePaymentSuccess packagePaymentSuccess = new PackagePaymentSuccess(asJsonObject.get("fee").getAsString(), asJsonObject.get("expireTime").getAsString(), asJsonObject.get("msisdn").getAsString());
                        packagePaymentSuccess.setId(body.getPackageId());
                        this.fragment.showPaymentSuccess(packagePaymentSuccess);
                    } else if ("GOOGLE".equals(this.fragment.paymentMethod.getType())) {
                        PackagePaymentFragment.startGooglePayment(this.fragment);
                    }
                } else if (callType == 2 && asString.equalsIgnoreCase("200")) {
                    JsonObject asJsonObject2 = jsonObject.get("data").getAsJsonObject();
                    PackagePaymentSuccess packagePaymentSuccess2 = new PackagePaymentSuccess(asJsonObject2.get("fee").getAsString(), asJsonObject2.get("expireTime").getAsString(), asJsonObject2.get("msisdn").getAsString());
                    PackagePaymentFragment packagePaymentFragment2 = this.fragment;
                    PackagePaymentFragment packagePaymentFragment3 = PackagePaymentFragment.instance;
                    packagePaymentFragment2.showPaymentSuccess(packagePaymentSuccess2);
                } else if (callType == 0 && asString.equalsIgnoreCase("203")) {
                    this.fragment.handleConfirmationRequired();
                } else if (asString.equalsIgnoreCase("401")) {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    PackagePaymentFragment packagePaymentFragment4 = this.fragment;
                    // Ignore repeated login prompts within two seconds
                    if (currentTimeMillis2 - packagePaymentFragment4.lastLoginPromptTime < 2000) {
                        return;
                    }
                    packagePaymentFragment4.lastLoginPromptTime = System.currentTimeMillis();
                    Intent intent2 = new Intent(this.fragment.getHostActivity(), LoginActivity.class);
                    this.fragment.startActivityForResult(intent2, 111);
                } else if (asString.equalsIgnoreCase("412")) {
                    String refreshToken2 = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                    ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken2, DeviceIdentity.getDeviceDrmId(this.fragment.getHostActivity()))).enqueue(new RefreshTokenRetryCallback(this));
                } else if (asString.equalsIgnoreCase("202")) {
                    MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                    mappingAccountDialog.firstTime = false;
                    mappingAccountDialog.initWithoutAccount(this.fragment.getHostActivity(), this.fragment.getString(R.string.connect_account), this.fragment.getString(R.string.enter_phone_number_ms));
                    PackagePaymentFragment packagePaymentFragment7 = this.fragment;
                    mappingAccountDialog.listener = packagePaymentFragment7;
                    mappingAccountDialog.showDialog(packagePaymentFragment7.getChildFragmentManager());
                } else if (callType == 2 && ("204".equalsIgnoreCase(asString) || "207".equalsIgnoreCase(asString) || "209".equalsIgnoreCase(asString))) {
                    PackagePaymentFragment packagePaymentFragment5 = this.fragment;
                    PackagePaymentFragment packagePaymentFragment6 = PackagePaymentFragment.instance;
                    packagePaymentFragment5.errorDialog = DialogUtils.showPaymentErrorDialog(packagePaymentFragment5.getHostActivity(), jsonObject.get("message").getAsString());
                    if (HomeBoxActivity.instance != null) {
                        UserAction userAction = new UserAction();
                        userAction.setAi("8039");
                        userAction.setAp(new JsonObject());
                        userAction.setAt("page_link");
                        HomeBoxActivity.instance.addUserAction(userAction);
                    }
                } else if ("209".equalsIgnoreCase(asString)) {
                    this.fragment.showPaymentSuccess(new PackagePaymentSuccess("" + this.fragment.selectedPackage.getFee(), null, AppPrefs.getMsisdn(this.fragment.getHostActivity()), jsonObject.get("message").getAsString()));
                } else {
                    Toast.makeText(this.fragment.getHostActivity(), jsonObject.get("message").getAsString(), 1).show();
                }
                // Records the completed request: end time, request text, HTTP status, server
                // errorCode and irt false, handed to the home activity; nothing is recorded
                // without one.
                if (HomeBoxActivity.instance != null) {
                    api.setRst(System.currentTimeMillis());
                    api.setRu(call.request() == null ? null : call.request().toString());
                    api.setHc("" + response.code());
                    api.setRc(asString);
                    api.setMs("message");
                    api.setIrt(false);
                    HomeBoxActivity.instance.addRequestApi(api);
                    return;
                }
                return;
            }
            // A reply without errorCode gets the generic error toast.
            DialogUtils.dismissProgress();
            Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
        } catch (Exception e) {
            DialogUtils.dismissProgress();
            Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
        }
    }

    /**
     * Continue button of the 203 pre-check popup; it repeats the 200 pre-check path, setting the
     * body to REAL and then starting payment by type.
     */
    public final class ContinueAction extends BaseDialogAction {
        public final RegisterCallback registerCallback;

        public ContinueAction(RegisterCallback registerCallback, String str) {
            super(str);
            this.registerCallback = registerCallback;
        }

        @Override
        public final void onAction() {
            this.registerCallback.body.setMethod("REAL");
            if ("SMS".equals(this.registerCallback.fragment.paymentMethod.getType())) {
                RegisterCallback registerCallback = this.registerCallback;
                registerCallback.fragment.registerPackage(registerCallback.body, registerCallback.callType);
                return;
            }
            if ("GOOGLE".equals(this.registerCallback.fragment.paymentMethod.getType())) {
                PackagePaymentFragment.startGooglePayment(this.registerCallback.fragment);
            } else {
                this.registerCallback.fragment.startDefaultPayment();
            }
        }
    }

    /**
     * Dismisses only its own popup.
     */
    public final class CloseAction extends BaseDialogAction {
        public final MyPopup popup;

        public CloseAction(String str, MyPopup myPopup) {
            super(str);
            this.popup = myPopup;
        }

        @Override
        public final void onAction() {
            this.popup.dismiss();
        }
    }

    /**
     * Opens the guideline video whose id is the 209 data string.
     */
    public final class GuidelineAction extends BaseDialogAction {
        public final RegisterCallback registerCallback;
        public final String contentId;

        public GuidelineAction(RegisterCallback registerCallback, String str, String str2) {
            super(str);
            this.registerCallback = registerCallback;
            this.contentId = str2;
        }

        @Override
        public final void onAction() {
            // Box and Content are minimal, both named pop_up_instruct, with just enough for
            // ContentClickListener to route a VOD click.
            Box box = new Box();
            box.setName("pop_up_instruct");
            Content content = new Content();
            content.setType(Content.Type.VOD);
            content.setVtPage("pop_up_instruct");
            // contentId must parse as a decimal int; otherwise Integer.parseInt throws
            // NumberFormatException out of onAction.
            content.setId(Integer.parseInt(this.contentId));
            new ContentClickListener(this.registerCallback.fragment.getHostActivity(), content, Box.Type.VOD, box).routeClick();
        }
    }

    /**
     * Close button shown beside the guideline button; it only dismisses its popup.
     */
    public final class CloseGuidelineAction extends BaseDialogAction {
        public final MyPopup popup;

        public CloseGuidelineAction(String str, MyPopup myPopup) {
            super(str);
            this.popup = myPopup;
        }

        @Override
        public final void onAction() {
            this.popup.dismiss();
        }
    }

    /**
     * Sole button of the 209 pre-check popup when no guideline id was sent.
     */
    public final class CloseNoGuidelineAction extends BaseDialogAction {
        public final MyPopup popup;

        public CloseNoGuidelineAction(String str, MyPopup myPopup) {
            super(str);
            this.popup = myPopup;
        }

        @Override
        public final void onAction() {
            this.popup.dismiss();
        }
    }

    /**
     * Refresh handler for the pre-check 412: a 200 reply stores the new tokens and replays
     * registerPackage with the same body and callType, and anything else closes progress and
     * redirects to login.
     */
    public final class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {
        public final RegisterCallback registerCallback;

        public RefreshTokenCallback(RegisterCallback registerCallback) {
            this.registerCallback = registerCallback;
        }

        @Override
        public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable th) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
        }

        @Override
        public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
            // A null response, an HTTP error, an empty body or a null errorCode all count as a
            // failed refresh.
            if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
            } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                AuthenData result = response.body().getResult();
                // Tokens are saved before the replay, so the stored tokens are current when
                // registerPackage runs.
                AppPrefs.saveTokens(App.instance.getApplicationContext(), result);
                RegisterCallback registerCallback = this.registerCallback;
                registerCallback.fragment.registerPackage(registerCallback.body, registerCallback.callType);
            } else {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
            }
        }
    }

    /**
     * Refresh handler used by the real-registration 412 branch; its outcomes match
     * RefreshTokenCallback: replay on 200, login redirect otherwise.
     */
    public final class RefreshTokenRetryCallback implements Callback<ResponseDTO<AuthenData>> {
        public final RegisterCallback registerCallback;

        public RefreshTokenRetryCallback(RegisterCallback registerCallback) {
            this.registerCallback = registerCallback;
        }

        @Override
        public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable th) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
        }

        @Override
        public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
            // Any missing part of the reply is a failed refresh and leads to login.
            if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
            } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                AuthenData result = response.body().getResult();
                AppPrefs.saveTokens(App.instance.getApplicationContext(), result);
                RegisterCallback registerCallback = this.registerCallback;
                // The replay keeps callType, so a callType 2 request stays callType 2.
                registerCallback.fragment.registerPackage(registerCallback.body, registerCallback.callType);
            } else {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.registerCallback.fragment.getHostActivity());
            }
        }
    }
}
