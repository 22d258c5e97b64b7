/*
 * Forwards a click on the reload image to the fragment's onReloadClicked().
 * DebouncingOnClickListener calls doClick only for the clicks it lets through.
 */
package com.seltevo.tv360.ui.miniplay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AlticastTopPlayerFragmentBase_ViewBinding$ReloadClickListener extends DebouncingOnClickListener {
  /**
   * Fragment that receives the click; unbind detaches the listener from its view.
   */
  public final AlticastTopPlayerFragmentBase fragment;

  public AlticastTopPlayerFragmentBase_ViewBinding$ReloadClickListener(AlticastTopPlayerFragmentBase fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View p0) {
    fragment.onReloadClicked();
  }
}
