/*
 * Shows a purchase dialog where the user types a one-time code to buy a film or VOD item, then
 * sends the purchase to the server. Callers fill the public fields (title, description, countdown,
 * button items, box type, film or video detail, item id, callback) before the view is created.
 * onViewCreated then binds the views, sets up to two buttons from items and starts an OTP
 * countdown. Accept runs the first item's action and then buyWithOtp, and the resend link calls
 * requestOtp. Both post a BuyItemRequestBody, send it again after a successful token refresh on
 * error code 412, and log timing through HomeBoxActivity when it has an instance.
 */
package com.seltevo.tv360.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.seltevo.tv360.App;
import com.seltevo.tv360.R;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.dto.AuthenData;
import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.BuyItemRequestBody;
import com.seltevo.tv360.network.dto.FilmDetail;
import com.seltevo.tv360.network.dto.RefreshTokenBody;
import com.seltevo.tv360.network.dto.ResponseDTO;
import com.seltevo.tv360.network.dto.VideoDetail;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.seltevo.tv360.ui.miniplay.AlticastTopPlayerFragmentBase;
import com.seltevo.tv360.ui.package_list.PackageGroupAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import purchase.OtpCountDownTimer;
import purchase.PackageItemClickListener;

import device.DeviceIdHelper;

import prefs.AppPrefs;

import utils.DeviceUtils;
import utils.DialogHelper;
import utils.ScreenUtils;
import utils.SessionHelper;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives package selections from PackageGroupAdapter. These rewrite the description and the
 * first package's selected flag.
 */
public class PackageBuyPartDialog extends DialogFragment implements PackageGroupAdapter.OnPackageSelectedListener {

    /**
     * The bound views below are injected by ButterKnife.bind in onViewCreated, so they are null
     * before that call.
     */
    @BindView(R.id.tvTitleDialog)
    public TextView mTitleTv;

    @BindView(R.id.view_user_name)
    public LinearLayout layoutUsername;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @BindView(R.id.countdown_otp_tv)
    public TextView tvCountdown;

    @BindView(R.id.resend_otp_tv)
    public TextView tvResendOtp;

    @BindView(R.id.tv_reason)
    public TextView tvReason;

    /**
     * The OTP input. Its text is sent as the code in buyWithOtp, and its length decides the accept
     * button background.
     */
    @BindView(R.id.et_otp)
    public EditText edtOpt;

