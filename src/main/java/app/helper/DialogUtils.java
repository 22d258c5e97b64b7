/*
 * Static helpers that build and size the payment alerts, show popups through MyPopup, show toasts
 * and manage one loading dialog. The alert builders inflate a custom title and body, show the
 * dialog, widen its window to a share of the screen width, and then wire buttons that dismiss it
 * before calling back. All the loading helpers go through the static progressDialog field:
 * showProgress keeps a dialog that is showing, showLoadingThrottled replaces it, and every dismiss
 * path closes whatever the field holds.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.analytics.LanguageUtils;
import app.base.BaseActivity;

import com.seltevo.tv360.R;
import com.jalrolix.tv360.ui.dialog.MyPopup;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

import java.util.ArrayList;

import ui.BaseDialogAction;

/**
 * All screens share one static progressDialog. Showing one replaces or skips another, and any
 * dismiss closes whichever one is showing.
 */
public final class DialogUtils {

    /**
     * Starts at class load, so showLoadingThrottled calls within 100 ms of loading are skipped.
     */
    public static long lastShowTime = System.currentTimeMillis();

    /**
     * Null until the first show call. After a dismiss it still points at the closed dialog, which
     * is why every check also asks isShowing.
     */
    public static ProgressDialog progressDialog;

    /**
     * Does nothing when the field is null or its dialog is already closed. The field is never
     * cleared here.
     */
    public static void dismissProgress() {
        // Exceptions are ignored, so dismissing a dialog whose window is gone does not reach the
        // caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The activity is used only to skip the dismiss when that activity is gone. Otherwise it
     * closes the shared dialog even if another activity showed it.
     */
    public static void dismissProgressIfAlive(Activity activity) {
        try {
            // Does nothing when the activity is null or finishing.
            if (activity != null && !activity.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a SENDTO intent with the text in the sms_body extra. When a default SMS app exists,
     * the intent is limited to that package.
     */
    public static void sendSms(Activity activity, String number, String message) {
        // Null when no default SMS app is set. The intent is then left to the system to resolve.
        String defaultMessageApp = Telephony.Sms.getDefaultSmsPackage(activity);

        Intent i = new Intent(Intent.ACTION_SENDTO);
        i.setType("text/plain");
        i.putExtra("sms_body", message);
        // setData also clears the type set above, so only the smsto: URI resolves the activity.
        i.setData(Uri.parse("smsto:" + number));

        if (defaultMessageApp != null) {
            i.setPackage(defaultMessageApp);
        }

        // Throws ActivityNotFoundException when nothing handles smsto.
        activity.startActivity(i);
    }

    /**
     * Non-cancelable alert that shows errorMessage in the header. The close icon, second button
     * and message line are hidden, leaving one button that closes it.
     */
    public static AlertDialog showPaymentErrorDialog(BaseActivity activity, String errorMessage) {
        AlertDialog dialog;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,
                R.style.PopupPaymentDialog);
        View view;
        alertDialogBuilder.setCancelable(false);
        // The custom title replaces the builder's default title. It also holds the close icon that
        // is looked up through view further down.
        view = LayoutInflater.from(activity).inflate(R.layout.title_popup_payment_dialog, null);
        TextView title = view.findViewById(R.id.title_popup_payment);
        title.setText(R.string.text_alert);
        title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        alertDialogBuilder.setCustomTitle(view);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // This body layout is shared with showBuyPackageDialog, and each caller hides the parts it
        // does not use.
        View promptView = layoutInflater.inflate(R.layout.notify_register_error_layout, null);
        alertDialogBuilder.setView(promptView);

        // Width is a share of the screen width: 44% on landscape tablets, 64% on portrait tablets
        // and 95% on phones. For example, a 1080 phone gives 1026.
        dialog = alertDialogBuilder.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom starts from the window's current attributes, so only the width changes when
        // they are set back.
        lp.copyFrom(dialog.getWindow().getAttributes());
        if (LayoutSizes.isTablet(activity)) {
            if (ScreenUtils.isLandscapeScreen(activity)) {
                lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.44);
            } else {
                lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.64);
            }
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.95);
        }
        // Setting the attributes back makes the new width take effect on the window that is
        // already showing.
        dialog.getWindow().setAttributes(lp);

        TextView error_header = promptView.findViewById(R.id.register_error_header);
        TextView error_message = promptView.findViewById(R.id.register_error_message);
        // The close icon lives in the title view, not in promptView.
        LinearLayout layout = view.findViewById(R.id.payment_ic_close_popup);
        Button btn_handle = promptView.findViewById(R.id.button_re_handle);
        Button btn_close = promptView.findViewById(R.id.button_re_close);
        btn_close.setVisibility(View.GONE);
        // The error text goes in the header rather than the message view, which is hidden on the
        // next line.
        error_header.setText(errorMessage);
        error_message.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        // This button is the only way out, since setCancelable(false) ignores back presses and
        // outside taps.
        btn_handle.setOnClickListener(new DismissDialogOnClickListener(dialog));
        // The dialog is returned already showing, so a caller can also dismiss it directly.
        return dialog;
    }

