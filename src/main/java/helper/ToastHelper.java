/*
 * A null context makes the call do nothing; otherwise a short toast is centred with zero x and y
 * offsets.
 */
package helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages shown in the middle of the screen.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showCenteredToast(Context context, String message) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
