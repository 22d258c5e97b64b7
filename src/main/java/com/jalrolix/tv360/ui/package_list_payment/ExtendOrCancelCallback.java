/*
 * Handles the server reply to a package extend-or-cancel request made by PackagePaymentFragment.
 * It turns the JSON errorCode into a snackbar, toast, popup, login screen, account-mapping dialog
 * or payment-success screen on that fragment. The request body's nullable cancelExtend flag and
 * the errorCode together pick the branch. The inner BaseDialogAction classes supply the popup
 * buttons, and each holds the popup it dismisses. A 412 code refreshes tokens through
 * RefreshTokenCallback, which on success stores them and calls the fragment's
 * extendOrCancelPackage again with the same body and callType. State shared with the rest of the
 * screen lives in the fragment's resultPopupShown and lastLoginPromptTime fields and in
 * HomeBoxActivity.instance.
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

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves one request; it keeps the fragment, body and callType so the same request
 * can be replayed after a token refresh.
 */
public final class ExtendOrCancelCallback implements Callback<JsonElement> {
    public final PackagePaymentFragment fragment;
    public final RegisterRequestBody body;
    /**
     * Not read here except to pass back into extendOrCancelPackage when the request is replayed.
     */
    public final int callType;

    public ExtendOrCancelCallback(PackagePaymentFragment packagePaymentFragment, RegisterRequestBody registerRequestBody, int type) {
        this.fragment = packagePaymentFragment;
        this.body = registerRequestBody;
        this.callType = type;
    }

    @Override
    public final void onFailure(Call<JsonElement> call, Throwable th) {
        Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
        DialogUtils.dismissProgress();
    }

