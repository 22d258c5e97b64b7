/*
 * Runs the gift code screen: typed text drives the OK button style and the delete icon through
 * onTextChanged. OK checks the code's length against limits from cached app settings, then sends
 * it with a loading dialog shown. pendingCode keeps the last code sent so onResult can resend it
 * with type 1, and showInfoDialog builds the alert whose listener wraps this fragment.
 */
package com.seltevo.tv360.ui.intro;

import android.os.Handler;
import android.support.v4.media.TrackingOutlines;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.ListOutlines;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.GiftInfo;
import com.seltevo.tv360.network.dto.kpiLog.RequestAPI;
import com.seltevo.tv360.ui.dialog.InfoDialog;

import base.BaseFragment;
import base.MappingConfirmListener;
import base.Presenter;

import callback.GiftCodeCallback;

import prefs.AppPrefs;

import helper.DialogHelper;

public class GiftFragment extends BaseFragment implements InfoDialog.ResultListener {
  /**
   * Type for checks started from the OK button.
   */
  public static final int DEFAULT_TYPE = 0;

  @BindView(R.id.et_gift_code)
  public EditText edtCode;

  @BindView(R.id.gift_ic_delete)
  public ImageView imgDelete;

  @BindView(R.id.tvOk)
  public TextView btnOk;

  public String pendingCode;

  @Override
  public final Presenter createPresenter() {
    return null;
  }

  @Override
  public final int getLayoutResId() {
    return R.layout.fragment_gift;
  }

  @OnClick(R.id.gift_ic_delete)
  public void onDeleteAllCode() {
    // Only acts when the field holds text and ListOutlines.u on it is false; an already empty
    // field is left alone.
    if (!ListOutlines.u(edtCode) && edtCode.getText().length() > 0) {
      edtCode.getText().clear();
      imgDelete.setVisibility(View.GONE);
    }
  }

  @OnTextChanged(R.id.et_gift_code)
  public void onTextChanged() {
    // Trimmed length decides the state, so input of only spaces such as "   " gives the gray
    // button and hides the icon.
    if (edtCode.getText().toString().trim().length() < 1) {
      btnOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
      imgDelete.setVisibility(View.GONE);
    } else {
      btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
      imgDelete.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void setupViews() {
    edtCode.setSelection(edtCode.getText().length());
    btnOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (edtCode.getText().toString().trim().length() < 1) {
          return;
        }
        AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
        // Length limits apply only when the settings and both limit strings exist; otherwise the
        // trimmed code is sent unchecked.
        if (appSettings != null && appSettings.getSetting() != null && appSettings.getSetting().getVoucherMinCode() != null
            && appSettings.getSetting().getVoucherMaxCode() != null) {
          // Bounds are inclusive and parsed from strings: with min "6" and max "12", an
          // 8-character code is sent, while a 3-character one shows the validation toast.
          if (!ListOutlines.u(edtCode) && edtCode.getText().toString().trim().length() >= Integer.valueOf(appSettings.getSetting().getVoucherMinCode()) && edtCode.getText().toString().trim().length() <= Integer.valueOf(appSettings.getSetting().getVoucherMaxCode())) {
            checkGiftCode2(GiftFragment.DEFAULT_TYPE, edtCode.getText().toString().trim());
          } else {
            Toast.makeText(getBaseActivity(), appSettings.getMessage().getVoucherMsgValidate(), Toast.LENGTH_SHORT).show();
          }
        } else {
          checkGiftCode2(GiftFragment.DEFAULT_TYPE, edtCode.getText().toString().trim());
        }
      }
    });
    // Focus and keyboard are requested 500 ms later through a Handler on the calling thread's
    // looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        edtCode.requestFocus();
        getBaseActivity().showKeyboard(edtCode);
      }
    }, 500);
  }

  public final void checkGiftCode2(int type, String code) {
    pendingCode = code;
    DialogHelper.showLoading(getBaseActivity());
    // One RequestAPI object goes to both the request chain and the callback.
    RequestAPI interceptor = new RequestAPI();
    TrackingOutlines.c(interceptor)
        .checkGiftCode(new GiftInfo(code, ApiOutlines.g(type, "")))
        .enqueue(new GiftCodeCallback(this, type, code, interceptor));
  }


  @Override
  public final void onResult(int resultRequest) {
    // Only result 1 triggers a resend; any other value does nothing.
    if (resultRequest == 1) {
      checkGiftCode2(resultRequest, pendingCode);
    }
  }

  public static void showInfoDialog(GiftFragment fragment, String apiMessage, String resultCodeEnabled, int requestType, String message) {
    InfoDialog infoDialog = new InfoDialog();
    fragment.getBaseActivity();
    String language = AppPrefs.getLanguage(fragment.getBaseActivity());
    // equalsIgnoreCase(null) is false, so a missing language also gets the default title; only
    // "es", in any letter case, picks the Spanish one.
    if (!"es".equalsIgnoreCase(language)) {
      infoDialog.title = fragment.getString(R.string.text_alert);
    } else {
      infoDialog.title = fragment.getString(R.string.text_alert_es);
    }
    infoDialog.message = apiMessage;
    infoDialog.okText = resultCodeEnabled;
    infoDialog.resultCode = requestType;
    infoDialog.subMessage = message;
    infoDialog.listener = new MappingConfirmListener(fragment);
    infoDialog.showDialog(fragment.getChildFragmentManager());
  }
}
