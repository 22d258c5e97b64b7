/*
 * Base for pages inside a pager that hides the soft keyboard on every page-change event and builds
 * no presenter. Its data load starts when views are initialised, through the subclass's loadData.
 */
package app.miniplay.callbacks;

import app.base.Presenter;

public abstract class BasePagerPlayerFragment extends BasePagerFragment {
    public abstract BasePagerPlayerFragment getSelf();
    public abstract void loadData();

    @Override
    public void onPageScrollStateChanged(int state) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public void onPageSelected(int position) {
        getBaseActivity().hideKeyboard();
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    /**
     * Views exist at this point, so this is where subclasses load content; loadData is the only
     * hook they must fill in.
     */
    @Override public void initViews() {
        loadData();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
