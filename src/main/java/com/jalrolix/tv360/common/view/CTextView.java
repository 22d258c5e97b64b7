/*
 * Text view that sets its typeface from XML attributes. It reads a font name at index 0 and an
 * optional suffix at index 1, joins them with a dash when the suffix is not blank, and looks up
 * the result in FontCache.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.AdapterOutlines;
import android.util.AttributeSet;
import android.widget.TextView;

import app.network.CommonUtils;

import app.helper.FontCache;

import app.text.ReactiveUtils;

public class CTextView extends TextView {
    public CTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, CommonUtils.typeFaceAttrs);
            String fontName = attributes.getString(0);
            String suffix = attributes.getString(1);
            // With no font name the default typeface stays. For example, name "Serif" with a blank
            // suffix gives just "Serif".
            if (fontName != null) {
                if (!ReactiveUtils.isNullOrBlank(suffix)) {
                    fontName = AdapterOutlines.concat(fontName, "-", suffix);
                }
                setTypeface(FontCache.getTypeface(getContext(), fontName));
            }
            attributes.recycle();
        }
    }
}
