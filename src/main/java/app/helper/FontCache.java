/*
 * Loads typefaces from assets as fonts/<name>.ttf and keeps one per name in a shared table, so
 * each font file is read once.
 */
package app.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public final class FontCache {

  public static final Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

  public static Typeface getTypeface(Context context, String fontName) {
    Typeface typeface;
    // Holding the table's lock makes the check and load one step. A failed load returns null and
    // caches nothing, so a later call tries again.
    synchronized (typefaceCache) {
      if (!typefaceCache.containsKey(fontName)) {
        try {
          String path = "fonts/" + fontName + ".ttf";
          typeface = Typeface.createFromAsset(context.getAssets(), path);
          typefaceCache.put(fontName, typeface);
          typeface.toString();
        } catch (Exception e) {
          e.getMessage();
          return null;
        }
      }
      return typefaceCache.get(fontName);
    }
  }
}
