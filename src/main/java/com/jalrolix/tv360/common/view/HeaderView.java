/*
 * Compound header bar that inflates a fixed layout into itself, binds its left and right icons,
 * right text and title, and fills them from XML attributes. Taps on the two icons are passed to an
 * optional HeaderListener. Setters let callers change the text, icons, color and height after
 * inflation.
 */
package com.jalrolix.tv360.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltevo.tv360.R;

import app.network.CommonUtils;

public class HeaderView extends LinearLayout {

    public HeaderListener headerListener;
    @BindView(R.id.icon_left_header)
    public ImageView mIconLeft;
    @BindView(R.id.icon_right_header)
    public ImageView mIconRight;
    @BindView(R.id.text_header_right)
    public TextView mTextRight;
    @BindView(R.id.rootview)
    public View rootView;
    @BindView(R.id.title_header_tv)
    public TextView mTitleTv;

    //<editor-fold desc="Constructors">
    public HeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation must come before ButterKnife.bind, since the bound views only exist once the
        // layout is attached to this view.
        inflater.inflate(R.layout.custom_header, this, true);
        ButterKnife.bind(this);
        // Attribute indices follow the order of CommonUtils.headerAttrs: 0 is the left icon, 1 the
        // right icon, 2 the right text and 3 the title; unset attributes leave the layout's
        // values.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
            CommonUtils.headerAttrs, 0, 0);

        if (typedArray.hasValue(3)) {
            mTitleTv.setText(typedArray.getString(3));
        }

        if (typedArray.hasValue(0)) {
            mIconLeft.setImageDrawable(typedArray.getDrawable(0));
        }

        if (typedArray.hasValue(1)) {
            mIconRight.setImageDrawable(typedArray.getDrawable(1));
        }

        if (typedArray.hasValue(2)) {
            mTextRight.setText(typedArray.getString(2));
        }
    }
    //</editor-fold>

    //<editor-fold desc="Public methods">
    public void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setTextRight(String s) {
        // Forces the right text visible and resets it to the txt_bottom_menu_v2 color, overriding
        // any earlier setColorTextRight call.
        mTextRight.setVisibility(VISIBLE);
        mTextRight.setText(s);
        mTextRight.setTextColor(getResources().getColor(R.color.txt_bottom_menu_v2));
    }

    /**
     * Takes a resolved color value, not a resource id.
     */
    public void setColorTextRight(int text) {
        mTextRight.setTextColor(text);
    }

    public void setIconLeft(int idImageView) {
        mIconLeft.setImageResource(idImageView);
    }

    public void setIconRight(int idImageView) {
        mIconRight.setImageResource(idImageView);
    }
    //</editor-fold>

    @OnClick(R.id.icon_left_header)
    public void leftPress() {
        // Without a listener the tap is ignored.
        if (headerListener != null)
            headerListener.leftPress();
    }

    public void setTitle(String s) {
        mTitleTv.setText(s);
    }

    @OnClick(R.id.icon_right_header)
    public void rightPress() {
        if (headerListener != null)
            headerListener.rightPress();
    }

    public void setHeight(int changeImage) {
        // The cast needs rootView's layout params to be LinearLayout params; changeImage is
        // applied as a height in pixels.
        LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        params.height = changeImage;
        rootView.setLayoutParams(params);
    }

    public interface HeaderListener {

        void leftPress();

        void rightPress();
    }
}
