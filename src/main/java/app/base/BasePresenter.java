/*
 * Keeps the view it drives and reaches the host activity through view.getBaseActivity(). It
 * extends BaseObservable for data binding.
 */
package app.base;

import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;

public class BasePresenter<V extends BaseView> extends BaseObservable implements Presenter {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public final BaseActivity getActivity() {
        return view.getBaseActivity();
    }

    /**
     * Returns null instead of throwing when no activity is available, for example after a fragment
     * has detached.
     */
    public final String getString2(@StringRes int resId, Object... formatArgs) {
        BaseActivity activity = getActivity();
        return (activity != null) ? activity.getString(resId, formatArgs) : null;
    }

}
