/*
 * Opens a payment dialog for the current program when clicked, and does nothing if there is no
 * live detail, program or popup. It reads the command, short code, button label and HTML
 * description from the popup, sizes the dialog by device class and orientation, fills the text,
 * and wires the close and send-SMS buttons to the dialog.
 */
package player;

import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.helper.DismissAlertDialogListener;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;
import app.helper.SendSmsDialogListener;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.network.dto.LiveDetail;
import com.jalrolix.tv360.ui.miniplay.AlticastBottomPlayerFragmentFilm;

public final class PaymentPopupClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // The static film fragment is dereferenced before any check, so it must exist when this is
        // clicked.
        AlticastBottomPlayerFragmentFilm film = AlticastBottomPlayerFragmentFilm.instance;
        LiveDetail liveDetail = film.liveDetail;
        if (liveDetail != null && liveDetail.getProgram() != null && film.liveDetail.getProgram().getPopup() != null) {
            LiveDetail.Popup popup = film.liveDetail.getProgram().getPopup();
            String command = popup.getCommand();
            String shortCode = popup.getShortcode();
            String labelButton = popup.getLabelButton();
            String description = popup.getDescription();

            BaseActivity activity = film.getHostActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.PopupPaymentDialog);
            builder.setCancelable(false);
            View titleView = LayoutInflater.from(activity).inflate(R.layout.title_popup_payment_dialog, null);
            builder.setCustomTitle(titleView);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.send_message_donation_dialog_layout, null);
            builder.setView(contentView);
            AlertDialog dialog = builder.create();

            ScrollView noteScroll = contentView.findViewById(R.id.donation_note);
            ScrollView sendSmsScroll = contentView.findViewById(R.id.donation_send_sms);
            ViewGroup.LayoutParams noteParams = noteScroll.getLayoutParams();
            ViewGroup.LayoutParams sendSmsParams = sendSmsScroll.getLayoutParams();
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            windowParams.copyFrom(dialog.getWindow().getAttributes());
            // Tablets use 44% of the screen width in landscape and 64% in portrait, with the note
            // at 14% of the height. Phones use 50% in landscape and 95% in portrait, with the note
            // at 20%; only phone portrait also caps the SMS area at 20%. A 1080 px wide phone in
            // portrait gets 1026 px.
            if (LayoutSizes.isTablet(activity)) {
                if (ScreenUtils.isLandscape(activity)) {
                    windowParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.44);
                    noteParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.14);
                } else {
                    windowParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.64);
                    noteParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.14);
                }
            } else if (ScreenUtils.isLandscape(activity)) {
                windowParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.5);
                noteParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.2);
            } else {
                windowParams.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.95);
                noteParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.2);
                sendSmsParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.2);
            }
            noteScroll.setLayoutParams(noteParams);
            sendSmsScroll.setLayoutParams(sendSmsParams);
            dialog.getWindow().setAttributes(windowParams);
            // keep the dialog from taking focus while it is shown so the system bars stay hidden
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(5894);

            TextView commandText = contentView.findViewById(R.id.cmd_send_sms);
            TextView noteText = contentView.findViewById(R.id.sms_note);
            LinearLayout closeButton = titleView.findViewById(R.id.payment_ic_close_popup);
            Button sendButton = contentView.findViewById(R.id.button_send_sms);
            // Joins the command, the lowercased send label and the short code, separated by
            // spaces.
            commandText.setText(android.support.v4.media.TextOutlines.newBuilder(command, " ").append(activity.getString(R.string.send).toLowerCase())
                    .append(" ").append(shortCode).toString());
            noteText.setText(Html.fromHtml(description));
            sendButton.setText(labelButton);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new DismissAlertDialogListener(dialog));
            sendButton.setOnClickListener(new SendSmsDialogListener(activity, shortCode, command, dialog));
            dialog.show();
            // Focus is given back only after show, so the window is created with the bars hidden
            // and can still take key input afterwards.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
