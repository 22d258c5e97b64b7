/*
 * Screen where the user types a gift code and submits it for checking. initViews wires the OK
 * button to check the trimmed code's length against voucher limits from stored app settings.
 * submitGiftCode then records the code, shows a progress dialog and sends the request, handing the
 * reply to GiftCodeCallback. Text changes and the delete icon, attached by
 * GiftFragment_ViewBinding, switch the OK button's background and the icon's visibility. onAction,
 * the InfoDialog action callback, resends the remembered code when it receives action 1.
 */
package com.jalrolix.tv360.ui.intro;

import android.os.Handler;
import android.support.v4.media.ApiOutlines;
import android.support.v4.media.TextOutlines;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.extensions.SharedCallback;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.AppSettings;
import com.jalrolix.tv360.network.dto.GiftInfo;
import com.jalrolix.tv360.network.dto.kpiLog.RequestAPI;
import com.jalrolix.tv360.ui.dialog.InfoDialog;

import app.base.BaseFragment;
import app.base.Presenter;
import gift.GiftCodeCallback;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

public class GiftFragment extends BaseFragment implements InfoDialog.OnActionListener {

    /**
     * Limits at or below this value count as unset, and an unset limit skips the length check.
     */
    public static final int defaultValue = 0;

    @BindView(R.id.et_gift_code)
    public EditText edtCode;
    @BindView(R.id.gift_ic_delete)
    public ImageView imgDelete;
    @BindView(R.id.tvOk)
    public TextView btnOk;

    /**
     * The last code passed to submitGiftCode, kept so onAction can send it again.
     */
    public String pendingCode;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public final Presenter createPresenter() {
        return null;
    }

    @Override
    public final void initViews() {
        // Places the cursor after any text already in the field.
        edtCode.setSelection(edtCode.getText().length());
        btnOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
        btnOk.setOnClickListener(v -> {
            // Empty or whitespace-only input makes the button do nothing.
            if (edtCode.getText().toString().trim().length() < 1)
                return;
            AppSettings appSettings = AppPrefs.getAppSettings(getHostActivity());
            // The length check applies only when the settings, their inner setting and both limits
            // above 0 are all present; otherwise the code is sent as typed. Example: with min 6
            // and max 12, "  ABC123 " trims to 6 characters and is sent, while "ABC" shows the
            // validation message.
            if (appSettings != null && appSettings.getSetting() != null &&
                    appSettings.getSetting().getVoucherMinCode() > defaultValue &&
                    appSettings.getSetting().getVoucherMaxCode() > defaultValue) {

                if (!TextOutlines.isBlank(edtCode) && edtCode.getText().toString().trim().length()
                        >= appSettings.getSetting().getVoucherMinCode() &&
                        edtCode.getText().toString().trim().length() <= appSettings.getSetting().getVoucherMaxCode()) {
                    // A submission from the button always passes 0; only onAction resubmits with
                    // 1.
                    submitGiftCode(0, edtCode.getText().toString().trim());
                } else {
                    Toast.makeText(getHostActivity(),
                            appSettings.getMessage().getVoucherMsgValidate(),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                submitGiftCode(0, edtCode.getText().toString().trim());
            }
        });
        // Focus and the keyboard are requested after a 500 ms delay rather than at once.
        new Handler().postDelayed(() -> {
            edtCode.requestFocus();
            getHostActivity().showKeyboard(edtCode);
        }, 500);
    }

    @OnClick(R.id.gift_ic_delete)
    public void onDeleteAllCode() {
        // Does nothing when the field is already empty, so the icon is hidden only when there was
        // text to clear.
        if (!TextOutlines.isBlank(edtCode) && edtCode.getText().length() > 0) {
            edtCode.getText().clear();
            imgDelete.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.et_gift_code, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged() {
        // Whitespace-only text counts as empty: the button turns gray and the delete icon is
        // hidden.
        if (edtCode.getText().toString().trim().length() < 1) {
            btnOk.setBackground(getResources().getDrawable(R.drawable.bg_button_gray_state));
            imgDelete.setVisibility(View.GONE);
        } else {
            btnOk.setBackground(getResources().getDrawable(R.drawable.ripple_effect_btn_ok));
            imgDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request carries action as the code text and code turned into a string, so 0 is sent as
     * "0". Nothing in this method hides the progress dialog it shows.
     */
    public final void submitGiftCode(int code, String action) {
        pendingCode = action;
        DialogUtils.showProgress(getHostActivity());
        RequestAPI requestAPI = new RequestAPI();
        ApiOutlines.startRequest(requestAPI)
                .checkGiftCode(new GiftInfo(action, code + ""))
                .enqueue(new GiftCodeCallback(this, code, action, requestAPI));
    }

    @Override
    public final void onAction(int action) {
        // Only action 1 triggers a resubmission, using pendingCode; every other value is ignored.
        if (action == 1) {
            submitGiftCode(action, pendingCode);
        }

    }


    /**
     * Copies the given texts and okAction into a new InfoDialog and shows it in the fragment's
     * child fragment manager. Its listener is a SharedCallback built from the fragment and the
     * value 10.
     */
    public static void showInfoDialog(GiftFragment fragment, String title, String info, String ok, int okAction, String subInfo) {
        InfoDialog dlg = new InfoDialog();
        fragment.getHostActivity();
        dlg.title = title;
        dlg.info = info;
        dlg.okText = ok;
        dlg.okAction = okAction;
        dlg.subInfo = subInfo;
        dlg.listener = new SharedCallback(fragment, 10);
        dlg.showDialog(fragment.getChildFragmentManager());
    }
}
