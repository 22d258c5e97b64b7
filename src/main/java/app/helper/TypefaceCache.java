package app.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Process-wide cache that loads each font asset once and returns the same Typeface for later
 * requests with that path.
 */
public final class TypefaceCache  {

    public static TypefaceCache instance;
    public HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Checks instance again inside the lock so that two first callers still create only one cache.
     */
    public static TypefaceCache getInstance() {
        if (instance == null) {
            synchronized (TypefaceCache.class) {
                if (instance == null) {
                    instance = new TypefaceCache();
                }
            }
        }
        return instance;
    }

    /**
     * ctx is used only the first time a path is seen; later calls return the cached Typeface and
     * ignore the context.
     */
    public Typeface getTypeface(Context ctx, String path) {
        if (!typefaces.containsKey(path)) {
            Typeface typeface = Typeface.createFromAsset(ctx.getAssets(), path);
            typefaces.put(path, typeface);
        }
        return typefaces.get(path);
    }
}
