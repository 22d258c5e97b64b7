/*
 * Shows a dialog where the user confirms buying a film or video item with a one-time code, and
 * sends the buy and code-request calls to the server. Callers set the public fields (title,
 * description, countdownSeconds, boxType with filmDetail or vodDetail, itemId, buyItems,
 * appContext) before the view is created, because onViewCreated reads them once to set up the
 * buttons, text and countdown. requestBuy and requestOtp build the same kind of request body and
 * differ in the action string and the code they send. When the server answers 412, both refresh
 * the token and call themselves again. Most branches close the progress indicator, but the 412
 * branch leaves it showing while the refresh runs.
 */
package com.jalrolix.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.TextOutlines;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.analytics.DeviceIdentity;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.helper.ScreenUtils;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;
import ui.DialogButton;
import ui.PackageBuyCountDownTimer;

import com.seltevo.tv360.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrolix.tv360.App;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.dto.AuthenData;
import com.jalrolix.tv360.network.dto.Box;
import com.jalrolix.tv360.network.dto.BuyItemRequestBody;
import com.jalrolix.tv360.network.dto.FilmDetail;
import com.jalrolix.tv360.network.dto.RefreshTokenBody;
import com.jalrolix.tv360.network.dto.ResponseDTO;
import com.jalrolix.tv360.network.dto.VideoDetail;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;
import com.jalrolix.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.jalrolix.tv360.ui.package_list.PackageGroupAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog fragment for the code-confirmation purchase step. It implements the package adapter's
 * ItemActionListener so that a package list can move the selection and update the description
 * through onItemMoved.
 */
