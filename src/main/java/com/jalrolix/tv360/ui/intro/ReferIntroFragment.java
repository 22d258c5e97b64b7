/*
 * Lets the user enter the phone number of the person who introduced them and send it to the
 * server. initViews fills the introduction text and share link from stored settings and wires the
 * copy, OK and expand controls. It also locks the phone field when a number already came in the
 * arguments. OK opens a confirm popup whose listeners receive this fragment. A RESULT_OK in
 * onActivityResult dismisses that popup and calls sendReferRequest, which posts the device id and
 * typed number and locks the field on success. onPhoneChange runs on each text edit and once from
 * initViews, keeping the OK button's look and clickability in step with the text.
 */
package com.jalrolix.tv360.ui.intro;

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
import com.jalrolix.tv360.common.view.ExpandableTextView2;
import com.jalrolix.tv360.network.ServiceBuilder;
import com.jalrolix.tv360.network.callback.BaseCallback;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.RecordInfo;
import com.jalrolix.tv360.ui.dialog.MyPopup;

import app.analytics.DeviceIdentity;
import app.base.BaseFragment;
import app.base.Presenter;
import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.LoginRedirect;
import app.intro.CancelListener;
import app.intro.ConfirmListener;
import app.prefs.AppPrefs;
import app.text.ReactiveUtils;

import java.util.ArrayList;

