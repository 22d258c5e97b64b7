/*
 * Row holder type for LiveTvAdapter, built on BaseItemHolder over Content items.
 */
package com.jalrolix.tv360.ui.common.adapter;

import com.jalrolix.tv360.network.dto.Content;

import base.BaseItemHolder;

public class LiveTvAdapter$ItemHolder extends BaseItemHolder<Content> {

}
