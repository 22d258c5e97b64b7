/*
 * Screen that links a phone number to the signed-in account using a one-time code. The map button
 * validates the two fields, then mapAccount sends the bearer token, number, code, platform and app
 * version code to the mapping service. On success the returned access token and number go to
 * shared preferences, the login-promotion flag is recomputed, and the activity finishes with
 * RESULT_OK. When the token refresh succeeds the same call is repeated; when it fails the user is
 * sent to login. The keyboard is hidden on pause and on touches outside both fields.
 */
package com.jalrolix.tv360.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.support.v4.media.ApiOutlines;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.common.view.HeaderView;
import com.jalrolix.tv360.network.OttVideoService;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.MapAccount;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import app.base.BaseActivity;
import app.base.Presenter;
import app.account.PresenterBase;
import app.network.CommonUtils;
import app.helper.DialogUtils;
import app.helper.LoginRedirect;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

public class MappingActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    // user infor
    @BindView(R.id.mapping_phone_et)
    public EditText mPhoneEt;
    @BindView(R.id.mapping_otp_et)
    public EditText mOtpEt;

    @BindView(R.id.toolbar)
    public HeaderView mToolbar;

    @Override
    public final Presenter createPresenter() {
        return new PresenterBase(MappingActivity.this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_link_account;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open after the screen leaves the foreground.
        hideKeyboard();
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(getResources().getString(R.string.text_mapping_account));
        // Only the left icon is used, so the right icon is both hidden and disabled.
        mToolbar.mIconRight.setVisibility(View.GONE);
        mToolbar.mIconRight.setEnabled(false);
        mToolbar.setHeaderListener(new HeaderView.HeaderListener() {
            @Override
            public void leftPress() {
                // The header's back icon behaves exactly like the system back key.
                onBackPressed();
            }

            @Override
            public void rightPress() {
                // The right icon is hidden and disabled above.
            }
        });


    }

    @Override
    public final void hideKeyboard() {
        View viewA = getCurrentFocus();
        // The window token comes from the focused view, so with no focus there is nothing to hide
        // and nothing is done.
        if (viewA != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewA.getWindowToken(), 0);
            // Also sets the window's soft input state to hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Both rectangles are recomputed on every touch, so they stay correct after layout changes
        // or scrolling.
        Rect rectPhone = new Rect();
        Rect rectOtp = new Rect();
        mPhoneEt.getGlobalVisibleRect(rectPhone);
        mOtpEt.getGlobalVisibleRect(rectOtp);
        // A touch inside either field keeps the keyboard open; any other touch hides it, e.g. a
        // tap on the map button.
        if (!rectPhone.contains((int) event.getRawX(), (int) event.getRawY()) &&
                !rectOtp.contains((int) event.getRawX(), (int) event.getRawY())) {
            hideKeyboard();
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(event);
    }

    public final void mapAccount(String msisdn, String otp) {

        // With no connection it returns before the progress dialog is shown, so there is no dialog
        // to dismiss.
        if (!CommonUtils.hasConnection(this)) {
            return;
        }

        DialogUtils.showProgress(MappingActivity.this);
        String accessToken = AppPrefs.getBearerToken(this);
        // A new RequestAPI is made for each call; it is handed to ApiOutlines.startRequest and
        // later filled in onRequest.
        final RequestAPI requestApi = new RequestAPI();
        OttVideoService accountService = ApiOutlines.startRequest(requestApi);
        int versionCode = 0;
        // If the package lookup throws, the exception is swallowed and versionCode stays 0, so the
        // request is still sent with "0".
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {

        }
        accountService.mappingAccount(accessToken, msisdn, otp, "ANDROID",String.valueOf(versionCode)).enqueue(new BaseCallback<MapAccount>() {
            @Override
            public final void onResponse(MapAccount mapAccount) {
                DialogUtils.dismissProgress();
                // The new token replaces the stored "accessToken", and the linked number is stored
                // with it. Both writes are skipped if no preferences are returned.
                String token = mapAccount.getNewAccessToken();
                SharedPreferences preferences = AppPrefs.getPreferences(MappingActivity.this);
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("accessToken", token);
                    editor.putString("msisdn", msisdn);
                    editor.apply();
                }
                // The promotion flag becomes "1" only when the server sends "1" (any case) and
                // "first_time_login_no_msisdn" is stored as true. For example, server "1" with the
                // stored flag false gives "0".
                if ("1".equalsIgnoreCase(mapAccount.getIsShowPromotion())) {
                    SharedPreferences loginPreferences = AppPrefs.getPreferences(MappingActivity.this);
                    boolean isShowed = loginPreferences != null
                            ? loginPreferences.getBoolean("first_time_login_no_msisdn", false)
                            : false;
                    if (isShowed) {
                        AppPrefs.updateLoginPromotion(MappingActivity.this, "1");
                    } else {
                        AppPrefs.updateLoginPromotion(MappingActivity.this, "0");
                    }
                } else {
                    AppPrefs.updateLoginPromotion(MappingActivity.this, "0");
                }
                Toast.makeText(MappingActivity.this, R.string.message_sucess, Toast.LENGTH_SHORT).show();
                // Setting the result before finish lets the calling screen see that linking
                // succeeded.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public final void onError(String errorCode, String message) {
                // On an error the screen stays open with its input kept, so the user can correct
                // it and retry.
                DialogUtils.dismissProgress();
                Toast.makeText(MappingActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public final void onRefreshTokenFail(String errorMessage) {
                super.onRefreshTokenFail(errorMessage);
                // A blank refresh-failure message is not shown, but the progress is still
                // dismissed and the login redirect still happens.
                if (!ReactiveUtils.isNullOrBlank(errorMessage)) {
                    DialogUtils.showMessage(MappingActivity.this, errorMessage);
                }
                DialogUtils.dismissProgress();
                LoginRedirect.redirectToLogin(MappingActivity.this);
            }

            @Override
            public final void onRefreshTokenSuccess() {
                // Runs the whole call again with the same number and code, reading the bearer
                // token from preferences anew.
                mapAccount(msisdn, otp);
            }

            @Override
            public final void onRequest(String url, String responseCode, String responseStatus, String messages, boolean isHasbeenRetry) {
                super.onRequest(url, responseCode, responseStatus, messages, isHasbeenRetry);
                // The request is logged only while HomeBoxActivity.instance exists. The log
                // records a timestamp, URL, HTTP code, status, message and retry flag.
                if (HomeBoxActivity.instance != null) {
                    requestApi.setRst(System.currentTimeMillis());
                    requestApi.setRu(url);
                    requestApi.setHc(responseCode);
                    requestApi.setRc(responseStatus);
                    requestApi.setMs(messages);
                    requestApi.setIrt(isHasbeenRetry);
                    HomeBoxActivity.instance.addRequestApi(requestApi);
                }
            }
        });
    }

    public final void showToast(int messageId) {
        Toast.makeText(this, getResources().getString(messageId), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.mapping_get_otp_tv)
    public void getOTP() {
        // Trimming makes a number of only spaces count as empty.
        String phoneText = mPhoneEt.getText().toString().trim();
        if (ReactiveUtils.isNullOrBlank(phoneText)) {
            showToast(R.string.message_error_phoneRequired);
            mPhoneEt.requestFocus();
        } else {
            if (!CommonUtils.hasConnection(this)) return;

        }
    }

    @OnTextChanged(R.id.mapping_phone_et)
    public void onPhoneTextChanged() {

    }

    @OnTextChanged(R.id.mapping_otp_et)
    public void onPassTextChanged() {

    }

    @OnClick(R.id.mapping_account_bt)
    public void mappingAccountClicked() {
        // The phone is trimmed but the code is taken as typed and sent unchanged.
        String phoneText = mPhoneEt.getText().toString().trim();
        String password = mOtpEt.getText().toString();
        boolean isValid = true;
        // The checks run in order and only the first failure is reported, with focus moved to that
        // field. For example, "09123" is not blank but has length 5 < 10, so it shows the
        // invalid-phone message.
        if (ReactiveUtils.isNullOrBlank(phoneText)) {
            isValid = false;
            showToast(R.string.message_error_phoneRequired);
            mPhoneEt.requestFocus();
        } else if (phoneText.length() < 10) {
            isValid = false;
            showToast(R.string.message_error_invalidPhone);
            mPhoneEt.requestFocus();
        } else if (ReactiveUtils.isNullOrBlank(password)) {
            isValid = false;
            showToast(R.string.message_error_otpRequired);
            mOtpEt.requestFocus();
        }
        if (isValid) {
            mapAccount(phoneText, password);
        }
    }
}