public class ReferIntroFragment extends BaseFragment {
    public final static int DEFAULT_FLAG = 0;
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
     * Assigned each time OK is pressed with a valid number. onActivityResult dismisses it, so a
     * popup must have been built before a RESULT_OK arrives.
     */
    public MyPopup popup;

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_refer_intro;
    }

    @Override
    public final void initViews() {
        AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
        // The intro is parsed as HTML only when settings exist and the text is non-blank;
        // otherwise the view keeps its layout text.
        if (appSettings != null && !ReactiveUtils.isNullOrBlank(appSettings.getSetting().getReferIntroduction())) {
            mIntroTv.setText(Html.fromHtml(AppPrefs.getAppSettings(getHostActivity()).getSetting().getReferIntroduction()));
        }
        // The link is shown as a hint, not as text, with a built-in fallback when the settings
        // give none. The copy handler below repeats the same choice, so the copied link matches
        // the shown one.
        if (appSettings != null && !ReactiveUtils.isNullOrBlank(appSettings.getSetting().getReferLink())) {
            tvLink.setHint(appSettings.getSetting().getReferLink());
        } else {
            tvLink.setHint("http://refer.example/app");
        }
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are read again at click time, so the copied link reflects the store at
                // that moment.
                ClipboardManager clipboard = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                AppSettings settings = AppPrefs.getAppSettings(getHostActivity());
                if (settings != null && !ReactiveUtils.isNullOrBlank(settings.getSetting().getReferLink())) {
                    ClipData clip = ClipData.newPlainText("link", settings.getSetting().getReferLink());
                    clipboard.setPrimaryClip(clip);
                } else {
                    ClipData clip = ClipData.newPlainText("link", "http://refer.example/app");
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(getHostActivity(), getHostActivity().getResources().getString(R.string.copied), Toast.LENGTH_SHORT).show();

            }
        });

        // A non-empty phone_number argument means an introducer is already recorded. The number
        // becomes the hint, the text is emptied and the field is disabled. getArguments must be
        // non-null here.
        if (!ReactiveUtils.isNullOrBlank(getArguments().getString("phone_number"))) {
            btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
            btnOk.setClickable(false);
            etPhoneNumber.setHint(getArguments().getString("phone_number"));
            etPhoneNumber.setText("");
            // Because the text was just emptied, onPhoneChange takes its blank branch. The button
            // ends with the bg_btn_follow background and is not clickable, replacing the ripple
            // set above.
            onPhoneChange();
            etPhoneNumber.setEnabled(false);

        } else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
            btnOk.setClickable(true);
            etPhoneNumber.setEnabled(true);

        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = etPhoneNumber.getText().toString();
                // This check decides whether the confirm popup opens. Blank text does nothing,
                // while non-blank text of 1 to 51 characters, such as a 10-digit number, passes.
                if (!ReactiveUtils.isNullOrBlank(phoneNumber) && phoneNumber.length() >= 1 && phoneNumber.length() <= 51) {
                    popup = new MyPopup();
                    ArrayList listeners = new ArrayList<>();
                    CancelListener cancelListener = new CancelListener(ReferIntroFragment.this, getString(R.string.cancel));
                    ConfirmListener confirmListener = new ConfirmListener(ReferIntroFragment.this, getString(R.string.ok_button));
                    listeners.add(confirmListener);
                    listeners.add(cancelListener);
                    // The message is the confirm prefix, the typed number and the introducer
                    // suffix joined with no added spaces, so any spacing must come from the string
                    // resources.
                    popup.setData(getHostActivity(), getHostActivity().getString(R.string.text_alert), getString(R.string.confirm_phone_number) + etPhoneNumber.getText().toString() + getString(R.string.is_introducer), listeners);
                    popup.showDialog(getHostActivity().getSupportFragmentManager());

                }

            }
        });

        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // collapsed is flipped on the view, and invalidate requests a redraw. The label is
                // set 200 ms later by reading collapsed again: "see more" when collapsed and
                // "collapse" when expanded.
                if (mIntroTv.collapsed) {
                    mIntroTv.collapsed = false;
                    mIntroTv.invalidate();
                } else {
                    mIntroTv.collapsed = true;
                    mIntroTv.invalidate();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIntroTv.collapsed) {
                            tvExpand.setText(getString(R.string.see_more));
                        } else {
                            tvExpand.setText(getString(R.string.collapse));
                        }
                    }
                }, 200);
            }
        });
        // After 200 ms, once layout has had time to measure the view, the expand control is
        // decided. Tablets hide it. Phones show it only when the current height is below the fully
        // expanded height, meaning the text is cut off. The host check skips this step if the
        // fragment detached during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getHostActivity() != null) {
                    if (LayoutSizes.isTablet(getHostActivity())) {
                        tvExpand.setVisibility(View.INVISIBLE);
                    } else {
                        mIntroTv.getHeight();
                        mIntroTv.getExpandedHeight();
                        if (mIntroTv.getHeight() < mIntroTv.getExpandedHeight())
                            tvExpand.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 200);
    }

    /**
     * Shows a progress dialog, then posts a RecordInfo built from the device DRM id and the typed
     * number. onResponse, onNotMappingAccount, onRefreshTokenFail, onError and onRequireLogin
     * dismiss the progress. Every handler that touches views first returns if the host activity is
     * gone, since the reply may arrive after the fragment detaches.
     */
    public final void sendReferRequest() {
        DialogUtils.showProgress(getHostActivity());
        RecordInfo recordInfo = new RecordInfo(DeviceIdentity.getDeviceDrmId(getHostActivity()), etPhoneNumber.getText().toString());
        ServiceBuilder.getService().doRecordIntro(recordInfo).enqueue(new BaseCallback<String>() {
            @Override
            public void onResponse(String response) {
                DialogUtils.dismissProgress();
                if (getHostActivity() == null) return;

                // On success, OK becomes unclickable and the phone field becomes empty and
                // disabled, showing the server's reply as its hint.
                btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
                btnOk.setClickable(false);

                etPhoneNumber.setHint(response);
                etPhoneNumber.setText("");
                etPhoneNumber.setEnabled(false);
            }

            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                if (getHostActivity() == null) return;
                Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNotMappingAccount(String mess) {
                super.onNotMappingAccount(mess);
                DialogUtils.dismissProgress();
                if (getHostActivity() == null) return;
                Toast.makeText(getHostActivity(), mess, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRefreshTokenFail(String mess) {
                DialogUtils.dismissProgress();
                super.onRefreshTokenFail(mess);
                if (getHostActivity() == null) return;
                LoginRedirect.redirectToLogin(getHostActivity());

            }

            @Override
            public void onError(String code, String message) {
                DialogUtils.dismissProgress();
                if (getHostActivity() == null) return;
                Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequireLogin(String message) {
                DialogUtils.dismissProgress();
                super.onRequireLogin(message);
                if (getHostActivity() == null) return;
                Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show();
                LoginRedirect.redirectToLogin(getHostActivity());
            }

            @Override
            public void onRefreshTokenSuccess() {
                // After a token refresh, the whole request is resent, showing a new progress
                // dialog and reading the number from the field again.
                sendReferRequest();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts; any other result code does nothing here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                popup.dismiss();
                sendReferRequest();
                break;
        }
    }

    /**
     * Runs on every text change through the binding's watcher. Non-blank text of 1 to 50
     * characters makes OK clickable with the ripple background. Blank text, or longer text such as
     * 51 characters, gives the follow background and makes OK unclickable.
     */
    @OnTextChanged(R.id.et_phone_number)
    public void onPhoneChange() {
        String phoneNumber = etPhoneNumber.getText().toString();
        if (!ReactiveUtils.isNullOrBlank(phoneNumber) && phoneNumber.length() >= 1
                && phoneNumber.length() <= 50) {
            if (phoneNumber.length() > 0 && phoneNumber.length() < 51) {
                btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
                btnOk.setClickable(true);
            }
        } else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_btn_follow));
            btnOk.setClickable(false);
        }
    }
}
