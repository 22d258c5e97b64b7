/*
 * Base fragment with the shared presenter and activity types that also listens for view pager page
 * changes.
 */
package app.miniplay.callbacks;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

public abstract class BasePagerFragment extends BaseFragment<Presenter, BaseActivity>
        implements ViewPager.OnPageChangeListener {
}
