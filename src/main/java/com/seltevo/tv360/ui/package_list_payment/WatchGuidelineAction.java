/*
 * The guideline button in code 209 CHECK alerts. It builds a VOD Content with the parsed numeric
 * id and opens it through ContentClickListener on the host activity.
 */
package com.seltevo.tv360.ui.package_list_payment;

import com.seltevo.tv360.network.dto.Box;
import com.seltevo.tv360.network.dto.Content;

import action.ClickableAction;
import navigation.ContentClickListener;

public final class WatchGuidelineAction extends ClickableAction {
  public final PaymentResponseCallback callback;
  public final String contentId;

  public WatchGuidelineAction(PaymentResponseCallback callback, String title, String contentId) {
    super(title);
    this.callback = callback;
    this.contentId = contentId;
  }

  @Override
  public final void onClick() {
    Content content = new Content();
    content.setType(Content.Type.VOD);
    // The id must be a decimal integer string: "1234" gives 1234, while a non-numeric id throws
    // NumberFormatException from the click.
    content.setId(Integer.parseInt(contentId));
    new ContentClickListener(callback.fragment.getHostActivity(), content, Box.Type.VOD).open();
  }
}
