/*
 * Failure listener for Play services tasks that ignores every exception, so failures trigger no
 * action.
 */
package app.scanner;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

public final class NoOpFailureListener implements OnFailureListener {
    @Override
    public void onFailure(@NonNull Exception e) {
        // Do nothing
    }
}
