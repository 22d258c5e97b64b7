/*
 * Deferred smooth scroll of the channel list downward by an offset estimated from totalWidth.
 * totalWidth is divided by a column count of 3, or 4 on tablets, to get a row count, and each row
 * is given a 16:9 height plus a 20-pixel gap.
 */
package player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.LayoutSizes;
import app.helper.ScreenUtils;

public final class SmoothScrollTask implements Runnable {
    public final PlayerController fragment;
    public final int totalWidth;

    public SmoothScrollTask(PlayerController fragment, int totalWidth) {
        this.fragment = fragment;
        this.totalWidth = totalWidth;
    }

    @Override
    public final void run() {
        int divisor = LayoutSizes.isTablet(fragment.activity) ? 4 : 3;
        // Example: totalWidth 10 on a phone gives 10 / 3 - 1 = 2; any value below 6 gives 0.
        int adjustedPosition = Math.max(0, (totalWidth / divisor) - 1);
        int extraOffset = 0;

        try {
            AppCompatActivity activity = fragment.activity;
            int itemHeightCalc;
            if (activity == null) {
                // Without an activity the item width defaults to 300.
                itemHeightCalc = 300;
            } else {
                int fullWidth = ScreenUtils.isLandscape(activity)
                        ? ScreenUtils.getScreenSize(activity).y * 2 / 3
                        : ScreenUtils.getScreenSize(activity).x;

                float gap = LayoutSizes.getMediumPadding(activity);
                float extra = LayoutSizes.getLargePadding(activity);
                int layoutFactor;
                if (LayoutSizes.isTablet(activity)) {
                    ScreenUtils.isLandscape(activity);
                    layoutFactor = 4;
                } else {
                    layoutFactor = 3;
                }

                // Item width is the available width minus the gaps between columns and the two
                // outer paddings, split over the columns; for example, width 1080, 3 columns,
                // extra 16 and gap 24 give (1080 - 32 - 48) / 3 = 333.
                itemHeightCalc = (int)((fullWidth - (layoutFactor - 1) * extra - 2.0f * gap) / (float) layoutFactor);
            }

            // Example: 2 rows with width 333 give 2 * 333 * 9 / 16 = 374, plus (2 + 1) * 20 = 60,
            // so the offset is 434.
            int itemHeight = adjustedPosition * itemHeightCalc * 9 / 16;
            extraOffset = itemHeight + (adjustedPosition + 1) * 20;
        } catch (Exception e) {
            // on failure the list is not scrolled any further
        }

        RecyclerView list = fragment.channelList;
        if (list != null) {
            list.smoothScrollBy(0, extraOffset);
        }
    }
}
