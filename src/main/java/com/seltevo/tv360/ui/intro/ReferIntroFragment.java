/*
 * Builds the referral introduction screen: an HTML intro text that can be expanded, a share link
 * that can be copied, and a phone number field whose value is sent with the device id to
 * doRecordIntro. initView fills these views from the saved AppSettings and locks the field when
 * the "phone_number" argument already holds a number. Tapping OK opens a confirmation popup, and a
 * RESULT_OK in onActivityResult dismisses it and calls sendReferRequest. A successful response
 * locks the field the same way initView does. onPhoneChange runs on every edit and keeps the OK
 * button's background and clickability in step with the typed length.
 */
package com.seltevo.tv360.ui.intro;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.seltevo.tv360.common.view.ExpandableTextView2;
import com.seltevo.tv360.network.ServiceBuilder;
import com.seltevo.tv360.network.callback.BaseCallback;
import com.seltevo.tv360.network.dto.AppSettings;
import com.seltevo.tv360.network.dto.RecordInfo;
import com.seltevo.tv360.ui.dialog.MyPopup;

import com.useinsider.insider.StringOutlines;

import base.BaseFragment;
import base.Presenter;

import buttons.CancelButton;
import buttons.ConfirmButton;

import java.util.ArrayList;

import prefs.AppPrefs;

import device.DeviceIdHelper;

import util.DeviceUtils;
import util.DialogHelper;
import util.SessionHelper;

public class ReferIntroFragment extends BaseFragment {
    @BindView(R.id.refer_intro_tv)
    public ExpandableTextView2 mIntroTv;
    @BindView(R.id.tvOk)
    public TextView btnOk;
    @BindView(R.id.tvCopy)
    public TextView btnCopy;
    @BindView(R.id.tvLink)
    public TextView tvLink;
    @BindView(R.id.et_phone_number)
    public EditText etPhoneNumber;
    @BindView(R.id.tv_expand)
    public TextView tvExpand;

