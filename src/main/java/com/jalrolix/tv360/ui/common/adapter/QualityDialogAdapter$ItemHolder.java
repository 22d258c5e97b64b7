/*
 * Row holder type for QualityDialogAdapter, built on BaseItemHolder over TrackDTO items.
 */
package com.jalrolix.tv360.ui.common.adapter;

import com.jalrolix.tv360.network.dto.TrackDTO;

import base.BaseItemHolder;

public class QualityDialogAdapter$ItemHolder extends BaseItemHolder<TrackDTO> {

}
