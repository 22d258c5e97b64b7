/*
 * Base screen for the app's activities. onCreate inflates the subclass layout, binds views with
 * ButterKnife, builds the presenter through createPresenter and then calls initViews, and
 * onDestroy releases the bindings. The BaseView callbacks show or dismiss a progress dialog and
 * toasts through DialogUtils. onSaveInstanceState stores the process id, and onCreate checks it so
 * that state restored into a new process sends the user to SplashActivity. It also has helpers for
 * adding fragments, showing and hiding the soft keyboard, and passing activity results to the
 * attached fragments.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.DialogUtils;
import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrolix.tv360.ui.login.SplashActivity;

import java.util.List;

public abstract class BaseActivity<T> extends AppCompatActivity implements BaseView<T> {

    /**
     * Set in onCreate and released in onDestroy, so it is null before onCreate runs.
     */
    public Unbinder unbinder;
    /**
     * Holds whatever createPresenter returned in onCreate, and is null until then.
     */
    public T presenter;

    /**
     * onCreate passes this to setContentView before binding, so it must name a real layout that
     * contains the views the subclass binds.
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void initViews() {
    }

    /**
     * Final, so every subclass ends a load by dismissing the progress dialog and nothing else.
     */
    @Override
    public final void onLoadComplete() {
        hideLoading();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgressIfAlive(this);
    }

    /**
     * commitAllowingStateLoss lets the add go through even after onSaveInstanceState, but the
     * change can be lost if the activity is later restored. The back stack entry is named after
     * the fragment's simple class name, not after the tag.
     */
    public final void addFragment(@IdRes int containerId, Fragment fragment, boolean addToBackStack, @Nullable String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * A null args leaves any arguments the fragment already has in place.
     */
    public final void addFragmentWithArgs(@IdRes int containerId, Fragment fragment,
                                          Bundle args, boolean addToBackStack, @Nullable String tag) {
        if (args != null) {
            fragment.setArguments(args);
        }
        addFragment(containerId, fragment, addToBackStack, tag);
    }

    @Override
    public final void showMessage(String message) {
        DialogUtils.showToast(this, message);
    }

    /**
     * Both arguments are ignored, so a failure only closes the progress dialog and shows nothing
     * to the user.
     */
    @Override
    public final void onLoadFailed(String errorCode, String message) {
        hideLoading();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     * The soft input mode is also set to hidden so the keyboard stays down when the window regains
     * focus.
     */
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    /**
     * Focus is requested first so that the input method targets this field.
     */
    public final void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Every result goes to all fragments returned by getFragments, so each fragment has to check
     * requestCode itself. Null entries are skipped, and child fragments are not reached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State saved by another process: restart from the splash screen
        if (savedInstanceState != null) {
            String savedPid = savedInstanceState.getString("PID");
            // A bundle with no PID key is treated the same as one saved by a different process.
            if (savedPid == null || !savedPid.equals("" + android.os.Process.myPid())) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Execution continues after finish(), so the layout, bindings and presenter are
                // still set up for this finishing instance.
                finish();
            }
        }
        // The layout must be set before ButterKnife.bind because binding looks views up in it.
        // initViews runs last so it can use both the bound views and the presenter.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Assumes onCreate has already set unbinder.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // The bundle's size is measured by writing it into a Parcel, which is recycled in the
        // finally block even if the write throws.
        super.onSaveInstanceState(outState);
        boolean isSamsung = "samsung".equalsIgnoreCase(Build.MANUFACTURER);
        Parcel parcel = Parcel.obtain();
        long numBytes;
        try {
            parcel.writeBundle(outState);
            numBytes = parcel.dataSize();
        } finally {
            parcel.recycle();
        }
        if (isSamsung) {
            LayoutSizes.isTablet(this);
        }
        // Drop oversized state to avoid TransactionTooLargeException
        if (numBytes >= 500000) {
            outState.clear();
        }
        // Written after any clear so the PID always survives for the check in onCreate.
        outState.putString("PID", "" + android.os.Process.myPid());
        // Replaces the fragment state stored under the support library's key with null, so
        // fragment state is not restored from this bundle.
        outState.putSerializable("android:support:fragments", null);
    }


    /**
     * Walks the whole view tree recursively. Every view that is not an EditText gets a touch
     * listener that hides the keyboard, replacing any listener it had, and returning false lets
     * the touch carry on as usual. An EditText is left alone so that touching it does not hide the
     * keyboard.
     */
    public void setHideKeyboard(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setHideKeyboard(innerView);
            }
        }
    }

    /**
     * Applies the medium padding on the left, right and bottom, with no top padding.
     */
    public void setScreenMarginForGridView(View parent) {
        int padding = LayoutSizes.getMediumPadding(this);
        parent.setPadding(padding, 0, padding, padding);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    /** Hides the status and navigation bars, as a full-screen player wants. */
    public void hideSystemUi() {
        ScreenUtils.hideSystemUi(this);
    }

    /**
     * Lets presenters reach the activity through BaseView.
     */
    @Override
    public final BaseActivity getBaseActivity() {
        return this;
    }
}
