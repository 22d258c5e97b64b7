/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), written for this app from
 * its callers: what DiscreteScrollView.setItemTransformer takes. DiscreteScrollView calls it for
 * every item shown, whenever items move.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    /**
     * @param item     the item's view
     * @param position the item's distance from the centre, in item widths: 0 centred, -1 one item
     *                 to the left, 1 one item to the right (limited to -1..1)
     */
    void transformItem(View item, float position);
}