public class PackageBuyPartDialog extends DialogFragment implements PackageGroupAdapter.ItemActionListener {

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.view_user_name)
    public LinearLayout layoutUsername;

    @BindView(R.id.et_otp)
    public EditText edtOpt;
    @BindView(R.id.wrong_otp_tv)
    public TextView tvWrongOtpTv;
    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;
    @BindView(R.id.underline_etOtp)
    public View underlineOtp;
    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;
    @BindView(R.id.ic_delete_otp)
    public ImageView imgDeleteOtp;
    /**
     * Context used only to read the stored phone number into tvUserName, so it has to be set
     * before the view is created.
     */
    public Context appContext;
    public String title;
    public String description;
    /**
     * Length of the countdown in seconds. onViewCreated multiplies it by 1000 before starting the
     * timer.
     */
    public int countdownSeconds;
    public FilmDetail filmDetail;
    public VideoDetail vodDetail;
    /**
     * Chooses which detail object the request bodies read: FILM reads filmDetail and VOD reads
     * vodDetail.
     */
    public Box.Type boxType;
    /**
     * Sent as the last argument of every buy and code-request body.
     */
    public int itemId;
    /** 1 buys the item, 2 rents it. */
    public int buyType;
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.tvOk)
    public TextView tvOk;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;
    @BindView(R.id.tv_description)
    public TextView tvDescription;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    /**
     * Only checked for null, and on a successful buy cast to AlticastTopPlayerFragmentBase, so any
     * listener set here has to be of that type.
     */
    public PurchaseListener listener;
    /**
     * Created and started in onViewCreated, given this dialog and the countdown length in
     * milliseconds.
     */
    public PackageBuyCountDownTimer countDownTimer;

    /**
     * When false, onViewCreated hides the title even if a title string is set, because that check
     * runs after setText.
     */
    public boolean showTitle = true;
    /**
     * Raw list whose entries onItemMoved casts to the network Package type to read descriptions
     * and set selection.
     */
    public ArrayList packageList = new ArrayList<>();
    /**
     * Button definitions: the first labels tvOk and supplies its action, and the second only
     * labels tvCancel. Three or more entries hide both buttons, and an empty list leaves the
     * layout defaults.
     */
    public List<DialogButton> buyItems = new ArrayList<>();

    /**
     * Resource ids are positive, so a textRes of zero or less counts as no label and clears the
     * view's text.
     */
    public static void bindButtonText(TextView tv, DialogButton itemObject) {
        if (itemObject.textRes > 0) {
            tv.setText(itemObject.textRes);
        } else {
            tv.setText("");
        }
    }

    /**
     * Sends the purchase with the code typed in edtOpt. For a film the body carries the user id,
     * the film id string, "2", "APP", "BUY", the code and itemId; a VOD item sends its video id
     * and "1" instead.
     */
    public final void requestBuy() {
        // Clears the wrong-code state left by an earlier 429 answer, so a stale error is not shown
        // during the new attempt.
        tvWrongOtpTv.setVisibility(View.GONE);
        underlineOtp.setBackgroundColor(getResources().getColor(R.color.search_ic_delete));
        DialogUtils.showProgress(getActivity());
        com.jalrolix.tv360.network.dto.Content videoDetail;
        BuyItemRequestBody body = null;
        if (boxType == Box.Type.FILM) {
            body = new BuyItemRequestBody(ScreenUtils.getUserId(), android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), ""),"2", "APP", "BUY",  edtOpt.getText().toString(), itemId);
        }else if(boxType == Box.Type.VOD){
            videoDetail = vodDetail.getVideoDetail();
            body = new BuyItemRequestBody(ScreenUtils.getUserId(), videoDetail.getId() + "","1", "APP", "BUY",  edtOpt.getText().toString(), itemId);

        }

        // Log record for this call. Its start time is taken before enqueueing so the callbacks can
        // store an end time next to it.
        RequestAPI requestApi = new RequestAPI();
        requestApi.setRt(System.currentTimeMillis());

        ServiceBuilder.getService().buyItem(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                try {
                    // A null body throws here and ends in the catch below, which shows the general
                    // error.
                    JsonObject jsonObject = response.body().getAsJsonObject();
                    String errorCode = "";
                    if (jsonObject.has("errorCode")) {
                        errorCode = jsonObject.get("errorCode").getAsString();
                        // On success the progress and keyboard are closed, the listener is
                        // notified, the server message is toasted and the dialog is dismissed.
                        if (errorCode.equals("200")) {
                            DialogUtils.dismissProgress();
                            hideKeyboard();
                            if (listener != null) {
                                jsonObject.get("message").getAsString();
                                ((AlticastTopPlayerFragmentBase) listener).hideLoading6();
                            }
                            Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            dismiss();
                        }else if(errorCode.equals("412")){
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());

                            Call<ResponseDTO<AuthenData>> call1 = ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(getContext())));
                            call1.enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                @Override
                                public void onResponse(Call<ResponseDTO<AuthenData>> call1, Response<ResponseDTO<AuthenData>> response1) {
                                    // The outer check needs a successful HTTP response whose body
                                    // carries an error code. The inner check then requires that
                                    // code to equal "200", ignoring case. Any other result sends
                                    // the user to the login screen.
                                    if (response1 != null && response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode() != null) {
                                        if (response1.isSuccessful() && response1.body() != null && ("200").equalsIgnoreCase(response1.body().getErrorCode())) {
                                            AuthenData newToken = response1.body().getResult();
                                            AppPrefs.saveTokens(App.instance.getApplicationContext(), newToken);

                                            // The retry rebuilds the body and reads edtOpt again,
                                            // so the code already typed is reused with the new
                                            // tokens.
                                            requestBuy();

                                        } else {
                                            DialogUtils.dismissProgress();
                                            LoginRedirect.redirectToLogin(getActivity());
                                        }
                                    } else {
                                        DialogUtils.dismissProgress();
                                        LoginRedirect.redirectToLogin(getActivity());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseDTO<AuthenData>> call1, Throwable t) {
                                    DialogUtils.dismissProgress();
                                    LoginRedirect.redirectToLogin(getActivity());
                                }
                            });
                        }else if(errorCode.equals("429")){
                            Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgress();
                            tvWrongOtpTv.setVisibility(View.VISIBLE);
                            tvWrongOtpTv.setText(jsonObject.get("message").getAsString());
                            underlineOtp.setVisibility(View.VISIBLE);
                            underlineOtp.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                        }else {
                            Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgress();
                        }

                        // Logging runs after each branch that had an errorCode, including 412
                        // before its refresh finishes. It records the HTTP code and the errorCode.
                        if (HomeBoxActivity.instance != null) {
                            requestApi.setRst(System.currentTimeMillis());
                            requestApi.setRu(call.request() != null ? call.request().toString() : null);
                            requestApi.setHc(String.valueOf(response.code()));
                            requestApi.setRc(errorCode);
                            requestApi.setMs("message");
                            requestApi.setIrt(false);
                            HomeBoxActivity.instance.addRequestApi(requestApi);
                        }
                    } else {
                        // A body with no errorCode is treated as a general error.
                        DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                        DialogUtils.dismissProgress();
                    }
                } catch (Exception e) {
                    // getContext is null once the fragment is detached. In that case the toast is
                    // skipped, but the progress is still closed.
                    if (getContext() != null) {
                        DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                    }
                    DialogUtils.dismissProgress();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                // Network or conversion failure: the progress closes first, then a toast shows if
                // the fragment is still attached. Here the log record gets only its end time and
                // request text.
                DialogUtils.dismissProgress();
                if (getContext() != null) {
                    DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                }
                // Exceptions while logging are swallowed so they cannot escape the callback.
                try {
                    if (HomeBoxActivity.instance != null) {
                        requestApi.setRst(System.currentTimeMillis());
                        requestApi.setRu(call.request() != null ? call.request().toString() : null);
                        HomeBoxActivity.instance.addRequestApi(requestApi);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks the server to send a new code and is started from tvResendOtp. The body matches
     * requestBuy's, but its action is "SENT_OTP" and the code is null.
     */
    public final void requestOtp() {
        DialogUtils.showProgress(getActivity());
        com.jalrolix.tv360.network.dto.Content videoDetail;
        BuyItemRequestBody body = null;
        if (boxType == Box.Type.FILM) {
            body = new BuyItemRequestBody(ScreenUtils.getUserId(), android.support.v4.media.AdapterOutlines.appendFilmId(filmDetail, new StringBuilder(), ""), "2","APP", "SENT_OTP",  null, itemId);
        }else if(boxType == Box.Type.VOD){
            videoDetail = vodDetail.getVideoDetail();
            body = new BuyItemRequestBody(ScreenUtils.getUserId(), videoDetail.getId() + "", "1","APP", "SENT_OTP",  null, itemId);
        }

        RequestAPI requestApi = new RequestAPI();
        requestApi.setRt(System.currentTimeMillis());

        ServiceBuilder.getService().buyItem(body).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                try {
                    JsonObject jsonObject = response.body().getAsJsonObject();
                    String errorCode = "";
                    if (jsonObject.has("errorCode")) {
                        errorCode = jsonObject.get("errorCode").getAsString();
                        // Success only closes the progress and keyboard, leaving the dialog open
                        // for the user to type the new code.
                        if (errorCode.equals("200")) {
                            DialogUtils.dismissProgress();
                            hideKeyboard();
                        }else if(errorCode.equals("412")){
                            String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());

                            Call<ResponseDTO<AuthenData>> call1 = ServiceBuilder.getsServiceNoToken().refreshToken(new RefreshTokenBody(refreshToken, DeviceIdentity.getDeviceDrmId(getContext())));
                            call1.enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                @Override
                                public void onResponse(Call<ResponseDTO<AuthenData>> call1, Response<ResponseDTO<AuthenData>> response1) {
                                    if (response1 != null && response1.isSuccessful() && response1.body() != null && response1.body().getErrorCode() != null) {
                                        if (response1.isSuccessful() && response1.body() != null && ("200").equalsIgnoreCase(response1.body().getErrorCode())) {
                                            AuthenData newToken = response1.body().getResult();
                                            AppPrefs.saveTokens(App.instance.getApplicationContext(), newToken);

                                            requestOtp();

                                        } else {
                                            DialogUtils.dismissProgress();
                                            LoginRedirect.redirectToLogin(getActivity());
                                        }
                                    } else {
                                        DialogUtils.dismissProgress();
                                        LoginRedirect.redirectToLogin(getActivity());
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseDTO<AuthenData>> call1, Throwable t) {
                                    DialogUtils.dismissProgress();
                                    LoginRedirect.redirectToLogin(getActivity());
                                }
                            });
                        }else {
                            // Every other code, 429 included, shows the server message only as a
                            // toast. This method never touches the wrong-code views.
                            Toast.makeText(getContext(), jsonObject.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                            DialogUtils.dismissProgress();
                        }

                        if (HomeBoxActivity.instance != null) {
                            requestApi.setRst(System.currentTimeMillis());
                            requestApi.setRu(call.request() != null ? call.request().toString() : null);
                            requestApi.setHc(String.valueOf(response.code()));
                            requestApi.setRc(errorCode);
                            requestApi.setMs("message");
                            requestApi.setIrt(false);
                            HomeBoxActivity.instance.addRequestApi(requestApi);
                        }
                    } else {
                        DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                        DialogUtils.dismissProgress();
                    }
                } catch (Exception e) {
                    if (getContext() != null) {
                        DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                    }
                    DialogUtils.dismissProgress();
                }
            }

            // Unlike requestBuy's failure path, this one also passes true to setIrt before handing
            // the record to HomeBoxActivity.
            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                if (getContext() != null) {
                    DialogUtils.showCenteredToast(getContext(), getContext().getString(R.string.general_error_message));
                }
                DialogUtils.dismissProgress();
                try {
                    if (HomeBoxActivity.instance != null) {
                        requestApi.setRst(System.currentTimeMillis());
                        requestApi.setRu(call.request() != null ? call.request().toString() : null);
                        requestApi.setIrt(true);
                        HomeBoxActivity.instance.addRequestApi(requestApi);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Hides the soft keyboard for the code field's window and then for whichever view holds focus.
     * With no activity or no focused view the lookup throws NullPointerException, which is
     * swallowed; when there is no focused view, the first hide has already run.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(edtOpt.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Empty type. Its only use here is the cast in requestBuy's success branch.
     */
    public interface PurchaseListener {
    }

    /**
     * On tablets, a configuration change such as rotation recomputes two thirds of the new screen
     * width. Phones keep the width set in onStart.
     */
    @Override
    public final void onConfigurationChanged(@NonNull @NotNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (LayoutSizes.isTablet(getContext())) {
            // Multiplying before dividing keeps integer precision: a screen 1200 px wide gives
            // 1200*2/3 = 800.
            int dialogWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background shape show, and
        // onViewCreated clips to that shape.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Taps outside the window do not close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_buy_part, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (LayoutSizes.isTablet(getContext())) {
            int dialogWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
            getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int dialogWidth = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;
            getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields marked BindView stay null until this bind, so every view access below has to come
        // after it.
        ButterKnife.bind(this, view);

        view.setClipToOutline(true);

        // The phone number row starts hidden. tvUserName is filled later, but nothing here shows
        // the row again.
        layoutUsername.setVisibility(View.GONE);
        tvOk.setText(R.string.text_accept);
        // One item shows only tvOk, two show both buttons with labels from their items, and more
        // hide both. With no items tvOk keeps the accept text set above.
        if (buyItems != null && !buyItems.isEmpty()) {
            // A null title is hidden only in this branch. Without buyItems it stays visible with
            // empty text.
            if (title == null) {
                mTitleTv.setVisibility(View.GONE);
            }
            if (buyItems.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                bindButtonText(tvOk, buyItems.get(0));
            } else if (buyItems.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                bindButtonText(tvOk, buyItems.get(0));
                bindButtonText(tvCancel, buyItems.get(1));
            } else {
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        }

        // The countdown starts visible, and INVISIBLE keeps the resend link's space reserved in
        // the layout.
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.INVISIBLE);


        // The conversion is done in int milliseconds: a countdownSeconds of 90 becomes 90000.
        countDownTimer = new PackageBuyCountDownTimer(this, countdownSeconds * 1000);
        countDownTimer.start();

        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);
        if (ReactiveUtils.isNullOrBlank(description)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }

        // reason
        String reason = null;
        // reason is null at this point, so the blank check hides tvReason.
        if (ReactiveUtils.isNullOrBlank(reason)) {
            tvReason.setVisibility(View.GONE);
        } else {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        }
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first item's action runs before requestBuy sends the purchase. With no items
                // the button does nothing.
                if (buyItems != null && buyItems.size() > 0) {
                    buyItems.get(0).performAction();
                    requestBuy();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // The phone number is read through appContext and written only when it is not blank.
        if (!ReactiveUtils.isNullOrBlank(AppPrefs.getMsisdn(appContext))) {
            tvUserName.setText(AppPrefs.getMsisdn(appContext));
        }
        // Resend only calls requestOtp. This handler does not restart countDownTimer itself.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp();
            }
        });

    }

    @Override
    public final void onItemMoved(int fromPosition, int toPosition) {

        tvDescription.setText(((com.jalrolix.tv360.network.dto.Package)packageList.get(fromPosition)).getPackageInfo().getDescription());

        if (packageList.size() > 0) {
            if (fromPosition == 0) {
                ((com.jalrolix.tv360.network.dto.Package)packageList.get(0)).setSelected(true);
            } else {
                ((com.jalrolix.tv360.network.dto.Package)packageList.get(0)).setSelected(false);
            }
        }
    }


    @OnClick(R.id.ic_delete_otp)
    public void onDeleteAllOtp() {
        if (!TextOutlines.isBlank(edtOpt)) {
            if (edtOpt.getText().length() > 0) {
                edtOpt.getText().clear();
                imgDeleteOtp.setVisibility(View.GONE);
            }
        }
    }

    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        if (edtOpt.getText().length() < 6) {
            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_cancel));
        } else {
            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
        }

        // The delete icon shows whenever the field holds any text.
        if (edtOpt.getText().length() > 0) {
            imgDeleteOtp.setVisibility(View.VISIBLE);
        } else {
            imgDeleteOtp.setVisibility(View.GONE);
        }
    }
}
