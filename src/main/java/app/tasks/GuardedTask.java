/*
 * Kind 7 runs the second argument only when the listener's state is set. Kind 8 forwards a click
 * to the listener with the view. Kind 16 opens a gift code dialog on the home activity. Every
 * other kind gives the ad web view focus or takes it away, based on the notification action's
 * count. A try around the whole switch sends any Throwable through rethrowUnchecked.
 */
package app.tasks;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.FocusableOutline;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import base.BaseListener;
import app.overlay.NotificationAction;
import app.ui.common.CallbackListener;
import app.ui.common.CallbackState;
import app.webview.AdWebFragment;
import app.webview.BaseWebFragment;

import com.esafirm.imagepicker.view.SnackBarView;
import com.jalrolix.tv360.ui.dialog.GiftCodeDialog;
import com.jalrolix.tv360.ui.home.HomeBoxActivity;

/** Runs one of several two-argument callbacks, chosen by {@code kind}; checked exceptions pass through unwrapped. */
public final class GuardedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public GuardedTask(Object first, Object second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    }

    @Override
    public final void run() {
    try {
    switch (kind) {
        case 7:
        {
        BaseListener listener = (CallbackListener) this.first;
        Runnable runnable = (Runnable) this.second;
        // A null state skips the runnable silently; otherwise it runs on the current thread.
        if (((CallbackState) listener.state != null ? 1 : 0) != 0) {
        runnable.run();
        }
        return;
        }
        case 8:
        {
        View.OnClickListener listener = (View.OnClickListener) this.first;
        View view = (View) this.second;
        FastOutLinearInInterpolator interpolator = SnackBarView.d;
        listener.onClick(view);
        return;
        }
        case 16:
        {
        HomeBoxActivity homeBox = (HomeBoxActivity) this.first;
        String code = (String) this.second;
        HomeBoxActivity activity = HomeBoxActivity.instance;
        // Throws NullPointerException when first is null, before any dialog is built.
        homeBox.getClass();
        GiftCodeDialog dialog = new GiftCodeDialog();
        homeBox.giftCodeDialog = dialog;
        dialog.context = homeBox;
        dialog.giftCode = code;
        dialog.show(homeBox.getSupportFragmentManager(), "dialogFragment");
        return;
        }
        default:
        {
        NotificationAction action = (NotificationAction) this.first;
        BaseWebFragment fragment = (AdWebFragment) this.second;
        AdWebFragment.Companion companion = AdWebFragment.Companion;
        // Each check throws NullPointerException naming the parameter, so a null action or
        // fragment fails here rather than deeper down.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A count of 3 takes the first branch and requests focus, while 0 or any negative count
        // clears focus; each branch skips its steps when webView is null.
        if (action.data.getInt("count") > 0) {
        // The FocusableOutline and NotFocusableOutline helpers run only on API 26 and up. The focus
        // change itself happens on every version.
        if (Build.VERSION.SDK_INT >= 26) {
        WebView webView = fragment.webView;
        if (webView != null) {
        FocusableOutline.makeFocusable(webView);
        }
        }
        View view = fragment.webView;
        if (view != null) {
        view.requestFocus();
        }
        } else {
        if (Build.VERSION.SDK_INT >= 26) {
        WebView webView = fragment.webView;
        if (webView != null) {
        androidx.core.view.NotFocusableOutline.makeNotFocusable(webView);
        }
        }
        View view = fragment.webView;
        if (view != null) {
        view.clearFocus();
        }
        }
        return;
        }
    }
    } catch (Throwable e) {
// The generic call lets the compiler accept throwing a checked Throwable from run, which declares
// none; writing throw before the call marks this path as ending.
throw rethrowUnchecked(e); } }

/**
 * T is inferred as RuntimeException at the call site, and the cast to T is erased, so the original
 * throwable is thrown as is, with no wrapping and no cast failure.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable; }
}
