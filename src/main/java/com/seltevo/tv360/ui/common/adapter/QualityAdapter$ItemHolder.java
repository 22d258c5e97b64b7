/*
 * Typed row holder for Function items whose only constructor passes a null item view to
 * BaseViewHolder.
 */
package com.seltevo.tv360.ui.common.adapter;

import com.seltevo.tv360.network.dto.Function;

import adapter.BaseViewHolder;

public class QualityAdapter$ItemHolder extends BaseViewHolder<Function> {

    protected QualityAdapter$ItemHolder() {
        super(null);
    }
}
