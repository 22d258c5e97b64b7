/*
 * Compound layout that inflates custom_seek_triangle into itself, binds its time label, and sets
 * the label's text from the styled attribute at index 1 when the XML supplies one.
 */
package com.seltevo.tv360.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltevo.tv360.R;
import com.useinsider.insider.StringOutlines;

public class SeekTriangle extends LinearLayout {

    @BindView(R.id.time_set)
    public TextView mTimeText;

    public SeekTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated children go directly under this LinearLayout.
        // Binding has to follow inflation, because the required time_set lookup fails on an empty
        // layout.
        layoutInflater.inflate(R.layout.custom_seek_triangle, this, true);
        ButterKnife.bind(this);
        // The indices below are positions in the array StringOutlines.k.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StringOutlines.k, 0, 0);
        // attribute 1: time label text
        if (typedArray.hasValue(1)) {
            // Without this attribute the label keeps whatever text the inflated layout gave it.
            mTimeText.setText(typedArray.getString(1));
        }
        // attribute 0: show flag, read but not applied
        if (typedArray.hasValue(0)) {
            typedArray.getBoolean(0, true);
        }
    }
}