    @BindView(R.id.ic_delete_otp)
    public ImageView imgDeleteOtp;


    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.tvOk)
    public TextView tvOk;

    /**
     * Hidden at the start of every purchase attempt, and shown with the server message on error
     * code 429.
     */
    @BindView(R.id.wrong_otp_tv)
    public TextView tvWrongOtpTv;

    /**
     * Reset to the search_ic_delete colour on each attempt, and turned to colorAccent on 429.
     */
    @BindView(R.id.underline_etOtp)
    public View underlineOtp;
    @BindView(R.id.ic_close_popup)
    public ImageView imgClose;

    /**
     * A null title hides the title view. It must be set before the view is created to take effect.
     */
    public String title;
    public String description;

    /**
     * Seconds for the OTP countdown, turned into milliseconds when the timer is built; for
     * example, 60 becomes 60000. Zero still creates and starts a timer.
     */
    public int countdownSeconds;
    /**
     * When false, the title is hidden even if title is non-null.
     */
    public boolean showTitle = true;
    /**
     * A raw list whose elements are cast to Package in onPackageSelected; the indexes used there
     * are positions in this list.
     */
    public ArrayList packages = new ArrayList();
    /**
     * Button definitions. One item fills only accept, two fill accept and cancel, and three or
     * more hide both. The first item's onClick runs when accept is tapped.
     */
    public List<PackageItemClickListener> items = new ArrayList<>();

    /**
     * Read only to fetch the stored user name in onViewCreated. It is not assigned in this class.
     */
    public Context context;

    /**
     * OTP api
     */
    public FilmDetail filmDetail;
    /**
     * Read only when boxType is VOD. Its inner detail id becomes the content id string.
     */
    public VideoDetail videoDetail;
    /**
     * Chooses the request shape: FILM sends content type "2" and VOD sends "1".
     */
    public Box.Type boxType;
    /**
     * Passed unchanged as the last field of every purchase and OTP request.
     */
    public int itemId;

    /**
     * Created and started again on every onViewCreated. It receives this dialog and the countdown
     * length in milliseconds.
     */
    public OtpCountDownTimer countDownTimer;

    /**
     * DialogFragment needs a public no-argument constructor for recreation. All state here lives
     * in public fields rather than arguments, so a recreated dialog starts with their defaults.
     */
    public PackageBuyPartDialog() {}

    /**
     * When non-null, a successful purchase casts it to AlticastTopPlayerFragmentBase and calls
     * initListeners. Any other implementation makes that cast throw, and the response handler
     * catches it and shows the general error.
     */
    public ParentCallback callback;

    /**
     * Declares no methods; it only gives the callback field its type.
     */
    public interface ParentCallback {

    }

    /**
     * Treats item.message as a string resource id. A positive id sets that text, while zero or a
     * negative value clears the label; for example, 0 leaves the button blank.
     */
    public static void bindItemText(TextView view, PackageItemClickListener item) {
        int message = item.message;
        if (message > 0)
            view.setText(message);
        else view.setText("");
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_buy_part, container, false);
    }

    /**
     * Binds the views, then sets visibility, texts and listeners from the public fields. Binding
     * must come first because every later step reads injected views.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Clips child views to the outline of the root's background.
        view.setClipToOutline(true);


        // The user-name row stays hidden even though its text is filled in further down.
        layoutUsername.setVisibility(View.GONE);

        // Default accept label, replaced by the first item's message when items are present.
        tvOk.setText(R.string.text_accept);
        // With null or empty items, both buttons keep their layout visibility and the default
        // label. For example, two items show accept with item 0's text and cancel with item 1's,
        // while three items hide both buttons.
        if (items != null && !items.isEmpty()) {
            if (title == null) mTitleTv.setVisibility(View.GONE);
            if (items.size() == 1) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                bindItemText(tvOk, items.get(0));
            } else if (items.size() == 2) {
                tvOk.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                bindItemText(tvOk, items.get(0));
                bindItemText(tvCancel, items.get(1));
            } else {
                tvOk.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
            }
        }
        // The countdown starts visible and the resend link invisible, so the link keeps its space
        // in the layout.
        tvCountdown.setVisibility(View.VISIBLE);
        tvResendOtp.setVisibility(View.INVISIBLE);
        countDownTimer = new OtpCountDownTimer(this, countdownSeconds * 1000);
        countDownTimer.start();

        // set title bold
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
        mTitleTv.setText(title);

        // The description is hidden when StringOutlines.isEmpty reports it empty; otherwise it is
        // shown with its text.
        if (com.useinsider.insider.StringOutlines.isEmpty(description)) tvDescription.setVisibility(View.GONE);
        else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }

        if (com.useinsider.insider.StringOutlines.isEmpty(null)) tvReason.setVisibility(View.GONE);
        else {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(null);
        }


        // showTitle set to false overrides a non-null title.
        if (!showTitle) {
            mTitleTv.setVisibility(View.GONE);
        }

        // The keyboard is hidden before dismiss, while the OTP field is still attached and has a
        // window token.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // Accept does nothing without items. Otherwise it runs the first item's action and then
        // submits the code as typed, because the six-character rule only changes the button
        // background.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null && items.size() > 0) {
                    items.get(0).onClick();

                    // Call api buy Otp
                    buyWithOtp();
                }
            }
        });
        // Cancel closes the dialog the same way as the close icon.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // The stored user name is copied into the hidden user-name row only when it is non-empty.
        if (!com.useinsider.insider.StringOutlines.isEmpty(AppPrefs.getUserName(context))) {
            tvUserName.setText(AppPrefs.getUserName(context));
        }


        // Resend asks the server to send a new code through requestOtp.
        tvResendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call api here
                requestOtp();
            }
        });

    }

    /**
     * Bound by ButterKnife to text changes in the OTP field. Fewer than six characters gives the
     * cancel-style background and six or more gives the ok style; for example, "12345" stays
     * cancel-styled and "123456" switches. The delete icon shows for any non-empty text.
     */
    @OnTextChanged(R.id.et_otp)
    public void onTextOtpChange() {
        if (edtOpt.getText().length() < 6) {
            tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_cancel));
        } else tvOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
        if (edtOpt.getText().length() > 0) imgDeleteOtp.setVisibility(View.VISIBLE);
        else imgDeleteOtp.setVisibility(View.GONE);
    }

    @OnClick(R.id.ic_delete_otp)
    public void onDeleteAllOtp() {
        if (!android.support.v4.media.ListOutlines.u(edtOpt)) {
            // Clearing is skipped when the field is already empty. Clearing also fires the
            // text-changed binding, which restyles accept for the empty text.
            if (edtOpt.getText().length() > 0) {
                edtOpt.getText().clear();
                imgDeleteOtp.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Sizes the window on every start from the full display width, with height wrapping content.
     * Tablets get two thirds, centred, and phones get nine tenths. For example, a 1080 px phone
     * gives 972 px, and a 1600 px tablet gives 1066 px because integer division truncates.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;

            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.CENTER);
        } else {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 9 / 10;

            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }



    /**
     * After a configuration change only tablets are resized, again to two thirds of the current
     * display width. Phones keep the width from onStart until the next start.
     */
    @Override
    public final void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DeviceUtils.isTablet(getContext())) {
            int width = Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;

            getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Submits the purchase with the typed code. It first clears any earlier wrong-code state and
     * shows the loading indicator, which the response handlers hide again.
     */
    public final void buyWithOtp() {
        tvWrongOtpTv.setVisibility(View.GONE);
        underlineOtp.setBackgroundColor(getResources().getColor(R.color.search_ic_delete));
        DialogHelper.showLoading(getActivity());
        BuyItemRequestBody bodyItem = null;
        // Both request shapes use channel "APP", action "BUY" and the OTP field text as the code.
        // Only the content id and content type differ between film and VOD.
        if (boxType == Box.Type.FILM) {
            bodyItem = new BuyItemRequestBody(
                    ScreenUtils.getUserId(),
                    android.support.v4.media.ApiOutlines.j(filmDetail, new StringBuilder(), ""),
                    "2",
                    "APP",
                    "BUY",
                    edtOpt.getText().toString(),
                    itemId);
        } else if (boxType == Box.Type.VOD) {
            // The VOD content id is the inner detail's id as a string; for example, 42 becomes
            // "42".
            bodyItem = new BuyItemRequestBody(
                    ScreenUtils.getUserId(),
                    videoDetail
                            .getVideoDetail()
                            .getId() + "",
                    "1",
                    "APP",
                    "BUY",
                    edtOpt.getText().toString(),
                    itemId);
        }
        // rt records when the request is sent. rst, the request text, the HTTP status and the
        // server error code are added when a response arrives, just before logging.
        RequestAPI requestApi = new RequestAPI();
        requestApi.setRt(System.currentTimeMillis());
        ServiceBuilder.getService()
                .buyItem(bodyItem)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            // A null body makes this throw, and the catch below turns that into
                            // the general error message.
                            JsonObject jObj = response.body().getAsJsonObject();
                            // A body without errorCode shows the general error and hides loading.
                            if (jObj.has("errorCode")) {
                                String code = jObj.get("errorCode").getAsString();
                                // On success, loading and keyboard are hidden before the toast
                                // with the server message and the dismissal.
                                if (code.equals("200")) {
                                    DialogHelper.hideLoading();
                                    hideKeyboard();
                                    if (callback != null) {
                                        String result = jObj.get("message").getAsString();
                                        ((AlticastTopPlayerFragmentBase) callback).initListeners();
                                    }
                                    Toast.makeText(getContext(), jObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    dismiss();
                                } else if (code.equals("412")) {
                                    // if token expired
                                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                                    // The refresh goes through the service without a token and
                                    // sends the stored refresh token with the device id. Loading
                                    // stays visible during the refresh. On success the new auth
                                    // data is saved and the whole purchase is sent again;
                                    // otherwise the session-expired handling runs.
                                    ServiceBuilder
                                            .getsServiceNoToken()
                                            .refreshToken(new RefreshTokenBody(refreshToken,
                                                    DeviceIdHelper.getDeviceId(getContext())))
                                            .enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                                @Override
                                                public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                                                    // A missing response, a failed status, a missing
                                                    // body or a missing error code all end the session
                                                    // instead of retrying.
                                                    if (response == null ||
                                                            !response.isSuccessful() ||
                                                            response.body() == null ||
                                                            response.body().getErrorCode() == null) {
                                                        DialogHelper.hideLoading();
                                                        SessionHelper.handleSessionExpired(getActivity());
                                                    } else {
                                                        if (response.isSuccessful() &&
                                                                response.body() != null &&
                                                                response.body().getErrorCode().equalsIgnoreCase("200")) {
                                                            AuthenData authenData = response.body().getResult();
                                                            AppPrefs.saveAuthenData(App.instance.getApplicationContext(), authenData);
                                                            // The retry reads the OTP field again, so the same
                                                            // typed code is sent with the new token.
                                                            buyWithOtp();
                                                        } else {
                                                            // login again
                                                            DialogHelper.hideLoading();
                                                            SessionHelper.handleSessionExpired(getActivity());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                                                    DialogHelper.hideLoading();
                                                    SessionHelper.handleSessionExpired(getActivity());
                                                }
                                            });
                                } else if (code.equals("429")) {
                                    // Error 429 shows the server message both as a toast and
                                    // inline under the field, with the underline turned to the
                                    // accent colour.
                                    Toast.makeText(getContext(), jObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    DialogHelper.hideLoading();
                                    tvWrongOtpTv.setVisibility(View.VISIBLE);
                                    tvWrongOtpTv.setText(jObj.get("message").getAsString());
                                    underlineOtp.setVisibility(View.VISIBLE);
                                    underlineOtp.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                } else {
                                    // Any other code only toasts the server message and leaves the
                                    // dialog open.
                                    Toast.makeText(getContext(), jObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    DialogHelper.hideLoading();
                                }

                                // Logging runs for every errorCode, including 412 before its
                                // refresh finishes, and only when HomeBoxActivity.instance is
                                // non-null.
                                if (HomeBoxActivity.instance != null) {
                                    requestApi.setRst(System.currentTimeMillis());
                                    requestApi.setRu(call.request() == null ? null : call.request().toString());
                                    // hc holds the HTTP status and rc the server's errorCode; for
                                    // example, HTTP 200 can carry errorCode "429".
                                    requestApi.setHc(response.code() + "");
                                    requestApi.setRc(code);
                                    HomeBoxActivity.instance.logRequestApi(requestApi);
                                }
                            } else {
                                DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                                DialogHelper.hideLoading();
                            }
                        } catch (Exception e) {
                            DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                            DialogHelper.hideLoading();
                        }
                    }

                    // On network failure the log gets no status or error code. Any exception while
                    // logging is ignored, so the error message still stands.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        DialogHelper.hideLoading();
                        DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                        try {
                            if (HomeBoxActivity.instance != null) {
                                requestApi.setRst(System.currentTimeMillis());
                                requestApi.setRu(call.request() == null ? null : call.request().toString());
                                HomeBoxActivity.instance.logRequestApi(requestApi);
                            }
                        }catch (Exception ignored){}
                    }
                });
    }

    /**
     * Asks the server to send a new code, using the purchase body with action "SENT_OTP" and no
     * code. Response handling follows buyWithOtp, except that success only hides loading and the
     * keyboard.
     */
    public final void requestOtp() {
        // Call api
        DialogHelper.showLoading(getActivity());
        BuyItemRequestBody bodyItem = null;
        if (boxType == Box.Type.FILM) {
            bodyItem = new BuyItemRequestBody(
                    ScreenUtils.getUserId(),
                    android.support.v4.media.ApiOutlines.j(filmDetail, new StringBuilder(), ""),
                    "2",
                    "APP",
                    "SENT_OTP",
                null,
                    itemId);
        } else if (boxType == Box.Type.VOD) {
            bodyItem = new BuyItemRequestBody(
                    ScreenUtils.getUserId(),
                    videoDetail
                            .getVideoDetail()
                            .getId() + "",
                    "1",
                    "APP",
                    "SENT_OTP",
                null,
                    itemId);
        }
        // Timing is recorded and logged the same way as in buyWithOtp.
        RequestAPI requestApi = new RequestAPI();
        requestApi.setRt(System.currentTimeMillis());
        ServiceBuilder.getService().buyItem(bodyItem)
                .enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            JsonObject jObj = response.body().getAsJsonObject();
                            if (jObj.has("errorCode")) {
                                String code = jObj.get("errorCode").getAsString();
                                // Success leaves the dialog open so the user can type the newly
                                // sent code.
                                if (code.equals("200")) {
                                    DialogHelper.hideLoading();
                                    hideKeyboard();
                                } else if (code.equals("412")) {
                                    // if token expired
                                    String refreshToken = AppPrefs.getRefreshToken(App.instance.getApplicationContext());
                                    // On 412 the token is refreshed as in buyWithOtp, and the OTP
                                    // request is sent again once the new auth data is saved.
                                    ServiceBuilder
                                            .getsServiceNoToken()
                                            .refreshToken(new RefreshTokenBody(refreshToken,
                                                    DeviceIdHelper.getDeviceId(getContext())))
                                            .enqueue(new Callback<ResponseDTO<AuthenData>>() {
                                                @Override
                                                public void onResponse(Call<ResponseDTO<AuthenData>> call, Response<ResponseDTO<AuthenData>> response) {
                                                    if (response == null ||
                                                            !response.isSuccessful() ||
                                                            response.body() == null ||
                                                            response.body().getErrorCode() == null) {
                                                        DialogHelper.hideLoading();
                                                        SessionHelper.handleSessionExpired(getActivity());
                                                    } else {
                                                        if (response.isSuccessful() &&
                                                                response.body() != null &&
                                                                response.body().getErrorCode().equalsIgnoreCase("200")) {
                                                            AuthenData authenData = response.body().getResult();
                                                            AppPrefs.saveAuthenData(App.instance.getApplicationContext(), authenData);

                                                            // Request Otp
                                                            requestOtp();
                                                        } else {
                                                            // login again
                                                            DialogHelper.hideLoading();
                                                            SessionHelper.handleSessionExpired(getActivity());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseDTO<AuthenData>> call, Throwable t) {
                                                    DialogHelper.hideLoading();
                                                    SessionHelper.handleSessionExpired(getActivity());
                                                }
                                            });
                                } else {
                                    // Other codes toast the server message and hide loading.
                                    Toast.makeText(getContext(), jObj.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    DialogHelper.hideLoading();
                                }
                                if (HomeBoxActivity.instance != null) {
                                    requestApi.setRst(System.currentTimeMillis());
                                    requestApi.setRu(call.request() == null ? null : call.request().toString());
                                    requestApi.setHc(response.code()+"");
                                    requestApi.setRc(code);
                                    HomeBoxActivity.instance.logRequestApi(requestApi);
                                }
                            } else {
                                DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                                DialogHelper.hideLoading();
                            }
                        } catch (Exception e) {
                            DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                            DialogHelper.hideLoading();
                        }
                    }

                    // Network failure shows the general error first, then logs without status or
                    // error code, ignoring logging exceptions.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        DialogHelper.showMessage(getContext(), getContext().getString(R.string.general_error_message));
                        DialogHelper.hideLoading();
                        try {
                            if (HomeBoxActivity.instance != null) {
                                requestApi.setRst(System.currentTimeMillis());
                                requestApi.setRu(call.request() == null ? null : call.request().toString());

                                HomeBoxActivity.instance.logRequestApi(requestApi);
                            }
                        }catch (Exception ignored){}
                    }
                });
    }

    /**
     * Hides the soft keyboard for the OTP field, then for the activity's focused view. A missing
     * activity, service or focused view throws NullPointerException, which is swallowed, so the
     * second call is skipped when nothing has focus.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtOpt.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Shows the description of the package at packageId. It then marks the first package selected
     * only when packageId is 0, and clears that flag otherwise. Other packages' flags are
     * untouched and moviePrice is not read.
     */
    @Override
    public final void onPackageSelected(int packageId, int moviePrice) {
        // packageId is used directly as a list index, so it must be a valid position in packages.
        tvDescription.setText(((com.seltevo.tv360.network.dto.Package)packages.get(packageId)).getPackageInfo().getDescription());

        if (packages.size() > 0) {
            if (packageId == 0)
                ((com.seltevo.tv360.network.dto.Package)packages.get(0)).setSelected(true);
            else ((com.seltevo.tv360.network.dto.Package)packages.get(0)).setSelected(false);
        }
    }
}
