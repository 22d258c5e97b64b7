/*
 * Edit text that applies a font chosen in XML. Attribute 0 gives the font name and attribute 1 an
 * optional suffix, which is joined as name-suffix before FontCache supplies the typeface.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.media.AdapterOutlines;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.network.CommonUtils;

import app.helper.FontCache;

import app.text.ReactiveUtils;

public class CAppCompatEditText extends AppCompatEditText {
    public CAppCompatEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attributeSet, CommonUtils.typeFaceAttrs);
            String suffix = attributes.getString(1);
            String fontName = attributes.getString(0);
            // Without a font name the typeface is left alone, even if a suffix is set. A blank
            // suffix is dropped, while name "Sans" with suffix "Bold" gives "Sans-Bold".
            if (fontName != null) {
                if (!ReactiveUtils.isNullOrBlank(suffix)) {
                    fontName = AdapterOutlines.concat(fontName, "-", suffix);
                }
                setTypeface(FontCache.getTypeface(getContext(), fontName));
            }
            // The typed array is recycled once both values have been read.
            attributes.recycle();
        }
    }
}