    /**
     * Created on each OK tap that passes the length check; onActivityResult dismisses it, so it
     * must already be set when that result arrives.
     */
    public MyPopup popup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refer_intro;
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // A null settings object leaves the intro text from the layout and makes the link fall
        // back to the fixed default.
        AppSettings settings = AppPrefs.getAppSettings(getBaseActivity());
        // The language check ignores case, so "es" and "ES" both switch the OK label to the
        // retro_btn_ok string.
        if("es".equalsIgnoreCase(AppPrefs.getLanguage(getBaseActivity()))){
            btnOk.setText(getString(R.string.retro_btn_ok));
        }
        if (settings != null && !StringOutlines.isEmpty( settings.getSetting().getReferIntroduction())) {
            // The introduction is stored as HTML and rendered to styled text here rather than
            // shown raw.
            mIntroTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getBaseActivity()).getSetting().getReferIntroduction()));
        }
        if(settings != null && !StringOutlines.isEmpty(settings.getSetting().getReferLink())){
            tvLink.setHint(settings.getSetting().getReferLink());
        }else{
            tvLink.setHint("http://streaming.example/app");
        }

        // Copies the configured refer link, or the same fixed default shown as the hint, then
        // confirms with a short toast.
        btnCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            AppSettings appSettings = AppPrefs.getAppSettings(getBaseActivity());
            if (appSettings != null && !StringOutlines.isEmpty(appSettings.getSetting().getReferLink())) {
                ClipData clip = ClipData.newPlainText("link", appSettings.getSetting().getReferLink() );
                clipboard.setPrimaryClip(clip);
            }else{
                ClipData clip = ClipData.newPlainText("link", "http://streaming.example/app" );
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getBaseActivity(), getBaseActivity().getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();
        });

        // Requires the fragment to be created with arguments. A non-empty "phone_number" means a
        // number is already recorded, so it is shown as the hint, the text is emptied and the
        // field is disabled.
        if(!StringOutlines.isEmpty(getArguments().getString("phone_number"))){
            btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
            btnOk.setClickable(false);
            etPhoneNumber.setHint(getArguments().getString("phone_number"));
            etPhoneNumber.setText("");
            // With the text now empty, onPhoneChange takes its first branch and sets the
            // bg_btn_follow background with clickable false, replacing the background set just
            // above.
            onPhoneChange();
            etPhoneNumber.setEnabled(false);
        }else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
            btnOk.setClickable(true);
            etPhoneNumber.setEnabled(true);
        }

        btnOk.setOnClickListener(v -> {
            String phoneNumber = etPhoneNumber.getText().toString();
            // Taps with an empty field or more than 51 characters are ignored. For example,
            // "0912345678" has 10 characters and opens the popup.
            if (StringOutlines.isEmpty(phoneNumber) || phoneNumber.length() < 1 || phoneNumber.length() > 51) {
                return;
            }
            popup = new MyPopup();
            ArrayList buttonInfoList = new ArrayList<>();
            CancelButton buttonCancel = new CancelButton(this, getString(R.string.cancel));
            buttonInfoList.add(new ConfirmButton(this, getString(R.string.ok_button)));
            buttonInfoList.add(buttonCancel);
            // The popup message joins the confirm_phone_number string, the typed number and the
            // is_introducer string.
            popup.setup(getBaseActivity(), getBaseActivity().getString(R.string.text_alert), getString(R.string.confirm_phone_number)+ etPhoneNumber.getText().toString() + getString(R.string.is_introducer), buttonInfoList);
            popup.showIn(getBaseActivity().getSupportFragmentManager());
        });

        // Flips the collapsed flag and redraws the text. The label is then chosen 200 ms later
        // from the flag's value at that moment: "see more" when collapsed, "collapse" when
        // expanded.
        this.tvExpand.setOnClickListener(view -> {
            // Toggle the collapsed state and redraw
            if (this.mIntroTv.collapsed) {
                this.mIntroTv.collapsed = false;
                this.mIntroTv.invalidate();
            } else {
                this.mIntroTv.collapsed = true;
                this.mIntroTv.invalidate();
            }
            new Handler().postDelayed(() -> {
                if (this.mIntroTv.collapsed) {
                    tvExpand.setText(getString(R.string.see_more));
                } else {
                    tvExpand.setText(getString(R.string.collapse));
                }
            }, 200);
        });

        // getHeight is 0 until the view is laid out, so the check is posted 200 ms later and
        // skipped if the activity is gone by then.
        new Handler().postDelayed(() -> {
            if (this.getBaseActivity() == null) {
                return;
            }
            // Tablets never show the expand control. On other devices it becomes visible only when
            // the shown height is below the full expanded height, meaning text is cut off.
            if (DeviceUtils.isTablet(this.getBaseActivity())) {
                this.tvExpand.setVisibility(View.INVISIBLE);
            } else {
                this.mIntroTv.getHeight();
                this.mIntroTv.getExpandedHeight();
                if (this.mIntroTv.getHeight() < this.mIntroTv.getExpandedHeight()) {
                    this.tvExpand.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    /**
     * Shows the loading dialog and posts the device id with the current field text. Each callback
     * below hides the loading dialog where it calls hideLoading and skips UI work once
     * getBaseActivity returns null.
     */
    public final void sendReferRequest() {
        DialogHelper.showLoading(getBaseActivity());
        ServiceBuilder.getService().doRecordIntro(new RecordInfo(DeviceIdHelper.getDeviceId(getBaseActivity()), etPhoneNumber.getText().toString()))
                .enqueue(new BaseCallback<String>() {
            @Override
            public void onNotMappingAccount(String message) {
                super.onNotMappingAccount(message);
                DialogHelper.hideLoading();
                if (getBaseActivity() == null) return;
                Toast.makeText(getBaseActivity(),message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequireLogin(String s) {
                DialogHelper.hideLoading();
                super.onRequireLogin(s);
                if (getBaseActivity() == null) return;
                Toast.makeText(getBaseActivity(),s,Toast.LENGTH_SHORT).show();
                // After the message toast, SessionHelper handles the login requirement with the
                // current activity.
                SessionHelper.handleLoginRequired(getBaseActivity());
            }

            @Override
            public void onRefreshTokenFail(String s) {
                DialogHelper.hideLoading();
                super.onRefreshTokenFail(s);
                if (getBaseActivity() == null) return;
                SessionHelper.handleLoginRequired(getBaseActivity());
            }

            @Override
            public void onResponse(String obj) {
                DialogHelper.hideLoading();
                if (getBaseActivity() == null) return;
                btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
                btnOk.setClickable(false);
                // The server's returned string becomes the hint and the field is cleared and
                // disabled, the same locked state initView sets up from the "phone_number"
                // argument.
                etPhoneNumber.setHint(obj);
                etPhoneNumber.setText("");
                etPhoneNumber.setEnabled(false);
            }

            @Override
            public void onError(String code, String message) {
                DialogHelper.hideLoading();
                if (getBaseActivity() == null) return;
                Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessage(String mgs) {
                super.onMessage(mgs);
                if (getBaseActivity() == null) return;
                Toast.makeText(getBaseActivity(), mgs, Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onRefreshTokenSuccess() {
                // Resends the whole request once the token is refreshed, reading the field text
                // again and showing the loading dialog anew.
                sendReferRequest();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the popup open and send nothing.
        if (resultCode != Activity.RESULT_OK)
            return;
        popup.dismiss();
        sendReferRequest();
    }

    /**
     * Bound to text changes of et_phone_number through the generated binding's PhoneTextWatcher.
     */
    @OnTextChanged(value = R.id.et_phone_number)
    public void onPhoneChange() {
        String phoneNumber = etPhoneNumber.getText().toString();
        // Lengths from 1 to 50 make the button clickable with the ripple background; an empty
        // field or more than 50 characters sets bg_btn_follow and makes it unclickable. For
        // example, 0 characters gives unclickable and 12 gives clickable.
        if (StringOutlines.isEmpty(phoneNumber) || phoneNumber.length() < 1 || phoneNumber.length() > 50) {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
            btnOk.setClickable(false);
        } else {
            if (phoneNumber.length() > 0 && phoneNumber.length() < 51){
                btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
                btnOk.setClickable(true);
            }
        }
    }
}
