/*
 * Holds one process-wide static string, initially null, that any code can read or overwrite.
 */
package app.util2;

public final class SharedValues {
    public static String cachedValue = null;
}
