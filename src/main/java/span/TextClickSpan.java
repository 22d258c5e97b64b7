/*
 * Keeps the default link colour from the parent's drawing state, then turns the underline off.
 */
package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A tappable piece of text ("see more", "minimize") drawn without an underline.
 */
public abstract class TextClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