    @Override
    public final void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        // Progress is dismissed before any parsing, so every branch below, including the exception
        // path, leaves no spinner.
        DialogUtils.dismissProgress();
        try {
            // A null body or a JSON value that is not an object throws here and is handled by the
            // catch below as a generic error.
            JsonObject jsonObject = response.body().getAsJsonObject();
            // A reply without errorCode is treated as a generic failure.
            if (!jsonObject.has("errorCode")) {
                Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
                return;
            }
            String asString = jsonObject.get("errorCode").getAsString();
            // This popup is shared by the 200 alert and the fallback alert at the end; their
            // buttons dismiss this same instance.
            MyPopup myPopup = new MyPopup();
            if (asString.equalsIgnoreCase("200")) {
                // getCancelExtend has three cases. False gives a snackbar and a reload here, null
                // gives the alert popup below, and true falls through to the snackbar and reload
                // at the end of this block.
                if (body.getCancelExtend() != null && !body.getCancelExtend()) {
                    HomeBoxActivity.instance.showLoginSuccessSnackbar(jsonObject.get("message").getAsString());
                    this.fragment.reloadPackages(false);
                    return;
                }
                if (body.getCancelExtend() == null || !body.getCancelExtend()) {
                    // Marks that a result popup is open; ConfirmAndCloseAction clears the flag
                    // when the user closes it.
                    this.fragment.resultPopupShown = true;
                    ArrayList<BaseDialogAction> arr = new ArrayList<>();
                    arr.add(new ConfirmAndCloseAction(this, this.fragment.getHostActivity().getString(R.string.close), myPopup));
                    myPopup.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr);
                    myPopup.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
                    return;
                }
                HomeBoxActivity.instance.showLoginSuccessSnackbar(jsonObject.get("message").getAsString());
                this.fragment.reloadPackages(false);
                return;
            }
            // For 207, the message is shown with an optional guideline button whose target id
            // comes from the data field.
            if (asString.equalsIgnoreCase("207")) {
                DialogUtils.dismissProgress();
                MyPopup myPopup2 = new MyPopup();
                String data = "";
                // If data is absent or not a primitive, the exception is ignored and data stays
                // empty, so the popup gets only a close button.
                try {
                    data = jsonObject.get("data").getAsString();
                } catch (Exception e) {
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
                // When hideGuideline is set, the guideline button is left out and only close
                // remains.
                if (!HomeBoxActivity.instance.hideGuideline) {
                    arr3.add(guidelineAction);
                }
                arr3.add(closeGuidelineAction);
                myPopup2.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr3);
                myPopup2.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
                return;
            }
            if (asString.equalsIgnoreCase("401")) {
                // Example: with the last prompt at 10000 ms and a new 401 at 11500 ms, the gap is
                // 1500 < 2000, so it returns without opening another login screen.
                long currentTimeMillis = System.currentTimeMillis();
                PackagePaymentFragment packagePaymentFragment = this.fragment;
                // Ignore repeated login prompts within two seconds
                if (currentTimeMillis - packagePaymentFragment.lastLoginPromptTime < 2000) {
                    return;
                }
                packagePaymentFragment.lastLoginPromptTime = System.currentTimeMillis();
                Intent intent = new Intent(this.fragment.getHostActivity(), LoginActivity.class);
                // Started for result with request code 111, so the result comes back to this
                // fragment.
                this.fragment.startActivityForResult(intent, 111);
                return;
            }
            if (asString.equalsIgnoreCase("412")) {
                // For 412, the session is refreshed with the stored refresh token and the device
                // DRM id, and the request is replayed from RefreshTokenCallback.
                String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(this.fragment.getHostActivity()))).enqueue(new RefreshTokenCallback(this));
                return;
            }
            if (asString.equalsIgnoreCase("202")) {
                // For 202, the user is asked to link an account; the fragment is the dialog's
                // listener and hosts it in its child fragment manager.
                MappingAccountDialog mappingAccountDialog = new MappingAccountDialog();
                mappingAccountDialog.firstTime = false;
                mappingAccountDialog.initWithoutAccount(this.fragment.getHostActivity(), this.fragment.getString(R.string.connect_account), this.fragment.getString(R.string.enter_phone_number_ms));
                PackagePaymentFragment packagePaymentFragment2 = this.fragment;
                mappingAccountDialog.listener = packagePaymentFragment2;
                mappingAccountDialog.showDialog(packagePaymentFragment2.getChildFragmentManager());
                return;
            }
            if ("209".equalsIgnoreCase(asString)) {
                // 209 is shown as a success built from the selected package's fee (turned into
                // text by "" + fee), no expire time, the stored msisdn and the server message.
                this.fragment.showPaymentSuccess(new PackagePaymentSuccess("" + this.fragment.selectedPackage.getFee(), null, AppPrefs.getMsisdn(this.fragment.getHostActivity()), jsonObject.get("message").getAsString()));
                return;
            }
            // For any other code, cancel-or-extend requests (flag non-null) get a long toast, and
            // other requests get an alert popup with a close button.
            if (body.getCancelExtend() != null) {
                Toast.makeText(this.fragment.getHostActivity(), jsonObject.get("message").getAsString(), 1).show();
                return;
            }
            ArrayList<BaseDialogAction> arr4 = new ArrayList<>();
            arr4.add(new CloseAction(this.fragment.getHostActivity().getString(R.string.close), myPopup));
            myPopup.setData(this.fragment.getHostActivity(), this.fragment.getHostActivity().getString(R.string.text_alert), jsonObject.get("message").getAsString(), arr4);
            myPopup.showDialog(this.fragment.getHostActivity().getSupportFragmentManager());
        } catch (Exception e) {
            DialogUtils.dismissProgress();
            Toast.makeText(this.fragment.getHostActivity(), R.string.general_error_message, 1).show();
        }
    }

    /**
     * Close button of the 200 alert: it clears resultPopupShown, dismisses the popup and reloads
     * the package list.
     */
    public final class ConfirmAndCloseAction extends BaseDialogAction {
        public final ExtendOrCancelCallback extendOrCancelCallback;
        public final MyPopup popup;

        public ConfirmAndCloseAction(ExtendOrCancelCallback extendOrCancelCallback, String str, MyPopup myPopup) {
            super(str);
            this.extendOrCancelCallback = extendOrCancelCallback;
            this.popup = myPopup;
        }

        @Override
        public final void onAction() {
            this.extendOrCancelCallback.fragment.resultPopupShown = false;
            this.popup.dismiss();
            this.extendOrCancelCallback.fragment.reloadPackages(false);
        }
    }

    /**
     * Button that opens the guideline video; contentId holds the server's data string.
     */
    public final class GuidelineAction extends BaseDialogAction {
        public final ExtendOrCancelCallback extendOrCancelCallback;
        public final String contentId;

        public GuidelineAction(ExtendOrCancelCallback extendOrCancelCallback, String str, String str2) {
            super(str);
            this.extendOrCancelCallback = extendOrCancelCallback;
            this.contentId = str2;
        }

        @Override
        public final void onAction() {
            // The Box and Content, both named pop_up_instruct, carry just enough for
            // ContentClickListener to route the click as a VOD item.
            Box box = new Box();
            box.setName("pop_up_instruct");
            Content content = new Content();
            content.setType(Content.Type.VOD);
            content.setVtPage("pop_up_instruct");
            // contentId must be a decimal integer string; otherwise Integer.parseInt throws
            // NumberFormatException, which onAction does not catch.
            content.setId(Integer.parseInt(this.contentId));
            new ContentClickListener(this.extendOrCancelCallback.fragment.getHostActivity(), content, Box.Type.VOD, box).routeClick();
        }
    }

    /**
     * Close button for the fallback alert; it only dismisses its own popup.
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
     * Close button shown next to the guideline button; it only dismisses its popup.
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
     * Sole button of the 207 popup when no guideline id was sent.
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
     * Completes the 412 flow: a refresh with errorCode 200 stores the tokens and replays the
     * original request, and every other outcome sends the user to login.
     */
    public final class RefreshTokenCallback implements Callback<ResponseDTO<AuthenData>> {
        public final ExtendOrCancelCallback extendOrCancelCallback;

        public RefreshTokenCallback(ExtendOrCancelCallback extendOrCancelCallback) {
            this.extendOrCancelCallback = extendOrCancelCallback;
        }

        @Override
        public final void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable th) {
            DialogUtils.dismissProgress();
            LoginRedirect.redirectToLogin(this.extendOrCancelCallback.fragment.getHostActivity());
        }

        @Override
        public final void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
            // A null response, an HTTP failure, an empty body or a missing errorCode all count as
            // a failed refresh.
            if (response == null || !response.isSuccessful() || response.body() == null || response.body().getErrorCode() == null) {
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.extendOrCancelCallback.fragment.getHostActivity());
            } else if (response.isSuccessful() && response.body() != null && response.body().getErrorCode().equalsIgnoreCase("200")) {
                AuthenData result = response.body().getResult();
                // Tokens are saved before the replay, so they are already stored when
                // extendOrCancelPackage runs.
                AppPrefs.saveTokens(App.instance.getApplicationContext(), result);
                ExtendOrCancelCallback extendOrCancelCallback = this.extendOrCancelCallback;
                // Replays with the same body and callType; progress is not dismissed on this path.
                extendOrCancelCallback.fragment.extendOrCancelPackage(extendOrCancelCallback.body, extendOrCancelCallback.callType);
            } else {
                // Any errorCode other than 200 is also treated as a failed refresh.
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(this.extendOrCancelCallback.fragment.getHostActivity());
            }
        }
    }
}
