/*
 * A static-only helper; the private constructor stops it from being instantiated.
 */
package text;

/**
 * Text checks.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(String text) {
        // trim drops leading and trailing spaces and control characters, so text of only spaces
        // counts as empty.
        return text == null || text.trim().isEmpty();
    }
}
