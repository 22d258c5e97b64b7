/*
 * A single pass keeps the nearest height; null entries are skipped, so a list of only nulls also
 * gives null.
 */
package app.util;

import java.util.List;

/**
 * Picks a video quality from the heights a stream offers.
 */
public final class QualityUtils {
    private QualityUtils() {
    }

    /**
     * The offered height nearest to the preferred one, as text ("720"); on a tie the lower height
     * wins. Null when nothing is offered.
     */
    public static String findClosestQuality(List<Integer> heights, int preferred) {
        Integer best = null;
        for (Integer height : heights) {
            if (height == null) continue;
            if (best == null) {
                // The first non-null height is taken without any comparison.
                best = height;
                continue;
            }
            // With 480, 720 and 1080 and preferred 900, both 720 and 1080 are 180 away, so 720
            // stays.
            int d = Math.abs(height - preferred);
            int bestD = Math.abs(best - preferred);
            if (d < bestD || (d == bestD && height < best)) {
                best = height;
            }
        }
        return best == null ? null : String.valueOf(best);
    }
}
