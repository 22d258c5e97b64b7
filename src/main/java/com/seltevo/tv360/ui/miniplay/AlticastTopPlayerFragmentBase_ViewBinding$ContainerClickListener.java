/*
 * Forwards a click on the ripple container to the fragment's onPlayerCoverContainerClicked().
 * DebouncingOnClickListener calls doClick only for the clicks it lets through.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlticastTopPlayerFragmentBase_ViewBinding$ContainerClickListener extends DebouncingOnClickListener {
  /**
   * Fragment that receives the click; the listener keeps this reference until it is detached from
   * its view.
   */
  public final AlticastTopPlayerFragmentBase fragment;

  public AlticastTopPlayerFragmentBase_ViewBinding$ContainerClickListener(AlticastTopPlayerFragmentBase fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View p0) {
    fragment.onPlayerCoverContainerClicked();
  }
}
