/*
 * Dialog action that reloads the owner's content by numeric id and then turns off the download
 * service's retry flag. A non-numeric contentId throws NumberFormatException before either step
 * runs.
 */
package com.jalrolix.tv360.ui.miniplay;

import com.jalrolix.tv360.ui.download.DownloadService;

import ui.BaseDialogAction;

public final class StreamIndexTask extends BaseDialogAction {
  public final MiniPlayManager.StreamSelectionState owner;

  public StreamIndexTask(MiniPlayManager.StreamSelectionState owner, String s) {
    super(s);
    this.owner = owner;
  }

  @Override
  public final void execute() {
        owner.fragment.reloadContent(Integer.parseInt(owner.contentId));
        DownloadService.instance.allowRetry = false;
  }
}
