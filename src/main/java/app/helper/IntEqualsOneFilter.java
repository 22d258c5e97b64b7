/*
 * IntPredicate that accepts the value 1 and rejects every other int.
 */
package app.helper;

import java.util.function.IntPredicate;

public final class IntEqualsOneFilter implements IntPredicate {
    @Override
    public boolean test(int value) {
        return value == 1;
    }
}
