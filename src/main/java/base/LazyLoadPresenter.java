package base;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class LazyLoadPresenter<P extends Presenter, A extends BaseActivity> extends BaseFragment<P, A> {

	public boolean loaded = false;

	// Data is loaded only once, the first time a root view exists.
	@Override
	public final void initViews() {
		// prepareView runs on every call, even when rootView is null.
		prepareView();
		if (rootView != null) {
			if (!loaded) {
				loadData();
				// Set only after loadData returns, so if loadData throws, the next call tries
				// again.
				loaded = true;
			}
		}
	}

	public abstract void loadData();
	public abstract void prepareView();
}
