/*
 * transformItem applies whichever pivots are set to each item, then scales both axes linearly with
 * how close the item is to the centre position.
 */
package transformer;

import android.view.View;
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;
import com.yarolegovich.discretescrollview.transform.Pivot;

/**
 * Scales the banner carousel's items about their pivots: the centred item at full size, its
 * neighbours down to minScale. The adapters set the spacing and corner values with the scale.
 */
public class BannerTransformer implements DiscreteScrollItemTransformer {

    public Pivot pivotX;
    public Pivot pivotY;
    public float minScale;
    public float maxMinDiff;
    public int spacingLarge;
    public int spacingMedium;
    public int spacingSmall;
    public int marginHorizontal;
    public int marginVertical;
    public int cornerRadius;

    @Override
    public void transformItem(View item, float position) {
        if (pivotX != null) {
            pivotX.setOn(item);
        }
        if (pivotY != null) {
            pivotY.setOn(item);
        }
        // closeness is 1 at position 0 and falls to 0 at distance 1 and beyond; e.g. position
        // -0.25 gives 0.75.
        float closeness = 1f - Math.min(1f, Math.abs(position));
        // The centred item gets minScale + maxMinDiff; e.g. minScale 0.8 and maxMinDiff 0.2 give
        // 1.0 at the centre and 0.9 at position 0.5.
        float scale = minScale + maxMinDiff * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