    /**
     * Either listener may be null. When called, it gets a null dialog and 0, after the dialog is
     * dismissed.
     */
    public static AlertDialog showBuyPackageDialog(BaseActivity activity, String message, String packageName,
                                                   DialogInterface.OnClickListener buyPackage, DialogInterface.OnClickListener dismissAction) {
        AlertDialog dialog;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,
                R.style.PopupPaymentDialog);
        View view;
        alertDialogBuilder.setCancelable(false);
        view = LayoutInflater.from(activity).inflate(R.layout.title_popup_payment_dialog, null);
        TextView title = view.findViewById(R.id.title_popup_payment);
        // The title is the content_belong_to string, a space, then packageName. A null packageName
        // shows as the word null through string concatenation.
        title.setText(activity.getResources().getString(R.string.content_belong_to) + " " + packageName);
        alertDialogBuilder.setCustomTitle(view);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View promptView = layoutInflater.inflate(R.layout.notify_register_error_layout, null);
        alertDialogBuilder.setView(promptView);

        // dialog is assigned only here, which keeps it effectively final so the lambdas below can
        // capture it.
        dialog = alertDialogBuilder.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        if (LayoutSizes.isTablet(activity)) {
            if (ScreenUtils.isLandscapeScreen(activity)) {
                lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.44);
            } else {
                lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.64);
            }
        } else {
            lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.95);
        }
        dialog.getWindow().setAttributes(lp);

        TextView errorMessage = promptView.findViewById(R.id.register_error_message);
        LinearLayout layout = view.findViewById(R.id.payment_ic_close_popup);
        Button btn_handle = promptView.findViewById(R.id.button_re_handle);
        ImageView imgLogo = promptView.findViewById(R.id.register_error_icon);
        TextView error_header = promptView.findViewById(R.id.register_error_header);
        Button btn_close = promptView.findViewById(R.id.button_re_close);

        // The icon and the message line are hidden, leaving only the header, which is set to
        // message, in the body.
        imgLogo.setVisibility(View.GONE);
        errorMessage.setVisibility(View.GONE);
        error_header.setText(message);
        // The header is start-aligned here, whereas showPaymentErrorDialog centers its title
        // instead.
        error_header.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // The close icon and the close button behave the same way: dismiss, then dismissAction.
        layout.setClickable(true);
        layout.setOnClickListener(v -> {
            dialog.dismiss();
            if (dismissAction != null) {
                dismissAction.onClick(null, 0);
            }
        });
        // The main button is restyled as the buy action: its own text, 16 sp, and the OK ripple
        // background.
        btn_handle.setText(R.string.buy_package_2);
        btn_handle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn_handle.setBackground(ContextCompat.getDrawable(activity, R.drawable.ripple_effect_btn_ok));
        btn_handle.setOnClickListener(v -> {
            // The dismiss runs first, so the callback finds the dialog already closed and can open
            // another one.
            dialog.dismiss();
            if (buyPackage != null) {
                buyPackage.onClick(null, 0);
            }
        });
        btn_close.setOnClickListener(v -> {
            dialog.dismiss();
            if (dismissAction != null) {
                dismissAction.onClick(null, 0);
            }
        });
        return dialog;
    }

    /**
     * Closes the shared progress dialog first, even when the toast is skipped for a null or
     * finishing activity.
     */
    public static void showToast(BaseActivity activity, String msg) {
        dismissProgress();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Skipped while HomeBoxActivity reports a forced update already shown. The popup cannot be
     * cancelled, and its only action clears that flag, prepares for exit and removes the task.
     */
    public static void showUpdateDialog(BaseActivity activity, String msg) {
        // instance can be null when the home screen is not alive. The guard is then skipped and
        // the popup shows.
        HomeBoxActivity home = HomeBoxActivity.instance;
        if (home != null && home.forceUpdateShown) {
            return;
        }

        MyPopup popup = new MyPopup();

        ArrayList<BaseDialogAction> list = new ArrayList<>();
        // The label and the title both come from LanguageUtils.getLocalizedString, while
        // showErrorDialog reads its strings directly from the activity's resources.
        list.add(new BaseDialogAction(LanguageUtils.getLocalizedString(activity, R.string.update_v2)) {
            @Override
            public void onAction() {
                HomeBoxActivity homeActivity = HomeBoxActivity.instance;
                if (homeActivity != null) {
                    // The flag is cleared before leaving, so it does not block a later
                    // showUpdateDialog call.
                    homeActivity.forceUpdateShown = false;
                }
                // The order is: close the popup, open the store page, then finish and remove the
                // task. If prepareForExit throws because neither store nor browser takes the
                // intent, the task is not removed.
                popup.dismiss();
                ScreenUtils.prepareForExit(activity);
                activity.finishAndRemoveTask();
            }
        });

        popup.setData(activity, LanguageUtils.getLocalizedString(activity, R.string.text_alert), msg, list);
        popup.cancelable = false;
        popup.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Shows a cancelable popup with one accept button that only dismisses it. There is no guard,
     * so each call shows a new popup.
     */
    public static void showErrorDialog(BaseActivity activity, String msg) {
        MyPopup popup = new MyPopup();

        ArrayList<BaseDialogAction> list = new ArrayList<>();
        list.add(new BaseDialogAction(activity.getString(R.string.text_accept)) {
            @Override
            public void onAction() {
                popup.dismiss();
            }
        });

        popup.setData(activity, activity.getString(R.string.text_alert), msg, list);
        popup.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * An already-showing dialog is kept, not replaced. A null or finishing activity shows nothing.
     */
    public static synchronized void showProgress(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                // The new dialog is bound to this activity. A previous dialog that is no longer
                // showing is simply replaced in the field.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.bg_playback_loading_progress));
                // If show throws, progressDialog already points at the new, unshown dialog, which
                // the isShowing checks then treat as absent.
                progressDialog.show();
                progressDialog.setMessage(activity.getString(R.string.loading));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls within 100 ms of the last accepted one are ignored. Otherwise any showing dialog is
     * replaced, and ctx is not checked for finishing.
     */
    public static synchronized void showLoadingThrottled(Context ctx) {
        try {
            // Example: with lastShowTime at 1000, a call at 1050 returns at once, while a call at
            // 1100 goes ahead and moves lastShowTime to 1100. Skipped calls do not move the
            // window.
            if (System.currentTimeMillis() - lastShowTime < 100) {
                return;
            }
            lastShowTime = System.currentTimeMillis();
            if (progressDialog != null && progressDialog.isShowing()) {
                // The old dialog is dismissed before the field is overwritten, since once the
                // field is overwritten nothing here can reach it to close it.
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(ctx);
            progressDialog.setIndeterminateDrawable(ctx.getResources().getDrawable(R.drawable.bg_playback_loading_progress));
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setMessage(ctx.getString(R.string.loading));
        } catch (Exception ignored) {}
    }

    public static void showCenteredToast(Context ctx, String text) {
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);
        // Shown centered rather than at the default position, for the long duration.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * Like showToast, but takes any Context. The finishing check applies only when ctx is an
     * Activity, so an application context always gets the toast.
     */
    public static void showMessage(Context ctx, String message) {
        dismissProgress();
        if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isFinishing())) {
            return;
        }
        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * These aliases map the loading names onto showProgress and the dismiss helpers.
     * hideLoading(activity) keeps the activity check, while the no-argument forms do not.
     */
    public static void showLoading(Activity activity) {
        showProgress(activity);
    }

    public static void hideLoading(Activity activity) {
        dismissProgressIfAlive(activity);
    }

    public static void dismissLoading() {
        dismissProgress();
    }
    public static void hideLoading() {
        dismissProgress();
    }
}
