/*
 * Routes a click by its kind code: kind 0 treats the target as a DotsIndicator and moves its pager
 * to the clicked dot, and any other kind passes the click to ChooseNumberAdapter.b with the
 * position and view.
 */
package app.click;

import android.view.View;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.raldania.surveysdk.adapter.ChooseNumberAdapter;

public final class DispatchClickListener implements View.OnClickListener{
    public final int kind;
    public final Object target;
    public final int position;

    public DispatchClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // kind 0: a dot of a DotsIndicator, otherwise an item of a ChooseNumberAdapter
        switch (kind) {
            case 0:
                {
                    DotsIndicator indicator = (DotsIndicator) target;
                    if (indicator.getDotsClickable()) {
                        com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager pager = indicator.getPager();
                        // A null pager counts as zero pages, so the click is ignored. A position
                        // past the last page is ignored as well; for example, position 3 with 3
                        // pages does nothing.
                        if (position < (pager != null ? pager.getCount() : 0)) {
                            com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator.Pager currentPager = indicator.getPager();
                            currentPager.setCurrentItem(position, true);
                        }
                    }
                    return;
                }
            default:
                ChooseNumberAdapter.b((ChooseNumberAdapter) target, position, view);
        }
    }
}
