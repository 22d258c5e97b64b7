/*
 * Holds one shared UTF-8 Charset constant for encoding text.
 */
package app.analytics2;

import java.nio.charset.Charset;

public interface CharsetConstants {

  Charset UTF8 = Charset.forName("UTF-8");
}
