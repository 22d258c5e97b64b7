package app.grid.decor;

import android.view.View;

import androidx.core.view.ViewCompat;

import app.tasks.GuardedTask;

import com.esafirm.imagepicker.view.SnackBarView;

/**
 * Animates the snack bar out of view on click and passes the click on when the animation ends.
 */
public final class SnackBarHideClickListener implements View.OnClickListener {

    public final SnackBarView snackBar;

    public final View.OnClickListener delegate;

    public SnackBarHideClickListener(SnackBarView snackBar, View.OnClickListener delegate) {
        this.snackBar = snackBar;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        // Slides the bar down by its own height and fades it to half opacity over 200 ms. The
        // delegate click runs only after the animation ends.
        ViewCompat.animate(snackBar).translationY(snackBar.getHeight()).setDuration(200L).alpha(0.5F).withEndAction(new GuardedTask(delegate, v, 8));
    }
}
