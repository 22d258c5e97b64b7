/*
 * Base fragment that works with BaseActivity. It inflates and binds its layout once per instance
 * in onCreateView, builds its presenter, and passes loading and message calls to the host
 * activity. Several hooks come in pairs or groups that delegate to each other (getLayoutId and
 * getLayoutResId, createPresenter and initPresenter, initViews with setupViews and initView), so a
 * subclass overrides whichever name it uses. The saved language is applied again through
 * LanguageUtils before inflation and on each configuration change.
 */
package app.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.compat.workaround.ForwardingCallback;
import androidx.fragment.app.Fragment;

import app.analytics.LanguageUtils;
import app.helper.DialogUtils;
import app.prefs.AppPrefs;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalrolix.tv360.ui.dialog.RemoveHistoryDialog;

public abstract class BaseFragment<P extends Presenter, A extends BaseActivity>
        extends Fragment implements BaseView<P> {

    public Unbinder unbinder;

    /**
     * createPresenter runs during field initialization, before any subclass constructor body. If
     * it returns null at that point, onCreate tries again.
     */
    public P presenter = createPresenter();

    public View rootView;

    /**
     * Stays true after onDestroyView, so a recreated view reuses the same rootView and bindings.
     */
    public boolean isViewBound = false;

    /** Subclasses name their layout here or in getLayoutResId, whichever their code uses. */
    @LayoutRes
    public int getLayoutId() {
        // getLayoutId and getLayoutResId only defer to each other, so a subclass must override at
        // least one of them.
        return getLayoutResId();
    }

    @LayoutRes
    public int getLayoutResId() {
        return getLayoutId();
    }

    /** Subclasses build their presenter in createPresenter or initPresenter, whichever their code uses. */
    @Override
    public P createPresenter() {
        return initPresenter();
    }

    /** A screen without a presenter keeps this default and has none. */
    public P initPresenter() {
        return null;
    }

    /** Subclasses set up their views here, or in setupViews or initView, whichever their code uses. */
    @Override
    public void initViews() {
        setupViews();
        initView();
    }

    public void setupViews() {
    }

    public void initView() {
    }

    /**
     * An unchecked cast of getActivity(), which is null while the fragment is not attached.
     */
    public final A getHostActivity() {
        return (A) getActivity();
    }

    @Override
    public final BaseActivity getBaseActivity() {
        return getHostActivity();
    }

    @Override
    public void onLoadComplete() {
        // Checked because load callbacks can arrive after the fragment has detached.
        if (getHostActivity() != null) {
            getHostActivity().hideLoading();
        }
    }

    @Override
    public final void hideLoading() {
        if (getHostActivity() != null) {
            getHostActivity().hideLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        DialogUtils.showToast(getHostActivity(), message);
    }

    @Override
    public void onLoadFailed(String errorCode, String message) {
        // Also skipped while the host is finishing.
        if (getHostActivity() != null && !getHostActivity().isFinishing()) {
            getHostActivity().hideLoading();
        }
    }

    public final void showRemoveHistoryDialog(String action) {
        RemoveHistoryDialog newFragment = new RemoveHistoryDialog();
        newFragment.callback = new ForwardingCallback(this, 13);
        // The action string also serves as the dialog's fragment tag.
        newFragment.show(getChildFragmentManager(), action);
    }

    /**
     * The host is not null-checked here, so call this only while attached and after rootView
     * exists.
     */
    public final void setupScreenMargin() {
        A activity = getHostActivity();
        activity.setScreenMarginForGridView(rootView);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The saved language is applied again before the superclass handles the change.
        String language = AppPrefs.getLanguageSelected(getHostActivity());
        LanguageUtils.setLocale(getHostActivity(), language);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            presenter = createPresenter();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String language = AppPrefs.getLanguageSelected(getHostActivity());
        LanguageUtils.setLocale(getHostActivity(), language);
        // The root view is inflated and bound only once per fragment instance
        if (!isViewBound) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            initViews();
            isViewBound = true;
        }
        // Set on every call, including when rootView is reused.
        rootView.setOnClickListener(EMPTY_CLICK_LISTENER);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // unbinder is null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void showLoading() {
        // No null check, so this must only be called while the fragment is attached.
        A activity = getHostActivity();
        activity.showLoading();
    }

    public void onRemoveHistoryConfirmed() {
    }

    /** The name FragmentClickListener and the history lists use for onRemoveHistoryConfirmed. */
    public void initViews2() {
        onRemoveHistoryConfirmed();
    }

    // ---- the names subclasses use for the host activity and for setupScreenMargin ----

    public final A getFragmentContext() {
        return getHostActivity();
    }

    public final A getAppContext() {
        return getHostActivity();
    }

    public final A getHostContext() {
        return getHostActivity();
    }

    public final A obtainContext() {
        return getHostActivity();
    }

    public final void onAdapterCreated() {
        setupScreenMargin();
    }

    public final void setupAdapter() {
        setupScreenMargin();
    }

    public final void initLayout() {
        setupScreenMargin();
    }

    // Consumes clicks so they don't reach views underneath the fragment
    private static final View.OnClickListener EMPTY_CLICK_LISTENER = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
