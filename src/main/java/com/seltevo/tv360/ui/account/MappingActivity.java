/*
 * Links a phone number to the logged-in account. The user types a phone number and an OTP,
 * mappingAccountClicked validates them, and mapAccount sends the access token, phone, OTP,
 * "ANDROID" and the app version code through OttVideoService. The callback handles errors, retries
 * after a token refresh, logs KPI data through HomeBoxActivity, and on success stores the new
 * token and phone, then finishes with RESULT_OK. The keyboard is hidden on pause and on touches
 * outside both fields.
 */
package com.seltevo.tv360.ui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.support.v4.media.TrackingOutlines;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseActivity;
import base.Presenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.HeaderView;
import com.seltevo.tv360.network.OttVideoService;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.MapAccount;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.home.HomeBoxActivity;
import com.useinsider.insider.StringOutlines;
import com.useinsider.insider.NetworkOutlines;

import mapping.MappingPresenter;
import mapping.MappingView;

import prefs.AppPrefs;

import util.DialogHelper;
import util.SessionHelper;

public class MappingActivity extends BaseActivity implements MappingView {
	@BindView(R.id.toolbar)
	public HeaderView mToolbar;
	@BindView(R.id.mapping_phone_et)
	public EditText mPhoneEt;
	@BindView(R.id.mapping_otp_et)
	public EditText mOtpEt;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_link_account;
	}

	@Override
	public final Presenter createPresenter() {
		return new MappingPresenter(this);
	}

	@Override
	public final void setupToolbar() {
		mToolbar.setTitle(getResources().getString(R.string.text_mapping_account));
		mToolbar.mIconRight.setVisibility(View.GONE);
		mToolbar.mIconRight.setEnabled(false);
		mToolbar.setHeaderListener(new HeaderView.HeaderListener() {
		});
	}

	/**
	 * Called by MappingPhoneTextWatcher on every edit; the body is empty.
	 */
	@OnTextChanged(R.id.mapping_phone_et)
	public void onPhoneTextChanged() {
	}

	/**
	 * Called by MappingOtpTextWatcher on every edit; the body is empty.
	 */
	@OnTextChanged(R.id.mapping_otp_et)
	public void onPassTextChanged() {
	}

	@OnClick(R.id.mapping_get_otp_tv)
	public void getOTP() {
		// An empty trimmed phone shows an error and focuses the field. Otherwise only
		// NetworkOutlines.hasNetwork is called.
		String phoneNumber = mPhoneEt.getText().toString().trim();
		if (StringOutlines.isEmpty(phoneNumber)) {
			showToast(R.string.message_error_phoneRequired);
			mPhoneEt.requestFocus();
		} else {
			NetworkOutlines.hasNetwork(MappingActivity.this);
		}
	}

	@OnClick(R.id.mapping_account_bt)
	public void mappingAccountClicked() {
		// The checks run in order and stop at the first failure: empty phone, then a trimmed phone
		// shorter than 10 characters (for example "091234567", with 9, fails), then an empty OTP.
		// The OTP is not trimmed.
		String phoneNumber = mPhoneEt.getText().toString().trim();
		String otp = mOtpEt.getText().toString();
		boolean isValidData = true;
		if (StringOutlines.isEmpty(phoneNumber)) {
			showToast(R.string.message_error_phoneRequired);
			mPhoneEt.requestFocus();
			isValidData = false;
		} else if (phoneNumber.length() < 10) {
			showToast(R.string.message_error_invalidPhone);
			mPhoneEt.requestFocus();
			isValidData = false;
		} else if (StringOutlines.isEmpty(otp)) {
			showToast(R.string.message_error_otpRequired);
			mOtpEt.requestFocus();
			isValidData = false;
		}
		if (isValidData) {
			mapAccount(phoneNumber, otp);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Hides the keyboard when the activity leaves the foreground.
		hideKeyboard();
	}

	@Override
	public final void hideKeyboard() {
		// Does nothing when no view has focus. Otherwise it closes the soft keyboard and also
		// marks the window's soft input state as hidden.
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
	}

	public final void mapAccount(String phoneNumber, String otp) {
		// Without network the method returns silently, before the loading dialog is shown.
		if (!NetworkOutlines.hasNetwork(this)) {
			return;
		}

		DialogHelper.showLoading(this);

		String token = AppPrefs.getAccessToken(this);
		RequestAPI requestAPI = new RequestAPI();
		// requestAPI is captured by the callback below, which fills it from onRequest for KPI
		// logging.
		OttVideoService ottVideoService = TrackingOutlines.c(requestAPI);
		// The app's version code is sent as the service id. It stays 0 if the package lookup
		// throws.
		int serviceId = 0;
		try {
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			serviceId = pInfo.versionCode;
		} catch (Exception e) {
		}
		ottVideoService.mappingAccount(token, phoneNumber, otp, "ANDROID", String
			.valueOf(serviceId)).enqueue(new BaseCallback() {
			@Override
			public void onError(String code, String message) {
				DialogHelper.hideLoading();
				Toast.makeText(MappingActivity.this, message, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onRefreshTokenFail(String message) {
				super.onRefreshTokenFail(message);
				if (!StringOutlines.isEmpty(message)) {
					DialogHelper.showMessage(MappingActivity.this, message);
				}
				DialogHelper.hideLoading();
				SessionHelper.logout(MappingActivity.this);
			}

			@Override
			public void onRefreshTokenSuccess() {
				mapAccount(phoneNumber, otp);
			}

			@Override
			public void onRequest(String ru, String hc, String rc) {
				super.onRequest(ru, hc, rc);
				if (HomeBoxActivity.instance != null) {
					requestAPI.setRst(System.currentTimeMillis());
					requestAPI.setRu(ru);
					requestAPI.setHc(hc);
					requestAPI.setRc(rc);
					HomeBoxActivity.instance.sendKpiLog(requestAPI);
				}
			}

			@Override
			public void onResponse(Object response) {
				// The new access token and the phone are written under "accessToken" and "msisdn"
				// only if preferences are available. The promotion flag is set either way before
				// the screen finishes with RESULT_OK.
				MapAccount mapAccount = (MapAccount) response;
				DialogHelper.hideLoading();
				String token = mapAccount.getNewAccessToken();
				SharedPreferences preferences = AppPrefs.getPreferences(MappingActivity.this);
				if (preferences != null) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("accessToken", token);
					editor.putString("msisdn", phoneNumber);
					editor.apply();
				}
				// For example, the server sends "1" and first_time_login_no_msisdn is true, so the
				// stored value is "1". If the server sends "1" but the flag is false or missing,
				// the value is "0". Any other server value also gives "0".
				if ("1".equalsIgnoreCase(mapAccount.getIsShowPromotion())) {
					SharedPreferences loginPreferences = AppPrefs.getPreferences(MappingActivity.this);
					boolean firstTimeLoginNoMsisdn = loginPreferences != null
						&& loginPreferences.getBoolean("first_time_login_no_msisdn", false);
					AppPrefs.setShowPromotion(MappingActivity.this, firstTimeLoginNoMsisdn ? "1" : "0");
				} else {
					AppPrefs.setShowPromotion(MappingActivity.this, "0");
				}

				showToast(R.string.message_sucess);
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	//Click ra ngoài là ẩn bàn phím
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		Rect viewRectPhoneET = new Rect();
		Rect viewRectOtpET = new Rect();

		mPhoneEt.getGlobalVisibleRect(viewRectPhoneET);
		mOtpEt.getGlobalVisibleRect(viewRectOtpET);

		// Raw screen coordinates are compared with each field's global visible rect. The event is
		// always passed on to super, so the tap still reaches its target.
		if (!viewRectPhoneET.contains((int) event.getRawX(), (int) event.getRawY()) && !viewRectOtpET
			.contains((int) event.getRawX(), (int) event.getRawY())) {
			hideKeyboard();
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Resolves the string resource and shows it as a short toast.
	 */
	public final void showToast(int messageId) {
		Toast.makeText(this, getResources().getString(messageId), Toast.LENGTH_SHORT).show();
	}
}
