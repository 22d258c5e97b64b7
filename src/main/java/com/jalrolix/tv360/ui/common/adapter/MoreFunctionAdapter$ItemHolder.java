/*
 * Row holder type for MoreFunctionAdapter, built on BaseItemHolder over Function items.
 */
package com.jalrolix.tv360.ui.common.adapter;

import com.jalrolix.tv360.network.dto.Function;

import base.BaseItemHolder;

public class MoreFunctionAdapter$ItemHolder extends BaseItemHolder<Function> {

}
