/*
 * RecyclerView that measures itself to the full height of its content instead of the height its
 * parent offers.
 */
package com.jalrolix.tv360.ui.package_list_payment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class RecyclerViewFullHeight extends RecyclerView {

    public RecyclerViewFullHeight(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits carry the mode. With AT_MOST, every row is measured and the parent's heightSpec is
        // discarded.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST
        );
        super.onMeasure(widthSpec, expandSpec);
    }
}
