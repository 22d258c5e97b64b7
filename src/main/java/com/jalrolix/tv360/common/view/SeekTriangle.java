/*
 * Compound layout that inflates custom_seek_triangle into itself, binds its time label with
 * ButterKnife, and sets that label from an XML attribute. The attributes are read through the
 * CommonUtils.leftRightAttrs array.
 */
package com.jalrolix.tv360.common.view;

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

import app.network.CommonUtils;

public class SeekTriangle extends LinearLayout {

    @BindView(R.id.time_set)
    public TextView mTimeText;

    public SeekTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the layout the inflated root's parent, so the children become
        // direct content.
        layoutInflater.inflate(R.layout.custom_seek_triangle, this, true);
        // Has to follow inflation, because time_set only exists once the layout is inflated.
        ButterKnife.bind(this);
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, CommonUtils.leftRightAttrs, 0, 0);
        // Index 1 of leftRightAttrs holds the label text; without it, the layout's own text stays.
        if (styledAttrs.hasValue(1)) {
            mTimeText.setText(styledAttrs.getString(1));
        }

        if (styledAttrs.hasValue(0)) {
            styledAttrs.getBoolean(0, true);
        }
    }

}
