/*
 * Shows and dismisses one progress dialog held in a static field, and hides the soft keyboard.
 * showProgressDialog cancels any dialog still held, hides the keyboard, then builds and shows a
 * fresh one. dismissProgressDialog closes whichever dialog was shown last. Exceptions in these
 * steps are caught and dropped, so callers get no error signal.
 */
package com.raldania.surveysdk.dialogUtils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.raldania.surveysdk.inter.onBackDialog;

public class DialogUtils {
    /**
     * Only one dialog is tracked; volatile makes a newly assigned reference visible to other
     * threads.
     */
    private static volatile ProgressDialog progress;

    public static void dismissProgressDialog() {
        try {
            if (progress != null) {
                progress.dismiss();
            }
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    public static void hideKeyboard(View v, Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // With no view given, the focused view's window is used; if nothing has focus the
                // call throws and the catch leaves the keyboard as it is.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    public static void showProgressDialog(final Activity activity, int layoutRes, int viewId, final onBackDialog onBack) {
        if (activity == null)
            return;
        if (progress != null) {
            try {
                progress.cancel();
            } catch (Exception e) {
                String s = e.getMessage();
            }
        }
        hideKeyboard(null, activity);
        // Back press first hands this dialog to onBack, then the default handling cancels it,
        // because setCancelable(true) below overrides the constructor's false.
        progress = new ProgressDialog(activity, layoutRes, viewId) {
            @Override
            public void onBackPressed() {
                if (progress != null) {
                    onBack.onBack(progress);
                }
                super.onBackPressed();
            }
        };
        progress.setTitle("");
        progress.setCancelable(true);
        progress.setOnCancelListener(null);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }
}
