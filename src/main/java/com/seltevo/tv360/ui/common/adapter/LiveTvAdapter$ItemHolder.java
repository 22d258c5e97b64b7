/*
 * Item holder for Content rows that passes null to BaseItemHolder's constructor.
 */
package com.seltevo.tv360.ui.common.adapter;

import com.seltevo.tv360.network.dto.Content;

import recycler.BaseItemHolder;

public class LiveTvAdapter$ItemHolder extends BaseItemHolder<Content> {
  protected LiveTvAdapter$ItemHolder() {
    super(null);
  }
}
