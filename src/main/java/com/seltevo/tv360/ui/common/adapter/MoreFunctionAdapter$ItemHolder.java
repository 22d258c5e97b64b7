/*
 * Item holder for Function rows that passes null to BaseItemHolder's constructor.
 */
package com.seltevo.tv360.ui.common.adapter;

import com.seltevo.tv360.network.dto.Function;

import recycler.BaseItemHolder;

public class MoreFunctionAdapter$ItemHolder extends BaseItemHolder<Function> {
  protected MoreFunctionAdapter$ItemHolder() {
    super(null);
  }
}
