package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.network.CommonUtils;

import app.helper.TypefaceCache;

/**
 * TextView that loads its font from assets through
 * {@link TypefaceCache}.
 */
public class FontTextView extends AppCompatTextView {

  // Attributes
  public String font;

  //<editor-fold desc="Constructors">
  public FontTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    if (attrs != null) {
      // Index 0 is the first entry of CommonUtils.fontAttrs. The array is recycled once read.
      TypedArray ta = context.obtainStyledAttributes(attrs, CommonUtils.fontAttrs);
      font = ta.getString(0);
      ta.recycle();
    }

    // If no font attribute is set, we use the default font path
    if (TextUtils.isEmpty(font)) {
      font = "fonts/Roboto-Regular.ttf";
    }

    // Set typeface
    setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), font));
  }
  //</editor-fold>

  //<editor-fold desc="Public methods">
  public void setFont(String font) {
    this.font = font;
    setTypeface(TypefaceCache.getInstance().getTypeface(getContext(), this.font));
  }
  //</editor-fold>
}
