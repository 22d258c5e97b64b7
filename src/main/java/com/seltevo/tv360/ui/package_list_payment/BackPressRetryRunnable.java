/*
 * When run, asks the shared home activity instance to handle a back press and does nothing else.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.ui.home.HomeBoxActivity;

public final class BackPressRetryRunnable implements Runnable {
  @Override
  public final void run() { HomeBoxActivity.instance.onBackPressed(); }
}
