package app.listvideo;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.Presenter;

/**
 * Base fragment trừu tượng
 *
 * @param <P> Interface presenter của màn
 * @param <A> Loại activity tương ứng
 */
public abstract class ListVideoBasePresenter<P extends Presenter, A extends BaseActivity>
        extends BaseFragment<P, A> {

}
